/*
 * Dagger Factory that builds HomeSchemeManagerViewModel from two providers. On each get() it pulls
 * a NrfMeshRepository and a NetWorkRepository from them and hands both to newInstance. The static
 * create() and newInstance() let callers build the factory, or the view model, directly.
 * LocalStorageRepository is not passed in here, because the view model creates its own.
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
public final class HomeSchemeManagerViewModel_Factory implements Factory<HomeSchemeManagerViewModel> {
  // The factory keeps providers rather than repositories, so each get() asks them again. Whether
  // the same repository comes back depends on its binding.
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public HomeSchemeManagerViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public HomeSchemeManagerViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static HomeSchemeManagerViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new HomeSchemeManagerViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static HomeSchemeManagerViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new HomeSchemeManagerViewModel(nRfMeshRepository, netWorkRepository);
  }
}
