/*
 * Dagger Factory for the string that KeyModule.provide contributes. get() and the static provide()
 * both return that class-name string after a non-null check. create() always hands back one shared
 * instance, which sits in a nested holder class that the JVM initialises on first access.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeSceneTabViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeSceneTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
