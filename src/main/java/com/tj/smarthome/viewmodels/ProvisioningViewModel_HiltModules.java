/*
 * Registers the provisioning view model with Hilt through two nested modules. The
 * view-model-component module binds the class into a map keyed by its fully qualified name. The
 * activity-retained module adds that same name to a string set. Both modules use identical
 * strings, so the key set and the map refer to the same entry.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings("rawtypes")
public final class ProvisioningViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private ProvisioningViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string returned by KeyModule.provide().
     */
    @Binds
    @IntoMap
    @StringKey("com.tj.smarthome.viewmodels.ProvisioningViewModel")
    public abstract ViewModel binds(ProvisioningViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.tj.smarthome.viewmodels.ProvisioningViewModel";
    }
  }
}
