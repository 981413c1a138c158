/*
 * Builds DeviceConfigLocationViewModel objects for Dagger. The instance keeps two providers, and
 * get() asks each one for a repository and passes both to newInstance, which calls the
 * constructor. create() is the static way to wire the factory, and newInstance lets a caller that
 * already holds both repositories construct the view model directly.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigLocationViewModel_Factory implements Factory<DeviceConfigLocationViewModel> {
    private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

    private final Provider<NetWorkRepository> netWorkRepositoryProvider;

    public DeviceConfigLocationViewModel_Factory(
            Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
        this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    }

    @Override
    public DeviceConfigLocationViewModel get() {

        // Each get() call fetches from the providers again, so whether two view models share a
        // repository depends on how those providers are scoped.
        return newInstance(nrfMeshRepositoryProvider.get()
                , netWorkRepositoryProvider.get());
    }

    public static DeviceConfigLocationViewModel_Factory create(
            Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        return new DeviceConfigLocationViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
    }


    public static DeviceConfigLocationViewModel newInstance(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        return new DeviceConfigLocationViewModel(nrfMeshRepository, netWorkRepository);
    }
}
