/*
 * Supplies the provisioning view model's key string to Dagger. Both get() and the static provide()
 * delegate to the key module and run the result through a not-null check. create() hands out a
 * single shared instance.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProvisioningViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder is loaded on the first create() call, so the singleton is built once without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProvisioningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
