/*
 * Registers CallHelpSettingViewModel with Hilt's ViewModel support. BindsModule puts the instance
 * into a map of ViewModels keyed by the class name, and KeyModule adds the same name to a set of
 * keys.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CallHelpSettingViewModel_HiltModules {
  private CallHelpSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide exactly, because the two are
     * linked only by their text.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel")
    public abstract ViewModel binds(CallHelpSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel";
    }
  }
}
