/*
 * Registers TestBluetoothPlayViewModel with Hilt. BindsModule puts the instance into a ViewModel
 * map keyed by its fully qualified class name, and KeyModule adds the same name to a string set.
 * The two strings must match.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TestBluetoothPlayViewModel_HiltModules {
  private TestBluetoothPlayViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model as a ViewModel map entry under its class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel")
    public abstract ViewModel binds(TestBluetoothPlayViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the multibound string set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel";
    }
  }
}
