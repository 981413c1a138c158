/*
 * Dagger Factory that builds HomeSceneTabViewModel from two providers. On each get() it pulls a
 * NrfMeshRepository and a NetWorkRepository from them and passes both to newInstance. The static
 * create() and newInstance() let callers build the factory, or the view model itself, without
 * going through an instance.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeSceneTabViewModel_Factory implements Factory<HomeSceneTabViewModel> {
  // The factory holds providers rather than repositories, so every get() asks them again. Whether
  // that yields a shared object depends on how each repository is bound.
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public HomeSceneTabViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public HomeSceneTabViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static HomeSceneTabViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new HomeSceneTabViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static HomeSceneTabViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new HomeSceneTabViewModel(nRfMeshRepository, netWorkRepository);
  }
}
