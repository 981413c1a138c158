/*
 * Binds the item_device_config_location_layout resource, whose root is a ShapeFrameLayout, to a
 * CheckBox and a TextView field. bind looks both up by id, checkBox first, and builds the binding
 * only when both are found. The inflate overloads just create the tree and pass it to bind.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.tj.smarthome.R;

public final class ItemDeviceConfigLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvLocationName;

  private ItemDeviceConfigLocationLayoutBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceConfigLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceConfigLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind
    // expects; attaching to parent happens afterward, only on request.
    View root = inflater.inflate(R.layout.item_device_config_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceConfigLocationLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a layout whose root is not a ShapeFrameLayout throws
      // ClassCastException here.
      return new ItemDeviceConfigLocationLayoutBinding((ShapeFrameLayout) rootView, checkBox,
          tvLocationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the full resource name of whichever id broke out first, for
    // example tv_location_name when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
