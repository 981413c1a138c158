/*
 * Registers SceneAddDeviceViewModel with Hilt: BindsModule enters it into a map of ViewModel keyed
 * by its class name, and KeyModule adds the same name to Hilt's set of view model keys.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneAddDeviceViewModel_HiltModules {
  private SceneAddDeviceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.SceneAddDeviceViewModel")
    public abstract ViewModel binds(SceneAddDeviceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the @StringKey above letter for letter.
      return "com.tj.smarthome.viewmodels.SceneAddDeviceViewModel";
    }
  }
}
