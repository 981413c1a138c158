/*
 * Sends a vendor mesh message built from an AIMeshUtils string to a fixed address. It also runs a
 * BLE scan for devices advertising the mesh proxy UUID and records how many devices the latest
 * non-empty result held. Scanning starts and stops through ScannerRepository, and onCleared stops
 * any scan still running.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public class FastMatchMeshViewModel extends BaseViewModel {
    private final ScannerRepository mScannerRepository;
    /**
     * Holds the last non-zero device count; a null or empty device list leaves the previous value
     * in place.
     */
    private int scanDeviceNumber=0;
    @Inject
    public FastMatchMeshViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
        super(nrfMeshRepository, netWorkRepository);
        this.mScannerRepository = scannerRepository;
    }

    public void sendAdvertRestoreFactoryMessage(){
        String akmJsonString = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1","CFFFFF","");
        ApplicationKey applicationKey = getNetworkLiveData().getSelectedAppKey();
        // MeshParserUtils.toByteArray turns the returned hex string into the payload bytes.
        byte[] akm = MeshParserUtils.toByteArray(akmJsonString);
        VendorModelMessageAcked appKeyAdd = new VendorModelMessageAcked(applicationKey, 0, 0,0, akm);
        getMeshManagerApi().createMeshPdu(61439, appKeyAdd);
    }

    public void startScanDevice() {
        // Removing the old observers first keeps repeated calls from stacking several observers
        // that all write the count.
        mScannerRepository.getScannerResults().removeObservers(this);
        mScannerRepository.getScannerResults().observe(this, results -> {
            if (results.getDevices()!=null&&results.getDevices().size()!=0){
                scanDeviceNumber=results.getDevices().size();
            }
        });
        mScannerRepository.startScan(BleMeshManager.MESH_PROXY_UUID,null,60*1000L);
    }

    public void stopScanDevice() {
        mScannerRepository.stopScan();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops a scan still running when the view model is cleared.
        mScannerRepository.stopScan();
    }

    public int getScanDeviceNumber() {
        return scanDeviceNumber;
    }

}
