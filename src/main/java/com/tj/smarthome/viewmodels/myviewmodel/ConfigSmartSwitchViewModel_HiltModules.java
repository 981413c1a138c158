/*
 * Registers ConfigSmartSwitchViewModel with Hilt's view model support. BindsModule puts the view
 * model into a multibound map of ViewModel keyed by its fully qualified class name, and KeyModule
 * adds the same name to a set of strings, so both bindings must use identical text.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfigSmartSwitchViewModel_HiltModules {
  private ConfigSmartSwitchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string returned by KeyModule.provide exactly, or the view model
     * cannot be found by its key.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel")
    public abstract ViewModel binds(ConfigSmartSwitchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel";
    }
  }
}
