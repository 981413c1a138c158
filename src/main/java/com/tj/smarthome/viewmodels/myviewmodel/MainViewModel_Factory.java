/*
 * Builds MainViewModel for Dagger from three providers, for the mesh, network and scanner
 * repositories. get() reads each provider on every call, in the order mesh, network, scanner, and
 * passes the values to newInstance, so each call produces a separate view model. create only wraps
 * the providers in a new factory. newInstance lets a caller construct the view model from
 * repositories it already holds.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  private final Provider<ScannerRepository> scannerRepositoryProvider;

  public MainViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    this.scannerRepositoryProvider = scannerRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each provider is asked again on every call, so whether the repositories are shared depends
    // on how the providers were bound, not on this factory.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(), scannerRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    return new MainViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider, scannerRepositoryProvider);
  }

  public static MainViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
    return new MainViewModel(nrfMeshRepository, netWorkRepository, scannerRepository);
  }
}
