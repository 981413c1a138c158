package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Network management page: reports the result of loading or importing a mesh network.
 */
@HiltViewModel
public class SharedViewModel extends BaseViewModel {

    /**
     * Dagger also hands in a ScannerRepository of this view model's own (a new one each time). The
     * page never scans through it, so it is not kept.
     */
    @Inject
    SharedViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository,
                    ScannerRepository scannerRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * A message containing "successfully" when a network was loaded or imported, anything else
     * when it failed.
     */
    public LiveData<String> getNetworkLoadState() {
        return mNrfMeshRepository.getNetworkLoadState();
    }
}
