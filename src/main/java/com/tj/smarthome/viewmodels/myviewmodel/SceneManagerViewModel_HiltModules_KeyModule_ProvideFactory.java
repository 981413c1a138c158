/*
 * Dagger factory for the key string that KeyModule provides. get and the static provide both
 * delegate to KeyModule.provide and check that the result is not null. create returns one shared
 * instance held in InstanceHolder.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SceneManagerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM builds INSTANCE only when create first touches this class, and class
   * initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
