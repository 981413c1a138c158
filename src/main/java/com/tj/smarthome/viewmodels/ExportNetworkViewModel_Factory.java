/*
 * Supplies ExportNetworkViewModel instances. It keeps providers for the mesh and network
 * repositories, takes a fresh value from each on every get(), and passes them to the constructor
 * through newInstance. create wraps two providers in a new factory, and newInstance builds a view
 * model from repository instances without providers.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExportNetworkViewModel_Factory implements Factory<ExportNetworkViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public ExportNetworkViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public ExportNetworkViewModel get() {
    // Nothing is cached, so every call returns a new view model.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static ExportNetworkViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new ExportNetworkViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static ExportNetworkViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new ExportNetworkViewModel(nrfMeshRepository, netWorkRepository);
  }
}
