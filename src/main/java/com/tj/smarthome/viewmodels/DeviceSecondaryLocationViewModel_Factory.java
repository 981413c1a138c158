/*
 * Builds DeviceSecondaryLocationViewModel instances for injection. It holds one provider per
 * repository and passes their current values to the constructor. create wraps the given providers,
 * and newInstance builds directly from repositories the caller already has.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSecondaryLocationViewModel_Factory implements Factory<DeviceSecondaryLocationViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public DeviceSecondaryLocationViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public DeviceSecondaryLocationViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model built from
    // whatever instances the providers return at that moment.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static DeviceSecondaryLocationViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new DeviceSecondaryLocationViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static DeviceSecondaryLocationViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    // This works because the constructor is package-private and both classes share this package.
    return new DeviceSecondaryLocationViewModel(nRfMeshRepository, netWorkRepository);
  }
}
