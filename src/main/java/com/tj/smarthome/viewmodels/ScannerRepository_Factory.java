/*
 * Builds ScannerRepository instances for Dagger from a context provider and a mesh manager
 * provider. create() only stores the providers. Each get() resolves both and passes them to
 * newInstance, which calls the repository's injectable constructor.
 */
package com.tj.smarthome.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.nordicsemi.android.mesh.MeshManagerApi;

public final class ScannerRepository_Factory implements Factory<ScannerRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<MeshManagerApi> meshManagerApiProvider;

  public ScannerRepository_Factory(Provider<Context> contextProvider,
      Provider<MeshManagerApi> meshManagerApiProvider) {
    this.contextProvider = contextProvider;
    this.meshManagerApiProvider = meshManagerApiProvider;
  }

  @Override
  public ScannerRepository get() {
    // Both providers are asked on every call; whether repositories are shared depends on the
    // binding's scope.
    return newInstance(contextProvider.get(), meshManagerApiProvider.get());
  }

  public static ScannerRepository_Factory create(Provider<Context> contextProvider,
      Provider<MeshManagerApi> meshManagerApiProvider) {
    return new ScannerRepository_Factory(contextProvider, meshManagerApiProvider);
  }

  /**
   * Lets callers build a repository directly from a ready context and mesh manager.
   */
  public static ScannerRepository newInstance(Context context, MeshManagerApi meshManagerApi) {
    return new ScannerRepository(context, meshManagerApi);
  }
}
