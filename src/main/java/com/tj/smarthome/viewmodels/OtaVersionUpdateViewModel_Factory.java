/*
 * Dagger factory for OtaVersionUpdateViewModel: it keeps providers for the mesh and network
 * repositories and hands their values to the view model's constructor in this same package.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtaVersionUpdateViewModel_Factory implements Factory<OtaVersionUpdateViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public OtaVersionUpdateViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  /**
   * Both providers are queried on each call, so every call yields a fresh view model.
   */
  @Override
  public OtaVersionUpdateViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static OtaVersionUpdateViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new OtaVersionUpdateViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  /**
   * Static path that builds the view model from repositories already in hand.
   */
  public static OtaVersionUpdateViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new OtaVersionUpdateViewModel(nrfMeshRepository, netWorkRepository);
  }
}
