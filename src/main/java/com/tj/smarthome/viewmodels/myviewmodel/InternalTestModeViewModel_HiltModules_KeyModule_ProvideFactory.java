/*
 * Supplies the ViewModel key string from KeyModule as a Factory. create returns one shared
 * instance held in a nested holder class, which is initialized when the holder is first loaded.
 * provide passes the string through checkNotNullFromProvides, so a null result would fail right
 * there.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InternalTestModeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InternalTestModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
