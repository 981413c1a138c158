/*
 * Supplies the DeviceTabViewModel key string from KeyModule and fails through
 * checkNotNullFromProvides if it were null. The factory holds no state, so create always returns
 * the single instance in InstanceHolder, which the JVM creates on first use.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("KotlinInternal")
public final class DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeviceTabViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
