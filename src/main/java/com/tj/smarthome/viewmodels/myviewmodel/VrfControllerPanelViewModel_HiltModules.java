/*
 * Registers VrfControllerPanelViewModel with Hilt. BindsModule puts the view model into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds that same class-name
 * string to a string set.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VrfControllerPanelViewModel_HiltModules {
  private VrfControllerPanelViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel")
    public abstract ViewModel binds(VrfControllerPanelViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey above.
      return "com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel";
    }
  }


}
