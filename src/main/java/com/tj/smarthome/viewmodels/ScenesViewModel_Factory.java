/*
 * Makes a new ScenesViewModel on every get(), taking the mesh and network repositories from the
 * providers kept in the constructor.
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
public final class ScenesViewModel_Factory implements Factory<ScenesViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public ScenesViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public ScenesViewModel get() {
    // Provider values are fetched at this moment, not when the factory was made, so each view
    // model receives the repository instances the providers give at its creation.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static ScenesViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new ScenesViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  // Static path that skips the providers, for when both repositories are already at hand; it calls
  // the package-private constructor.
  public static ScenesViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new ScenesViewModel(nrfMeshRepository, netWorkRepository);
  }
}
