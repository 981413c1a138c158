/*
 * Manages user-defined locations for the current mesh network's order: it lists, adds, renumbers
 * and deletes them through HTTP calls, and it gathers the location ids already in use by devices.
 * Each request reports back through an OnLoaddingStatusListener. Every request except
 * updateHttpItems shows loading before the call and dismisses it before onComplete or onError. The
 * order id read from the MeshNetwork gates listing and saving, and a value of 0 stops the call
 * with an error before any request is sent. initUseLocationIdList works only on local data, taken
 * from the node list LiveData and the network's child nodes.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>自定义位置管理</p>
 */
public class LocationManagerViewModel extends BaseViewModel {

    @Inject
    public LocationManagerViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    public void queryLocationList(OnLoaddingStatusListener<List<CustomLocationSceneInfo>> onLocationListener){
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        long orderId = meshNetwork.getOrderId();
        // An order id of 0 ends with onError, with no loading shown and no request sent.
        if(orderId==0){
            onLocationListener.onError("当前家庭方案不支持该功能");
            return;
        }else {
            onLocationListener.showLoadding();
            // The order id is appended to the path, so for example order 42 requests
            // /position/get/user/42.
            EasyHttp.get(this)
                    .api("/position/get/user/"+orderId)
                    .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {
                        @Override
                        public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                            // Loading is dismissed first on every outcome, and then exactly one of
                            // onComplete or onError runs.
                            onLocationListener.dismissLoadding();
                            if(result!=null){
                                // A succeeded response with null data is still treated as an error
                                // and reports the server's message.
                                if(result.isRequestSucceed()&&result.getData()!=null){
                                    onLocationListener.onComplete(result.getData());
                                }else {
                                    onLocationListener.onError(result.getMessage());
                                }
                            }else {
                                // A null result gets a fixed retry message instead of a server
                                // message.
                                onLocationListener.onError("服务器异常，请重试");
                            }

                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            onLocationListener.dismissLoadding();
                            // Network failures pass the exception's message through as the error
                            // text.
                            onLocationListener.onError(e.getMessage());
                        }
                    });
        }
    }

    public void saveNewLocationInfo(CustomLocationSceneInfo customLocationSceneInfo,OnLoaddingStatusListener<CustomLocationSceneInfo> onLoaddingStatusListener){
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        long orderId = meshNetwork.getOrderId();
        if(orderId==0){
            onLoaddingStatusListener.onError("当前家庭方案不支持该功能");
            return;
        }
        // The caller's object is modified in place. The order id is set before serialization, and
        // on success the same object gets its new id and is returned.
        customLocationSceneInfo.setOrderId(orderId);
        onLoaddingStatusListener.showLoadding();
        EasyHttp.post(this)
                .api("/position/insert")
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(customLocationSceneInfo)))
                .request(new OnHttpListener<HttpData<Long>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                        onLoaddingStatusListener.dismissLoadding();
                        if(result!=null){
                            // The server's Long is the new id, and null or 0 counts as failure, so
                            // a succeeded response carrying 0 still ends in onError with the
                            // server message.
                            if(result.isRequestSucceed()&&result.getData()!=null&&result.getData()!=0){
                                customLocationSceneInfo.setId(result.getData());
                                onLoaddingStatusListener.onComplete(customLocationSceneInfo);
                            }else {
                                onLoaddingStatusListener.onError(result.getMessage());
                            }
                        }else {
                            onLoaddingStatusListener.onError("服务器异常，请重试");
                        }

                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * The second update is sent only after the first has succeeded, and no loading is shown. Only
     * the second request's success calls onComplete(true), while a failure of either one calls
     * onError.
     */
    public void updateHttpItems(CustomLocationSceneInfo resetPisitioningInfo, CustomLocationSceneInfo customLocationSceneInfo,OnLoaddingStatusListener<Boolean> onLoaddingStatusListener){
        //先更新原来的，后更新现在的
        updateLocationInfo(resetPisitioningInfo, new OnHttpListener<HttpData<String>>() {
            @Override
            public void onHttpSuccess(HttpData<String> result) {
                // Success of the first update sends the second; its failure reaches the listener.
                if(result!=null&&result.isRequestSucceed()){
                    updateLocationInfo(customLocationSceneInfo, new OnHttpListener<HttpData<String>>() {
                        @Override
                        public void onHttpSuccess(HttpData<String> result) {
                            if(result!=null&&result.isRequestSucceed()){
                                onLoaddingStatusListener.onComplete(true);
                            }else {
                                // A null result has no message, so the fixed retry text is used
                                // instead.
                                onLoaddingStatusListener.onError(result!=null?result.getMessage():"服务器异常，请重试");
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            onLoaddingStatusListener.onError(e.getMessage());
                        }
                    });
                }else {
                    onLoaddingStatusListener.onError(result!=null?result.getMessage():"服务器异常，请重试");
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                onLoaddingStatusListener.onError(e.getMessage());
            }
        });
    }


    /**
     * Used by both steps of updateHttpItems. It posts the given object as JSON and hands the raw
     * response to the caller's listener, with no loading or result checks of its own.
     */
    private void updateLocationInfo(CustomLocationSceneInfo resetPisitioningInfo, OnHttpListener<HttpData<String>> onHttpListener) {
        EasyHttp.post(this)
                .api("/position/update/number")
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(resetPisitioningInfo)))
                .request(onHttpListener);
    }

    public void deleteCustomLocationInfo(CustomLocationSceneInfo customLocationSceneInfo, OnLoaddingStatusListener<Boolean> onLoaddingStatusListener) {
        // Only the id goes into the body, so the rest of the object does not affect the delete.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",customLocationSceneInfo.getId());
        } catch (JSONException e) {
        }
        onLoaddingStatusListener.showLoadding();
        EasyHttp.post(this)
                .api("/position/delete")
                .body(new JsonBody(jsonObject))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        onLoaddingStatusListener.dismissLoadding();
                        if(result!=null){
                            // Success needs only the request flag, and the response data is
                            // ignored.
                            if(result.isRequestSucceed()){
                                onLoaddingStatusListener.onComplete(true);
                            }else {
                                onLoaddingStatusListener.onError(result.getMessage());
                            }
                        }else {
                            onLoaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Returns a fresh set on each call, so duplicates across nodes and keys collapse to one entry.
     * An empty node list with no child nodes gives an empty set.
     */
    public HashSet<String> initUseLocationIdList(){
        HashSet<String> useLocationIdList=new HashSet<>();
        List<ProvisionedMeshNode> provisionedMeshNodes = getNodeListLiveData().getValue();
        if(provisionedMeshNodes!=null&&provisionedMeshNodes.size()!=0){
            for (ProvisionedMeshNode meshNode : provisionedMeshNodes) {
                if(!TextUtils.isEmpty(meshNode.getMainLocValue())){
                    useLocationIdList.add(meshNode.getMainLocValue());
                }
                // Per-key locations are read only for products that isTjSmartSwitch accepts. Other
                // products contribute just their node-level value.
                if(GeneralUtils.getInstence().isTjSmartSwitch(meshNode.getProductId())){
                    if(meshNode.getSwitchKeyConfigList()!=null&&meshNode.getSwitchKeyConfigList().size()!=0){
                        for (SwitchKeyConfigInfo switchKeyConfigInfo : meshNode.getSwitchKeyConfigList()) {
                            if(!TextUtils.isEmpty(switchKeyConfigInfo.getMainLocValue())){
                                useLocationIdList.add(switchKeyConfigInfo.getMainLocValue());
                            }
                        }
                    }
                }
            }
        }
        // Child nodes are read from the MeshNetwork itself, not from the LiveData, and their
        // values are added with no emptiness check.
        List<DbChildNodeInfo> childNodeList = getMeshManagerApi().getMeshNetwork().getChildNodeList();
        if(childNodeList!=null&&childNodeList.size()!=0){
            for (DbChildNodeInfo child : childNodeList) {
                useLocationIdList.add(child.getMainLocationValue());
            }
        }
        return useLocationIdList;
    }
}
