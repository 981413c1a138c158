/*
 * Builds DeviceSmartSwitchViewModel objects for Dagger. The instance stores providers for the mesh
 * and network repositories, and get() asks each for a repository and passes both to newInstance,
 * which calls the constructor. create() wires the factory statically, and newInstance builds the
 * view model directly from repositories the caller already holds.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSmartSwitchViewModel_Factory implements Factory<DeviceSmartSwitchViewModel> {
    private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

    private final Provider<NetWorkRepository> netWorkRepositoryProvider;

    public DeviceSmartSwitchViewModel_Factory(
            Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
        this.netWorkRepositoryProvider = netWorkRepositoryProvider;
    }

    @Override
    public DeviceSmartSwitchViewModel get() {

        // Fetched fresh from both providers on each call, so any sharing of repositories depends
        // on how those providers are scoped.
        return newInstance(nRfMeshRepositoryProvider.get()
                , netWorkRepositoryProvider.get());
    }

    public static DeviceSmartSwitchViewModel_Factory create(
            Provider<NrfMeshRepository> nRfMeshRepositoryProvider,
            Provider<NetWorkRepository> netWorkRepositoryProvider) {
        return new DeviceSmartSwitchViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider);
    }


    public static DeviceSmartSwitchViewModel newInstance(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        return new DeviceSmartSwitchViewModel(nRfMeshRepository, netWorkRepository);
    }
}
