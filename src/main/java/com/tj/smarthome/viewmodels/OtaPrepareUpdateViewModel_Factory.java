/*
 * Dagger factory for OtaPrepareUpdateViewModel: it holds providers for the two repositories and
 * passes their values to the view model's package-private constructor, which it can reach because
 * it shares the package.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtaPrepareUpdateViewModel_Factory implements Factory<OtaPrepareUpdateViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public OtaPrepareUpdateViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  /**
   * Asks both providers on every call, so each call constructs a new view model.
   */
  @Override
  public OtaPrepareUpdateViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static OtaPrepareUpdateViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new OtaPrepareUpdateViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  /**
   * Builds the view model directly from repositories already in hand, without going through
   * providers.
   */
  public static OtaPrepareUpdateViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new OtaPrepareUpdateViewModel(nrfMeshRepository, netWorkRepository);
  }
}
