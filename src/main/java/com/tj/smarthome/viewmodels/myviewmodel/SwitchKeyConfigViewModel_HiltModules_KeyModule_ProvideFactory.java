/*
 * Exposes the class-name string from KeyModule.provide as a Factory. It uses one shared, lazily
 * created instance, and fails if provide returns null.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the single instance held by InstanceHolder rather than creating a new one.
  public static SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the provide method returns null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SwitchKeyConfigViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder class is initialised on first access, which creates INSTANCE lazily.
  private static final class InstanceHolder {
    private static final SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SwitchKeyConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
