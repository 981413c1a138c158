/*
 * Supplies the config view model's class-name key to Dagger. get and provide both delegate to
 * KeyModule.provide, and checkNotNullFromProvides rejects a null result. create returns one shared
 * instance held in a holder class that is loaded on first use.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VrfControllerConfigViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VrfControllerConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
