/*
 * Sends a mesh node's state and the phone's state to a backend through EasyHttp, keyed by an order
 * file id. Methods that take an order file id treat 0 as a case with nothing to send. They then
 * either report a made-up result straight to the listener or return without calling it, and no
 * request is posted. Node data reaches the server in two shapes. A node with no node id goes
 * through a Gson round trip into FileNodeProvisionedInfo, and a node that has one is sent as a
 * hand-built JSONObject to /api/update/nodes. The class has no fields, so results travel only
 * through each caller's listener.
 */
package com.tj.smarthome.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.bean.DeviceAddUpdateApi;
import com.tj.smarthome.bean.DeviceDeleteApi;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.PhoneSequenceNumberApi;
import com.tj.smarthome.bean.PhoneUnicastAddressApi;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.DevicesUtil;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class NetWorkRepository {
    @Inject
    public NetWorkRepository(){

    }

    /**
     * Reports the phone's unicast address and sequence number through listener.setUnicastAddress.
     * It uses (-1, -1) for every case without a usable answer: order file id 0, an HTTP failure,
     * an unsuccessful response, or a response without data. For id 0 the callback runs
     * synchronously before the method returns.
     */
    public void getPhoneUnicastAddress(LifecycleOwner lifecycleOwner, long orderFileId, OnUnicastAddressListener listener){
        if (orderFileId == 0){
            listener.setUnicastAddress(-1,-1);
        }else {
            // The request names the phone by the device id that DevicesUtil derives from the
            // application, together with the order file.
            String deviceId = DevicesUtil.INSTANCE.getDeviceId(MyApplication.getMyApp());
            EasyHttp.post(lifecycleOwner)
                    .api(new PhoneUnicastAddressApi().setOrderFileId(orderFileId).setDeviceId(deviceId))
                    .request(new OnHttpListener<HttpData<PhoneUnicastAddressApi.Bean>>() {
                        @Override
                        public void onHttpSuccess(HttpData<PhoneUnicastAddressApi.Bean> result) {
                            // Only a non-null result flagged as succeeded and carrying data yields
                            // real values. For example, a succeeded response with null data still
                            // reports (-1, -1).
                            if (result != null && result.isRequestSucceed() && result.getData() != null){
                                PhoneUnicastAddressApi.Bean bean = result.getData();
                                int address = bean.getAddress();
                                int seq = bean.getSeqNumber();
                                listener.setUnicastAddress(address,seq);
                            }else {
                                listener.setUnicastAddress(-1,-1);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            // Failures end in the same (-1, -1) pair, so the listener cannot tell
                            // them from an empty answer.
                            listener.setUnicastAddress(-1,-1);
                        }
                    });
        }

    }

    /**
     * Creates or updates the server record for a provisioned node. With order file id 0 nothing is
     * sent, and the listener gets an immediate success whose data is 0L. A node id of 0 takes the
     * add path through DeviceAddUpdateApi, and any other id takes the update path on
     * /api/update/nodes.
     */
    public void addOrUpdateDeviceInfo(LifecycleOwner lifecycleOwner, long orderFileId,
                                      ProvisionedMeshNode node, OnHttpListener<HttpData<Long>>listener){

        if (orderFileId == 0){
            HttpData<Long> data = new HttpData<>();
            data.setData(0L);
            listener.onHttpSuccess(data);
        }else {
            if (node.getNodeId() == 0) {
                // Serializing the node with Gson and parsing it back as FileNodeProvisionedInfo
                // copies every field whose JSON name matches. Only the fields set below need
                // explicit handling.
                String nodeStr = GsonFactory.getSingletonGson().toJson(node);
                // 将 deviceKey 字节数组转换为十六进制字符串
                byte[] deviceKeyBytes = node.getDeviceKey();
                // Without a device key the listener gets onHttpFail and no request is made. The
                // round-trip JSON above has already been built but is not used.
                if (deviceKeyBytes == null){
                    listener.onHttpFail(new IllegalStateException("device key is missing"));
                    return;
                }
                // The key is sent as a hex string set explicitly on info, which replaces any
                // deviceKey value the round trip copied.
                String deviceKeyStr = MeshParserUtils.bytesToHex(deviceKeyBytes, false);
                FileMeshNetworkInfo.FileNodeProvisionedInfo info = GsonFactory.getSingletonGson().fromJson(nodeStr, FileMeshNetworkInfo.FileNodeProvisionedInfo.class);
                // 设置 deviceKey 字段
                info.setDeviceKey(deviceKeyStr);
                // The add path stamps matchStatus 3, the same value the update paths below send.
                info.setMatchStatus(3);

                info.setUnicastAddress(HexUtils.toHex(4, node.getUnicastAddress()));
                // A TTL of 0 is replaced by 3. For example, a node with TTL 5 sends 5 and a node
                // with TTL 0 sends 3.
                if (node.getTtl() != 0){
                    info.setDefaultTtl(node.getTtl());
                }else {
                    info.setDefaultTtl(3);
                }
                // Setting orderFileId after the round trip means the argument wins over any value
                // copied from the node.
                info.setOrderFileId(orderFileId);

                // info is serialized again and posted as a raw JSON body, and the caller's
                // listener receives that call's outcome directly.
                String json2 = GsonFactory.getSingletonGson().toJson(info);
                EasyHttp.post(lifecycleOwner)
                        .api(new DeviceAddUpdateApi())
                        .body(new JsonBody(json2))
                        .request(listener);
            }else {
                // Existing nodes are sent as a hand-built JSONObject instead. With Android's
                // org.json, putting a null value removes the key, so a null getter such as
                // twoLocName leaves its field out of the body.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderFileId",orderFileId);
                    jsonObject.put("nodeId",node.getNodeId());
                    jsonObject.put("matchStatus",3);
                    jsonObject.put("macAddress",node.getMacAddress());
                    jsonObject.put("titleName",node.getTitleName());
                    jsonObject.put("bleName",node.getBleName());
                    jsonObject.put("switchStatus",node.getSwitchStatus());
                    jsonObject.put("seqNumber",node.getSequenceNumber());
                    jsonObject.put("productId",node.getProductId());

                    // These defaults stand in when the node's location name or value is null or
                    // empty, so this path always sends both keys.
                    String mainLocName = "未配置";
                    String mainLocValue = "FF";
                    if (!TextUtils.isEmpty(node.getMainLocName())){
                        mainLocName = node.getMainLocName();
                    }
                    if (!TextUtils.isEmpty(node.getMainLocValue())){
                        mainLocValue = node.getMainLocValue();
                    }

                    jsonObject.put("mainLocName",mainLocName);
                    jsonObject.put("mainLocValue",mainLocValue);
                    jsonObject.put("twoLocName",node.getTwoLocName());
                    jsonObject.put("twoLocValue",node.getTwoLocValue());
                    jsonObject.put("secondaryLocationList",node.getSecondaryLocationList());
                    // deviceTypeList is always present, as an empty array when the list is null or
                    // empty. A non-empty list is turned into a Gson string and then parsed into a
                    // JSONArray, so it nests as a real array and not as a quoted string.
                    if (node.getDeviceTypeList() != null && node.getDeviceTypeList().size() != 0){
                        String json = GsonFactory.getSingletonGson().toJson(node.getDeviceTypeList());
                        JSONArray jsonArray = new JSONArray(json);
                        jsonObject.put("deviceTypeList",jsonArray);
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("deviceTypeList",jsonArray);
                    }
                    jsonObject.put("oftenLampType",node.getOftenLampType());
                    // attrDetailInfo is added only when present. It is converted the same
                    // Gson-then-parse way into a nested JSONObject.
                    if (node.getAttrDetailInfo() != null){
                        String json = GsonFactory.getSingletonGson().toJson(node.getAttrDetailInfo());
                        JSONObject jsonObject1 = new JSONObject(json);
                        jsonObject.put("attrDetailInfo",jsonObject1);
                    }
                    // wifiName is always sent, as an empty string when it is null or empty.
                    if (!TextUtils.isEmpty(node.getWifiName())){
                        jsonObject.put("wifiName",node.getWifiName());
                    }else {
                        jsonObject.put("wifiName","");
                    }
                    jsonObject.put("bleSoftwareVersion",node.getBleSoftwareVersion());
                    //检查产品是否为智能开关或无线开关
                    if (GeneralUtils.getInstence().isTjSmartSwitch(node.getProductId()) || GeneralUtils.getInstence().isLinptechWirelessSwitch(node.getProductId())){
                        //开关的按键配置
                        if (node.getSwitchKeyConfigList() != null && node.getSwitchKeyConfigList().size() != 0){
                            // Switch key configuration is sent only for products that GeneralUtils
                            // classes as either switch kind, and only when the list is non-empty.
                            // Otherwise the key is absent.
                            String json = GsonFactory.getSingletonGson().toJson(node.getSwitchKeyConfigList());
                            JSONArray jsonArray = new JSONArray(json);
                            jsonObject.put("switchKeyConfigList",jsonArray );
                        }
                    }

                    //设备定时任务列表
                    if (node.getTimerTaskList() != null){
                        // Timer and delayed task lists share one rule. A null list leaves the key
                        // out, an empty list sends [], and a non-empty list is sent as the
                        // converted array.
                        if (node.getTimerTaskList().size() != 0){
                            String json = GsonFactory.getSingletonGson().toJson(node.getTimerTaskList());
                            JSONArray jsonArray = new JSONArray(json);
                            jsonObject.put("timerTaskList",jsonArray );
                        }else {
                            JSONArray jsonArray = new JSONArray();
                            jsonObject.put("timerTaskList",jsonArray );
                        }
                    }

                    //设备延迟任务列表
                    if (node.getDelayedTaskList() != null){
                        if (node.getDelayedTaskList().size() != 0){
                            String json = GsonFactory.getSingletonGson().toJson(node.getDelayedTaskList());
                            JSONArray jsonArray = new JSONArray(json);
                            jsonObject.put("delayedTaskList",jsonArray );
                        }else {
                            JSONArray jsonArray = new JSONArray();
                            jsonObject.put("delayedTaskList",jsonArray );
                        }
                    }

                }catch (JSONException e){

                }
                // Posts to the /api/update/nodes path and passes the caller's listener straight to
                // EasyHttp.
                EasyHttp.post(lifecycleOwner)
                        .api("/api/update/nodes")
                        .body(new JsonBody(jsonObject))
                        .request(listener);
            }
        }
    }

    /**
     * Sends a node's current fields, including its task lists, to /api/update/nodes. Order file id
     * 0 or node id 0 short-circuits to an immediate success with data 0L. Unlike the update path
     * of addOrUpdateDeviceInfo, it applies no location defaults. It also sends no attrDetailInfo,
     * wifiName, oftenLampType, secondaryLocationList or software version.
     */
    public void updateDeviceTimerTaskList(LifecycleOwner lifecycleOwner, long orderFileId,
                                      ProvisionedMeshNode node, OnHttpListener<HttpData<Long>>listener){

        if (orderFileId == 0 || node.getNodeId() == 0){
            HttpData<Long> data = new HttpData<>();
            data.setData(0L);
            listener.onHttpSuccess(data);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderFileId",orderFileId);
                jsonObject.put("nodeId",node.getNodeId());
                jsonObject.put("matchStatus",3);
                jsonObject.put("macAddress",node.getMacAddress());
                jsonObject.put("titleName",node.getTitleName());
                jsonObject.put("bleName",node.getBleName());
                jsonObject.put("switchStatus",node.getSwitchStatus());
                jsonObject.put("seqNumber",node.getSequenceNumber());
                jsonObject.put("productId",node.getProductId());
                // Location fields are copied unchanged, so a null value drops its key.
                jsonObject.put("mainLocName",node.getMainLocName());
                jsonObject.put("mainLocValue",node.getMainLocValue());
                jsonObject.put("twoLocName",node.getTwoLocName());
                jsonObject.put("twoLocValue",node.getTwoLocValue());
                if (node.getDeviceTypeList() != null && node.getDeviceTypeList().size() != 0){
                    String json = GsonFactory.getSingletonGson().toJson(node.getDeviceTypeList());
                    JSONArray jsonArray = new JSONArray(json);
                    jsonObject.put("deviceTypeList",jsonArray);
                }else {
                    JSONArray jsonArray = new JSONArray();
                    jsonObject.put("deviceTypeList",jsonArray);
                }

                //开关的按键配置
                if (node.getProductId().startsWith("4153030") && node.getSwitchKeyConfigList() != null) {
                    // Here switch key configuration is chosen by the product id prefix 4153030 and
                    // not by GeneralUtils. A non-null empty list is still sent, as [].
                    String json = GsonFactory.getSingletonGson().toJson(node.getSwitchKeyConfigList());
                    JSONArray jsonArray = new JSONArray(json);
                    jsonObject.put("switchKeyConfigList", jsonArray);
                }

                //设备定时任务列表
                if (node.getTimerTaskList() != null){
                    // This follows the same task list rule as addOrUpdateDeviceInfo: null omits
                    // the key, an empty list sends [], and otherwise the converted array is sent.
                    if (node.getTimerTaskList().size() != 0){
                        String json = GsonFactory.getSingletonGson().toJson(node.getTimerTaskList());
                        JSONArray jsonArray = new JSONArray(json);
                        jsonObject.put("timerTaskList",jsonArray );
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("timerTaskList",jsonArray );
                    }
                }

                //设备延迟任务列表
                if (node.getDelayedTaskList() != null){
                    if (node.getDelayedTaskList().size() != 0){
                        String json = GsonFactory.getSingletonGson().toJson(node.getDelayedTaskList());
                        JSONArray jsonArray = new JSONArray(json);
                        jsonObject.put("delayedTaskList",jsonArray );
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("delayedTaskList",jsonArray );
                    }
                }
            }catch (JSONException e){

            }
            // The result of the request, success or failure, goes only to the caller's listener.
            EasyHttp.post(lifecycleOwner)
                    .api("/api/update/nodes")
                    .body(new JsonBody(jsonObject))
                    .request(listener);


        }
    }

    /**
     * Builds the same request body as updateDeviceTimerTaskList, but from a
     * FileNodeProvisionedInfo, and posts it to the same path. It short-circuits the same way on
     * order file id 0 or node id 0.
     */
    public void updateDeviceTimerTaskList2(LifecycleOwner lifecycleOwner, long orderFileId,
                                           FileMeshNetworkInfo.FileNodeProvisionedInfo info, OnHttpListener<HttpData<Long>>listener){
        if (orderFileId == 0 || info.getNodeId() == 0){
            HttpData<Long> data = new HttpData<>();
            data.setData(0L);
            listener.onHttpSuccess(data);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderFileId",orderFileId);
                jsonObject.put("nodeId",info.getNodeId());
                jsonObject.put("matchStatus",3);
                jsonObject.put("macAddress",info.getMacAddress());
                jsonObject.put("titleName",info.getTitleName());
                jsonObject.put("bleName",info.getBleName());
                jsonObject.put("switchStatus",info.getSwitchStatus());
                // The value comes from getSeqNumber here, where the node version reads
                // getSequenceNumber. Both are written under the seqNumber key.
                jsonObject.put("seqNumber",info.getSeqNumber());
                jsonObject.put("productId",info.getProductId());
                jsonObject.put("mainLocName",info.getMainLocName());
                jsonObject.put("mainLocValue",info.getMainLocValue());
                jsonObject.put("twoLocName",info.getTwoLocName());
                jsonObject.put("twoLocValue",info.getTwoLocValue());
                if (info.getDeviceTypeList() != null && info.getDeviceTypeList().size() != 0){
                    String json = GsonFactory.getSingletonGson().toJson(info.getDeviceTypeList());
                    JSONArray jsonArray = new JSONArray(json);
                    jsonObject.put("deviceTypeList",jsonArray);
                }else {
                    JSONArray jsonArray = new JSONArray();
                    jsonObject.put("deviceTypeList",jsonArray);
                }

                //开关的按键配置
                if (info.getProductId().startsWith("4153030") && info.getSwitchKeyConfigList() != null) {
                    // Uses the same 4153030 prefix check as the node version, so an empty non-null
                    // list is still sent as [].
                    String json = GsonFactory.getSingletonGson().toJson(info.getSwitchKeyConfigList());
                    JSONArray jsonArray = new JSONArray(json);
                    jsonObject.put("switchKeyConfigList", jsonArray);
                }

                //设备定时任务列表
                if (info.getTimerTaskList() != null){
                    if (info.getTimerTaskList().size() != 0){
                        String json = GsonFactory.getSingletonGson().toJson(info.getTimerTaskList());
                        JSONArray jsonArray = new JSONArray(json);
                        jsonObject.put("timerTaskList",jsonArray );
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("timerTaskList",jsonArray );
                    }
                }

                //设备延迟任务列表
                if (info.getDelayedTaskList() != null){
                    if (info.getDelayedTaskList().size() != 0){
                        String json = GsonFactory.getSingletonGson().toJson(info.getDelayedTaskList());
                        JSONArray jsonArray = new JSONArray(json);
                        jsonObject.put("delayedTaskList",jsonArray );
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("delayedTaskList",jsonArray );
                    }
                }
            }catch (JSONException e){

            }
            EasyHttp.post(lifecycleOwner)
                    .api("/api/update/nodes")
                    .body(new JsonBody(jsonObject))
                    .request(listener);
        }
    }


    /**
     * Reports the phone's sequence number for the order file. Unlike the other methods, order file
     * id 0 or a null node returns without ever calling the listener, so a caller waiting on it for
     * those inputs gets no callback.
     */
    public void updatePhoneDeviceInfo(LifecycleOwner lifecycleOwner, long orderFileId,
                                      ProvisionedMeshNode node, OnHttpListener<HttpData<Object>> listener){
        if (orderFileId == 0){
            return;
        }
        if (node == null){
            return;
        }
        String deviceId = DevicesUtil.INSTANCE.getDeviceId(MyApplication.getMyApp());
        // The value sent is the node's sequence number plus 200. For example, 1000 is reported as
        // 1200.
        EasyHttp.post(lifecycleOwner)
                .api(new PhoneSequenceNumberApi()
                .setSeqNumber(node.getSequenceNumber() + 200)
                .setDeviceId(deviceId)
                .setOrderFileId(orderFileId))
                .request(listener);
    }

    /**
     * Deletes a node's server record through DeviceDeleteApi. For node id 0 no request is made,
     * and the listener gets an immediate success carrying a newly constructed HttpData.
     */
    public void deleteNetworkDevice(LifecycleOwner lifecycleOwner, long nodeId, OnHttpListener<HttpData<Object>> listener){
        if (nodeId != 0){
            EasyHttp.post(lifecycleOwner)
                    .api(new DeviceDeleteApi().setNodeId(nodeId))
                    .request(listener);
        }else {
            listener.onHttpSuccess(new HttpData<>());
        }
    }

}
