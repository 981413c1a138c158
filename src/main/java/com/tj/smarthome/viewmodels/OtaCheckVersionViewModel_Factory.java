/*
 * Dagger factory that builds OtaCheckVersionViewModel from providers of its two repositories,
 * calling the package-private injected constructor through newInstance. create() only wraps the
 * providers; get() resolves them at each call.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtaCheckVersionViewModel_Factory implements Factory<OtaCheckVersionViewModel> {
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public OtaCheckVersionViewModel_Factory(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public OtaCheckVersionViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static OtaCheckVersionViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new OtaCheckVersionViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  public static OtaCheckVersionViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new OtaCheckVersionViewModel(nRfMeshRepository, netWorkRepository);
  }
}
