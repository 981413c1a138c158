/*
 * Hilt entry point, installed in the activity component, that declares the method used to inject
 * dependencies into a DevicePreviewActivity instance.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DevicePreviewActivity_GeneratedInjector {
  void injectDevicePreviewActivity(DevicePreviewActivity devicePreviewActivity);
}
