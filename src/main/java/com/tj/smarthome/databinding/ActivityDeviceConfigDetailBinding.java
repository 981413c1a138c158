/*
 * Resolves the activity_device_config_detail layout into eleven typed views: six TextViews, four
 * RelativeLayouts and a SmartRefreshLayout. inflate builds the tree and passes its root to bind.
 * bind checks each id in turn and builds the binding when every view exists. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;

/**
 * Immutable holder: every field is final and assigned once by the private constructor, which only
 * bind calls.
 */
public final class ActivityDeviceConfigDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six TextView fields come first in the lookup order, so a missing TextView is reported
   * ahead of any missing RelativeLayout or the SmartRefreshLayout.
   */
  @NonNull
  public final TextView device611Version;

  @NonNull
  public final TextView deviceBleName;

  @NonNull
  public final TextView deviceMacAddress;

  @NonNull
  public final TextView deviceMeshAddress;

  @NonNull
  public final TextView deviceSoftwareVersion;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final RelativeLayout rlDeviceBleName;

  @NonNull
  public final RelativeLayout rlDeviceInfoMeshAddress;

  @NonNull
  public final RelativeLayout rlDeviceType;

  @NonNull
  public final RelativeLayout rlUpdateDeviceInfo;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Six TextView parameters in a row, then four RelativeLayout ones. Because positions, not types,
   * tell them apart, the argument order in bind has to match this list exactly.
   */
  private ActivityDeviceConfigDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView device611Version, @NonNull TextView deviceBleName,
      @NonNull TextView deviceMacAddress, @NonNull TextView deviceMeshAddress,
      @NonNull TextView deviceSoftwareVersion, @NonNull TextView deviceType,
      @NonNull RelativeLayout rlDeviceBleName, @NonNull RelativeLayout rlDeviceInfoMeshAddress,
      @NonNull RelativeLayout rlDeviceType, @NonNull RelativeLayout rlUpdateDeviceInfo,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.device611Version = device611Version;
    this.deviceBleName = deviceBleName;
    this.deviceMacAddress = deviceMacAddress;
    this.deviceMeshAddress = deviceMeshAddress;
    this.deviceSoftwareVersion = deviceSoftwareVersion;
    this.deviceType = deviceType;
    this.rlDeviceBleName = rlDeviceBleName;
    this.rlDeviceInfoMeshAddress = rlDeviceInfoMeshAddress;
    this.rlDeviceType = rlDeviceType;
    this.rlUpdateDeviceInfo = rlUpdateDeviceInfo;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards gives the same end state
    // as attaching directly. That manual add requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_device_config_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if only
    // rl_device_type is absent, the first eight lookups succeed, id is R.id.rl_device_type at the
    // break, and rl_update_device_info and smart_refresh_layout are never searched.
    missingId: {
      id = R.id.device_611_version;
      TextView device611Version = ViewBindings.findChildViewById(rootView, id);
      if (device611Version == null) {
        break missingId;
      }

      id = R.id.device_ble_name;
      TextView deviceBleName = ViewBindings.findChildViewById(rootView, id);
      if (deviceBleName == null) {
        break missingId;
      }

      id = R.id.device_mac_address;
      TextView deviceMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacAddress == null) {
        break missingId;
      }

      id = R.id.device_mesh_address;
      TextView deviceMeshAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceMeshAddress == null) {
        break missingId;
      }

      id = R.id.device_software_version;
      TextView deviceSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.rl_device_ble_name;
      RelativeLayout rlDeviceBleName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceBleName == null) {
        break missingId;
      }

      id = R.id.rl_device_info_mesh_address;
      RelativeLayout rlDeviceInfoMeshAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceInfoMeshAddress == null) {
        break missingId;
      }

      id = R.id.rl_device_type;
      RelativeLayout rlDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceType == null) {
        break missingId;
      }

      id = R.id.rl_update_device_info;
      RelativeLayout rlUpdateDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDeviceInfo == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Runs only when all eleven views were found. A root that is not a LinearLayout fails this
      // cast.
      return new ActivityDeviceConfigDetailBinding((LinearLayout) rootView, device611Version,
          deviceBleName, deviceMacAddress, deviceMeshAddress, deviceSoftwareVersion, deviceType,
          rlDeviceBleName, rlDeviceInfoMeshAddress, rlDeviceType, rlUpdateDeviceInfo,
          smartRefreshLayout);
    }
    // Converts the id held at the break into its resource name, so the exception text identifies
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
