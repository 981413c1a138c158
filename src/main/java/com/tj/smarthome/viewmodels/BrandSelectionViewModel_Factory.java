/*
 * Builds BrandSelectionViewModel instances for Dagger. get takes one repository from each provider
 * and passes both to newInstance, which can call the package-private constructor because it sits
 * in the same package. create only stores the providers, so no repository is fetched until get
 * runs.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandSelectionViewModel_Factory implements Factory<BrandSelectionViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public BrandSelectionViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public BrandSelectionViewModel get() {
    // The providers are asked again on every call, so whether two ViewModels share a repository
    // depends on how those providers are scoped.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static BrandSelectionViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new BrandSelectionViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static BrandSelectionViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new BrandSelectionViewModel(nRfMeshRepository, netWorkRepository);
  }
}
