/*
 * Creates LocationManagerViewModel from providers of the mesh and network repositories. get()
 * resolves both providers on each call and builds a new instance. create wraps the providers in a
 * new factory, and newInstance builds directly from the two repositories.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManagerViewModel_Factory implements Factory<LocationManagerViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public LocationManagerViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public LocationManagerViewModel get() {
    // Arguments go in constructor order, with the mesh repository first.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static LocationManagerViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new LocationManagerViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static LocationManagerViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new LocationManagerViewModel(nRfMeshRepository, netWorkRepository);
  }
}
