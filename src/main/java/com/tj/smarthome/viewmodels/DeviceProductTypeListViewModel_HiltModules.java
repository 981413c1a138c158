/*
 * Hilt modules for DeviceProductTypeListViewModel. BindsModule places the view model in the
 * ViewModel map under its fully qualified class name, and KeyModule contributes that same name to
 * a set of keys; both nested modules have private constructors, so neither is ever instantiated.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceProductTypeListViewModel_HiltModules {
  private DeviceProductTypeListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel")
    public abstract ViewModel binds(DeviceProductTypeListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel";
    }
  }
}
