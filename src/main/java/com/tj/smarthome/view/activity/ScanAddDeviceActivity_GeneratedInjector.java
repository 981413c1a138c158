/*
 * Hilt injection entry point declaring how ScanAddDeviceActivity instances are injected.
 */
package com.tj.smarthome.view.activity;

public interface ScanAddDeviceActivity_GeneratedInjector {
  void injectScanAddDeviceActivity(ScanAddDeviceActivity scanAddDeviceActivity);
}
