/*
 * Declares the method that injects dependencies into a DeviceAddMissionActivity instance.
 */
package com.tj.smarthome.view.activity;

public interface DeviceAddMissionActivity_GeneratedInjector {
  void injectDeviceAddMissionActivity(DeviceAddMissionActivity deviceAddMissionActivity);
}
