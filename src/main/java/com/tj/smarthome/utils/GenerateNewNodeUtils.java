/*
 * Builds the records written into the mesh network file for new members: createNewNode fills a
 * provisioned-node record from the chosen device options, product id, MAC and unicast address, and
 * createPhoneNode fills the record for the phone itself at address "0001". Both parse
 * createDefaultDeviceAttributes with Gson into DeviceAttrDetailInfo, derive the device key as the
 * uppercase MD5 hex of the UUID, and add one default app-key and one default net-key entry; they
 * differ in elements, feature flags, TTL and match status. createNetworkExclusionInfo separately
 * returns one exclusion entry. The lazily created shared instance is the only state kept.
 */
package com.tj.smarthome.utils;

import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.myenum.ProductTypeCode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建新的节点
 */
public class GenerateNewNodeUtils {
    /**
     * Shared instance, set on the first getInstence call.
     */
    private static GenerateNewNodeUtils mInstance;

    private GenerateNewNodeUtils() {
    }

    /**
     * Creates the instance when mInstance is still null, otherwise returns the existing one.
     */
    public static GenerateNewNodeUtils getInstence() {
        if (mInstance == null) {
            synchronized (GenerateNewNodeUtils.class) {
                mInstance = new GenerateNewNodeUtils();
            }
        }
        return mInstance;
    }

    /**创建新的节点
     * @param optionAttrInfo  设备类型信息
     * @param productId
     * @param macAddress
     * @param unicastAddr
     * @return
     */
    public FileMeshNetworkInfo.FileNodeProvisionedInfo createNewNode(DeviceOptionAttrInfo optionAttrInfo, String productId,
                                                                     String macAddress, int unicastAddr,int totalIndex){
        FileMeshNetworkInfo.FileNodeProvisionedInfo newNodeInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo();
        newNodeInfo.setMatchStatus(1);
        newNodeInfo.setTotalIndex(totalIndex);
        newNodeInfo.setMacAddress(macAddress);
        String bleName = ProductTypeCode.getProductName(productId);
        newNodeInfo.setBleName(bleName);
        // The title starts equal to the product name, which GeneralUtils.getShowNodeTitle treats
        // as not customised, so a location-based title is shown until the user renames the node.
        newNodeInfo.setTitleName(bleName);
        newNodeInfo.setProductId(productId);
        newNodeInfo.setMainLocName(optionAttrInfo.getMainLocationName());
        newNodeInfo.setMainLocValue(optionAttrInfo.getMainLocationValue());
        newNodeInfo.setTwoLocName(optionAttrInfo.getTwoLocationName());
        newNodeInfo.setTwoLocValue(optionAttrInfo.getTwoLocationValue());
        //创建节点属性
        newNodeInfo.setAttrDetailInfo( GsonFactory.getSingletonGson().fromJson( createDefaultDeviceAttributes(),DeviceAttrDetailInfo.class));
        //节点UUID
        String nodeUuid = createNewNodeUuid(macAddress, productId).toUpperCase();
        // The UUID is uppercased before storing, and the device key below is the MD5 of this
        // uppercase form, so changing the case would change the key.
        newNodeInfo.setUuid(nodeUuid);
        //unicast:0403
        String unicast = HexUtils.toHex(4,unicastAddr);

        // The element name and, further down, the unicast address both use HexUtils.toHex(4,
        // unicastAddr), so the two stay in step.
        newNodeInfo.setElements(createDefaultElements(unicast));
        //appkey
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> appKeys = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo>();
        // Each key list holds one NodeKeyInfo with whatever its constructor sets.
        FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo nodeKeyInfo1 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo();
        appKeys.add(nodeKeyInfo1);
        //netkey
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> netKeys = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo>();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo nodeKeyInfo2 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo();
        netKeys.add(nodeKeyInfo2);
        newNodeInfo.setAppKeys(appKeys);
        newNodeInfo.setNetKeys(netKeys);
        //设备信息
        List<NodeTypeInfo> deviceTypeList = createDeviceTypeJson(optionAttrInfo);
        // The selected type, plus a "常用灯" entry when the often-used-lamp option is on.
        newNodeInfo.setDeviceTypeList(deviceTypeList);
        //设置devicekey
        String deviceKey = EncryptUtils.encryptMD5ToString(nodeUuid).toUpperCase();
        newNodeInfo.setDeviceKey(deviceKey);
        // New devices get TTL 3, while the phone record uses 5.
        newNodeInfo.setDefaultTtl(3);
        newNodeInfo.setUnicastAddress(HexUtils.toHex(4,unicastAddr));
        newNodeInfo.setSecurity("insecure");
        newNodeInfo.setConfigComplete(false);
        newNodeInfo.setSeqNumber(1);
        newNodeInfo.setExcluded(false);
        newNodeInfo.setCrpl("00C8");

        // The same fixed cid, pid and vid strings are written in createPhoneNode.
        newNodeInfo.setCid("02E5");
        newNodeInfo.setPid("0000");
        newNodeInfo.setVid("0000");
        newNodeInfo.setFeatures(createFeaturesInfo());
        return newNodeInfo;
    }

