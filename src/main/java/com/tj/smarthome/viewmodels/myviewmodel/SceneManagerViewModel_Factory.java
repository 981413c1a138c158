/*
 * Builds SceneManagerViewModel for Dagger from a mesh repository provider and a network repository
 * provider. get() asks both providers on every call and passes the values to newInstance, so each
 * call returns a separate view model. create only wraps the providers in a factory. newInstance
 * lets a caller build the view model from repositories it already holds, through its public
 * constructor.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneManagerViewModel_Factory implements Factory<SceneManagerViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SceneManagerViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SceneManagerViewModel get() {
    // Both providers are read again on each call, so whether repositories are shared is set by
    // their bindings, not by this factory.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SceneManagerViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SceneManagerViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static SceneManagerViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SceneManagerViewModel(nRfMeshRepository, netWorkRepository);
  }
}
