/*
 * Gives typed access to the item_first_match_node_layout resource, a CardView root holding a
 * Guideline, an ImageView, several TextViews and MarqueeTextViews. Both inflate overloads create
 * the tree and pass it to bind. bind resolves sixteen children by id in field order, stops at the
 * first absent one and throws a NullPointerException with that id's resource name. When all are
 * found it passes them with the root to the private constructor, so every field is non-null and
 * final. The root is exposed both through getRoot and as deviceView, which hold the same CardView.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MarqueeTextView;

public final class ItemFirstMatchNodeLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind sets both from the one root view, so either reference reaches
   * the card.
   */
  @NonNull
  public final CardView deviceView;

  /**
   * Looked up like the text views, so a layout without gl_right_line fails binding even though a
   * Guideline is only a layout helper.
   */
  @NonNull
  public final Guideline glRightLine;

  @NonNull
  public final ImageView ivScanDevice;

  @NonNull
  public final TextView mtvDeviceLocationKey;

  @NonNull
  public final MarqueeTextView mtvDeviceLocationValue;

  @NonNull
  public final TextView mtvDeviceNameKey;

  @NonNull
  public final MarqueeTextView mtvDeviceNameValue;

  @NonNull
  public final TextView mtvDeviceTypeKey;

  @NonNull
  public final TextView mtvDeviceTypeValue;

  @NonNull
  public final TextView mtvSerialNumberKey;

  @NonNull
  public final MarqueeTextView mtvSerialNumberValue;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvDeviceTypeHao;

  @NonNull
  public final TextView tvRssiNumber;

  @NonNull
  public final TextView tvSemicolon1;

  /**
   * Seventeen view parameters follow rootView, most of them TextView or MarqueeTextView, so a
   * swapped argument in bind compiles without error. The order must match the field assignments
   * below.
   */
  private ItemFirstMatchNodeLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView deviceView, @NonNull Guideline glRightLine,
      @NonNull ImageView ivScanDevice, @NonNull TextView mtvDeviceLocationKey,
      @NonNull MarqueeTextView mtvDeviceLocationValue, @NonNull TextView mtvDeviceNameKey,
      @NonNull MarqueeTextView mtvDeviceNameValue, @NonNull TextView mtvDeviceTypeKey,
      @NonNull TextView mtvDeviceTypeValue, @NonNull TextView mtvSerialNumberKey,
      @NonNull MarqueeTextView mtvSerialNumberValue, @NonNull TextView tv1, @NonNull TextView tv7,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvDeviceTypeHao,
      @NonNull TextView tvRssiNumber, @NonNull TextView tvSemicolon1) {
    this.rootView = rootView;
    this.deviceView = deviceView;
    this.glRightLine = glRightLine;
    this.ivScanDevice = ivScanDevice;
    this.mtvDeviceLocationKey = mtvDeviceLocationKey;
    this.mtvDeviceLocationValue = mtvDeviceLocationValue;
    this.mtvDeviceNameKey = mtvDeviceNameKey;
    this.mtvDeviceNameValue = mtvDeviceNameValue;
    this.mtvDeviceTypeKey = mtvDeviceTypeKey;
    this.mtvDeviceTypeValue = mtvDeviceTypeValue;
    this.mtvSerialNumberKey = mtvSerialNumberKey;
    this.mtvSerialNumberValue = mtvSerialNumberValue;
    this.tv1 = tv1;
    this.tv7 = tv7;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceTypeHao = tvDeviceTypeHao;
    this.tvRssiNumber = tvRssiNumber;
    this.tvSemicolon1 = tvSemicolon1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView stored in deviceView.
    return rootView;
  }

  @NonNull
  public static ItemFirstMatchNodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstMatchNodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while
    // keeping the return value the layout root. If attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.item_first_match_node_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstMatchNodeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than found because findChildViewById searches below the root only;
      // a root of another type throws ClassCastException here, before any lookup.
      CardView deviceView = (CardView) rootView;

      id = R.id.gl_right_line;
      Guideline glRightLine = ViewBindings.findChildViewById(rootView, id);
      if (glRightLine == null) {
        break missingId;
      }

      id = R.id.iv_scan_device;
      ImageView ivScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivScanDevice == null) {
        break missingId;
      }

      id = R.id.mtv_device_location_key;
      TextView mtvDeviceLocationKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceLocationKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_location_value;
      // The variable type drives the generic return, so a view under mtv_device_location_value
      // that is not a MarqueeTextView throws ClassCastException at this assignment. The same holds
      // for the other MarqueeTextView fields.
      MarqueeTextView mtvDeviceLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceLocationValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_key;
      TextView mtvDeviceNameKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_value;
      MarqueeTextView mtvDeviceNameValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameValue == null) {
        break missingId;
      }

      id = R.id.mtv_device_type_key;
      TextView mtvDeviceTypeKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceTypeKey == null) {
        break missingId;
      }

      id = R.id.mtv_device_type_value;
      TextView mtvDeviceTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceTypeValue == null) {
        break missingId;
      }

      id = R.id.mtv_serial_number_key;
      TextView mtvSerialNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (mtvSerialNumberKey == null) {
        break missingId;
      }

      id = R.id.mtv_serial_number_value;
      MarqueeTextView mtvSerialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvSerialNumberValue == null) {
        break missingId;
      }

      // tv1 and tv7 are required like the rest; a layout lacking either fails the whole bind.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      // Example: if only tv_device_status is absent, the twelve lookups before it succeed, this
      // one breaks out, and the message names tv_device_status.
      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_type_hao;
      TextView tvDeviceTypeHao = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeHao == null) {
        break missingId;
      }

      id = R.id.tv_rssi_number;
      TextView tvRssiNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRssiNumber == null) {
        break missingId;
      }

      id = R.id.tv_semicolon1;
      TextView tvSemicolon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSemicolon1 == null) {
        break missingId;
      }

      // The root is cast a second time here; both this argument and deviceView refer to the same
      // CardView.
      return new ItemFirstMatchNodeLayoutBinding((CardView) rootView, deviceView, glRightLine,
          ivScanDevice, mtvDeviceLocationKey, mtvDeviceLocationValue, mtvDeviceNameKey,
          mtvDeviceNameValue, mtvDeviceTypeKey, mtvDeviceTypeValue, mtvSerialNumberKey,
          mtvSerialNumberValue, tv1, tv7, tvDeviceStatus, tvDeviceTypeHao, tvRssiNumber,
          tvSemicolon1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing id; later views are never checked once a break
    // occurs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
