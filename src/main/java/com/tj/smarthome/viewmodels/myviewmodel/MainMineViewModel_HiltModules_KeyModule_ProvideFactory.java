/*
 * Supplies KeyModule's class-name string as a Dagger Factory. The factory holds no state, so
 * create always returns one shared instance, which the holder class builds lazily. provide goes
 * through checkNotNullFromProvides, so it fails if the module returns null.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainMineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainMineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainMineViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainMineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainMineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
