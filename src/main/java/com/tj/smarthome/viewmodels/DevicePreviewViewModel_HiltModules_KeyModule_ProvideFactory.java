/*
 * Dagger factory for the key string that KeyModule provides. create() returns one shared instance,
 * held lazily in InstanceHolder, and provide() passes the key through checkNotNullFromProvides,
 * which throws if the module returns null.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DevicePreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicePreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
