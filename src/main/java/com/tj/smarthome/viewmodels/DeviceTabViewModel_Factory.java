/*
 * Supplies DeviceTabViewModel instances to Dagger. It keeps providers for the mesh and network
 * repositories, and on each get() it takes a value from both and passes them to the
 * package-private constructor. create builds the factory from the two providers, and newInstance
 * constructs the view model directly from repository instances.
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
public final class DeviceTabViewModel_Factory implements Factory<DeviceTabViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public DeviceTabViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public DeviceTabViewModel get() {
    // A new view model is built on every call; nothing is cached here.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static DeviceTabViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new DeviceTabViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static DeviceTabViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new DeviceTabViewModel(nrfMeshRepository, netWorkRepository);
  }
}
