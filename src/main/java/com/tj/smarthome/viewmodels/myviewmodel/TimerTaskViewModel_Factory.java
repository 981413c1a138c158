/*
 * Builds TimerTaskViewModel for Dagger: create wraps the two repository providers, and each get
 * call pulls one value from each provider and passes both to newInstance.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerTaskViewModel_Factory implements Factory<TimerTaskViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public TimerTaskViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public TimerTaskViewModel get() {
    // Each call asks the providers again, so their scoping decides whether repositories are shared
    // between view models.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static TimerTaskViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new TimerTaskViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  /**
   * Works from this package because the injected constructor has package access.
   */
  public static TimerTaskViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new TimerTaskViewModel(nRfMeshRepository, netWorkRepository);
  }
}
