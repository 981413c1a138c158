/*
 * Registers DeviceTabViewModel for Hilt's view model lookup. KeyModule adds the class name to a
 * string set, and BindsModule maps that same name to the injected instance in a ViewModel map.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceTabViewModel_HiltModules {
  private DeviceTabViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.DeviceTabViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.DeviceTabViewModel")
    public abstract ViewModel binds(DeviceTabViewModel vm);
  }
}
