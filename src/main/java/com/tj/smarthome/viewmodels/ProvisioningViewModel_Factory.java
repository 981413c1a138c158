/*
 * Creates ProvisioningViewModel instances for Dagger, taking a NrfMeshRepository and a
 * NetWorkRepository from their providers on each get call. create wraps the providers in a new
 * factory, and newInstance calls the package-private constructor directly.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningViewModel_Factory implements Factory<ProvisioningViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public ProvisioningViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public ProvisioningViewModel get() {
    // Each call builds a new ViewModel from whatever the providers return at that moment.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static ProvisioningViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new ProvisioningViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static ProvisioningViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new ProvisioningViewModel(nrfMeshRepository, netWorkRepository);
  }
}
