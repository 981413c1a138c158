/*
 * Registers InternalTestModeViewModel with Dagger in two ways. BindsModule puts the instance into
 * a map of ViewModel keyed by its fully qualified class name, and KeyModule adds the same name to
 * a set of strings.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InternalTestModeViewModel_HiltModules {
  /**
   * The private constructor means the class is never instantiated; it only groups the two modules.
   */
  private InternalTestModeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel")
    public abstract ViewModel binds(InternalTestModeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel";
    }
  }
}
