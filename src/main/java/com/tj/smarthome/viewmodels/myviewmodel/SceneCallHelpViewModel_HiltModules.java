/*
 * Registers SceneCallHelpViewModel with Dagger under its fully qualified class name. BindsModule
 * binds the instance into a string-keyed map of ViewModel, and KeyModule contributes the same name
 * to a string set. Both literals must match each other and the class name if the class moves.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneCallHelpViewModel_HiltModules {
  private SceneCallHelpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel")
    public abstract ViewModel binds(SceneCallHelpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel";
    }
  }
}
