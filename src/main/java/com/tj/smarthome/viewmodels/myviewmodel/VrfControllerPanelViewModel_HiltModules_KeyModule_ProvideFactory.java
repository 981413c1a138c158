/*
 * Supplies the panel view model's class-name key to Dagger. get and provide both delegate to
 * KeyModule.provide, and checkNotNullFromProvides rejects a null result. create returns one shared
 * instance held in a lazily loaded holder class.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VrfControllerPanelViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VrfControllerPanelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
