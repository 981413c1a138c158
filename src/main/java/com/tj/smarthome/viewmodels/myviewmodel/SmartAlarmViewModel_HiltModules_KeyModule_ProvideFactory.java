/*
 * Supplies the SmartAlarmViewModel key string. get and the static provide both delegate to
 * KeyModule.provide and go through Preconditions.checkNotNullFromProvides, which fails on null.
 * create returns one shared instance held in a nested holder class.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SmartAlarmViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartAlarmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
