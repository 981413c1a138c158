/*
 * Builds SmartSwitchKeyExchangeViewModel for Dagger. get takes a fresh repository from each
 * provider and calls the package-private constructor, so every call yields a new instance. create
 * wraps a pair of providers, and newInstance constructs from repositories already in hand. Because
 * the factory is in the same package, it can reach the constructor that other code cannot.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartSwitchKeyExchangeViewModel_Factory implements Factory<SmartSwitchKeyExchangeViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SmartSwitchKeyExchangeViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SmartSwitchKeyExchangeViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SmartSwitchKeyExchangeViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SmartSwitchKeyExchangeViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static SmartSwitchKeyExchangeViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SmartSwitchKeyExchangeViewModel(nRfMeshRepository, netWorkRepository);
  }
}
