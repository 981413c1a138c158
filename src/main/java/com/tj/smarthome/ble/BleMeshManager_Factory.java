/*
 * Builds BleMeshManager for the dependency graph: get() reads a context from the provider and
 * passes it to newInstance, which creates a new manager on every call.
 */
package com.tj.smarthome.ble;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleMeshManager_Factory implements Factory<BleMeshManager> {
  private final Provider<Context> contextProvider;

  public BleMeshManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BleMeshManager get() {
    return newInstance(contextProvider.get());
  }

  public static BleMeshManager_Factory create(Provider<Context> contextProvider) {
    return new BleMeshManager_Factory(contextProvider);
  }

  /**
   * Static, so the constructor can be reached with a plain context and without a provider.
   */
  public static BleMeshManager newInstance(Context context) {
    return new BleMeshManager(context);
  }
}
