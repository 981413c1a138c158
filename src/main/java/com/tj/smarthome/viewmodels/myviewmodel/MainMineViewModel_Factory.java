/*
 * Builds MainMineViewModel for Dagger from two providers. get() asks each provider for a value on
 * every call and passes both to newInstance, so each call yields a new view model. create only
 * wraps the providers in a factory, and newInstance lets a caller build the view model from
 * repositories it already holds. The class must stay in the view model's package because the
 * constructor it calls is package-private.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMineViewModel_Factory implements Factory<MainMineViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public MainMineViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public MainMineViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static MainMineViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new MainMineViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static MainMineViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new MainMineViewModel(nRfMeshRepository, netWorkRepository);
  }
}
