/*
 * Builds SmartAlarmViewModel for Dagger. Each get call takes a fresh value from both providers and
 * passes them to the constructor, so every call returns a new view model. create wraps a pair of
 * providers, and newInstance calls the constructor directly with given repositories.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartAlarmViewModel_Factory implements Factory<SmartAlarmViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SmartAlarmViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SmartAlarmViewModel get() {
    // Providers are resolved on every call rather than once in the constructor.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SmartAlarmViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SmartAlarmViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static SmartAlarmViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SmartAlarmViewModel(nRfMeshRepository, netWorkRepository);
  }
}
