/*
 * Dagger factory for the key string: provide() reads KeyModule.provide and passes it through
 * checkNotNullFromProvides, which throws if the value is null.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtaPrepareUpdateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder creates the single shared instance when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtaPrepareUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
