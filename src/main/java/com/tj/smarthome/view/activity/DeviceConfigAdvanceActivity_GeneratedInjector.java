/*
 * Declares the Hilt entry point that injects dependencies into DeviceConfigAdvanceActivity within
 * the activity component.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceConfigAdvanceActivity_GeneratedInjector {
  void injectDeviceConfigAdvanceActivity(DeviceConfigAdvanceActivity deviceConfigAdvanceActivity);
}
