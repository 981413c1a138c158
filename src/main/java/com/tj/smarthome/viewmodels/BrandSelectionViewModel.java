/*
 * Loads a brand list from the Kookong SDK into LiveData for a brand picker, and sends the operated
 * node a switch-service vendor message. initAcBrandList clears the list and then fills it from the
 * network callback. switchBleMeshService reads the selected operate node from the inherited
 * repository and sends through createUnicastMeshPdu.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.tj.smarthome.utils.AIMeshUtils;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class BrandSelectionViewModel extends BaseViewModel{
    private final MutableLiveData<BrandList> brandListLivedata=new MutableLiveData<>();

    @Inject
    BrandSelectionViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
    }
    public void initAcBrandList(){
        // Posting null first clears any earlier list, so observers see the empty state while the
        // request runs.
        brandListLivedata.postValue(null);
        KookongSDK.getBrandListFromNet(5, new IRequestResult<BrandList>() {
            @Override
            public void onSuccess(String requestCode, BrandList brandList) {
                brandListLivedata.postValue(brandList);
            }

            @Override
            public void onFail(Integer integer, String msg) {
                // On failure the list stays null, so observers see the same value as during
                // loading.
                brandListLivedata.setValue(null);
            }
        });
    }

    public void switchBleMeshService(){
        ProvisionedMeshNode meshNode=mNrfMeshRepository.getSelectOperateMeshNode().getValue();
        // A selected operate node has to be set beforehand, because its unicast address is read
        // directly. The boolean result of createUnicastMeshPdu is not checked here.
        int address=meshNode.getUnicastAddress();
        AIMeshUtils aiMeshUtils= AIMeshUtils.getInstance();
        String data=aiMeshUtils.getSwitchGattService(false);
        createUnicastMeshPdu(address,data);
    }

    public LiveData<BrandList> getBrandListLivedata() {
        return brandListLivedata;
    }
}
