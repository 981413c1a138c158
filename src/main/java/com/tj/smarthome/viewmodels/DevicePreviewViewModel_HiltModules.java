/*
 * Hilt modules for DevicePreviewViewModel. BindsModule adds the view model to the ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a set of keys;
 * neither module can be instantiated, since both constructors are private.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevicePreviewViewModel_HiltModules {
  private DevicePreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.DevicePreviewViewModel")
    public abstract ViewModel binds(DevicePreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.DevicePreviewViewModel";
    }
  }
}
