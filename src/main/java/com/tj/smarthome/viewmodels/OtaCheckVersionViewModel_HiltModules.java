/*
 * Hilt modules that register the view model: KeyModule adds its fully qualified class name to a
 * set of keys, and BindsModule maps the same name to the instance as a ViewModel. The two strings
 * must stay identical for lookup to work.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OtaCheckVersionViewModel_HiltModules {
  private OtaCheckVersionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tj.smarthome.viewmodels.OtaCheckVersionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.OtaCheckVersionViewModel")
    public abstract ViewModel binds(OtaCheckVersionViewModel vm);
  }
}
