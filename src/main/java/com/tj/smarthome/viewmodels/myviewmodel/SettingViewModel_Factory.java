/*
 * Dagger factory that builds SettingViewModel from providers of its two repositories. create only
 * stores the providers. Each call to get asks both providers for a value and passes them to the
 * constructor through newInstance. Whether repeated gets share repositories depends on how those
 * providers are scoped, not on this class.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SettingViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SettingViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  /**
   * Static, so the constructor call can be made without a factory instance.
   */
  public static SettingViewModel newInstance(NrfMeshRepository mNrfMeshRepository,
      NetWorkRepository mNetWorkRepository) {
    return new SettingViewModel(mNrfMeshRepository, mNetWorkRepository);
  }
}
