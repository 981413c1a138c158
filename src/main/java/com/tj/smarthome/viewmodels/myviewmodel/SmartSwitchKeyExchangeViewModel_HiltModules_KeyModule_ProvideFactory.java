/*
 * Supplies the string returned by the key module's provide method through a single Factory
 * instance that create always returns. Both get and the static provide pass that string through a
 * not-null check.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SmartSwitchKeyExchangeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building the single instance until create first touches it, relying on the
   * JVM's class-initialisation guarantee.
   */
  private static final class InstanceHolder {
    private static final SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartSwitchKeyExchangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
