/*
 * Hilt entry point, installed in the fragment component, whose method injects the dependencies of
 * a DeviceTabFragment instance.
 */
package com.tj.smarthome.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceTabFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceTabFragment_GeneratedInjector {
  void injectDeviceTabFragment(DeviceTabFragment deviceTabFragment);
}