    /**
     * The phone record uses fixed node id 1, unicast "0001", an empty type list and all four
     * feature flags set to 2, and writes both setUuid/setUUID and setDefaultTtl/setDefaultTTL with
     * the same value so the paired fields agree.
     */
    public FileMeshNetworkInfo.FileNodeProvisionedInfo createPhoneNode(String nodeUUID) {
        FileMeshNetworkInfo.FileNodeProvisionedInfo newNodeInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo();
        newNodeInfo.setMatchStatus(3);
        newNodeInfo.setNodeId(1);
        newNodeInfo.setTotalIndex(0);
        newNodeInfo.setMacAddress("");
        newNodeInfo.setTitleName("");
        newNodeInfo.setBleName("nRF Mesh Provisioner");
        newNodeInfo.setProductId("");
        newNodeInfo.setMainLocName("");
        newNodeInfo.setTwoLocName("");
        //创建节点属性
        newNodeInfo.setAttrDetailInfo( GsonFactory.getSingletonGson().fromJson( createDefaultDeviceAttributes(),DeviceAttrDetailInfo.class));
        //手机UUID
        String nodeUuid = nodeUUID;
        newNodeInfo.setUuid(nodeUuid);
        newNodeInfo.setUUID(nodeUuid);
        newNodeInfo.setElements(createPhoneElements());
        //appkey
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> appKeys = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo>();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo nodeKeyInfo1 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo();
        appKeys.add(nodeKeyInfo1);
        //netkey
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> netKeys = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo>();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo nodeKeyInfo2 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo();
        netKeys.add(nodeKeyInfo2);
        newNodeInfo.setAppKeys(appKeys);
        newNodeInfo.setNetKeys(netKeys);
        //设备信息
        List<NodeTypeInfo> deviceTypeList = new ArrayList<>();
        newNodeInfo.setDeviceTypeList(deviceTypeList);
        //设置devicekey
        String deviceKey = EncryptUtils.encryptMD5ToString(nodeUuid).toUpperCase();
        // Here the MD5 is taken of the UUID exactly as passed in, whereas createNewNode uppercases
        // it before hashing.
        newNodeInfo.setDeviceKey(deviceKey);
        newNodeInfo.setDefaultTtl(5);
        newNodeInfo.setDefaultTTL(5);
        newNodeInfo.setUnicastAddress("0001");
        newNodeInfo.setSecurity("insecure");
        newNodeInfo.setConfigComplete(false);
        newNodeInfo.setSeqNumber(1);
        newNodeInfo.setExcluded(false);
        newNodeInfo.setCrpl("00C8");

        newNodeInfo.setCid("02E5");
        newNodeInfo.setPid("0000");
        newNodeInfo.setVid("0000");
        newNodeInfo.setFeatures(createPhoneFeatures());
        return newNodeInfo;
    }

    /**
     * Sets proxy, relay, friend and low power all to 2.
     */
    public FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo createPhoneFeatures() {
        FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo phoneFeatures = new FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo();
        phoneFeatures.setProxy(2);
        phoneFeatures.setRelay(2);
        phoneFeatures.setFriend(2);
        phoneFeatures.setLowPower(2);
        return phoneFeatures;
    }

    /**
     * Device nodes get proxy and relay 1, with friend and low power 2 as on the phone.
     */
    public FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo createFeaturesInfo(){
        FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo featuresInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo();
        featuresInfo.setProxy(1);
        featuresInfo.setRelay(1);
        featuresInfo.setFriend(2);
        featuresInfo.setLowPower(2);
        return featuresInfo;
    }


