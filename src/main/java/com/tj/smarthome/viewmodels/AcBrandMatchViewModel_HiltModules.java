/*
 * Registers AcBrandMatchViewModel for injection. KeyModule adds its class name to a string set,
 * and BindsModule puts the view model into a ViewModel map under that same name, so the two
 * strings must stay equal.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AcBrandMatchViewModel_HiltModules {
  private AcBrandMatchViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.AcBrandMatchViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.AcBrandMatchViewModel")
    public abstract ViewModel binds(AcBrandMatchViewModel vm);
  }
}
