/*
 * Makes SceneEditViewModel known to Hilt: BindsModule binds it into a ViewModel map under its
 * fully qualified name, and KeyModule contributes that name to a string set.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneEditViewModel_HiltModules {
  private SceneEditViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Renaming or moving the class without changing this key and the one below breaks the lookup
     * by name.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.SceneEditViewModel")
    public abstract ViewModel binds(SceneEditViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.SceneEditViewModel";
    }
  }
}
