/*
 * Prepares a mesh network configuration downloaded for an order, and migrates data from an older
 * mesh JSON layout into the current model. handlerServiceMeshConfig fills in defaults, copies
 * server-side fields into the model's own fields, adjusts switch-key addresses and removes
 * duplicate child nodes through checkExistChildInfo. When checkExistChildInfo finds a superseded
 * record that came from the server, it sends a delete request through deleteChildDevice.
 * convertV32MeshNetworkData parses the old JSON with Gson and copies scenes, node fields and
 * attributes onto a model that was already built. checkMeshVersion32 and checkUpdateV32NodeId are
 * stand-alone boolean checks on a version string and on node ids.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.ChildDeviceDeleteApi;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.MmkvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.temp.LibraryLocationBean;
import no.nordicsemi.android.mesh.temp.OldMeshNetworkInfo;
import no.nordicsemi.android.mesh.temp.TempConverterV32Utils;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DownloadMeshHandlerRepository {

    // 定义特殊字符集合
    private final String SPECIAL_CHARACTERS = "[/\\\\:*?\"<>|_]";

    //处理mesh配置文件
    public FileMeshNetworkInfo handlerServiceMeshConfig(LifecycleOwner lifecycleOwner, FileMeshNetworkInfo fileMeshNetworkInfo) {
        //异常
        FileMeshNetworkInfo.UserOrderInfo userOrderInfo = fileMeshNetworkInfo.getUserOrderInfo();
        // With no order info or an empty order number, the method returns null and leaves the
        // input untouched, so callers must handle a null result.
        if (userOrderInfo == null || TextUtils.isEmpty(userOrderInfo.getOrderNo())) {
            return null;
        }
        String projectName = userOrderInfo.getProjectName();
        String orderNo = userOrderInfo.getOrderNo();
        // Project name and order number were saved to locals first, so clearing the order info
        // here loses nothing; the returned object no longer carries it.
        fileMeshNetworkInfo.setUserOrderInfo(null);
        String fileName;
        // A project name that is empty or contains any listed character falls back to the fixed
        // default name. Example: project "A/B" with order "123" gives the default name plus
        // "_123.json", while project "Home" gives "Home_123.json".
        if (TextUtils.isEmpty(projectName) || containsSpecialCharacters(projectName)) {
            fileName = "我的家" + "_" + orderNo + ".json";
        } else {
            fileName = projectName + "_" + orderNo + ".json";
        }
        //配置默认值
        if (TextUtils.isEmpty(fileMeshNetworkInfo.getMeshName())) {
            fileMeshNetworkInfo.setMeshName("TJ Mesh Network");
        }
        if (TextUtils.isEmpty(fileMeshNetworkInfo.getId())) {
            // An empty id is replaced by a fixed schema URI.
            fileMeshNetworkInfo.setId("http://www.bluetooth.com/specifications/assigned-numbers/mesh-profile/cdb-schema.json#");
        }
        //计算请求匹配值，根据快速匹配的mac地址是否相等
        fileMeshNetworkInfo.setOrderNo(orderNo);
        fileMeshNetworkInfo.setFileName(fileName);
        // Starts as true; only the node loop below can turn it false.
        fileMeshNetworkInfo.setMatchSuccess(true);
        //处理兼容老版本meshUuid
        if (!TextUtils.isEmpty(fileMeshNetworkInfo.getMeshUuid())) {
            //旧版本订单文件
            fileMeshNetworkInfo.setMeshUUID(fileMeshNetworkInfo.getMeshUuid());
        } else {
            //新版本订单文件
            fileMeshNetworkInfo.setMeshUUID(UUID.randomUUID().toString());
        }
        // Zero is treated as "no order file id"; any other value overrides orderId.
        if (fileMeshNetworkInfo.getOrderFileId() != 0) {
            fileMeshNetworkInfo.setOrderId(fileMeshNetworkInfo.getOrderFileId());
        }
        //解析AppKey
        for (FileMeshNetworkInfo.FileAppKeyInfo fileAppKeyInfo : fileMeshNetworkInfo.getAppKeys()) {
            // Copies the server-side id, index and key into the fields the app-key model reads;
            // the net-key loop below does the same for net keys.
            fileAppKeyInfo.setServiceId(fileAppKeyInfo.getId());
            fileAppKeyInfo.setIndex(fileAppKeyInfo.getIndexApp());
            fileAppKeyInfo.setKey(fileAppKeyInfo.getKeyApp());
        }
        //解析NetKey
        for (FileMeshNetworkInfo.FileNetKeyInfo fileNetKeyInfo : fileMeshNetworkInfo.getNetKeys()) {
            fileNetKeyInfo.setServiceId(fileNetKeyInfo.getId());
            fileNetKeyInfo.setIndex(fileNetKeyInfo.getIndexKey());
            fileNetKeyInfo.setKey(fileNetKeyInfo.getKeyVal());
        }
        //订单里面的节点数据，如果含有不合法的数据，比如SwitchList数据的未用标示为0，应去掉未用数据
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo provisionedInfo : fileMeshNetworkInfo.getNodes()) {

            if (!TextUtils.isEmpty(provisionedInfo.getUuid())) {
                provisionedInfo.setUUID(provisionedInfo.getUuid());
            }
            // A TTL of 0 is replaced by 5.
            if (provisionedInfo.getDefaultTtl() != 0) {
                provisionedInfo.setDefaultTTL(provisionedInfo.getDefaultTtl());
            } else {
                provisionedInfo.setDefaultTTL(5);
            }
            // The unicast address string is converted to an int by GeneralUtils before the
            // Bluetooth-device check.
            int unicastAddress = GeneralUtils.getInstence().str16toInt(provisionedInfo.getUnicastAddress());
            // For a node classified as a Bluetooth device, a missing MAC or any matchStatus other
            // than 3 marks the whole file as unmatched. One such node is enough, and later nodes
            // cannot set the flag back.
            if (GeneralUtils.getInstence().isBluetoothDevice(unicastAddress)) {
                //判断是否有mac地址
                if (TextUtils.isEmpty(provisionedInfo.getMacAddress()) || provisionedInfo.getMatchStatus() != 3) {
                    fileMeshNetworkInfo.setMatchSuccess(false);
                }
            }
            //处理多开灯的switchKeyConfig数据，被删除的数据unicastAddress是0
            if (!TextUtils.isEmpty(provisionedInfo.getProductId()) && provisionedInfo.getProductId().startsWith("4153030")) {
                // Nodes whose product id has this prefix but whose switch-key list is null or
                // empty are skipped; nothing else follows in the loop body.
                List<SwitchKeyConfigInfo> switchKeyConfigInfos = provisionedInfo.getSwitchKeyConfigList();
                if(switchKeyConfigInfos == null || switchKeyConfigInfos.size() == 0){
                    continue;
                }
                if (provisionedInfo.getProductId().equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())) {
                    // For the one-key product, the shift below only happens when the first key's
                    // address is above 1, so an address of 0 or 1 is never decremented.
                    if (switchKeyConfigInfos.get(0).getUnicastAddress() <= 1) {
                        continue;
                    }
                } else {
                    // For other products with this prefix, a single key whose address is 0 stops
                    // the shift for the whole list.
                    boolean isReduce = true;
                    for(SwitchKeyConfigInfo switchKeyConfigInfo : switchKeyConfigInfos){
                        if(switchKeyConfigInfo.getUnicastAddress() == 0){
                            isReduce = false;
                            break;
                        }
                    }
                    if(!isReduce){
                        continue;
                    }
                }
                // Every key's address drops by one. Example: addresses 5, 6, 7 become 4, 5, 6,
                // while 5, 0, 7 stay unchanged because of the 0.
                for(SwitchKeyConfigInfo switchKeyConfigInfo : switchKeyConfigInfos){
                    switchKeyConfigInfo.setUnicastAddress(switchKeyConfigInfo.getUnicastAddress() - 1);
                }
            }
        }
        //处理子节点数据，可能存在重复的，将旧数据更新为新数据
        List<FileMeshNetworkInfo.FileChildNodeInfo> childNodeInfos = fileMeshNetworkInfo.getChildNodeList();
        if (childNodeInfos != null && childNodeInfos.size() != 0&&childNodeInfos!=null&&childNodeInfos.size()!=0) {
            List<FileMeshNetworkInfo.FileChildNodeInfo>  newChildList = new ArrayList<>();
            for(FileMeshNetworkInfo.FileChildNodeInfo childNodeInfo : childNodeInfos){
                    // Each child is compared only against the list built so far. An updateIndex of
                    // -1 appends it, an index of 0 or more replaces that entry, and -2 drops it.
                    // Example: A(updateTime 10) is appended; a later A(20) replaces it at index 0;
                    // a later A(5) is dropped.
                    FileMeshNetworkInfo.FileChildNodeInfo  checkInfo =  checkExistChildInfo(lifecycleOwner,newChildList,childNodeInfo);
                if(checkInfo.updateIndex == -1){
                    newChildList.add(checkInfo);
                }else if(checkInfo.updateIndex >= 0){
                    newChildList.set(checkInfo.updateIndex,checkInfo);
                }

            }
            // The list is only replaced when the original was non-empty; otherwise the model keeps
            // its existing value.
            fileMeshNetworkInfo.setChildNodeList(newChildList);
        }

        //处理Provisioner数据
        for (FileMeshNetworkInfo.FileProvisionerInfo provisionerInfo : fileMeshNetworkInfo.getProvisioners()) {
            if (!TextUtils.isEmpty(provisionerInfo.getUuid())) {
                provisionerInfo.setUUID(provisionerInfo.getUuid());
            }
        }
        //处理排除的网络
        List<FileMeshNetworkInfo.FileNetworkExclusionInfo> networkExclusionInfos = fileMeshNetworkInfo.getNetworkExclusions();
        if (networkExclusionInfos != null && networkExclusionInfos.size() != 0) {
            //将最后一个赋值给忽略ID
            fileMeshNetworkInfo.setNetworkExclusionId(networkExclusionInfos.get(networkExclusionInfos.size() - 1).getId());
        }
        return fileMeshNetworkInfo;
    }


    // 判断字符串中是否包含特殊字符
    public boolean containsSpecialCharacters(String str) {
        // The pattern is compiled on each call; find() returns true if any single listed character
        // appears anywhere.
        Pattern pattern = Pattern.compile(SPECIAL_CHARACTERS);
        return pattern.matcher(str).find();
    }

    /**
     * decoration：检测当前子节点数据是否存在重复 统一以 parentMac 和 childNodeAddress 为判断依据， 1:若不重复则直接给出返回-1索引，2:若存在重复，
     * 并且最新数据的日期大于旧数据则认为是新数据，应将服务器中的对应id字段的旧数据清除，并将最新数据返回最新索引，否则认为是旧数据，
     * 并给出索引-2 表示不需要添加到数据列表中
     */
    private FileMeshNetworkInfo.FileChildNodeInfo checkExistChildInfo(LifecycleOwner lifecycleOwner, List<FileMeshNetworkInfo.FileChildNodeInfo> childNodeInfos, FileMeshNetworkInfo.FileChildNodeInfo nofifyInfo) {
        // With an empty list there is nothing to compare, so the node is marked for appending.
        if (childNodeInfos == null || childNodeInfos.size() == 0) {
            nofifyInfo.updateIndex = -1;
            return nofifyInfo;
        }
        for (int index = 0; index < childNodeInfos.size(); index++) {
            FileMeshNetworkInfo.FileChildNodeInfo  oldInfo = childNodeInfos.get(index);
            //判断节点是否相等
            if (nofifyInfo.parentMac.equals(oldInfo.parentMac)&&nofifyInfo.childNodeAddress == oldInfo.childNodeAddress) {
                // The comparison is strict: an equal updateTime counts as older, so the incoming
                // node is dropped rather than replacing the entry.
                if (nofifyInfo.updateTime > oldInfo.updateTime) {
                    nofifyInfo.updateIndex = index;
                    //如果数据是从服务器得到的，应删除服务器的旧数据
                    if(oldInfo.id != 0){
                        deleteChildDevice(lifecycleOwner,oldInfo.id);
                    }
                } else {
                    // The incoming node loses to the entry already in the list, so its own server
                    // record is deleted when its id is non-zero.
                    nofifyInfo.updateIndex = -2;
                    if(nofifyInfo.id != 0){
                        deleteChildDevice(lifecycleOwner,nofifyInfo.id);
                    }
                }
                // The scan stops at the first match, which is enough because the list being built
                // never holds two nodes with the same key.
                return nofifyInfo;
            }
        }
        nofifyInfo.updateIndex = -1;
        return nofifyInfo;
    }

    private void deleteChildDevice(LifecycleOwner lifecycleOwner,long id) {
          // Sends a delete request tied to the lifecycle owner, without waiting for it. Both
          // callbacks are empty, so the child-list update goes ahead whatever the server answers.
          EasyHttp.post(lifecycleOwner)
                .api(new ChildDeviceDeleteApi().setId(id))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {

                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    /********************************V32网眼数据迁移********************************/
    //获取新版本的Mesh网络信息
    public FileMeshNetworkInfo convertV32MeshNetworkData(FileMeshNetworkInfo meshNetworkInfo, String  meshJsonStr) {
        OldMeshNetworkInfo oldMeshNetInfo = GsonFactory.getSingletonGson().fromJson(meshJsonStr, OldMeshNetworkInfo.class);
        meshNetworkInfo.setSchema(oldMeshNetInfo.$schema);
        meshNetworkInfo.setId(oldMeshNetInfo.id);
        // The version is always set to "1.32.1", which checkMeshVersion32 reports as false because
        // its minor part 32 is not below 31.
        meshNetworkInfo.setVersion("1.32.1");
        //处理可能存在的orderId
        String orderIdInfo = MmkvUtil.getString(oldMeshNetInfo.meshUUID+ "result","");
        if(!TextUtils.isEmpty(orderIdInfo)){
            String[] orderIdArray = orderIdInfo.split(",");
            if(orderIdArray.length == 3 ){
                try{
                    long orderId = Long.parseLong(orderIdArray[2]);
                    meshNetworkInfo.setOrderId(orderId);
                }catch (NumberFormatException e){
                }
            }
        }
        TempConverterV32Utils convertUtils = new TempConverterV32Utils();
        //解析场景
        List<FileMeshNetworkInfo.FileSceneInfo> fileSceneInfoList = new ArrayList<>();
        // Scenes are always replaced; with no old scenes, the model gets an empty list.
        if (oldMeshNetInfo.scenes != null && oldMeshNetInfo.scenes.size() != 0) {
            for (OldMeshNetworkInfo.OldSceneInfo oldSceneInfo : oldMeshNetInfo.scenes) {
                FileMeshNetworkInfo.FileSceneInfo fileSceneInfo = new FileMeshNetworkInfo.FileSceneInfo();
                fileSceneInfo.setName(oldSceneInfo.name);
                fileSceneInfo.setNumber(oldSceneInfo.number);
                fileSceneInfo.setSceneId(oldSceneInfo.sceneId);
                fileSceneInfo.setSceneLocationId(oldSceneInfo.sceneLocationId);
                //处理场景控制设备数据
                String fileSceneNodesInfoList = convertUtils.converterSceneDeviceList(oldSceneInfo.deviceList);
                //设置场景控制设备
                fileSceneInfo.setDeviceList(fileSceneNodesInfoList);
                fileSceneInfoList.add(fileSceneInfo);
            }
        }
        meshNetworkInfo.setScenes(fileSceneInfoList);
        //开始解析nodes节点数据，将旧设备的字段数据转换到当前新的字符
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> listNodeProvisionedInfo = meshNetworkInfo.getNodes();
        List<OldMeshNetworkInfo.OldNodeProvisionedInfo> oldListNodeProvisionedInfo = oldMeshNetInfo.nodes;
        if (meshNetworkInfo.getNodes() != null && meshNetworkInfo.getNodes().size() != 0) {
            for (int i = 0; i < meshNetworkInfo.getNodes().size(); i++) {
                // Nodes are paired by position, so the old JSON must list at least as many nodes,
                // in the same order, as the current model.
                OldMeshNetworkInfo.OldNodeProvisionedInfo oldNodeProvisionedInfo = oldListNodeProvisionedInfo.get(i);
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo = listNodeProvisionedInfo.get(i);
                // The name and title are filled only when empty, so values already on the node are
                // kept.
                if (TextUtils.isEmpty(nodeProvisionedInfo.getBleName())) {
                    nodeProvisionedInfo.setBleName(oldNodeProvisionedInfo.name);
                }
                if (TextUtils.isEmpty(nodeProvisionedInfo.getTitleName())) {
                    String titleName = convertUtils.converterCustomizeName(oldNodeProvisionedInfo.deviceNameCustomize,oldNodeProvisionedInfo.devicePidCode);
                    nodeProvisionedInfo.setTitleName(titleName);
                }
                // The bulk copy happens only when the node has no product id and the old node has
                // one. Nodes that already have a product id get at most a name and title.
                if (TextUtils.isEmpty(nodeProvisionedInfo.getProductId()) && !TextUtils.isEmpty(oldNodeProvisionedInfo.devicePidCode)) {
                    //原有数据不存在产品Id，且旧Json中存在数据，再把部分数据转为新
                    nodeProvisionedInfo.setProductId(oldNodeProvisionedInfo.devicePidCode);
                    nodeProvisionedInfo.setMacAddress(oldNodeProvisionedInfo.deviceBleMac);
                    nodeProvisionedInfo.setMainLocName(oldNodeProvisionedInfo.deviceLocation);
                    nodeProvisionedInfo.setMainLocValue(LibraryLocationBean.EMPTY_LOCATION_CODE.getLocationValue(oldNodeProvisionedInfo.deviceLocation));
                    nodeProvisionedInfo.setTwoLocName(oldNodeProvisionedInfo.deviceTwoLocation);
                    nodeProvisionedInfo.setTwoLocValue(LibraryLocationBean.EMPTY_LOCATION_CODE.getLocationValue(oldNodeProvisionedInfo.deviceTwoLocation));
                    nodeProvisionedInfo.setSecondaryLocationList(oldNodeProvisionedInfo.deviceSecondaryLocationList);
                    nodeProvisionedInfo.setDeviceTypeList(convertUtils.converterNewDeviceTypeList(oldNodeProvisionedInfo.deviceTypeOfUse));//设备类型
                    nodeProvisionedInfo.setOftenLampType(convertUtils.converterOftenLampType(oldNodeProvisionedInfo.deviceTypeOfUse));//组显示类型
                    nodeProvisionedInfo.setSwitchStatus(oldNodeProvisionedInfo.deviceSwitch);
                    nodeProvisionedInfo.setBleSoftwareVersion(oldNodeProvisionedInfo.deviceSoftwareVersion);
                    //转换遥控器数据
                    if (nodeProvisionedInfo.getProductId().startsWith("4153030")){
                        //处理开关数据
                        List<SwitchKeyConfigInfo> newSwitchKeyConfigList = convertUtils.converterSmartLightSwitch(oldNodeProvisionedInfo.childNodes);
                        // Only product ids with one of these three prefixes get a rebuilt
                        // switch-key list, from childNodes or keyStrokeAction; any other product
                        // keeps its current list.
                        nodeProvisionedInfo.setSwitchKeyConfigList(newSwitchKeyConfigList);
                    }else if (nodeProvisionedInfo.getProductId().startsWith("4153000")) {
                        //处理开关数据
                        List<SwitchKeyConfigInfo> newSwitchKeyConfigList = convertUtils.converterSmartSceneSwitch(oldNodeProvisionedInfo.childNodes);
                        nodeProvisionedInfo.setSwitchKeyConfigList(newSwitchKeyConfigList);
                    }else if (nodeProvisionedInfo.getProductId().startsWith("5753000")) {
                        //处理开关数据
                        List<SwitchKeyConfigInfo> newSwitchKeyConfigList = convertUtils.converterWirelessSwitchList(oldNodeProvisionedInfo.keyStrokeAction);
                        nodeProvisionedInfo.setSwitchKeyConfigList(newSwitchKeyConfigList);
                    }
                    //转换
                    nodeProvisionedInfo.setTimerTaskList(oldNodeProvisionedInfo.timerTaskNodes);  //定时设置
                    nodeProvisionedInfo.setDelayedTaskList(oldNodeProvisionedInfo.delayedTaskNodes); //延时设置
                    //属性数据
                    OldMeshNetworkInfo.OldDeviceAttributesInfo oldDeviceAttributesInfo = oldNodeProvisionedInfo.deviceAttributes;
                    // A new attribute object is always set. When the old node has no attributes,
                    // the node receives an empty one in place of any earlier value.
                    DeviceAttrDetailInfo attrDetailInfo = new DeviceAttrDetailInfo();
                    if(oldDeviceAttributesInfo != null){
                        //灯光亮度
                        attrDetailInfo.setDimmerBrightValue(oldDeviceAttributesInfo.brightnessValue);
                        attrDetailInfo.setDimmerColorTempValue(oldDeviceAttributesInfo.colorTemperatureValue);
                        //窗帘轨迹
                        attrDetailInfo.setCurtainTrackScale(oldDeviceAttributesInfo.trackScale);
                        attrDetailInfo.setCurtainTrackStatusCode(oldDeviceAttributesInfo.trackStatusCode);
                        attrDetailInfo.setCurtainTrackStatusName(oldDeviceAttributesInfo.trackStatusName);
                        attrDetailInfo.setCurtainMotorStatus(oldDeviceAttributesInfo.curtainMotorStatus);
                        attrDetailInfo.setCurtainMotorCode(oldDeviceAttributesInfo.curtainMotorCode);
                        //空调匹配状态
                        attrDetailInfo.setAirConditionMatchStatus(oldNodeProvisionedInfo.airConditioningMatching);
                        attrDetailInfo.setAirConditionBrandName(oldDeviceAttributesInfo.matchingBrandName);
                        attrDetailInfo.setAirConditionBrandCode(oldDeviceAttributesInfo.matchingBrandCode);
                        attrDetailInfo.setAirConditionTemp(oldDeviceAttributesInfo.airConditioningTemperature);
                        attrDetailInfo.setAirConditionModeName(oldDeviceAttributesInfo.airConditioningModeName);
                        attrDetailInfo.setAirConditionVelocityName(oldDeviceAttributesInfo.airConditioningVelocityName);
                        attrDetailInfo.setAirConditionSweepName(oldDeviceAttributesInfo.airConditioningSweepingName);
                        //智能插座状态
                        attrDetailInfo.setDefaultPowerStateName(oldDeviceAttributesInfo.defaultPowerStateName);
                        attrDetailInfo.setDefaultPowerStateCode(oldDeviceAttributesInfo.defaultPowerStateCode);
                        //插座灯
                        attrDetailInfo.setOpenPowerLightName(oldDeviceAttributesInfo.openPowerLightName);
                        attrDetailInfo.setOpenPowerLightCode(oldDeviceAttributesInfo.openPowerLightCode);
                        //唤醒灯
                        attrDetailInfo.setAwakenLightName(oldDeviceAttributesInfo.awakenLightName);
                        attrDetailInfo.setAwakenLightCode(oldDeviceAttributesInfo.awakenLightCode);
                    }
                    //给设备设置Attribute属性数据
                    nodeProvisionedInfo.setAttrDetailInfo(attrDetailInfo);
                }
            }
        }
        return meshNetworkInfo;
    }
    // 判断当前文件是否是访问v32版本的
    public boolean checkMeshVersion32(String versionStr) {
        if(!TextUtils.isEmpty(versionStr)){
            String[] versionArray = versionStr.split("\\.");
            // At least three dot-separated parts are needed. "1.30.0" returns true, "1.32.1"
            // returns false, and "1.30" returns false because it has only two parts. A non-numeric
            // minor part returns false.
            if(versionArray != null && versionArray.length > 2){
                String oneVersion = versionArray[0];
                String twoVersion = versionArray[1];
                try{
                    int versionInt = Integer.parseInt(twoVersion);
                    if(oneVersion.equals("1")&&versionInt < 31){
                        return true;
                    }
                }catch (NumberFormatException e){
                }
            }
        }

        return false;
    }

    public boolean checkUpdateV32NodeId(List<ProvisionedMeshNode> nodeList){
        // Returns false for a null or empty list, and true only when every node's id is 0; one
        // non-zero id is enough to return false.
        if(nodeList == null || nodeList.size() == 0){
            return false;
        }
        boolean isUpdate = true;
        for(ProvisionedMeshNode provisionedMeshNode : nodeList){
            if(provisionedMeshNode.getNodeId()!=0){
                isUpdate = false;
                break;
            }
        }
        return isUpdate;
    }
}
