/*
 * Exposes the class-name string from KeyModule.provide as a Factory. It uses one shared, lazily
 * created instance, and fails if provide returns null.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Returns the single holder instance instead of allocating a new factory.
  public static TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the provide method returns null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TestBluetoothPlayViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder class defers creation of INSTANCE until it is first accessed.
  private static final class InstanceHolder {
    private static final TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestBluetoothPlayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
