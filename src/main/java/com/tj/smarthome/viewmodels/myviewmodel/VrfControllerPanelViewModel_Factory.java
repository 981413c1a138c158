/*
 * Builds VrfControllerPanelViewModel for Dagger from two providers, one for each repository. Each
 * get call asks both providers for a repository and calls the constructor through newInstance, so
 * every call makes a new view model. create only wraps the providers and builds nothing itself.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VrfControllerPanelViewModel_Factory implements Factory<VrfControllerPanelViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public VrfControllerPanelViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public VrfControllerPanelViewModel get() {
    // The providers are queried in constructor order: mesh repository first, then network
    // repository.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static VrfControllerPanelViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new VrfControllerPanelViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static VrfControllerPanelViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    // Passes the repositories straight to the injected constructor.
    return new VrfControllerPanelViewModel(nRfMeshRepository, netWorkRepository);
  }
}
