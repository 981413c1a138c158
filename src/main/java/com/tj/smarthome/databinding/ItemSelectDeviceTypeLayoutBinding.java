/*
 * Gives typed access to the item_select_device_type_layout resource, whose root is a
 * ShapeRelativeLayout. The inflate overloads build the tree and pass it to bind. bind requires two
 * children, cb_select_status and tv_title_name, and builds the binding only if both are found.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class ItemSelectDeviceTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectStatus;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private; instances come only from bind, after both children have passed the null checks.
   */
  private ItemSelectDeviceTypeLayoutBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull CheckBox cbSelectStatus, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.cbSelectStatus = cbSelectStatus;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind gets the inflated root itself; attaching is done afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_device_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceTypeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both children are missing, the message names cb_select_status, because it is checked
    // first.
    missingId: {
      id = R.id.cb_select_status;
      // A view that has this id but is not a CheckBox fails here with ClassCastException from the
      // generic return, not with the missing-view exception.
      CheckBox cbSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ShapeRelativeLayout.
      return new ItemSelectDeviceTypeLayoutBinding((ShapeRelativeLayout) rootView, cbSelectStatus,
          tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
