/*
 * Factory that builds VrfControllerConfigViewModel from two repository providers. get() takes a
 * value from each provider on every call and passes both to the constructor. The static create and
 * newInstance helpers build the factory or the view model directly.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VrfControllerConfigViewModel_Factory implements Factory<VrfControllerConfigViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public VrfControllerConfigViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public VrfControllerConfigViewModel get() {
    // Each call returns a new view model; whether the repositories are shared depends on what the
    // providers return.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static VrfControllerConfigViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new VrfControllerConfigViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static VrfControllerConfigViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new VrfControllerConfigViewModel(nRfMeshRepository, netWorkRepository);
  }
}
