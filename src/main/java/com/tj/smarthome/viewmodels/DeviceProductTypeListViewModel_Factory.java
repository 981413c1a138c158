/*
 * Dagger factory for DeviceProductTypeListViewModel. get() takes a repository from each provider
 * on every call and builds the view model through newInstance, which reaches the package-private
 * constructor from this package. create() only stores the two providers in a new factory.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProductTypeListViewModel_Factory implements Factory<DeviceProductTypeListViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public DeviceProductTypeListViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public DeviceProductTypeListViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static DeviceProductTypeListViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new DeviceProductTypeListViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static DeviceProductTypeListViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new DeviceProductTypeListViewModel(nRfMeshRepository, netWorkRepository);
  }
}
