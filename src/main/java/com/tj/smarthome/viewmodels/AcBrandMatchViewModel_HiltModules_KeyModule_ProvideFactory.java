/*
 * Supplies the key string from KeyModule.provide and checks that it is not null. create always
 * returns one shared instance, which the InstanceHolder class builds on first use.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AcBrandMatchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AcBrandMatchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
