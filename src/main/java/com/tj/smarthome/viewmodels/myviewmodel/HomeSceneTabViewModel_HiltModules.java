/*
 * Registers HomeSceneTabViewModel with Hilt. BindsModule adds the instance to a map of ViewModel,
 * keyed by the class's fully qualified name, and KeyModule adds that same name to a set of
 * strings. Both outer classes have private constructors, so they only serve as holders.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeSceneTabViewModel_HiltModules {
  private HomeSceneTabViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel")
    public abstract ViewModel binds(HomeSceneTabViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel";
    }
  }
}
