/*
 * Dagger factory for KeyModule's key string. create() always returns one shared instance from the
 * holder class, and provide() passes the module's value through
 * Preconditions.checkNotNullFromProvides, which throws if it is null.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtaCheckVersionViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers building the instance until create() first reads it.
  private static final class InstanceHolder {
    private static final OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtaCheckVersionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
