/*
 * Dagger factory that builds DevicePreviewViewModel from two providers. get() asks each provider
 * for a repository on every call and passes both to newInstance. newInstance calls the
 * package-private constructor, which it can reach because it sits in the same package, and
 * create() only wraps the providers.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePreviewViewModel_Factory implements Factory<DevicePreviewViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public DevicePreviewViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public DevicePreviewViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static DevicePreviewViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new DevicePreviewViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static DevicePreviewViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new DevicePreviewViewModel(nRfMeshRepository, netWorkRepository);
  }
}
