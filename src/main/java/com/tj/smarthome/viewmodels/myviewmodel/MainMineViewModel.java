/*
 * Sends mesh node data for the current home order to the server. Both methods first read the order
 * id from the mesh network that the base class holds. addOrUpdateSwitchConfig stops when that id
 * is 0. updatePhoneDeviceInfo passes it to NetWorkRepository unchecked, together with the phone's
 * node taken from getPhoneNodeLiveData. addOrUpdateSwitchConfig builds its own request body. After
 * a successful reply it writes the server's id into the node and hands the node to
 * updateOperateMeshNode.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.DeviceAddUpdateApi;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public class MainMineViewModel extends BaseViewModel {

    /**
     * The constructor has no access modifier, so only code in this package, such as
     * MainMineViewModel_Factory, can call it.
     */
    @Inject
    MainMineViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
    }

    /**
     * 更新手机节点信息
     */
    public void updatePhoneDeviceInfo() {
        long orderFileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode phoneMeshNode = (ProvisionedMeshNode) getPhoneNodeLiveData().getValue();
        // Both callbacks are empty, so the result of this upload is never reported or acted on.
        mNetWorkRepository.updatePhoneDeviceInfo(this, orderFileId, phoneMeshNode, new OnHttpListener<HttpData<Object>>() {

            @Override
            public void onHttpSuccess(HttpData<Object> result) {
            }

            @Override
            public void onHttpFail(Exception e) {

            }
        });

    }

    /**
     * 将节点配置提交到服务器，成功后更新节点的数据库ID
     */
    public void addOrUpdateSwitchConfig(ProvisionedMeshNode meshNodeInfo) {
        long orderFileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderFileId == 0L) return;
        //创建设备信息文件中节点数组配置对象
        String gsonString = GsonFactory.getSingletonGson().toJson(meshNodeInfo);
        String deviceKey = MeshParserUtils.bytesToHex(meshNodeInfo.getDeviceKey(), false);
        // Serializing the node and parsing the JSON back as FileNodeProvisionedInfo copies every
        // field whose JSON name matches. The setters below then replace the device key and unicast
        // address with string forms and add the match status, TTL and order id.
        FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisioned =
                GsonFactory.getSingletonGson().fromJson(gsonString, FileMeshNetworkInfo.FileNodeProvisionedInfo.class);
        nodeProvisioned.setDeviceKey(deviceKey);
        nodeProvisioned.setMatchStatus(3);
        nodeProvisioned.setUnicastAddress(HexUtils.toHex(4, meshNodeInfo.getUnicastAddress()));
        // A TTL of 0 on the node is sent as 3; any other value is sent unchanged.
        if (meshNodeInfo.getTtl() != 0) {
            nodeProvisioned.setDefaultTtl(meshNodeInfo.getTtl());
        } else {
            nodeProvisioned.setDefaultTtl(3);
        }
        nodeProvisioned.setOrderFileId(orderFileId);
        String nodeJsonStr = GsonFactory.getSingletonGson().toJson(nodeProvisioned);
        //提交到服务器 添加或更新设备配置
        EasyHttp.post(this)
                .api(new DeviceAddUpdateApi())
                .body(new JsonBody(nodeJsonStr))
                .request(new OnHttpListener<HttpData<Long>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                        if (result.isRequestSucceed()) {
                            //返回对应的dataBaseID
                            if (result.getData() != null) {
                                long dataBaseId = result.getData();
                                // A null, zero or unchanged id leaves the node alone, so
                                // updateOperateMeshNode runs only when the stored id really
                                // changes, e.g. from 0 locally to 57 from the server.
                                if (dataBaseId != 0 && meshNodeInfo.getNodeId() != dataBaseId) {
                                    meshNodeInfo.setNodeId(dataBaseId);
                                    updateOperateMeshNode(meshNodeInfo, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

}
