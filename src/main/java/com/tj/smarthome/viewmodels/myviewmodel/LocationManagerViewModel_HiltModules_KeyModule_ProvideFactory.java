/*
 * Exposes KeyModule's class-name key as a Factory of String. A single shared instance comes from
 * the nested holder and is created when the holder class is first loaded. provide checks the
 * returned string through checkNotNullFromProvides before returning it.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationManagerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
