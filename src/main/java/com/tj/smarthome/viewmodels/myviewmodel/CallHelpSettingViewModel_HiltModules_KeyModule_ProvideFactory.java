/*
 * Supplies the CallHelpSettingViewModel key string to Dagger through a stateless Factory. create
 * returns one shared instance kept in a holder class, which Java initialises on first access. Both
 * get and provide delegate to KeyModule.provide, and Dagger checks that the result is not null.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CallHelpSettingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CallHelpSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
