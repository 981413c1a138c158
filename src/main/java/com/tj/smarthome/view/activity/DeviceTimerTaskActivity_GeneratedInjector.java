/*
 * Hilt entry point for DeviceTimerTaskActivity; the activity component implements it to inject the
 * activity's dependencies.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// The Hilt Activity injector for DeviceTimerTaskActivity
@OriginatingElement(
    topLevelClass = DeviceTimerTaskActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceTimerTaskActivity_GeneratedInjector {
  /**
   * Called by the generated base class to inject the given activity instance.
   */
  void injectDeviceTimerTaskActivity(DeviceTimerTaskActivity uncheckedType);
}
