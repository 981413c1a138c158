/*
 * Dagger factory that supplies KeyModule's key string. Both get and the static provide call
 * KeyModule.provide, and checkNotNullFromProvides fails if it returns null.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExportNetworkViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class builds the single shared factory the first time create is called.
   */
  private static final class InstanceHolder {
    private static final ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExportNetworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
