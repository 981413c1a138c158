/*
 * Dagger factory for the view model key: provide() returns KeyModule.provide after
 * checkNotNullFromProvides, which throws on a null result.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtaVersionUpdateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class gives one shared factory, created the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtaVersionUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
