/*
 * Registers DeviceConfigLocationViewModel with Hilt in two parts. BindsModule puts the view model
 * into a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds
 * that same name to a set of string keys.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceConfigLocationViewModel_HiltModules {
    private DeviceConfigLocationViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @IntoMap
        @Binds
        @StringKey("com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel")
        public abstract ViewModel binds(DeviceConfigLocationViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @IntoSet
        @Provides
        public static String provide() {
            // Must stay equal to the StringKey on BindsModule.binds so that the set entry and the
            // map entry name the same class.
            return "com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel";
        }
    }
}
