/*
 * Supplies the KeyModule string as a Dagger Factory. get() and provide() both return
 * KeyModule.provide() after a null check, and create() hands out one shared instance.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws if the module method returns null, so a null key never
        // reaches the set.
        return Preconditions.checkNotNullFromProvides(DeviceConfigLocationViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        /**
         * INSTANCE is built when InstanceHolder is first loaded, which happens on the first
         * create() call.
         */
        private static final DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceConfigLocationViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
