package com.tj.smarthome.viewmodels;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * 场景添加设备页面ViewModel
 */
@HiltViewModel
public class SceneAddDeviceViewModel extends BaseViewModel {

    @Inject
    SceneAddDeviceViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * Every child node stored for the home (the VRF air conditioners behind their controllers),
     * read from the database on the calling thread.
     */
    public List<DbChildNodeInfo> queryDbAllChildNodeList() {
        return mNrfMeshRepository.queryDbAllChildNodeList();
    }
}
