/*
 * Builds ReconnectViewModel instances for Dagger. create() only stores providers for the two
 * repositories; nothing is resolved yet. Each get() asks both providers for a value and passes the
 * pair to newInstance, which calls the view model's package-private constructor.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReconnectViewModel_Factory implements Factory<ReconnectViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public ReconnectViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public ReconnectViewModel get() {
    // Providers are queried on every call, so their scoping decides whether view models share
    // repositories.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static ReconnectViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new ReconnectViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  /**
   * Static entry point that builds a view model directly from ready repositories, bypassing the
   * providers.
   */
  public static ReconnectViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new ReconnectViewModel(nRfMeshRepository, netWorkRepository);
  }
}
