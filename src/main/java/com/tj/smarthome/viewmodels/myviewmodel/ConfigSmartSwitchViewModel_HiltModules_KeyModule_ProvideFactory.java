/*
 * Supplies the view model's key string to Dagger through a single shared factory instance. get and
 * provide both delegate to KeyModule.provide, and checkNotNullFromProvides throws if that method
 * ever returns null.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the same instance every time, because the factory has no state.
  public static ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConfigSmartSwitchViewModel_HiltModules.KeyModule.provide());
  }

  // Holder class, so the single instance is created lazily on first use and safely across threads.
  private static final class InstanceHolder {
    private static final ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigSmartSwitchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
