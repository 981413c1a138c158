/*
 * Declares one method that injects dependencies into a DeviceSmartSwitchDetailFragment.
 */
package com.tj.smarthome.view.fragment.devicepage;

public  interface DeviceSmartSwitchDetailFragment_GeneratedInjector {
void injectDeviceSmartSwitchDetailFragment(DeviceSmartSwitchDetailFragment fragment);
}
