/*
 * Builds a SharedViewModel from three providers: get() pulls a mesh repository, a network
 * repository and a scanner repository, in that order, and passes them to newInstance, which calls
 * the package-private constructor.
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
public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  // Third dependency, needed because the SharedViewModel constructor declares a ScannerRepository
  // parameter.
  private final Provider<ScannerRepository> scannerRepositoryProvider;

  public SharedViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    this.scannerRepositoryProvider = scannerRepositoryProvider;
  }

  @Override
  public SharedViewModel get() {
    // All three providers are asked on each call, the scanner repository included, so one is
    // obtained for every view model built.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(), scannerRepositoryProvider.get());
  }

  public static SharedViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    return new SharedViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider, scannerRepositoryProvider);
  }

  // Parameter order must follow the constructor: mesh, network, scanner.
  public static SharedViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository,
      ScannerRepository scannerRepository) {
    return new SharedViewModel(nrfMeshRepository, netWorkRepository, scannerRepository);
  }
}
