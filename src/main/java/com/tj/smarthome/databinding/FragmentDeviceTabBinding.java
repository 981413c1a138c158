/*
 * Gives typed access to the fragment_device_tab layout's empty-state LinearLayout, its
 * RecyclerView and its ShapeTextView. The inflate overloads produce the tree, and bind turns it
 * into an instance or throws with the first missing id. All three views are required, so an
 * instance exists only when the layout contains every one of them.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class FragmentDeviceTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptyDevicesLayout;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final ShapeTextView stvAddbleDevice;

  private FragmentDeviceTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyDevicesLayout, @NonNull RecyclerView rvDeviceList,
      @NonNull ShapeTextView stvAddbleDevice) {
    this.rootView = rootView;
    this.llEmptyDevicesLayout = llEmptyDevicesLayout;
    this.rvDeviceList = rvDeviceList;
    this.stvAddbleDevice = stvAddbleDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; any attaching is done by the next step, so root is
    // always the inflated ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.fragment_device_tab, parent, false);
    // With true, parent must be non-null, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The three lookups run in this order, and id is set before each one, so the exception reports
    // the earliest missing view even if later ones are absent too.
    missingId: {
      id = R.id.ll_empty_devices_layout;
      LinearLayout llEmptyDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyDevicesLayout == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.stv_addble_device;
      ShapeTextView stvAddbleDevice = ViewBindings.findChildViewById(rootView, id);
      if (stvAddbleDevice == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's ConstraintLayout root; binding some other
      // view fails here.
      return new FragmentDeviceTabBinding((ConstraintLayout) rootView, llEmptyDevicesLayout,
          rvDeviceList, stvAddbleDevice);
    }
    // The resource name makes the message name the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
