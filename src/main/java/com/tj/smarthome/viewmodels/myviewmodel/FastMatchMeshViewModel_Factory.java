/*
 * Builds FastMatchMeshViewModel objects for Dagger from three providers: mesh, network and scanner
 * repositories. get() asks each provider for its repository and passes all three, in constructor
 * order, to newInstance. create() wires the factory statically, and newInstance builds the view
 * model directly when the caller already has the repositories.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastMatchMeshViewModel_Factory implements Factory<FastMatchMeshViewModel> {
    private final Provider<NrfMeshRepository> nRfMeshRepositoryProvider;

    private final Provider<NetWorkRepository> netWorkRepositoryProvider;

    private final Provider<ScannerRepository> scannerRepositoryProvider;

    public FastMatchMeshViewModel_Factory(Provider<NrfMeshRepository> nRfMeshRepositoryProvider, Provider<NetWorkRepository> netWorkRepositoryProvider, Provider<ScannerRepository> scannerRepositoryProvider) {
        this.nRfMeshRepositoryProvider = nRfMeshRepositoryProvider;
        this.netWorkRepositoryProvider = netWorkRepositoryProvider;
        this.scannerRepositoryProvider = scannerRepositoryProvider;
    }

    @Override
    public FastMatchMeshViewModel get() {
        // Each call queries all three providers again and returns a new view model, so any sharing
        // of repositories depends on how the providers are scoped.
        return newInstance(nRfMeshRepositoryProvider.get(), netWorkRepositoryProvider.get(),scannerRepositoryProvider.get());
    }

    public static FastMatchMeshViewModel_Factory create(Provider<NrfMeshRepository> nRfMeshRepositoryProvider, Provider<NetWorkRepository> netWorkRepositoryProvider, Provider<ScannerRepository> scannerRepositoryProvider) {
        return new FastMatchMeshViewModel_Factory(nRfMeshRepositoryProvider, netWorkRepositoryProvider,scannerRepositoryProvider);
    }

    public static FastMatchMeshViewModel newInstance(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository,ScannerRepository scannerRepository) {
        return new FastMatchMeshViewModel(nRfMeshRepository, netWorkRepository,scannerRepository);
    }
}
