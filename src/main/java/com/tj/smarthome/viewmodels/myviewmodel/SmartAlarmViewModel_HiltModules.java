/*
 * Registers SmartAlarmViewModel with Hilt through two Dagger modules. BindsModule puts the
 * instance into a map of ViewModel keyed by the fully qualified class name, and KeyModule adds the
 * same name to a set of strings. The two strings must stay identical.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SmartAlarmViewModel_HiltModules {
  private SmartAlarmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel")
    public abstract ViewModel binds(SmartAlarmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel";
    }
  }
}
