package com.tj.smarthome.viewmodels;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * 场景动作选择页面ViewModel. The page only uses what BaseViewModel offers: the network's app key,
 * the mesh API and createUnicastMeshPdu.
 */
@HiltViewModel
public class ScenesViewModel extends BaseViewModel {

    @Inject
    ScenesViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }
}
