/*
 * Builds ScannerViewModel instances for Dagger from three providers: the mesh repository, the
 * network repository and the scanner repository. create() wraps the providers without resolving
 * them. Each get() resolves all three in constructor order and passes them to newInstance, which
 * calls the package-private constructor.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerViewModel_Factory implements Factory<ScannerViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  private final Provider<ScannerRepository> scannerRepositoryProvider;

  public ScannerViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    this.scannerRepositoryProvider = scannerRepositoryProvider;
  }

  @Override
  public ScannerViewModel get() {
    // Arguments are passed in the constructor's order: mesh repository, network repository,
    // scanner repository.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(), scannerRepositoryProvider.get());
  }

  public static ScannerViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    return new ScannerViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider, scannerRepositoryProvider);
  }

  public static ScannerViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
    // Static route for building a view model from already-resolved repositories, used by get().
    return new ScannerViewModel(nrfMeshRepository, netWorkRepository, scannerRepository);
  }
}
