/*
 * Dagger factory that builds CommonViewModel from two providers. create only stores the providers;
 * get asks each one for its repository at call time and hands both to newInstance, which is the
 * single place the constructor is invoked. Each call to get therefore returns a new ViewModel.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public CommonViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public CommonViewModel get() {
    // Reading the providers here rather than in the constructor means the factory can exist before
    // either repository does.
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static CommonViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new CommonViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static CommonViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new CommonViewModel(nRfMeshRepository, netWorkRepository);
  }
}
