/*
 * Registers DeviceSecondaryLocationViewModel with Hilt under its fully qualified class name, using
 * one module for the map entry and another for the key set.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceSecondaryLocationViewModel_HiltModules {
  private DeviceSecondaryLocationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected instance into the ViewModel map under this string, which must match the
     * string KeyModule adds to the key set.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel")
    public abstract ViewModel binds(DeviceSecondaryLocationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same class-name string to a string set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.DeviceSecondaryLocationViewModel";
    }
  }
}
