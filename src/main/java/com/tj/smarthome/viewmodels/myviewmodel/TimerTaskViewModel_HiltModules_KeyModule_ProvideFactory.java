/*
 * Supplies the view model's key string to Dagger through one shared factory instance.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first use, and every later call returns that same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, instead of handing a null key to the set.
    return Preconditions.checkNotNullFromProvides(TimerTaskViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimerTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
