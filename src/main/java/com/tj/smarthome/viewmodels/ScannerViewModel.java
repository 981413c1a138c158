/*
 * A view model that holds the injected scanner repository and exposes it to the UI. Clearing the
 * view model stops any running scan.
 */
package com.tj.smarthome.viewmodels;

import javax.inject.Inject;

public class ScannerViewModel extends BaseViewModel {
    private final ScannerRepository mScannerRepository;

    @Inject
    ScannerViewModel(final NrfMeshRepository nrfMeshRepository,
                     final NetWorkRepository netWorkRepository,
                     final ScannerRepository scannerRepository){
        super(nrfMeshRepository, netWorkRepository);
        this.mScannerRepository = scannerRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // stopScan resets timing and connect-source state even when no scan is running, and stops
        // the scanner only if one is.
        mScannerRepository.stopScan();
    }

    public ScannerRepository getScannerRepository() {
        return mScannerRepository;
    }
}
