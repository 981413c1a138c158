/*
 * Produces MeshManagerApi for the dependency graph by calling BleMeshManagerModule's provider
 * method with a context taken from the context provider on each get().
 */
package com.tj.smarthome.ble;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.nordicsemi.android.mesh.MeshManagerApi;

public final class BleMeshManagerModule_ProvideMeshManagerApiFactory implements Factory<MeshManagerApi> {
  private final BleMeshManagerModule module;

  private final Provider<Context> contextProvider;

  public BleMeshManagerModule_ProvideMeshManagerApiFactory(BleMeshManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MeshManagerApi get() {
    // The context is read at get() time, not when the factory is constructed.
    return provideMeshManagerApi(module, contextProvider.get());
  }

  public static BleMeshManagerModule_ProvideMeshManagerApiFactory create(BleMeshManagerModule module,
      Provider<Context> contextProvider) {
    return new BleMeshManagerModule_ProvideMeshManagerApiFactory(module, contextProvider);
  }

  public static MeshManagerApi provideMeshManagerApi(BleMeshManagerModule instance,
      Context context) {
    // checkNotNullFromProvides rejects a null from the module method, so a provider returning null
    // fails here instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideMeshManagerApi(context));
  }
}
