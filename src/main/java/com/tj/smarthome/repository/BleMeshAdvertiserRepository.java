/*
 * Builds hex-text payloads for setting up one BLE mesh node and for electronic-key data transfers.
 * getAdvertiserMatchPackageList joins a node's location, type, secondary-location, scene,
 * wireless-switch and smart-switch segments into one string, with the temporary separator in front
 * of each segment after the first. It then cuts that string into 118-byte packages and puts the
 * node's address and key material in front of each. getScenesParameter, getWirelessSwitchParameter
 * and getSmartSwitchParameter each return separator-led segments for that builder. While
 * houstLoadFileType is 2, the builder and getScenesParameter also add the default 02FE and 13FE
 * scenes and write them back into the FileMeshNetworkInfo. The electronic-key methods build single
 * commands that end in a checksum byte, or split a payload into numbered windows and MTU-sized
 * chunks.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.AdvertMatchPackageInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.ElectPackageBean;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.MyOneUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class BleMeshAdvertiserRepository {

    /**
     * Marks the start of each segment while the payload is still text. It holds no hex digits, so
     * it cannot occur inside the uppercase hex data; every occurrence is later replaced by a byte
     * value that is absent from the payload.
     */
    private final String  mTemporarySeparator = "TJ";

    /**
     * Only the value 2 turns on the default-scene handling in getAdvertiserMatchPackageList and
     * getScenesParameter. Any other value, set through setHoustLoadFileType, sends the scenes
     * exactly as stored.
     */
    private int houstLoadFileType = 2;

    /**
     * Helper repositories are created once per instance in the constructor and are not shared with
     * other instances.
     */
    private SmartSwitchRepository smartSwitchRepository;
    private BluetoothDataRepository bluetoothDataRepository;
    private SceneConfigDataRepository sceneConfigDataRepository;

    private DeviceConfigAttrRepository deviceConfigAttrRepository;

    public BleMeshAdvertiserRepository(){
        smartSwitchRepository = new SmartSwitchRepository();
        bluetoothDataRepository = new BluetoothDataRepository();
        sceneConfigDataRepository = new SceneConfigDataRepository();
        deviceConfigAttrRepository = new DeviceConfigAttrRepository();
    }

    /**
     * Returns one AdvertMatchPackageInfo per 118-byte slice of the node's parameter string, in
     * index order. netKey and appKey are copied verbatim into every package, so they must already
     * be hex text. On any exception the list holds only the packages built before the failure, and
     * it may be empty.
     */
    public List<AdvertMatchPackageInfo> getAdvertiserMatchPackageList(String netKey, String appKey, FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo,FileMeshNetworkInfo fileMeshNetworkInfo){
        List<AdvertMatchPackageInfo> list = new ArrayList<>();
        AdvertMatchPackageInfo advertMatchPackageInfo;
        // Names and values of private locations across all nodes. They are used below to drop
        // custom-location entries and to resolve common locations for smart-switch keys.
        List<DeviceOptionNameInfo> nameList  =  deviceConfigAttrRepository.getPrivateLocationList(fileMeshNetworkInfo.getNodes());
        // The MAC goes into each package as bare hex, so colons are stripped. The original colon
        // form is kept for AdvertMatchPackageInfo.
        String macAddress = nodeProvisionedInfo.getMacAddress().replaceAll(":","");
        String unicastAddress = nodeProvisionedInfo.getUnicastAddress();
        String deviceKey = nodeProvisionedInfo.getDeviceKey();
        try {
            // First segment carries no separator and opens the string, so the marker inserted
            // later never comes first.
            StringBuilder parameter = new StringBuilder();
            // 主位置参数
            String mainLocValue = nodeProvisionedInfo.getMainLocValue();
            // An empty main location leaves the string without that segment, and the next segment
            // then starts with the separator.
            if (!TextUtils.isEmpty(mainLocValue)) {
                parameter.append("01").append("02").append(mainLocValue);
            }
            // A null main location is not a custom location and takes the multi-location branch.
            if ("FD".equalsIgnoreCase(mainLocValue)) {
                // 自定义位置 -- 排除重复，剔除主位置等参数
                List<String> delList = new ArrayList<>();
                // Custom location (FD): collects the names of private locations whose value equals
                // this node's secondary location. Matching main locations are left out of the list
                // built below. Each name is added once.
                for (DeviceOptionNameInfo bean : nameList) {
                    if (!delList.contains(bean.getName()) && bean.getValue().equals(nodeProvisionedInfo.getTwoLocValue())) {
                        delList.add(bean.getName());
                    }
                }
                StringBuilder secondaryLocationValue = new StringBuilder();
                List<String> addList = new ArrayList<>();
                // Walks the global main-location list and concatenates every id except FF, FD,
                // excluded names, empty ids and repeats. For example, ids 01, FF, 03, 01 give
                // "0103".
                List<DeviceLocationCode> mainLoaction = LocationTypeConvertUtils.getInstence().getMainLocationList();
                for (int i = 0; i < mainLoaction.size(); i++) {
                    DeviceLocationCode deviceLocationCode = mainLoaction.get(i);
                    if (deviceLocationCode.getLocationId().equals("FF")) {
                        continue;
                    }
                    if (deviceLocationCode.getLocationId().equals("FD")) {
                        continue;
                    }
                    if (delList.contains(deviceLocationCode.getLocationName())) {
                        continue;
                    }
                    String loaID = deviceLocationCode.getLocationId();
                    if (TextUtils.isEmpty(loaID)) {
                        continue;
                    }
                    if (loaID.equalsIgnoreCase("FD")) {
                        continue;
                    }
                    if (!addList.contains(loaID)) {
                        addList.add(loaID);
                        secondaryLocationValue.append(loaID);
                    }
                }
                String secondaryL = secondaryLocationValue.toString();
                if (!TextUtils.isEmpty(secondaryL)) {
                    // Requires at least one two-character id before the 0111 segment is written.
                    // When every id was filtered out, the segment is left out.
                    int secondaryLength = secondaryL.length();
                    //  自定义位置 -- 剔除重复参数后，应至少包含一个
                    if (secondaryLength >= 2) {
                        parameter.append(mTemporarySeparator);
                        parameter.append("01").append("11");
                        parameter.append(secondaryLocationValue);
                    }
                }
            } else {
                // 2、多位置参数
                try {
                    // Non-custom case: the stored JSON array's locationId values are concatenated
                    // in array order. A parse error skips this segment only.
                    String secondaryLocationList = nodeProvisionedInfo.getSecondaryLocationList();
                    if (!TextUtils.isEmpty(secondaryLocationList)) {
                        JSONArray jsonArray = new JSONArray(secondaryLocationList);
                        StringBuilder secondaryLocation = new StringBuilder();
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(x);
                            String locationId = jsonObject.optString("locationId");
                            secondaryLocation.append(locationId);
                        }
                        if (!TextUtils.isEmpty(secondaryLocation.toString())) {
                            parameter.append(mTemporarySeparator);
                            parameter.append("01").append("11");
                            parameter.append(secondaryLocation.toString());
                        }
                    }
                } catch (Exception e) {
                    // 多位置参数解析失败时忽略，继续组装其余参数
                }
            }
            // 3、类型参数
            StringBuilder typeValue = new StringBuilder();
            // With no stored types, a lamp flagged oftenLampType 1 still gets a type segment
            // holding just 01A0. Otherwise the type values are concatenated, and 01A0 is added
            // after them for such a lamp.
            List<NodeTypeInfo> deviceTypeList = nodeProvisionedInfo.getDeviceTypeList();
            if (deviceTypeList == null || deviceTypeList.size() == 0) {
                // 用户设置范围外的点灯
                if (nodeProvisionedInfo.getOftenLampType() == 1) {
                    parameter.append(mTemporarySeparator);
                    parameter.append("01").append("14").append("01A0");
                }
            } else {
                for (NodeTypeInfo nodeTypeInfo : deviceTypeList) {
                    typeValue.append(nodeTypeInfo.getTypeValue());
                }
                if (!TextUtils.isEmpty(typeValue.toString())) {
                    parameter.append(mTemporarySeparator);
                    parameter.append("01").append("14");
                    parameter.append(typeValue);
                }
                //用户设置范围内的点灯
                if (nodeProvisionedInfo.getOftenLampType() == 1) {
                    // Added without a separator. When every type value is empty, it follows
                    // whatever segment came before.
                    parameter.append("01A0");
                }
            }
            // 4、二级位置参数
            String twoLocValue = nodeProvisionedInfo.getTwoLocValue();
            if (!TextUtils.isEmpty(twoLocValue)) {
                parameter.append(mTemporarySeparator);
                parameter.append("01").append("03").append(twoLocValue);
            }

            // 5、场景
            List<FileMeshNetworkInfo.FileSceneInfo> sceneList = fileMeshNetworkInfo.getScenes();
            // Makes sure both default scenes, 02FE and 13FE, are in the network's scene list
            // before segments are built. Missing ones are appended to the list returned by
            // getScenes. A null or empty list is replaced by both defaults and stored back with
            // setScenes.
            if(houstLoadFileType == 2) {
                if (sceneList != null && sceneList.size() != 0) {
                    boolean hasScene02FE = false;
                    boolean hasScene13FE = false;
                    for (FileMeshNetworkInfo.FileSceneInfo sceneInfo : sceneList) {
                        if (sceneInfo.getNumber().equals("02FE")) {
                            hasScene02FE = true;
                        }
                        if (sceneInfo.getNumber().equals("13FE")) {
                            hasScene13FE = true;
                        }
                    }
                    // createDefaultSceneList puts 02FE at index 0 and 13FE at index 1, and the
                    // get(0) and get(1) calls below depend on that order.
                    List<FileMeshNetworkInfo.FileSceneInfo> newSceneList = createDefaultSceneList();
                    if (!hasScene02FE && !hasScene13FE) {
                        sceneList.addAll(newSceneList);
                    } else if (!hasScene02FE) {
                        sceneList.add(newSceneList.get(0));
                    } else if (!hasScene13FE) {
                        sceneList.add(newSceneList.get(1));
                    }
                } else {
                    sceneList = createDefaultSceneList();
                    fileMeshNetworkInfo.setScenes(sceneList);
                }
            }
            // Uses the possibly extended list. When houstLoadFileType is not 2 and getScenes
            // returned null, the helper catches the failure and contributes nothing.
            String scenesParameter = getScenesParameter(nodeProvisionedInfo, sceneList);
            if (!TextUtils.isEmpty(scenesParameter)) {
                parameter.append(scenesParameter);
            }

            // 无线开关
            String staySwitch = getWirelessSwitchParameter(nodeProvisionedInfo, fileMeshNetworkInfo);
            if (!TextUtils.isEmpty(staySwitch)) {
                parameter.append(staySwitch);
            }

            // 智能开关
            String smartSwitch = getSmartSwitchParameter(nodeProvisionedInfo, nameList);
            if (!TextUtils.isEmpty(smartSwitch)) {
                parameter.append(smartSwitch);
            }

            // 按每包118字节拆分，组装后长度不是16字节的整数倍时补一个尾字节
            String allParameter = parameter.toString();
            StringBuilder composition = new StringBuilder();
            // length/2 is integer division, so an odd trailing character is not counted. Example:
            // 500 hex characters are 250 bytes; 250/118 is about 2.12, which rounds up to 3
            // packages. An empty or one-character parameter gives 0 packages and an empty list.
            int sum_total = (int) Math.ceil(((double) (allParameter.length() / 2)) / 118);
            int currentStartIndex = 0;
            // Window bounds are in characters: 118 bytes are 236 hex characters. The separator is
            // also two characters, so it counts as one byte here.
            int currentEndIndex = 118 * 2;
            for (int i = 0; i < sum_total; i++) {
                String matchParameter ;
                // 最后一个包
                if (i == sum_total - 1) {
                    // Last package takes the remainder, at most 236 characters. In the
                    // 500-character example that is characters 472 to 500.
                    matchParameter = allParameter.substring(currentStartIndex, allParameter.length());
                } else {
                    matchParameter = allParameter.substring(currentStartIndex, currentEndIndex);
                }
                // Separators are removed so that only hex pairs are decoded. The whole parameter
                // is scanned, not just this slice, so every package gets the same marker byte.
                byte[] originBytes = bluetoothDataRepository.toByteArray(allParameter.replaceAll(mTemporarySeparator,""));
                // If the payload contains bytes 00 and 01 but not 02, the marker is 02. If all 256
                // values occur, the exception ends the loop through the outer catch.
                byte lostByte = findMissingByte(originBytes);
                String lost_hex = HexUtils.toHex(2, lostByte);
                // 分隔符替换为参数中未出现的byte
                String data = matchParameter.replaceAll(mTemporarySeparator,lost_hex);
                // Marker and separator are both two characters, so the slice keeps its length. The
                // marker is also put in front, so each package's data starts with the byte that
                // delimits its segments.
                matchParameter = lost_hex + data;

                // One builder is reused for every package, so it is cleared before the header
                // fields are appended again.
                composition.delete(0, composition.length());
                composition.append(macAddress);
                composition.append(unicastAddress);
                composition.append(deviceKey);
                composition.append(netKey);
                composition.append(appKey);
                // Both counts are appended as decimal text. With 3 packages, index 1 gives "31";
                // ten or more packages give longer text.
                composition.append(sum_total).append(i); // 总包总数, 当前下标
                composition.append(matchParameter);
                // Byte length is taken as characters/2, and at most one marker byte is appended. A
                // 70-byte package becomes 71 bytes, so the result is not padded up to a multiple
                // of 16.
                if (((composition.toString().length() / 2) % 16) != 0) {
                    composition.append(lost_hex); // 尾包的最后一个元素
                }
                advertMatchPackageInfo = new AdvertMatchPackageInfo(i,sum_total,composition.toString(),nodeProvisionedInfo.getMacAddress());
                list.add(advertMatchPackageInfo);
                // Next slice starts where this one ended, and the end moves by another 236
                // characters, matching the first window.
                currentStartIndex = currentEndIndex;
                currentEndIndex = currentEndIndex + 236;
            }
        } catch (Exception e) {
            // Null getters, bad hex and a payload with no free byte all end here. The list built
            // so far is still returned.
            LogUtils.e("AdvertiserMatchException:" + e.getMessage());
        }
        return list;
    }

    /**
     * Builds smart-switch segments only when the product id is recognised by isTjSmartSwitch and
     * the node has key configurations. Returns an empty string otherwise. Key types 1 and 2 emit
     * segments; all other types emit none.
     */
    public String getSmartSwitchParameter(FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo, List<DeviceOptionNameInfo> privateLocationList) {
        String smartSwitchConfig = "";
        String multiTrackMac = nodeProvisionedInfo.getProductId();
        List<SwitchKeyConfigInfo> list = nodeProvisionedInfo.getSwitchKeyConfigList();
        // Null product ids and null key lists are screened out here, so the loop below only sees a
        // non-empty list.
        if (GeneralUtils.getInstence().isTjSmartSwitch(multiTrackMac) && list != null && list.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                SwitchKeyConfigInfo bean = list.get(i);
                int keyType = bean.getKeyType();
                // Type 1 (scene key) gives one record: separator, type 02, the 0x1A opcode, 00,
                // key value 1 and the stored scene value.
                if (keyType == 1) {
                    String sceneValue = bean.getSceneValue();
                    // 智能开关场景控制
                    String SmartSwitchSecneKeyOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x1A, 1, 0, 0);
                    // Starts with the same TJ separator, so the package builder replaces it with
                    // the marker byte like every other segment.
                    String childStartContent = "TJ02" + SmartSwitchSecneKeyOpCode + "00" + HexUtils.toHex(2, bean.getKeyValue1()) + sceneValue;
                    sb.append(childStartContent);
                } else if (keyType == 2) {
                    // 智能开关绑定照明设备
                    String unicastOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x02, 1, 0, 0);

                    // Type 2 binds the key to a lighting target. Each record below repeats the
                    // key's unicast address after its opcode so the records can be told apart by
                    // target.
                    String primaryOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x11, 1, 0, 0);

                    String secondOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x03, 1, 0, 0);

                    // 类型
                    String typeOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x14, 1, 0, 0);

                    // 智能开关场景控制
                    String SmartSwitchSecneKeyOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0x1A, 1, 0, 0);
                    // 绑定操作
                    sb.append("TJ02");
                    // Main-location binding is written every time; the common-location and
                    // secondary-location records that follow are optional.
                    sb.append(unicastOpCode);
                    sb.append(HexUtils.toHex(2, bean.getUnicastAddress()));
                    sb.append(bean.getMainLocValue());

                    // Common location is resolved against the private-location list passed in by
                    // getAdvertiserMatchPackageList. Values shorter than two characters are
                    // skipped.
                    String commonLocation = deviceConfigAttrRepository.getCommonLocationValue(bean, privateLocationList);
                    if (!TextUtils.isEmpty(commonLocation) && commonLocation.length() >= 2) {
                        sb.append("TJ02");
                        sb.append(primaryOpCode);
                        sb.append(HexUtils.toHex(2, bean.getUnicastAddress()));
                        sb.append(commonLocation);
                    }

                    if (!TextUtils.isEmpty(bean.getTwoLocValue())) {
                        sb.append("TJ02");
                        sb.append(secondOpCode);
                        sb.append(HexUtils.toHex(2, bean.getUnicastAddress()));
                        sb.append(bean.getTwoLocValue());
                    }

                    // Type record; 01A0 is appended to the type value for keys flagged as
                    // often-lamp.
                    sb.append("TJ02");
                    sb.append(typeOpCode);
                    sb.append(HexUtils.toHex(2, bean.getUnicastAddress()));

                    // 点灯
                    if (bean.isKeyOftenLamp()) {
                        sb.append(bean.getTypeValue() + "01A0");
                    } else {
                        sb.append(bean.getTypeValue());
                    }

                    // 场景控制
                    sb.append("TJ02");
                    // First scene-control record uses key value 1; the second, from the separator
                    // below, repeats it for key value 2. Each carries main location, secondary
                    // location or FF, type and the fixed tail 000001.
                    sb.append(SmartSwitchSecneKeyOpCode);
                    sb.append("00");
                    sb.append(HexUtils.toHex(2, bean.getKeyValue1()));
                    sb.append(bean.getMainLocValue());
                    sb.append(TextUtils.isEmpty(bean.getTwoLocValue()) ? "FF" : bean.getTwoLocValue());
                    sb.append(bean.getTypeValue());
                    sb.append("000001");
                    sb.append("TJ02");
                    sb.append(SmartSwitchSecneKeyOpCode);
                    sb.append("00");
                    sb.append(HexUtils.toHex(2, bean.getKeyValue2()));
                    sb.append(bean.getMainLocValue());
                    sb.append(TextUtils.isEmpty(bean.getTwoLocValue()) ? "FF" : bean.getTwoLocValue());
                    sb.append(bean.getTypeValue());
                    sb.append("000001");
                }
            }
            // A switch whose keys are all of other types yields an empty string, and the caller
            // then appends nothing.
            smartSwitchConfig = sb.toString();
        }
        return smartSwitchConfig;
    }

    // 智能无线开关
    private String getWirelessSwitchParameter(FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo,FileMeshNetworkInfo fileMeshNetworkInfo) {
        // Scans every node in the network, not only this one, for wireless switches whose key
        // bindings should be sent to this node.
        try {
            StringBuilder sb = new StringBuilder();
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> deviceList = fileMeshNetworkInfo.getNodes();
            for (int i = 0; i < deviceList.size(); i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo deviceInfo = deviceList.get(i);
                String mac = deviceInfo.getProductId();
                // Only products recognised by isLinptechWirelessSwitch contribute. A null key list
                // on such a device throws, and the whole method then returns an empty string.
                if (GeneralUtils.getInstence().isLinptechWirelessSwitch(mac)) {
                    List<SwitchKeyConfigInfo> list = deviceInfo.getSwitchKeyConfigList();
                    for (int y = 0; y < list.size(); y++) {
                        SwitchKeyConfigInfo keyInfo = list.get(y);
                        int keyType = keyInfo.getKeyType();
                        // 未配置过键类型的按键需要将键类型归类
                        if (keyType == 0 || keyType >= 4) {
                            // Unset key types (0 or 4 and up) are inferred: a main location
                            // without a scene becomes type 2, a scene without a main location
                            // becomes type 1. When both are present the type is left unchanged.
                            if (!TextUtils.isEmpty(keyInfo.getMainLocValue()) || !TextUtils.isEmpty(keyInfo.getSceneValue())) {
                                // Inferred type is written back into the stored key config, so
                                // later reads of the network data see it.
                                if (TextUtils.isEmpty(keyInfo.getSceneValue())) {
                                    keyType = 2;
                                } else if (TextUtils.isEmpty(keyInfo.getMainLocValue())) {
                                    keyType = 1;
                                }
                                // When both values are set, this writes back the same value, and
                                // none of the three branches below emits a body.
                                keyInfo.setKeyType(keyType);
                            } else { // 此按键为未配置键类型，并且所有属性都未配置, 无需发送
                                continue;
                            }
                        }
                        // Emits only for keys with a non-empty bind list that does not contain
                        // this node's unicast address. The comparison ignores case.
                        if (!TextUtils.isEmpty(keyInfo.getBindDeviceList()) && !keyInfo.getBindDeviceList().toUpperCase().contains(nodeProvisionedInfo.getUnicastAddress().toUpperCase())) {
                            // Key index comes from the product's key array by list position, so
                            // the array must have at least as many entries as the key list.
                            // Otherwise the out-of-bounds error makes the whole method return an
                            // empty string.
                            int keyValueIndex = smartSwitchRepository.getLinptechWirelessSwitchKeyArr(deviceInfo.getProductId())[y];
                            keyInfo.setKeyValue1(keyValueIndex);
                            // Header: separator, 01, 1A, then the switch's own MAC in uppercase
                            // without colons, followed by the key index.
                            String keyPrefixContent = "TJ" + "01" + "1A" + deviceInfo.getMacAddress().replaceAll(":", "").toUpperCase();
                            sb.append(keyPrefixContent);
                            sb.append(HexUtils.toHex(2, keyValueIndex));
                            // 组装
                            if (keyType == 1) { // 单场景参数
                                // Type 1 body is only the scene value.
                                sb.append(keyInfo.getSceneValue());
                            }

                            // Types 2 and 3 build the same body: main location, secondary location
                            // or FF, type, 00 and the action value.
                            if (keyType == 2) {
                                sb.append(keyInfo.getMainLocValue());
                                if (TextUtils.isEmpty(keyInfo.getTwoLocValue())) {
                                    sb.append("FF");
                                } else {
                                    sb.append(keyInfo.getTwoLocValue());
                                }
                                sb.append(keyInfo.getTypeValue());

                                sb.append("00");
                                sb.append(keyInfo.getActionValue());
                            }

                            // 互为控制参数
                            if (keyType == 3) {
                                sb.append(keyInfo.getMainLocValue());
                                if (TextUtils.isEmpty(keyInfo.getTwoLocValue())) {
                                    sb.append("FF");
                                } else {
                                    sb.append(keyInfo.getTwoLocValue());
                                }
                                sb.append(keyInfo.getTypeValue());

                                sb.append("00");
                                sb.append(keyInfo.getActionValue());
                            }
                        }
                    }
                }
            }
            // Segments from all matching switches are concatenated in node order and then key
            // order.
            return sb.toString();
        } catch (Exception e) {
            // A failure drops everything collected so far; the caller sees an empty string and
            // leaves out the segment.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds scene segments for the node from each scene's JSON device list. Only entries whose
     * unicast address equals the node's address produce output.
     */
    private String getScenesParameter(FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo,List<FileMeshNetworkInfo.FileSceneInfo> sceneList) {
        try {
            StringBuilder sceneBuf = new StringBuilder();
            // Unicast address is stored as hex text; for example "0010" parses to 16 and is
            // compared with each entry's integer address.
            int unicast = Integer.parseInt(nodeProvisionedInfo.getUnicastAddress(), 16);
            for (FileMeshNetworkInfo.FileSceneInfo scenesBean : sceneList) {
                // Null becomes empty text. Gson returns null for empty input, so such scenes end
                // up with no entries and are skipped.
                String deviceList = scenesBean.getDeviceList();
                if (TextUtils.isEmpty(deviceList)) {
                    deviceList = "";
                }

                Gson gson = new Gson();
                // A fresh Gson is created per scene; a malformed JSON list throws and the whole
                // method returns an empty string.
                List<SceneDeviceConfigInfo> childInfo = gson.fromJson(deviceList,
                        new TypeToken<List<SceneDeviceConfigInfo>>() {
                        }.getType());
                // For the two default scenes, adds this node to the device list when needed. The
                // enlarged list is written back to the scene as JSON.
                if(houstLoadFileType == 2) {
                    if (scenesBean.getNumber().equals("02FE") || scenesBean.getNumber().equals("13FE")) {
                        childInfo = handlerDefaultSceneDeviceList(nodeProvisionedInfo, scenesBean.getNumber(), childInfo);
                        if (childInfo != null && childInfo.size() != 0) {
                            scenesBean.setDeviceList(GsonFactory.getSingletonGson().toJson(childInfo));
                        }
                    }
                }

                // Scenes with no entries, including null lists returned when the product does not
                // support default mode, are skipped.
                if (childInfo == null || childInfo.size() == 0) {
                    continue;
                }

                for (SceneDeviceConfigInfo bean : childInfo) {
                    if (unicast == bean.getUnicastAddress()) {
                        // Ordinary devices get their segment from getCommonMainDeviceScene. Its
                        // first two characters are replaced by the separator, so that text must be
                        // at least two characters long.
                        if (!GeneralUtils.getInstence().isTjSmartSwitch(nodeProvisionedInfo.getProductId())) {
                            String content = sceneConfigDataRepository.getCommonMainDeviceScene(nodeProvisionedInfo.getProductId(), scenesBean.getSceneId(), scenesBean.getSceneLocationId(), bean);
                            sceneBuf.append(mTemporarySeparator);
                            sceneBuf.append(content.substring(2));
                        } else { // 智能开关和其他设备场景发送方式，存在差异
                            List<SwitchKeyConfigInfo> switchList = nodeProvisionedInfo.getSwitchKeyConfigList();
                            for (SwitchKeyConfigInfo keySwitch : switchList) {
                                // Smart switches get one segment per key whose unicast address
                                // equals the entry's child address. The defaults created for
                                // switches set that child address per key.
                                if (keySwitch.getUnicastAddress() == bean.getChildAddress()) {
                                    String content = getScenesSmartSwitchParameter(scenesBean.getSceneId(), scenesBean.getSceneLocationId(), bean);
                                    sceneBuf.append(content);
                                }
                            }
                        }
                    }
                }
            }
            // Returns the segments from all scenes in list order; an empty string means none
            // matched.
            return sceneBuf.toString();
        } catch (Exception e) {
        }
        // Reached only after an exception, which is swallowed; the caller then leaves out the
        // scene segment.
        return "";
    }

    /**
     * Makes sure the node appears in a default scene's device list. The list is returned
     * untouched, possibly null, when isNotConfigDefaultMode reports the product as unsupported.
     */
    private List<SceneDeviceConfigInfo> handlerDefaultSceneDeviceList(FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo, String number, List<SceneDeviceConfigInfo> deviceConfigList) {
        int unicastAddress = GeneralUtils.getInstence().str16toInt(nodeProvisionedInfo.getUnicastAddress());
        boolean tagSceneConfigNotSupportDefaultMode = sceneConfigDataRepository.isNotConfigDefaultMode(nodeProvisionedInfo.getProductId());
        // Checked before the null test, so an unsupported product can hand back a null list that
        // the caller then skips.
        if (tagSceneConfigNotSupportDefaultMode) {
            return deviceConfigList;
        }
        // A null list becomes a new mutable list, so createSceneDeviceInfo can add to it.
        if (deviceConfigList == null) {
            deviceConfigList = new ArrayList<>();
        }

        // Entries are added when the list is empty, or when isExistDevice finds no entry matching
        // the node's MAC and address; repeated calls therefore add nothing twice.
        if (deviceConfigList.isEmpty()) {
            createSceneDeviceInfo(unicastAddress, nodeProvisionedInfo, number, deviceConfigList);
        } else {
            boolean isExist = sceneConfigDataRepository.isExistDevice(deviceConfigList, nodeProvisionedInfo.getMacAddress(), unicastAddress);
            if (!isExist) {
                createSceneDeviceInfo(unicastAddress, nodeProvisionedInfo, number, deviceConfigList);
            }
        }
        return deviceConfigList;
    }

    /**
     * Smart-switch scene segment: separator, 020C, the key's child address, scene id and scene
     * location id, then 0205 with 01 when the scene switches the key on or 00 when off.
     */
    private String getScenesSmartSwitchParameter(String sceneId,String sceneLocationId,SceneDeviceConfigInfo deviceConfigInfo) {
        String sceneSwitchParameter = "";

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TJ");
        stringBuilder.append("020C");
        // Child address comes from the key's unicast address, so each record targets one key of
        // the switch.
        stringBuilder.append(HexUtils.toHex(2,deviceConfigInfo.getChildAddress()));
        stringBuilder.append(sceneId);
        stringBuilder.append(sceneLocationId);
        stringBuilder.append("0205");
        stringBuilder.append(deviceConfigInfo.isDeviceSwitch()? "01" : "00");

        sceneSwitchParameter = stringBuilder.toString();
        return sceneSwitchParameter;
    }

    // 获取字节数组中的失落者
    private static byte findMissingByte(byte[] originBytes) {
        // One flag per unsigned byte value; 256 entries cover 0x00 to 0xFF.
        boolean[] used = new boolean[256];
        for (byte b : originBytes) {
            used[b & 0xFF] = true;  // & 0xFF 确保转换为0-255的整数
        }
        // Returns the lowest unused value. Bytes {00, 01, 03} give 02, and an empty array gives
        // 00.
        for (int i = 0; i < 256; i++) {
            if (!used[i]) {
                return (byte) i;
            }
        }
        // Thrown only when all 256 values occur; getAdvertiserMatchPackageList catches it and
        // stops building packages.
        throw new IllegalArgumentException("No missing byte found.");
    }

    /** =============================== 读写数据业务 --start ================================================ */
    // 获取电子钥匙推送指令下发的指令文本内容
    public String getElectronicKeysWriteDataTrigger(int dataTotalSize) {
        // Write trigger: common header with flag "1", opcode 80A2, then the total data size. The
        // last byte is the checksum of everything before it.
        StringBuilder appCommand_Write = new StringBuilder();
        // Header text comes from the shared helper; the same call with flag "0" opens the read
        // request below.
        bluetoothDataRepository.splicingAiMeshParameterComposition(appCommand_Write,1,"1");
        appCommand_Write.append("80A2");
        appCommand_Write.append(HexUtils.toHex(2,dataTotalSize));

        String allParameters = appCommand_Write.toString();
        byte[] originBytes = bluetoothDataRepository.toByteArray(allParameters);
        // Checksum is computed over the bytes decoded from the text so far and appended last, so
        // no field can be appended after it.
        appCommand_Write.append(HexUtils.toHex(2,bluetoothDataRepository.sumCheck(originBytes)));
        return appCommand_Write.toString();
    }

    // 转化为电子钥匙APP客户端发送数据包
    public List<ElectPackageBean> getElectronicKeyTransferOfData(String requiredTransferData, int mtuValue) {
        // Whitespace is stripped first; the remaining text is encoded with getBytes() as
        // characters, not decoded from hex.
        requiredTransferData = requiredTransferData.replaceAll("\\s+","");
        List<ElectPackageBean> multiPacketTransferPacket = new ArrayList<>();
        // 按3072字节拆分为窗口
        List<byte[]> windowsLists = MyOneUtils.gattData(requiredTransferData.getBytes(), 3072);
        // Each window becomes one ElectPackageBean whose chunks are ready to write in order.
        for (int i = 0; i < windowsLists.size(); i++) {
            byte[] window = windowsLists.get(i);
            // A new sequence number is fetched for every window, so windows of one transfer get
            // distinct numbers.
            String  seqNum = bluetoothDataRepository.getSequenceNumber();
            // Header has a fixed size of 8 bytes. The sequence number, three op bytes, length and
            // index must fit together, or put throws BufferOverflowException.
            ByteBuffer header = ByteBuffer.allocate(8);
            header.put(bluetoothDataRepository.toByteArray(seqNum));
            header.put((byte) 0x01); // op
            header.put((byte) 0x80); // op
            header.put((byte) 0xA0); // op
            // 当前包数据长度
            header.put(bluetoothDataRepository.toByteArray(HexUtils.toHex(4,window.length))); // len
            // 当前包号
            header.put(bluetoothDataRepository.toByteArray(HexUtils.toHex(4,i)));

            // One extra byte is reserved for the checksum. It is still zero when the sum is taken,
            // so it adds nothing to the sum.
            ByteBuffer buffer = ByteBuffer.allocate(header.array().length + window.length + 1);
            buffer.put(header.array());
            buffer.put(window);
            // Only the first two hex characters of the formatted sum are kept, giving one checksum
            // byte.
            String checksum = HexUtils.toHex(2,bluetoothDataRepository.sumCheck(buffer.array())).substring(0, 2);
            buffer.put(bluetoothDataRepository.toByteArray(checksum));
            // Header, window and checksum are cut into MTU-sized chunks for the GATT writes.
            List<byte[]> multiPacketTransferPackets = MyOneUtils.gattData(buffer.array(), mtuValue);
            // First constructor argument is always 0 here; the chunk list holds the window's data.
            ElectPackageBean bean = new ElectPackageBean(0,multiPacketTransferPackets);
            multiPacketTransferPacket.add(bean);
        }
        return multiPacketTransferPacket;
    }

    /**
     * Read request for one packet: header with flag "0", opcode A0A1 and the packet number, then
     * the checksum byte.
     */
    public String getElectronicKeyReadData(int packetNo) {
        StringBuilder appCommand_Write = new StringBuilder();
        bluetoothDataRepository.splicingAiMeshParameterComposition(appCommand_Write,1,"0");
        appCommand_Write.append("A0A1");
        appCommand_Write.append(HexUtils.toHex(2,packetNo));

        String allParameters = appCommand_Write.toString();
        byte[] originBytes = bluetoothDataRepository.toByteArray(allParameters);
        appCommand_Write.append(HexUtils.toHex(2,bluetoothDataRepository.sumCheck(originBytes)));
        return appCommand_Write.toString();
    }
    /** =============================== 读写数据业务 --end ================================================ */
    /** =============================== 查询业务 --start ================================================ */
    public String getElectronicKeysStatusTrigger() {
        StringBuilder appCommand_Write = new StringBuilder();
        bluetoothDataRepository.splicingAiMeshParameterComposition(appCommand_Write,1,"1");
        // Together these append A0A300: a status opcode followed by a zero parameter byte.
        appCommand_Write.append("A0A");
        appCommand_Write.append("300");

        String allParameters = appCommand_Write.toString();
        byte[] originBytes = bluetoothDataRepository.toByteArray(allParameters);
        appCommand_Write.append(HexUtils.toHex(2,bluetoothDataRepository.sumCheck(originBytes)));
        return appCommand_Write.toString();
    }
    /** =============================== 查询业务 --end ================================================ */

    public String getElectronicKeysAddressTrigger(boolean isDefaultParam,String addressParam) {
        // Address command: the default form sends A0A4 with the fixed parameter 0001; otherwise
        // 80A4 is followed by addressParam, which must be hex text for the checksum step to decode
        // it.
        StringBuilder appCommand_Write = new StringBuilder();
        bluetoothDataRepository.splicingAiMeshParameterComposition(appCommand_Write,1,"1");
        if (isDefaultParam) {
            appCommand_Write.append("A0A4");
            appCommand_Write.append("0001");
        } else {
            // 0x80A4
            appCommand_Write.append("80A4");
            // addressParam is appended without length checks, so its byte count goes straight into
            // the command.
            appCommand_Write.append(addressParam);
        }

        String allParameters = appCommand_Write.toString();
        byte[] originBytes = bluetoothDataRepository.toByteArray(allParameters);
        appCommand_Write.append(HexUtils.toHex(2,bluetoothDataRepository.sumCheck(originBytes)));
        return appCommand_Write.toString();
    }

    /**
     * Returns a new list on every call, holding the away scene 02FE first and the bright scene
     * 13FE second. Callers depend on that order when they add a single missing default.
     */
    private List<FileMeshNetworkInfo.FileSceneInfo> createDefaultSceneList() {
        List<FileMeshNetworkInfo.FileSceneInfo> sceneList = new ArrayList<>();
        // Number is scene id plus scene location id, and getScenesParameter uses it to recognise
        // the defaults.
        FileMeshNetworkInfo.FileSceneInfo outFileScenes = new FileMeshNetworkInfo.FileSceneInfo();
        outFileScenes.setName("外出模式");
        outFileScenes.setSceneId("02");
        outFileScenes.setSceneLocationId("FE");
        outFileScenes.setNumber("02FE");
        sceneList.add(outFileScenes);

        FileMeshNetworkInfo.FileSceneInfo brightFileScenes = new FileMeshNetworkInfo.FileSceneInfo();
        brightFileScenes.setName("明亮模式");
        brightFileScenes.setSceneId("13");
        brightFileScenes.setSceneLocationId("FE");
        brightFileScenes.setNumber("13FE");
        sceneList.add(brightFileScenes);
        return sceneList;
    }

    // 创建默认场景设备
    private void createSceneDeviceInfo(int unicastAddress,FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo,String number,List<SceneDeviceConfigInfo> deviceConfigList){
        // Adds entries to the list passed in. The default scene decides the switch state: 02FE
        // sets the device off, 13FE sets it on.
        SceneDeviceConfigInfo sceneDeviceConfigInfo2;
        // Products with this id prefix get one common-lamp entry per configured key. A null key
        // list throws, which getScenesParameter catches.
        if (nodeProvisionedInfo.getProductId().startsWith("4153030")) {
            List<SwitchKeyConfigInfo> keyConfigInfoList = nodeProvisionedInfo.getSwitchKeyConfigList();
            for (SwitchKeyConfigInfo keyConfigInfo : keyConfigInfoList) {
                // 每个按键通道创建一个场景设备
                sceneDeviceConfigInfo2 = new SceneDeviceConfigInfo();
                sceneDeviceConfigInfo2.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());
                sceneDeviceConfigInfo2.setUnicastAddress(unicastAddress);
                sceneDeviceConfigInfo2.setMacAddress(nodeProvisionedInfo.getMacAddress());
                // Child address is the key's own unicast address; getScenesParameter matches keys
                // against it.
                sceneDeviceConfigInfo2.setChildAddress(keyConfigInfo.getUnicastAddress());
                sceneDeviceConfigInfo2.setSelect(true);
                if (number.equals("02FE")) {
                    sceneDeviceConfigInfo2.setDeviceSwitch(false);
                } else if (number.equals("13FE")) {
                    sceneDeviceConfigInfo2.setDeviceSwitch(true);
                }
                deviceConfigList.add(sceneDeviceConfigInfo2);
            }
        } else {
            // Other products get one entry. Relay dimmers, the curtain and the air-conditioner
            // wall socket also get a default sub-configuration.
            sceneDeviceConfigInfo2 = new SceneDeviceConfigInfo();
            sceneDeviceConfigInfo2.setProductId(nodeProvisionedInfo.getProductId());
            sceneDeviceConfigInfo2.setUnicastAddress(unicastAddress);
            sceneDeviceConfigInfo2.setMacAddress(nodeProvisionedInfo.getMacAddress());

            sceneDeviceConfigInfo2.setProductId(nodeProvisionedInfo.getProductId());
            sceneDeviceConfigInfo2.setSelect(true);
            if (nodeProvisionedInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || nodeProvisionedInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                sceneDeviceConfigInfo2.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo());
            } else if (nodeProvisionedInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                // Curtain default is built with the value 100.
                sceneDeviceConfigInfo2.setSmartCurtainConfigInfo(new SceneBaseDeviceInfo.SmartCurtainConfigInfo(100));
            } else if (nodeProvisionedInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                sceneDeviceConfigInfo2.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo());
            }
            if (number.equals("02FE")) {
                sceneDeviceConfigInfo2.setDeviceSwitch(false);
            } else if (number.equals("13FE")) {
                sceneDeviceConfigInfo2.setDeviceSwitch(true);
            }
            deviceConfigList.add(sceneDeviceConfigInfo2);
        }
    }

    /**
     * Changes apply to later calls only; 2 is the value that turns on default scenes.
     */
    public void setHoustLoadFileType(int houstLoadFileType) {
        this.houstLoadFileType = houstLoadFileType;
    }
}
