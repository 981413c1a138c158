/*
 * Hilt entry point, installed in the activity component, whose single method injects the
 * dependencies a DeviceSettingInfoActivity instance needs.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceSettingInfoActivity_GeneratedInjector {
  void injectDeviceSettingInfoActivity(DeviceSettingInfoActivity deviceSettingInfoActivity);
}
