/*
 * Binds the layout activity_device_preview, exposing a FrameLayout container and a
 * SmartRefreshLayout under a LinearLayout root. inflate creates the view tree and bind resolves
 * both children by id, so a binding exists only when the layout holds both. getRoot hands back the
 * same LinearLayout the binding was built from.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;

public final class ActivityDevicePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainerDevice;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The fields are final and set once here, so a binding always points at the views of a single
   * inflated tree.
   */
  private ActivityDevicePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainerDevice, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.flContainerDevice = flContainerDevice;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which is what bind
    // expects; adding it to parent is a separate step.
    View root = inflater.inflate(R.layout.activity_device_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePreviewBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    // flContainerDevice is checked first, so if both views are missing the exception names
    // fl_container_device, not smart_refresh_layout.
    missingId: {
      id = R.id.fl_container_device;
      FrameLayout flContainerDevice = ViewBindings.findChildViewById(rootView, id);
      if (flContainerDevice == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new ActivityDevicePreviewBinding((LinearLayout) rootView, flContainerDevice,
          smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
