/*
 * Builds SwitchKeyConfigViewModel instances for dependency injection. It holds one provider per
 * repository, and each get call asks both providers for a value and passes the two values to the
 * constructor.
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
    "KotlinInternalInJava",
    "cast"
})
public final class SwitchKeyConfigViewModel_Factory implements Factory<SwitchKeyConfigViewModel> {
  // Providers are asked for a value at every get call rather than once, so each view model
  // receives whatever the provider returns at that moment.
  private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SwitchKeyConfigViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SwitchKeyConfigViewModel get() {
    return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  // Static entry point that wraps the given providers in a new factory.
  public static SwitchKeyConfigViewModel_Factory create(
      Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SwitchKeyConfigViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  // Constructs the view model directly from ready instances; get also uses this method.
  public static SwitchKeyConfigViewModel newInstance(NrfMeshRepository nRfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SwitchKeyConfigViewModel(nRfMeshRepository, netWorkRepository);
  }
}
