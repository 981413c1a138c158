/*
 * Inflates the scanned-device item layout and gathers eight of its child views into one holder
 * with final fields. Both inflate overloads pass the new root to bind, which may also be used on a
 * view inflated elsewhere. bind finds the views in a fixed order and calls the private constructor
 * only when all are present. The first absent view ends the search with a NullPointerException
 * naming its id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ItemScannerDeviceLayoutBinding implements ViewBinding {
  /**
   * Private root, typed ConstraintLayout because bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHeadLayout;

  @NonNull
  public final CheckBox selectChexkbox;

  @NonNull
  public final TextView tvBluetoothName;

  /**
   * Typed ShapeTextView, so the view found at tv_connect_status is cast to that class on
   * assignment in bind; any other class throws ClassCastException there.
   */
  @NonNull
  public final ShapeTextView tvConnectStatus;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvRssi;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Declared as a plain View, so any view class at view_zhan_wei passes the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewZhanWei;

  private ItemScannerDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHeadLayout, @NonNull CheckBox selectChexkbox,
      @NonNull TextView tvBluetoothName, @NonNull ShapeTextView tvConnectStatus,
      @NonNull TextView tvMacAddress, @NonNull TextView tvRssi, @NonNull TextView tvTitleName,
      @NonNull View viewZhanWei) {
    this.rootView = rootView;
    this.flHeadLayout = flHeadLayout;
    this.selectChexkbox = selectChexkbox;
    this.tvBluetoothName = tvBluetoothName;
    this.tvConnectStatus = tvConnectStatus;
    this.tvMacAddress = tvMacAddress;
    this.tvRssi = tvRssi;
    this.tvTitleName = tvTitleName;
    this.viewZhanWei = viewZhanWei;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScannerDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScannerDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's root. A given parent only
    // supplies layout params, and attaching happens below when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_scanner_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScannerDeviceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Each step sets id before the lookup. If tv_mac_address is missing, for example, id still
      // holds it at the break, and tv_rssi onward are never searched.
      id = R.id.fl_head_layout;
      FrameLayout flHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (flHeadLayout == null) {
        break missingId;
      }

      id = R.id.select_chexkbox;
      CheckBox selectChexkbox = ViewBindings.findChildViewById(rootView, id);
      if (selectChexkbox == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_name;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      ShapeTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_mac_address;
      TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.view_zhan_wei;
      View viewZhanWei = ViewBindings.findChildViewById(rootView, id);
      if (viewZhanWei == null) {
        break missingId;
      }

      return new ItemScannerDeviceLayoutBinding((ConstraintLayout) rootView, flHeadLayout,
          selectChexkbox, tvBluetoothName, tvConnectStatus, tvMacAddress, tvRssi, tvTitleName,
          viewZhanWei);
    }
    // Converts the failing numeric id to its package:type/entry name for the message. An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
