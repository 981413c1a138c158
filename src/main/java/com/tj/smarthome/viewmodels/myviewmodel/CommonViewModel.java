/*
 * Gives screens shared access to the mesh repository inherited from BaseViewModel, and caches the
 * user's custom location names. queryLocationList reads the order id from the current mesh network
 * and fetches that order's locations. When the list is non-empty, it stores only the names, as a
 * JSON array, through MmkvUtil. When the ViewModel is cleared, the transaction status kept in the
 * repository is reset.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.LiveData;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommonViewModel extends BaseViewModel {
    @Inject
    public CommonViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository,netWorkRepository);
    }

    public LiveData<String> getNetworkLoadState() {
        return mNrfMeshRepository.getNetworkLoadState();
    }


    public NrfMeshRepository getNrfMeshRepository() {
        return mNrfMeshRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after the base class has finished clearing, and resets the transaction status kept
        // in the repository.
        mNrfMeshRepository.clearTransactionStatus();
    }


    public void queryLocationList() {
        // Any exception thrown while reading the order id or starting the request is caught and
        // dropped, leaving the stored list untouched.
        try{
            long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
            // With an order id of 0, nothing is requested and the previously stored names stay in
            // place.
            if (orderId == 0){
                return;
            }
            EasyHttp.get(this)
                    .api("/position/get/user/" + orderId)
                    .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {
                        @Override
                        public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                            // Only a succeeded, non-empty list overwrites the cache; empty, null
                            // or failed replies leave the previous value as it was.
                            if (result != null && result.isRequestSucceed() && result.getData() != null && result.getData().size() != 0) {
                                List<String> mLocationNameList = new ArrayList<>();
                                for (CustomLocationSceneInfo item : result.getData()) {
                                    mLocationNameList.add(item.getName());
                                }
                                // For example, locations named Kitchen and Bedroom are stored as
                                // ["Kitchen","Bedroom"] under custom_location_name_list, replacing
                                // the whole previous list.
                                MmkvUtil.putString("custom_location_name_list", GsonFactory.getSingletonGson().toJson(mLocationNameList));
                            }
                        }
                        @Override
                        public void onHttpFail(Exception e) {
                        }
                    });
        }catch (Exception e){

        }
    }
}
