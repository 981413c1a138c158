/*
 * Creates InternalTestModeViewModel instances from three injected providers. get() asks each
 * provider for a value on every call and passes all three to the constructor, so every call yields
 * a new ViewModel. newInstance does the same from values already in hand, and create only wraps
 * the providers in a new factory.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalTestModeViewModel_Factory implements Factory<InternalTestModeViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  private final Provider<ScannerRepository> scannerRepositoryProvider;

  public InternalTestModeViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    this.scannerRepositoryProvider = scannerRepositoryProvider;
  }

  @Override
  public InternalTestModeViewModel get() {
    // Providers are resolved in constructor argument order: mesh repository, network repository,
    // scanner repository.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(), scannerRepositoryProvider.get());
  }

  public static InternalTestModeViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    return new InternalTestModeViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider, scannerRepositoryProvider);
  }

  /**
   * A static entry point that builds the ViewModel directly from the given repositories, with no
   * providers involved.
   */
  public static InternalTestModeViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository, ScannerRepository mScannerRepository) {
    return new InternalTestModeViewModel(nRfMeshRepository, netWorkRepository, mScannerRepository);
  }
}
