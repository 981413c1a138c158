/*
 * Registers TimerTaskViewModel with Hilt's view model lookup: KeyModule adds the class name to a
 * set of keys, and BindsModule puts the view model into a map under that same string.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TimerTaskViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private TimerTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("deprecation")
    public static String provide() {
      // This string must equal the StringKey in BindsModule, or the key set and the map no longer
      // line up.
      return "com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel")
    public abstract ViewModel binds(TimerTaskViewModel vm);
  }
}
