/*
 * Hilt entry-point interface, installed in the activity component, whose single method injects a
 * DeviceConfigTypeActivity's dependencies.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceConfigTypeActivity_GeneratedInjector {
  void injectDeviceConfigTypeActivity(DeviceConfigTypeActivity deviceConfigTypeActivity);
}
