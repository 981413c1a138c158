/*
 * Provides the SceneEditViewModel key string to Dagger; create() always returns the same lazily
 * built factory, and both get() and provide() return the KeyModule's constant.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SceneEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with NullPointerException on a null result, which the constant name never is.
    return Preconditions.checkNotNullFromProvides(SceneEditViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SceneEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
