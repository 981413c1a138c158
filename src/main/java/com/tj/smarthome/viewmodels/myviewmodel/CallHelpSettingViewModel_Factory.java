/*
 * Dagger factory that builds CallHelpSettingViewModel from two providers. create only stores the
 * providers; get asks each one for its repository at call time and passes both to newInstance,
 * which is the one place the constructor is invoked. As a result, each call to get builds a new
 * ViewModel.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallHelpSettingViewModel_Factory implements Factory<CallHelpSettingViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public CallHelpSettingViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public CallHelpSettingViewModel get() {
    // The providers are read on each get rather than in the constructor, so building the factory
    // does not need either repository to exist yet.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static CallHelpSettingViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new CallHelpSettingViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static CallHelpSettingViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new CallHelpSettingViewModel(nRfMeshRepository, netWorkRepository);
  }
}
