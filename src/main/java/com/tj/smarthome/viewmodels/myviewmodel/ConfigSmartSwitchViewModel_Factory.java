/*
 * Builds ConfigSmartSwitchViewModel instances for dependency injection from two providers, one for
 * the mesh repository and one for the network repository. create wraps the providers into a
 * factory, and get passes their current values to newInstance, which calls the package-private
 * constructor. It can call that constructor because it sits in the same package.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigSmartSwitchViewModel_Factory implements Factory<ConfigSmartSwitchViewModel> {
  // Queried on every get(), so whether view models share a repository depends on how that provider
  // is scoped.
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public ConfigSmartSwitchViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public ConfigSmartSwitchViewModel get() {
    // Each call asks both providers again and returns a new view model.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static ConfigSmartSwitchViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new ConfigSmartSwitchViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  // Static entry point that builds a view model directly from repositories that are already
  // resolved.
  public static ConfigSmartSwitchViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new ConfigSmartSwitchViewModel(nRfMeshRepository, netWorkRepository);
  }
}
