/*
 * Supplies the view model key string from KeyModule.provide as a Factory, passing it through
 * Preconditions.checkNotNullFromProvides, which throws if the provider returns null.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Every call returns the same stateless instance, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeviceProductTypeListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceProductTypeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
