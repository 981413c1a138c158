/*
 * Builds AcBrandMatchViewModel from a mesh repository provider and a network repository provider.
 * get() resolves both providers and calls newInstance on every call, so each call returns a new
 * view model. create wraps the providers, and newInstance reaches the package-private constructor.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcBrandMatchViewModel_Factory implements Factory<AcBrandMatchViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public AcBrandMatchViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public AcBrandMatchViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static AcBrandMatchViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new AcBrandMatchViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static AcBrandMatchViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new AcBrandMatchViewModel(nRfMeshRepository, netWorkRepository);
  }
}
