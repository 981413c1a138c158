/*
 * Gives typed access to the item_device_config_type_layout resource: a ShapeLinearLayout root
 * holding a CheckBox and a TextView. Inflation delegates to bind, which finds both children by id
 * and constructs the binding. If a child is absent, it throws a NullPointerException naming the
 * first id it could not find.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class ItemDeviceConfigTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final CheckBox cbTypeStatus;

  @NonNull
  public final TextView tvDeviceTypeName;

  private ItemDeviceConfigTypeLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull CheckBox cbTypeStatus, @NonNull TextView tvDeviceTypeName) {
    this.rootView = rootView;
    this.cbTypeStatus = cbTypeStatus;
    this.tvDeviceTypeName = tvDeviceTypeName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceConfigTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceConfigTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and handed to bind;
    // attaching with a non-null parent follows only when asked.
    View root = inflater.inflate(R.layout.item_device_config_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceConfigTypeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order: cb_type_status is checked before tv_device_type_name, so if
      // both are missing only cb_type_status is reported.
      id = R.id.cb_type_status;
      CheckBox cbTypeStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbTypeStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_type_name;
      TextView tvDeviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeName == null) {
        break missingId;
      }

      // The root is cast directly; a root of another type throws ClassCastException rather than
      // the missing-view exception.
      return new ItemDeviceConfigTypeLayoutBinding((ShapeLinearLayout) rootView, cbTypeStatus,
          tvDeviceTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
