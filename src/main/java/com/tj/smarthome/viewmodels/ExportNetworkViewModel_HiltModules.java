/*
 * Registers ExportNetworkViewModel with Dagger in two ways. BindsModule puts the view model into a
 * string-keyed map of ViewModel bindings, and KeyModule adds the same class name to a set of keys.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExportNetworkViewModel_HiltModules {
  private ExportNetworkViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.ExportNetworkViewModel")
    public abstract ViewModel binds(ExportNetworkViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // This string equals the map key used on the BindsModule binding above.
      return "com.tj.smarthome.viewmodels.ExportNetworkViewModel";
    }
  }
}
