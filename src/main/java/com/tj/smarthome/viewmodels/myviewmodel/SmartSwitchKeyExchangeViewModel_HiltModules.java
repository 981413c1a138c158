/*
 * Registers SmartSwitchKeyExchangeViewModel with Hilt through two Dagger modules. BindsModule adds
 * the instance to a ViewModel map under its fully qualified class name, and KeyModule adds that
 * same name to a string set. A mismatch between the two strings breaks the lookup.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SmartSwitchKeyExchangeViewModel_HiltModules {
  private SmartSwitchKeyExchangeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel")
    public abstract ViewModel binds(SmartSwitchKeyExchangeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel";
    }
  }
}
