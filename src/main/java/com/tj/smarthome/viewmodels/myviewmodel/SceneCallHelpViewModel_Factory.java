/*
 * Builds SceneCallHelpViewModel for Dagger from a mesh repository provider and a network
 * repository provider. get() reads both providers on every call and passes the values to
 * newInstance, so each call returns a new view model. create only wraps the two providers in a
 * factory. newInstance lets a caller construct the view model directly from repositories it
 * already holds.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneCallHelpViewModel_Factory implements Factory<SceneCallHelpViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SceneCallHelpViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SceneCallHelpViewModel get() {
    // The providers are asked again on each call, so any sharing of repositories is decided by
    // their bindings, not here.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SceneCallHelpViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SceneCallHelpViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static SceneCallHelpViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SceneCallHelpViewModel(nRfMeshRepository, netWorkRepository);
  }
}
