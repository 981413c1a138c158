/*
 * Builds DeviceSettingInfoViewModel instances for injection. It holds one provider per repository
 * and passes their current values to the constructor. create wraps the given providers, and
 * newInstance builds directly from repositories the caller already has.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSettingInfoViewModel_Factory implements Factory<DeviceSettingInfoViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public DeviceSettingInfoViewModel_Factory(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public DeviceSettingInfoViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model, each with
    // its own timer and PDU state.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static DeviceSettingInfoViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new DeviceSettingInfoViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static DeviceSettingInfoViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    // This works because the constructor is package-private and both classes share this package.
    return new DeviceSettingInfoViewModel(nrfMeshRepository, netWorkRepository);
  }
}
