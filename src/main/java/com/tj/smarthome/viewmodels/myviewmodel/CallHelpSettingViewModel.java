/*
 * Declares a ViewModel with no behaviour of its own; Hilt injects the mesh and network
 * repositories into its constructor, and it passes them on to BaseViewModel.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import javax.inject.Inject;

public class CallHelpSettingViewModel extends BaseViewModel {
    @Inject
    public CallHelpSettingViewModel(NrfMeshRepository nrfMeshRepository,NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository,netWorkRepository);
    }
}
