/*
 * Registers the reconnect view model with Hilt through two nested modules. The
 * view-model-component module binds the class into a map keyed by its fully qualified name. The
 * activity-retained module contributes the same name to a string set. The two strings are
 * identical, so the set and the map line up.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings("rawtypes")
public final class ReconnectViewModel_HiltModules {
  private ReconnectViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string that KeyModule.provide() returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.ReconnectViewModel")
    public abstract ViewModel binds(ReconnectViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.tj.smarthome.viewmodels.ReconnectViewModel";
    }
  }
}
