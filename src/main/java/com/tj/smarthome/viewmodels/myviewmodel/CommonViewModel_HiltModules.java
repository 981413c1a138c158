/*
 * Registers CommonViewModel with Hilt's ViewModel support. BindsModule places the instance in the
 * ViewModel map keyed by its class name, and KeyModule contributes the same name to the set of
 * keys.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommonViewModel_HiltModules {
  private CommonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule.provide character for character, because the map entry and the
     * key set are linked only by this string.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel")
    public abstract ViewModel binds(CommonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel";
    }
  }
}
