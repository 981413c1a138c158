/*
 * Builds TestBluetoothPlayViewModel instances for dependency injection. It holds providers for the
 * mesh, network and scanner repositories. Each get call asks all three providers for a value and
 * passes the values to the constructor in that order.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TestBluetoothPlayViewModel_Factory implements Factory<TestBluetoothPlayViewModel> {
  // One provider per constructor argument. Each is asked for a value at every get call, not cached
  // by this class.
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  private final Provider<ScannerRepository> scannerRepositoryProvider;

  public TestBluetoothPlayViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    this.scannerRepositoryProvider = scannerRepositoryProvider;
  }

  @Override
  public TestBluetoothPlayViewModel get() {
    // Providers are queried in constructor order, mesh then network then scanner, so the arguments
    // line up with the constructor's parameters.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(), scannerRepositoryProvider.get());
  }

  // Static entry point that wraps the three given providers in a new factory.
  public static TestBluetoothPlayViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider,
      Provider<ScannerRepository> scannerRepositoryProvider) {
    return new TestBluetoothPlayViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider, scannerRepositoryProvider);
  }

  // Constructs the view model directly from ready instances; get also uses this method.
  public static TestBluetoothPlayViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
    return new TestBluetoothPlayViewModel(nrfMeshRepository, netWorkRepository, scannerRepository);
  }
}
