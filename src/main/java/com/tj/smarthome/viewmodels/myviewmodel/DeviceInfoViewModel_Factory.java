/*
 * Builds DeviceInfoViewModel objects for Dagger. The instance keeps providers for both
 * repositories, and get() asks each for a repository and passes both to newInstance. create() is
 * the static way to wire the factory, and newInstance constructs the view model directly from
 * repositories the caller already holds.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoViewModel_Factory implements Factory<DeviceInfoViewModel> {
    private final Provider<NrfMeshRepository> nrfMeshRepositoryProvider;

    private final Provider<NetWorkRepository> netWorkRepositoryProvider;

    public DeviceInfoViewModel_Factory(
            Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        this.nrfMeshRepositoryProvider = nrfMeshRepositoryProvider;
        this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    }

    @Override
    public DeviceInfoViewModel get() {

        // Providers are queried again on every get(), so each call builds a new view model.
        return newInstance(nrfMeshRepositoryProvider.get()
                , netWorkRepositoryProvider.get());
    }

    public static DeviceInfoViewModel_Factory create(
            Provider<NrfMeshRepository> nrfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        return new DeviceInfoViewModel_Factory(nrfMeshRepositoryProvider, netWorkRepositoryProvider);
    }


    /**
     * The DeviceInfoViewModel constructor is package-private, so this call compiles only because
     * this factory is in the same package.
     */
    public static DeviceInfoViewModel newInstance(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        return new DeviceInfoViewModel(nrfMeshRepository, netWorkRepository);
    }
}
