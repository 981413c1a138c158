/*
 * Binds the layout activity_device_setting_info to twenty typed child views beneath a LinearLayout
 * root. These are eleven rows (ten LinearLayouts and the RelativeLayout rlDeleteDevice), one
 * SmartRefreshLayout and eight TextViews. inflate builds the view tree and passes it to bind. bind
 * resolves all twenty by id, one after another, and constructs the binding only after every one is
 * found. There is no optional view, so a layout variant lacking any of these ids cannot be bound
 * at all.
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

public final class ActivityDeviceSettingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the rl prefix this row is a LinearLayout; the prefix says nothing about the view type,
   * and rlDeleteDevice is the only RelativeLayout among the rl fields.
   */
  @NonNull
  public final LinearLayout rlAirConditioningBrand;

  @NonNull
  public final LinearLayout rlCurtainsReverse;

  @NonNull
  public final RelativeLayout rlDeleteDevice;

  @NonNull
  public final LinearLayout rlDeviceAdvancedSetting;

  @NonNull
  public final LinearLayout rlIndicatorSettings;

  @NonNull
  public final LinearLayout rlUpdateDeviceInfo;

  @NonNull
  public final LinearLayout rlUpdateDeviceLocation;

  @NonNull
  public final LinearLayout rlUpdateDeviceName;

  @NonNull
  public final LinearLayout rlUpdateDeviceType;

  @NonNull
  public final LinearLayout rlWakeSettings;

  @NonNull
  public final LinearLayout rlWifiNameLayout;

  /**
   * Uses the id smart_refresh_layout, the same id used by other bindings in this package. Lookups
   * search only within this root, so the reuse does not clash.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvAirConditioningBrand;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvIndicatorLamp;

  @NonNull
  public final TextView tvMainLocationName;

  @NonNull
  public final TextView tvTrackStatus;

  @NonNull
  public final TextView tvWakeLamp;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Parameter order matches the field declarations, the lookup order in bind and the argument list
   * at the constructor call. Keep all of them in step when adding or removing a view, because
   * same-typed parameters such as the ten LinearLayouts would silently swap if misordered.
   */
  private ActivityDeviceSettingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlAirConditioningBrand, @NonNull LinearLayout rlCurtainsReverse,
      @NonNull RelativeLayout rlDeleteDevice, @NonNull LinearLayout rlDeviceAdvancedSetting,
      @NonNull LinearLayout rlIndicatorSettings, @NonNull LinearLayout rlUpdateDeviceInfo,
      @NonNull LinearLayout rlUpdateDeviceLocation, @NonNull LinearLayout rlUpdateDeviceName,
      @NonNull LinearLayout rlUpdateDeviceType, @NonNull LinearLayout rlWakeSettings,
      @NonNull LinearLayout rlWifiNameLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvAirConditioningBrand, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceType, @NonNull TextView tvIndicatorLamp,
      @NonNull TextView tvMainLocationName, @NonNull TextView tvTrackStatus,
      @NonNull TextView tvWakeLamp, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.rlAirConditioningBrand = rlAirConditioningBrand;
    this.rlCurtainsReverse = rlCurtainsReverse;
    this.rlDeleteDevice = rlDeleteDevice;
    this.rlDeviceAdvancedSetting = rlDeviceAdvancedSetting;
    this.rlIndicatorSettings = rlIndicatorSettings;
    this.rlUpdateDeviceInfo = rlUpdateDeviceInfo;
    this.rlUpdateDeviceLocation = rlUpdateDeviceLocation;
    this.rlUpdateDeviceName = rlUpdateDeviceName;
    this.rlUpdateDeviceType = rlUpdateDeviceType;
    this.rlWakeSettings = rlWakeSettings;
    this.rlWifiNameLayout = rlWifiNameLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvAirConditioningBrand = tvAirConditioningBrand;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvIndicatorLamp = tvIndicatorLamp;
    this.tvMainLocationName = tvMainLocationName;
    this.tvTrackStatus = tvTrackStatus;
    this.tvWakeLamp = tvWakeLamp;
    // Each field is assigned once and never reassigned, so the binding keeps referring to the
    // views of the tree it was built from.
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's own layout_ attributes get no container to interpret
    // them until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent shape the root's layout params
    // while still returning the root, so bind receives the LinearLayout and not the container.
    View root = inflater.inflate(R.layout.activity_device_setting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingInfoBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    // Each step overwrites id before searching, so on a break id holds the one that failed. For
    // example, with all rows present but tv_track_status absent, seventeen lookups succeed and id
    // is R.id.tv_track_status when findChildViewById returns null. The thrown message then names
    // tv_track_status, and tv_wake_lamp and tv_wifi_name are never checked.
    missingId: {
      // Lookups run in alphabetical order of id rather than layout order, so the id reported is
      // the alphabetically earliest missing one.
      id = R.id.rl_air_conditioning_brand;
      LinearLayout rlAirConditioningBrand = ViewBindings.findChildViewById(rootView, id);
      if (rlAirConditioningBrand == null) {
        break missingId;
      }

      id = R.id.rl_curtains_reverse;
      LinearLayout rlCurtainsReverse = ViewBindings.findChildViewById(rootView, id);
      if (rlCurtainsReverse == null) {
        break missingId;
      }

      id = R.id.rl_delete_device;
      RelativeLayout rlDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteDevice == null) {
        break missingId;
      }

      id = R.id.rl_device_advanced_setting;
      LinearLayout rlDeviceAdvancedSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceAdvancedSetting == null) {
        break missingId;
      }

      id = R.id.rl_indicator_settings;
      LinearLayout rlIndicatorSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlIndicatorSettings == null) {
        break missingId;
      }

      id = R.id.rl_update_device_info;
      LinearLayout rlUpdateDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rl_update_device_location;
      LinearLayout rlUpdateDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDeviceLocation == null) {
        break missingId;
      }

      id = R.id.rl_update_device_name;
      LinearLayout rlUpdateDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDeviceName == null) {
        break missingId;
      }

      id = R.id.rl_update_device_type;
      LinearLayout rlUpdateDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDeviceType == null) {
        break missingId;
      }

      id = R.id.rl_wake_settings;
      LinearLayout rlWakeSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlWakeSettings == null) {
        break missingId;
      }

      id = R.id.rl_wifi_name_layout;
      LinearLayout rlWifiNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiNameLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_air_conditioning_brand;
      TextView tvAirConditioningBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvAirConditioningBrand == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_indicator_lamp;
      TextView tvIndicatorLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLamp == null) {
        break missingId;
      }

      id = R.id.tv_main_location_name;
      TextView tvMainLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLocationName == null) {
        break missingId;
      }

      id = R.id.tv_track_status;
      TextView tvTrackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackStatus == null) {
        break missingId;
      }

      id = R.id.tv_wake_lamp;
      TextView tvWakeLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeLamp == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // Reachable only when all twenty lookups succeeded. The cast then requires the root to be a
      // LinearLayout, otherwise ClassCastException is thrown instead of the missing-view
      // exception.
      return new ActivityDeviceSettingInfoBinding((LinearLayout) rootView,
          rlAirConditioningBrand, rlCurtainsReverse, rlDeleteDevice, rlDeviceAdvancedSetting,
          rlIndicatorSettings, rlUpdateDeviceInfo, rlUpdateDeviceLocation, rlUpdateDeviceName,
          rlUpdateDeviceType, rlWakeSettings, rlWifiNameLayout, smartRefreshLayout,
          tvAirConditioningBrand, tvDeviceName, tvDeviceType, tvIndicatorLamp, tvMainLocationName,
          tvTrackStatus, tvWakeLamp, tvWifiName);
    }
    // getResourceName yields the full package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
