/*
 * Inflates the Wi-Fi scan item layout and gathers four of its child views into one holder. inflate
 * always ends in bind, and bind returns a holder only when every view is found; otherwise it
 * throws a NullPointerException that names the first absent id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ItemScanWifiNameLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed ConstraintLayout to match the cast in bind and the narrowed
   * return of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNextIcon;

  @NonNull
  public final ImageView ivWifiLogo;

  @NonNull
  public final ShapeTextView stvWifiType;

  @NonNull
  public final TextView tvWifiName;

  private ItemScanWifiNameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNextIcon, @NonNull ImageView ivWifiLogo,
      @NonNull ShapeTextView stvWifiType, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivNextIcon = ivNextIcon;
    this.ivWifiLogo = ivWifiLogo;
    this.stvWifiType = stvWifiType;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanWifiNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanWifiNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done separately, so the
    // returned view is the item's root and not the parent.
    View root = inflater.inflate(R.layout.item_scan_wifi_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanWifiNameLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups follow a fixed order, so only the first absent view is reported. With both
      // iv_wifi_logo and tv_wifi_name missing, the error names iv_wifi_logo.
      id = R.id.iv_next_icon;
      ImageView ivNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi_logo;
      ImageView ivWifiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiLogo == null) {
        break missingId;
      }

      id = R.id.stv_wifi_type;
      ShapeTextView stvWifiType = ViewBindings.findChildViewById(rootView, id);
      if (stvWifiType == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after all four
      // views were found.
      return new ItemScanWifiNameLayoutBinding((ConstraintLayout) rootView, ivNextIcon, ivWifiLogo,
          stvWifiType, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
