/*
 * Declares one method that injects dependencies into a DeviceConfigLocationActivity instance.
 */
package com.tj.smarthome.view.activity;

public interface DeviceConfigLocationActivity_GeneratedInjector {
  void injectDeviceConfigLocationActivity(DeviceConfigLocationActivity deviceConfigLocationActivity);
}
