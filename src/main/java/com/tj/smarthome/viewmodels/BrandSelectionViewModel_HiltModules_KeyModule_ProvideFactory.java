/*
 * Supplies KeyModule's key string as a Dagger Factory through one shared instance. create returns
 * the instance kept in InstanceHolder, which the JVM initializes on first access. get and the
 * static provide both return KeyModule.provide's string after a not-null check.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(BrandSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrandSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
