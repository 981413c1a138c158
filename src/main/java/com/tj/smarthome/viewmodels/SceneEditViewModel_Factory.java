/*
 * Creates SceneEditViewModel instances: the constructor stores one provider per repository, and
 * get() pulls a repository from each and passes them in order, mesh then network, to newInstance.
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
public final class SceneEditViewModel_Factory implements Factory<SceneEditViewModel> {
  private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

  private final Provider<NetWorkRepository> netWorkRepositoryProvider;

  public SceneEditViewModel_Factory(Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
    this.netWorkRepositoryProvider = netWorkRepositoryProvider;
  }

  @Override
  public SceneEditViewModel get() {
    return newInstance(nrfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get());
  }

  public static SceneEditViewModel_Factory create(
      Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
      Provider<NetWorkRepository> netWorkRepositoryProvider) {
    return new SceneEditViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
  }

  // Lets a caller build the view model from ready repositories without providers; it calls the
  // package-private constructor, which is why the factory sits in the view model's package.
  public static SceneEditViewModel newInstance(NrfMeshRepository nrfMeshRepository,
      NetWorkRepository netWorkRepository) {
    return new SceneEditViewModel(nrfMeshRepository, netWorkRepository);
  }
}