    //创建设备信息类型 01XX
    private List<NodeTypeInfo> createDeviceTypeJson(DeviceOptionAttrInfo optionAttrInfo) {
        boolean isUseLight = optionAttrInfo.isOftenLamp();
        String showName = optionAttrInfo.getTypeName();
        String showValue = optionAttrInfo.getTypeValue();
        List<NodeTypeInfo> list = new ArrayList<>();
        // The selected type always comes first; the "01A0" entry is appended after it, and
        // GeneralUtils.getShowDeviceTypeTitle filters that value back out and shows "常用灯" instead.
        NodeTypeInfo nodeTypeInfo = new NodeTypeInfo(showName,showValue);
        list.add(nodeTypeInfo);
        if (isUseLight) {
            NodeTypeInfo nodeTypeInfo2 = new NodeTypeInfo("常用灯","01A0");
            list.add(nodeTypeInfo2);
        }
        return  list;
    }
    //新节点的UUID
    public String createNewNodeUuid(String macAddress,String productId) {

        StringBuffer sb = new StringBuffer();
        // Appending the current millisecond makes repeat calls for the same MAC and product id
        // give different UUIDs, unless two calls land in the same millisecond.
        sb.append(macAddress).append(productId).append(System.currentTimeMillis());

        // nameUUIDFromBytes yields a name-based (type 3, MD5) UUID in the usual 36-character
        // hyphenated form.
        return UUID.nameUUIDFromBytes(sb.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }


    public String createDefaultDeviceAttributes() {
        // Every attribute starts at 0 except airConditioningTemperature at 26; Gson fills the
        // DeviceAttrDetailInfo fields whose serialized names match these keys.
        JSONObject oAttrJson = new JSONObject();
        try {
            oAttrJson.put("colorTemperatureValue",0);
            oAttrJson.put("matchStatus",0);
            oAttrJson.put("airConditioningTemperature",26);
            oAttrJson.put("openPowerLightCode",0);
            oAttrJson.put("defaultPowerStateCode",0);
            oAttrJson.put("awakenLightCode",0);
            oAttrJson.put("flexibleSwitch",0);
            oAttrJson.put("brightnessValue",0);
            oAttrJson.put("trackStatusCode",0);
            oAttrJson.put("trackScale",0);


        } catch (JSONException e) {
        }
        return  oAttrJson.toString();
    }



    /**
     * One element at index 0 holding one model "0001" with empty bind and subscribe lists; the
     * name "Element: 0x0001" matches the phone's unicast "0001".
     */
    private List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo> createPhoneElements() {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo> ElementList = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo>();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo nodeElementInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo();
        nodeElementInfo.setIndex(0);
        nodeElementInfo.setLocation("0000");
        nodeElementInfo.setName("Element: 0x0001");
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO> modelList = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO>() ;
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelsDTO = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
        modelsDTO.setModelId("0001");
        modelsDTO.setBind(new ArrayList<>());
        modelsDTO.setSubscribe(new ArrayList<>());
        modelList.add(modelsDTO);
        nodeElementInfo.setModels(modelList);
        ElementList.add(nodeElementInfo);
        return ElementList;
    }

    //elements
    public List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo> createDefaultElements(String unicast) {
        // One element at index 0 holding four models; only "02E53000" gets a publish block, whose
        // period and retransmit objects keep their constructor defaults.
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo> ElementList = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo>();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo nodeElementInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo();
        nodeElementInfo.setIndex(0);
        nodeElementInfo.setLocation("0000");
        // The name embeds the node's unicast hex string after "0x".
        nodeElementInfo.setName("Element: 0x" + unicast);
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO> modelList = new ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO>() ;
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelsDTO = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
        modelsDTO.setModelId("0000");
        modelList.add(modelsDTO);
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelsDTO2 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
        modelsDTO2.setModelId("0001");
        modelList.add(modelsDTO2);
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelsDTO3 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
        modelsDTO3.setModelId("02E53001");
        modelList.add(modelsDTO3);
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelsDTO4 = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
        modelsDTO4.setModelId("02E53000");
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo publishInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PeriodInfo periodInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PeriodInfo();
        FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.RetransmitInfo retransmitInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.RetransmitInfo();
        publishInfo.setPeriod(periodInfo);
        publishInfo.setRetransmit(retransmitInfo);
        modelsDTO4.setPublishInfo(publishInfo);
        modelList.add(modelsDTO4);
        nodeElementInfo.setModels(modelList);
        ElementList.add(nodeElementInfo);
        return ElementList;
    }


    /**
     * Returns a one-item list: IV index 0 with the single address "0105".
     */
    public List<FileMeshNetworkInfo.FileNetworkExclusionInfo> createNetworkExclusionInfo() {
        List<FileMeshNetworkInfo.FileNetworkExclusionInfo> networkExclusionInfos = new ArrayList<>();
        FileMeshNetworkInfo.FileNetworkExclusionInfo networkExclusionInfo = new FileMeshNetworkInfo.FileNetworkExclusionInfo();
        networkExclusionInfo.setIvIndex(0);
        List<String> addressList = new ArrayList<String>();
        addressList.add("0105");
        networkExclusionInfo.setAddresses(addressList);
        networkExclusionInfos.add(networkExclusionInfo);
        return networkExclusionInfos;
    }
}
