/*
 * Builds a SceneAddDeviceViewModel from the two repositories: get() asks each provider for a
 * repository and hands both to newInstance, which calls the package-private constructor, so this
 * class must stay in the same package as the view model.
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
public final class SceneAddDeviceViewModel_Factory implements Factory<SceneAddDeviceViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SceneAddDeviceViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SceneAddDeviceViewModel get() {
    // Each call asks both providers again, so whether the repositories are shared depends on their
    // bindings' scopes, not on this factory.
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SceneAddDeviceViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SceneAddDeviceViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static SceneAddDeviceViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SceneAddDeviceViewModel(nrfMeshRepository, netWorkRepository);
  }
}
