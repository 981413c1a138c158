/*
 * Binds the fragment_vrf_air_conditioner_controller layout, whose root is a NestedScrollView
 * holding an error tip ShapeLinearLayout and a device list RecyclerView. The inflate overloads
 * produce the view tree and pass it to bind, which resolves both ids and builds the binding only
 * if both are present.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class FragmentVrfAirConditionerControllerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeLinearLayout llErrorTipLayout;

  @NonNull
  public final RecyclerView rvDeviceList;

  private FragmentVrfAirConditionerControllerBinding(@NonNull NestedScrollView rootView,
      @NonNull ShapeLinearLayout llErrorTipLayout, @NonNull RecyclerView rvDeviceList) {
    this.rootView = rootView;
    this.llErrorTipLayout = llErrorTipLayout;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVrfAirConditionerControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVrfAirConditionerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vrf_air_conditioner_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVrfAirConditionerControllerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Error tip first, then device list; when ll_error_tip_layout is absent, rv_device_list is
    // never looked up.
    missingId: {
      id = R.id.ll_error_tip_layout;
      ShapeLinearLayout llErrorTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTipLayout == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException if the root is
      // not a NestedScrollView.
      return new FragmentVrfAirConditionerControllerBinding((NestedScrollView) rootView,
          llErrorTipLayout, rvDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
