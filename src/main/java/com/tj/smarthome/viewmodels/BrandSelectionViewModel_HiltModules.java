/*
 * Registers BrandSelectionViewModel with Hilt's ViewModel support. BindsModule puts it into a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * string set. Both strings must change together if the class is renamed or moved.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BrandSelectionViewModel_HiltModules {
  /**
   * This private constructor, and those of the nested modules, keep the holders from being
   * instantiated. Dagger only reads their annotations and methods.
   */
  private BrandSelectionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.BrandSelectionViewModel")
    public abstract ViewModel binds(BrandSelectionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.tj.smarthome.viewmodels.BrandSelectionViewModel";
    }
  }
}
