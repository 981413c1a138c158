/*
 * Keeps the server's copy of mesh nodes in step for the device type list screen.
 * addOrUpdateDeviceInfo reports the selected node and stores the server's node id, or an
 * updateStatus of 1, on it. updatePhoneDeviceInfo reports the phone's node through the caller's
 * callback, and clearBleReceiveResultListener lets the screen drop the BLE reply listener held by
 * the mesh repository.
 */
package com.tj.smarthome.viewmodels;

import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.network.HttpData;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceProductTypeListViewModel extends BaseViewModel {

    @Inject
    DeviceProductTypeListViewModel(NrfMeshRepository repository, NetWorkRepository netWorkRepository) {
        super(repository, netWorkRepository);
    }

    /**
     * Uses the same logic as DevicePreviewViewModel.addOrUpdateDeviceInfo: a non-zero new node id
     * is stored and updateStatus cleared, while a failed or empty response or an HTTP error sets
     * updateStatus to 1, and each change is saved with updateOperateMeshNode.
     */
    public void addOrUpdateDeviceInfo() {
        long spaceId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = (ProvisionedMeshNode) getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, spaceId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {

            @Override
            public void onHttpSuccess(HttpData<Long> longHttpData) {
                if (longHttpData.isRequestSucceed() && longHttpData.getData() != null) {
                    long nodeId = longHttpData.getData();
                    if (nodeId != 0 && meshNodeInfo.getNodeId() != nodeId) {
                        meshNodeInfo.setNodeId(nodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo,true);
                    } else if (meshNodeInfo.getUpdateStatus() == 1) {
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo,true);
                    }
                } else {
                    meshNodeInfo.setUpdateStatus(1);
                    updateOperateMeshNode(meshNodeInfo,true);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                meshNodeInfo.setUpdateStatus(1);
                updateOperateMeshNode(meshNodeInfo,true);
            }
        });
    }

    public void updatePhoneDeviceInfo(OnHttpListener<HttpData<Object>> callback) {
        long spaceId = getMeshManagerApi().getMeshNetwork().getOrderId();
        // With no space id the request is skipped, and the callback receives an empty HttpData as
        // a success, so callers continue as if it had been sent.
        if (spaceId == 0){
            callback.onHttpSuccess(new HttpData<>());
            return;
        }
        ProvisionedMeshNode meshNodeInfo = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, spaceId, meshNodeInfo, callback);
    }

    /**
     * Unregisters the BLE reply listener held by the mesh repository; this class registers none
     * itself.
     */
    public void clearBleReceiveResultListener() {
        mNrfMeshRepository.clearBleReceiveResultListener();
    }
}
