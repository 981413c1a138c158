/*
 * Dagger factory that builds NrfMeshRepository from a MeshManagerApi and a BleMeshManager. The
 * constructor and create only store the two providers. Nothing is resolved until get asks each
 * provider for an instance and passes both to newInstance.
 */
package com.tj.smarthome.viewmodels;

import com.tj.smarthome.ble.BleMeshManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.nordicsemi.android.mesh.MeshManagerApi;

public final class NrfMeshRepository_Factory implements Factory<NrfMeshRepository> {
  /**
   * The provider is asked again on every get call, so what it returns depends on how that binding
   * is scoped.
   */
  private final Provider<MeshManagerApi> meshManagerApiProvider;

  private final Provider<BleMeshManager> bleMeshManagerProvider;

  public NrfMeshRepository_Factory(Provider<MeshManagerApi> meshManagerApiProvider,
      Provider<BleMeshManager> bleMeshManagerProvider) {
    this.meshManagerApiProvider = meshManagerApiProvider;
    this.bleMeshManagerProvider = bleMeshManagerProvider;
  }

  @Override
  public NrfMeshRepository get() {
    // Arguments go in the constructor's order, mesh API first and BLE manager second.
    return newInstance(meshManagerApiProvider.get(), bleMeshManagerProvider.get());
  }

  public static NrfMeshRepository_Factory create(
      Provider<MeshManagerApi> meshManagerApiProvider,
      Provider<BleMeshManager> bleMeshManagerProvider) {
    return new NrfMeshRepository_Factory(meshManagerApiProvider, bleMeshManagerProvider);
  }

  public static NrfMeshRepository newInstance(MeshManagerApi meshManagerApi,
      BleMeshManager bleMeshManager) {
    return new NrfMeshRepository(meshManagerApi, bleMeshManager);
  }
}
