/*
 * Registers SceneManagerViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the injected instance into a String-keyed map of ViewModel, and KeyModule adds
 * the same name to a set of String keys.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneManagerViewModel_HiltModules {
  private SceneManagerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel")
    public abstract ViewModel binds(SceneManagerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on binds above, so the key set and the map entry name the
      // same class.
      return "com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel";
    }
  }
}
