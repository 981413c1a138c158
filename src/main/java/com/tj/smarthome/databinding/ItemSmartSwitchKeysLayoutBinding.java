/*
 * Gives typed access to the item_smart_switch_keys_layout resource, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind. bind looks up four
 * children in order and creates a binding only when all four are present. Otherwise it throws a
 * NullPointerException with the first missing id's resource name, and getRoot returns the root the
 * binding was built from.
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

import com.tj.smarthome.R;

public final class ItemSmartSwitchKeysLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceSwitch;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvKeyName;

  /**
   * Typed as plain View, so any widget class carrying view_bottom_line satisfies this field.
   */
  @NonNull
  public final View viewBottomLine;

  /**
   * Private; bind is the only caller and passes only views that have passed its null checks.
   */
  private ItemSmartSwitchKeysLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceSwitch, @NonNull TextView tvDeviceName,
      @NonNull TextView tvKeyName, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivDeviceSwitch = ivDeviceSwitch;
    this.tvDeviceName = tvDeviceName;
    this.tvKeyName = tvKeyName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSwitchKeysLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSwitchKeysLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the inflated root; if attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_smart_switch_keys_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSwitchKeysLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The check order is iv_device_switch, tv_device_name, tv_key_name, view_bottom_line. For
    // example, if tv_device_name and view_bottom_line are both absent, the message names
    // tv_device_name.
    missingId: {
      id = R.id.iv_device_switch;
      // A view with this id that is not an ImageView throws ClassCastException here through the
      // generic lookup's cast.
      ImageView ivDeviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // four children exist.
      return new ItemSmartSwitchKeysLayoutBinding((ConstraintLayout) rootView, ivDeviceSwitch,
          tvDeviceName, tvKeyName, viewBottomLine);
    }
    // Reached only after a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
