/*
 * Adds only cleanup to BaseViewModel: when this view model is cleared, it clears the transaction
 * status held by the shared mesh repository so that status is not left behind.
 */
package com.tj.smarthome.viewmodels;

import javax.inject.Inject;

public class DeviceSecondaryLocationViewModel extends BaseViewModel {

    @Inject
    DeviceSecondaryLocationViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository,netWorkRepository);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mNrfMeshRepository.clearTransactionStatus();
    }

}
