/*
 * Converts stored scene device lists between two JSON shapes: an older per-device form read as
 * OldSceneDeviceInfo, and a newer flat form read as SceneDeviceConfigInfo, where each switch key
 * or VRF panel is its own entry with a child address. The 0t1 methods parse old JSON and look each
 * entry up among provisioned nodes, either live mesh nodes or file-network nodes whose addresses
 * are hex strings. They rebuild each found entry according to the node's product type, then append
 * any entries of the same JSON that were already in the new shape. The 1t0 methods go the other
 * way: each ordinary device becomes one old entry, and the per-key and per-panel entries fold back
 * into one old entry per switch or per panel. The class keeps no fields, so its public methods can
 * be called in any order, and the private helpers only do linear lookups and duplicate checks for
 * them.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.entity.OldSceneDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 描述：场景数据更新
 */
public class SceneDataUpdateRepository {
    /**
     * 新旧场景数据更新版本0到1
     * @param oldDataJsonResults 场景列表数据
     */
    public List<SceneDeviceConfigInfo> updateSceneDataVersion0t1(String oldDataJsonResults , List<ProvisionedMeshNode> meshNodeList) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OldSceneDeviceInfo objects rather than untyped maps.
        TypeToken<List<OldSceneDeviceInfo>> typeOldToken = new TypeToken<List<OldSceneDeviceInfo>>() {};
        List<SceneDeviceConfigInfo> updateResults = new ArrayList<>();
        // Gson returns null for null input, and it throws on malformed JSON. A null or empty
        // result skips all conversion, so the method returns an empty list.
        List<OldSceneDeviceInfo> oldDataList = GsonFactory.getSingletonGson().fromJson(oldDataJsonResults , typeOldToken);
        if (oldDataList != null && oldDataList.size() != 0) {
            for (OldSceneDeviceInfo oldDataInfo : oldDataList) {
                // An entry already has the new shape when it has a new-style unicastAddress and a
                // product id but no old-style unicastAddresses. Such entries are skipped here and
                // re-added by the merge at the end of the method.
                if (oldDataInfo.unicastAddress != 0 && oldDataInfo.getUnicastAddresses() == 0 && !TextUtils.isEmpty(oldDataInfo.productId)) {//已是新版本格式的数据
                    continue;
                }
                // An old entry with no address cannot be matched to any node, so it is dropped
                // from the result entirely.
                if (oldDataInfo.getUnicastAddresses() == 0) {//为0跳过
                    continue;
                }
                // The old entry's MAC takes part in the lookup only when it is non-empty; see
                // getMeshNodeInfo.
                ProvisionedMeshNode meshNodeInfo = getMeshNodeInfo(meshNodeList , oldDataInfo.getUnicastAddresses() , oldDataInfo.getMacAddress());
                // An entry whose device is no longer among the provisioned nodes is dropped, not
                // carried over unmatched.
                if (meshNodeInfo == null) {//未找到该设备信息
                    continue;
                }
                // This is a prefix test on the live node's product id, not on the old entry, so
                // every product id that starts with these digits takes the per-key path.
                if (meshNodeInfo.getProductId().startsWith("4153030")) {//智能开关
                    // A switch with no stored key list produces nothing, not even an empty parent
                    // entry.
                    if (oldDataInfo.getSmartLightSwitchInfo() == null || oldDataInfo.getSmartLightSwitchInfo().getKeyConfigList() == null) {
                        continue;
                    }
                    // Each key of the old switch becomes a separate new entry. It is addressed by
                    // the parent's unicast address plus the key's own address as the child
                    // address, and repeated keys are not deduplicated here.
                    for (OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo keyInfo : oldDataInfo.getSmartLightSwitchInfo().getKeyConfigList()) {//智能开关的按键列表
                        // Only keys with code "00" or "01" are carried over; any other code
                        // produces no entry. getCode must be non-null because equals is called on
                        // it.
                        if (!keyInfo.getCode().equals("00") && !keyInfo.getCode().equals("01")) {//非开关
                            continue;
                        }
                        SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                        sceneConfigInfo.setUnicastAddress(meshNodeInfo.getUnicastAddress());
                        sceneConfigInfo.setChildAddress(keyInfo.getUnicastAddress());
                        sceneConfigInfo.setMacAddress(meshNodeInfo.getMacAddress());
                        // updateSceneDataVersion1t0 relies on this product id to recognise key
                        // entries and group them back under their parent switch.
                        sceneConfigInfo.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());//智能开关按键使用普通灯产品id
                        sceneConfigInfo.setSelect(true);
                        // Example: key code "01" gives deviceSwitch true, and "00" gives false.
                        sceneConfigInfo.setDeviceSwitch(keyInfo.getCode().equals("01"));
                        sceneConfigInfo.setDelayedTime(keyInfo.getDelayedTime());
                        updateResults.add(sceneConfigInfo);
                    }
                }else if (meshNodeInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {//VRF空调控制器
                    // Without the stored panel record there is no child address for the panel, so
                    // the controller's old entry is dropped.
                    if (oldDataInfo.getDbChildNodeInfo() == null) {
                        continue;
                    }
                    // The controller's old entry turns into exactly one panel entry, keyed by the
                    // child node address of this record.
                    DbChildNodeInfo panelInfo = oldDataInfo.getDbChildNodeInfo();
                    SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                    sceneConfigInfo.setUnicastAddress(meshNodeInfo.getUnicastAddress());
                    sceneConfigInfo.setChildAddress(panelInfo.getChildNodeAddress());
                    sceneConfigInfo.setMacAddress(meshNodeInfo.getMacAddress());
                    // The panel product id, not the controller's own id, is what
                    // updateSceneDataVersion1t0 checks to group panel entries.
                    sceneConfigInfo.setProductId(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId());
                    sceneConfigInfo.setSelect(true);
                    sceneConfigInfo.setDeviceSwitch(oldDataInfo.isDeviceSwitch());
                    // The air-conditioner settings come from the stored panel record through the
                    // AirConditionWallSocketInfo constructor that takes a DbChildNodeInfo.
                    sceneConfigInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo(panelInfo));
                    sceneConfigInfo.setDelayedTime(oldDataInfo.getDelayedTime());
                    updateResults.add(sceneConfigInfo);
                }else {//默认类型
                    SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                    sceneConfigInfo.setUnicastAddress(meshNodeInfo.getUnicastAddress());
                    // Ordinary devices have no sub-address, so child address 0 marks an entry that
                    // covers the whole device.
                    sceneConfigInfo.setChildAddress(0);
                    sceneConfigInfo.setMacAddress(meshNodeInfo.getMacAddress());
                    // The product id comes from the node, so the branches below choose the extra
                    // settings by the node's current type.
                    sceneConfigInfo.setProductId(meshNodeInfo.getProductId());
                    sceneConfigInfo.setSelect(true);
                    sceneConfigInfo.setDeviceSwitch(oldDataInfo.isDeviceSwitch());
                    sceneConfigInfo.setDelayedTime(oldDataInfo.getDelayedTime());
                    if (meshNodeInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调开关（空调插线）
                        OldSceneDeviceInfo.AirConditionWallSocketInfo airInfo = oldDataInfo.getAirConditionWallSocketInfo();
                        // If the old entry has no air-conditioner block, the new entry is left
                        // without one rather than filled with defaults.
                        if (airInfo != null) {
                            SceneBaseDeviceInfo.AirConditionWallSocketInfo newAirInfo = new SceneBaseDeviceInfo.AirConditionWallSocketInfo();
                            if (airInfo.getTemperatureDto() != null) {
                                // The old code string is converted with str16toInt. The reverse
                                // direction writes this code with HexUtils.toHex(2, value).
                                int value = GeneralUtils.getInstence().str16toInt(airInfo.getTemperatureDto().getCode());
                                newAirInfo.setTempValue(value);
                            }else {
                                // When the temperature block is missing, a fixed value of 26 is
                                // stored, so an air block that exists always has a temperature.
                                newAirInfo.setTempValue(26);
                            }
                            // Mode, fan speed and sweep each copy their title and code only when
                            // their block is present. An absent block leaves those fields at the
                            // new object's defaults.
                            if (airInfo.getModeDto() != null) {
                                newAirInfo.setModeName(airInfo.getModeDto().getTitle());
                                newAirInfo.setModeValue(airInfo.getModeDto().getCode());
                            }
                            if (airInfo.getWindVelocityDto() != null) {
                                newAirInfo.setVelocityName(airInfo.getWindVelocityDto().getTitle());
                                newAirInfo.setVelocityValue(airInfo.getWindVelocityDto().getCode());
                            }
                            if (airInfo.getSweepTheWindDto() != null) {
                                newAirInfo.setSweepName(airInfo.getSweepTheWindDto().getTitle());
                                newAirInfo.setSweepValue(airInfo.getSweepTheWindDto().getCode());
                            }
                            sceneConfigInfo.setAirConditionWallSocketInfo(newAirInfo);
                        }
                    }else if (meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {//继电器调光1
                        OldSceneDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo1 = oldDataInfo.getSmartBirghtDimmingInfo1();
                        if (birghtDimmingInfo1 != null) {
                            // The single-channel dimmer keeps only its brightness. A fixed 50 goes
                            // into the second constructor argument, the slot where the dimming-2
                            // branch passes the colour temperature.
                            SceneBaseDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo1.getBrightnessValue() , 50);
                            sceneConfigInfo.setSmartBirghtDimmingInfo(newBirghtDimmingInfo);
                        }
                    }else if (meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {//继电器调光2
                        OldSceneDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo2 = oldDataInfo.getSmartBirghtDimmingInfo2();
                        if (birghtDimmingInfo2 != null) {
                            // The two-channel dimmer keeps both its brightness and its colour
                            // temperature.
                            SceneBaseDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo2.getBrightnessValue() , birghtDimmingInfo2.getColorTemperatureValue());
                            sceneConfigInfo.setSmartBirghtDimmingInfo(newBirghtDimmingInfo);
                        }
                    }else if (meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//坦菁电机安装情景配置
                        OldSceneDeviceInfo.SmartCurtainConfigInfo curtainConfigInfo = oldDataInfo.getSmartCurtainConfigInfo();
                        if (curtainConfigInfo != null) {
                            // The curtain conversion copies the track scale value through the
                            // constructor and its on/off flag through the setter.
                            SceneBaseDeviceInfo.SmartCurtainConfigInfo newCurtainInfo = new SceneBaseDeviceInfo.SmartCurtainConfigInfo(curtainConfigInfo.getTrackScaleVal());
                            newCurtainInfo.setTrackScaleSwitch(curtainConfigInfo.isTrackScaleSwitch());
                            sceneConfigInfo.setSmartCurtainConfigInfo(newCurtainInfo);
                        }
                    }
                    // Each ordinary device adds exactly one entry, even when its type-specific
                    // block was missing in the old data.
                    updateResults.add(sceneConfigInfo);
                }
            }
        }
        // The merge runs only if at least one old entry converted. When none did, the already-new
        // entries of the same JSON are not appended, and the method returns an empty list.
        if (updateResults.size() != 0) {
            TypeToken<List<SceneDeviceConfigInfo>> typeToken = new TypeToken<List<SceneDeviceConfigInfo>>() {};
            // The same JSON is parsed a second time as the new type. Entries with no new-style
            // unicastAddress parse with 0 and are removed below, which leaves only the entries
            // already in the new shape.
            List<SceneDeviceConfigInfo> sceneConfigList = GsonFactory.getSingletonGson().fromJson(oldDataJsonResults , typeToken);
            if (sceneConfigList != null && sceneConfigList.size() != 0) {
                // Removal goes through the Iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<SceneDeviceConfigInfo> iterator = sceneConfigList.iterator();
                while (iterator.hasNext()) {
                    SceneDeviceConfigInfo tem = iterator.next();
                    if (tem.getUnicastAddress() == 0) {//清理空数据
                        iterator.remove();
                    }
                }
                // Already-new entries are placed after the converted ones, so converted entries
                // always come first in the result.
                updateResults.addAll(sceneConfigList);
            }
        }
        // The entries of the returned list come from both parses; none of them is linked back to
        // the JSON string.
        return updateResults;
    }
    /**
     * 新旧场景数据更新版本1到0
     * @param currentDataJsonResults 当前使用的场景数据
     * @param dbChildNodeList VRF子节点列表信息
     */
    public List<OldSceneDeviceInfo> updateSceneDataVersion1t0(String currentDataJsonResults , List<DbChildNodeInfo> dbChildNodeList) {
        // Old entries for ordinary devices go straight into updateResults. Switch keys and VRF
        // panels are first collected in addNodeInfoList and expanded after the loop.
        List<OldSceneDeviceInfo> updateResults = new ArrayList<>();
        List<SceneDeviceConfigInfo> addNodeInfoList = new ArrayList<>();
        TypeToken<List<SceneDeviceConfigInfo>> typeToken = new TypeToken<List<SceneDeviceConfigInfo>>() {};
        List<SceneDeviceConfigInfo> sceneConfigList = GsonFactory.getSingletonGson().fromJson(currentDataJsonResults , typeToken);
        // A null or empty parse result returns an empty list at once, without touching
        // dbChildNodeList.
        if (sceneConfigList == null || sceneConfigList.size() == 0) {
            return updateResults;
        }
        for (SceneDeviceConfigInfo sceneConfigInfo : sceneConfigList) {
            // An entry without a product id cannot be classified, so it is dropped.
            if (TextUtils.isEmpty(sceneConfigInfo.getProductId())) {
                continue;
            }
            // Key entries are grouped per switch. Only the first entry for each unicast address
            // and MAC pair is kept here, and all keys for that pair are gathered again from the
            // full list after the loop.
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {//智能开关单独处理
                boolean isAdd = isAddSceneDeviceInfo(addNodeInfoList , sceneConfigInfo);
                if (isAdd) addNodeInfoList.add(sceneConfigInfo);
                continue;
            }
            // Panels are kept one per unicast address, MAC and child address. Two panels on one
            // controller stay separate, while repeats of the same panel collapse into the first.
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {//VRF空调面板单独处理
                boolean isAdd = isAddSceneVrfPanelInfo(addNodeInfoList , sceneConfigInfo);
                if (isAdd) addNodeInfoList.add(sceneConfigInfo);
                continue;
            }
            OldSceneDeviceInfo oldSceneDeviceInfo = new OldSceneDeviceInfo();
            oldSceneDeviceInfo.setUnicastAddresses(sceneConfigInfo.getUnicastAddress());
            oldSceneDeviceInfo.setMacAddress(sceneConfigInfo.getMacAddress());
            oldSceneDeviceInfo.setDeviceSwitch(sceneConfigInfo.isDeviceSwitch());
            // mainDeviceType true marks a whole-device entry; the grouped switch and panel entries
            // further down are written with false.
            oldSceneDeviceInfo.setMainDeviceType(true);
            oldSceneDeviceInfo.setDelayedTime(sceneConfigInfo.getDelayedTime());
            oldSceneDeviceInfo.setSelect(sceneConfigInfo.isSelect());
            // Only these four product ids get a type-specific block; every other product keeps
            // just the common fields set above.
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调开关（空调插线）
                SceneBaseDeviceInfo.AirConditionWallSocketInfo airInfo = sceneConfigInfo.getAirConditionWallSocketInfo();
                if (airInfo != null) {
                    OldSceneDeviceInfo.AirConditionWallSocketInfo oldAirInfo = new OldSceneDeviceInfo.AirConditionWallSocketInfo();
                    int value = airInfo.getTempValue();
                    // Example: tempValue 26 gives the title "26℃" and a code from
                    // HexUtils.toHex(2, 26). The 0t1 methods pass that code to str16toInt when
                    // they convert back.
                    oldAirInfo.setTemperatureDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.TemperatureDto(value + "℃" , HexUtils.toHex(2,value)));
                    // Mode, fan speed and sweep are always wrapped here, even when their name and
                    // value are null. The 0t1 direction, by contrast, skips absent blocks.
                    oldAirInfo.setModeDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.ModeDto(airInfo.getModeName() , airInfo.getModeValue()));
                    oldAirInfo.setWindVelocityDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.WindVelocityDto(airInfo.getVelocityName() , airInfo.getVelocityValue()));
                    oldAirInfo.setSweepTheWindDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.SweepTheWindDto(airInfo.getSweepName() , airInfo.getSweepValue()));
                    oldSceneDeviceInfo.setAirConditionWallSocketInfo(oldAirInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {//继电器调光1
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo = sceneConfigInfo.getSmartBirghtDimmingInfo();
                if (birghtDimmingInfo != null) {
                    // Brightness is kept, and a fixed 50 fills the second argument, the same as in
                    // the 0t1 dimming-1 branch.
                    OldSceneDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new OldSceneDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo.getBrightnessValue() , 50);
                    oldSceneDeviceInfo.setSmartBirghtDimmingInfo1(newBirghtDimmingInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {//继电器调光2
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo = sceneConfigInfo.getSmartBirghtDimmingInfo();
                if (birghtDimmingInfo != null) {
                    OldSceneDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new OldSceneDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo.getBrightnessValue(), birghtDimmingInfo.getColorTemperatureValue());
                    oldSceneDeviceInfo.setSmartBirghtDimmingInfo2(newBirghtDimmingInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//坦菁电机安装情景配置
                SceneBaseDeviceInfo.SmartCurtainConfigInfo curtainConfigInfo = sceneConfigInfo.getSmartCurtainConfigInfo();
                if (curtainConfigInfo != null) {
                    // The track scale value goes into the constructor and the on/off flag is
                    // copied after it, mirroring the 0t1 direction.
                    OldSceneDeviceInfo.SmartCurtainConfigInfo oldCurtainInfo = new OldSceneDeviceInfo.SmartCurtainConfigInfo(curtainConfigInfo.getTrackScaleVal());
                    oldCurtainInfo.setTrackScaleSwitch(curtainConfigInfo.isTrackScaleSwitch());
                    oldSceneDeviceInfo.setSmartCurtainConfigInfo(oldCurtainInfo);
                }
            }
            // Each ordinary device yields one old entry, even if its type-specific block was
            // missing.
            updateResults.add(oldSceneDeviceInfo);
        }
        // Grouped entries are appended after all ordinary devices, in the order in which their
        // first entry appeared in the JSON.
        if (addNodeInfoList.size() != 0) {
            for (SceneDeviceConfigInfo sceneConfigInfo : addNodeInfoList) {
                OldSceneDeviceInfo sceneInfo = new OldSceneDeviceInfo();
                sceneInfo.setUnicastAddresses(sceneConfigInfo.getUnicastAddress());
                sceneInfo.setMacAddress(sceneConfigInfo.getMacAddress());
                sceneInfo.setDeviceSwitch(sceneConfigInfo.isDeviceSwitch());
                // mainDeviceType false marks these as sub-device entries, unlike the whole-device
                // entries built in the loop above.
                sceneInfo.setMainDeviceType(false);
                sceneInfo.setSelect(sceneConfigInfo.isSelect());
                sceneInfo.setDelayedTime(sceneConfigInfo.getDelayedTime());
                if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {//情景智能开关
                    OldSceneDeviceInfo.SmartLightSwitchInfo smartSwitchInfo = new OldSceneDeviceInfo.SmartLightSwitchInfo();
                    ArrayList<OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo> keyConfigList = new ArrayList<>();
                    // The whole parsed list is scanned again, and every entry with the same MAC
                    // and unicast address as this representative is taken. Example: three key
                    // entries for one switch with child addresses 1, 2 and 3 become one old entry
                    // with three keys. The representative's MAC must be non-null.
                    for (SceneDeviceConfigInfo tem : sceneConfigList) {
                        if (sceneConfigInfo.getMacAddress().equals(tem.getMacAddress()) && sceneConfigInfo.getUnicastAddress() == tem.getUnicastAddress()) {
                            OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo keyInfo = new OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo();
                            keyInfo.setUnicastAddress(tem.getChildAddress());
                            // The title and the code both follow the switch state. On gives "01"
                            // and off gives "00", the only two codes the 0t1 direction accepts.
                            keyInfo.setTitle(tem.isDeviceSwitch() ? "开启" : "关闭");
                            keyInfo.setDelayedTime(tem.getDelayedTime());
                            keyInfo.setCode(tem.isDeviceSwitch() ? "01" : "00");
                            // Each rebuilt key is marked enabled, because the flat entries do not
                            // carry an enable state.
                            keyInfo.setEnableStatus(true);
                            keyConfigList.add(keyInfo);
                        }
                    }
                    smartSwitchInfo.setKeyConfigList(keyConfigList);
                    sceneInfo.setSmartLightSwitchInfo(smartSwitchInfo);
                }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {//VRF空调面板
                    // A fresh record is built and filled only when a matching child node is found.
                    // With no match, the empty record is still attached to the old entry.
                    DbChildNodeInfo panelInfo = new DbChildNodeInfo();
                    // dbChildNodeList must be non-null whenever a panel entry exists, because it
                    // is iterated without a check.
                    for (DbChildNodeInfo tem : dbChildNodeList) {
                        // A child node matches on parent unicast address, parent MAC and child
                        // address, the same three values used to deduplicate panels.
                        if (sceneConfigInfo.getUnicastAddress() == tem.getParentUnicastAddress() && sceneConfigInfo.getMacAddress().equals(tem.getParentMac()) && sceneConfigInfo.getChildAddress() == tem.getChildNodeAddress()) {
                            panelInfo.setId(tem.getId());
                            panelInfo.setParentUnicastAddress(tem.getParentUnicastAddress());
                            panelInfo.setParentMac(tem.getParentMac());
                            panelInfo.setChildNodeAddress(tem.getChildNodeAddress());
                            panelInfo.setMainLocationName(tem.getMainLocationName());
                            panelInfo.setMainLocationValue(tem.getMainLocationValue());
                            panelInfo.setEnableStatus(tem.getEnableStatus());
                            SceneBaseDeviceInfo.AirConditionWallSocketInfo airInfo = sceneConfigInfo.getAirConditionWallSocketInfo();
                            // The scene's air settings overwrite the record's air-conditioner
                            // fields, so the old entry carries this scene's values and not the
                            // stored defaults.
                            if (airInfo != null) {
                                panelInfo.setAirConditionTemperature(airInfo.getTempValue());
                                panelInfo.setAirConditionModeName(airInfo.getModeName());
                                panelInfo.setAirConditionModeValue(airInfo.getModeValue());
                                panelInfo.setAirConditionVelocityName(airInfo.getVelocityName());
                                panelInfo.setAirConditionVelocityValue(airInfo.getVelocityValue());
                            }
                            // The first matching child node wins; any later duplicates are
                            // ignored.
                            break;
                        }
                    }
                    sceneInfo.setDbChildNodeInfo(panelInfo);
                }
                updateResults.add(sceneInfo);
            }
        }
        return updateResults;
    }

    /**
     * Returns false when addNodeInfoList already holds an entry with the same unicast address and
     * MAC, and true otherwise, including for a null or empty list. The scan covers the whole
     * shared list, both key and panel entries, and it calls equals on each held entry's MAC, so
     * those MACs must be non-null.
     */
    private boolean isAddSceneDeviceInfo(List<SceneDeviceConfigInfo> addNodeInfoList , SceneDeviceConfigInfo deviceInfo) {
        boolean isAddFlag = true;
        if (addNodeInfoList != null && addNodeInfoList.size() != 0) {
            for (SceneDeviceConfigInfo tem : addNodeInfoList) {
                if (tem.getUnicastAddress() == deviceInfo.getUnicastAddress() && tem.getMacAddress().equals(deviceInfo.getMacAddress())) {
                    isAddFlag = false;
                    break;
                }
            }
        }
        return isAddFlag;
    }

    /**
     * This is the same check as isAddSceneDeviceInfo with the child address added, so entries
     * clash only when all three values agree. Example: panels (5, mac, 1) and (5, mac, 2) are both
     * kept, while a second (5, mac, 1) is rejected.
     */
    private boolean isAddSceneVrfPanelInfo(List<SceneDeviceConfigInfo> addNodeInfoList , SceneDeviceConfigInfo deviceInfo) {
        boolean isAddFlag = true;
        if (addNodeInfoList != null && addNodeInfoList.size() != 0) {
            for (SceneDeviceConfigInfo tem : addNodeInfoList) {
                if (tem.getUnicastAddress() == deviceInfo.getUnicastAddress() && tem.getMacAddress().equals(deviceInfo.getMacAddress()) && tem.getChildAddress() == deviceInfo.getChildAddress()) {
                    isAddFlag = false;
                    break;
                }
            }
        }
        return isAddFlag;
    }

    /**
     * Linear search for the first provisioned node with the given unicast address. Returns null if
     * nothing matches, and meshNodeList must be non-null.
     */
    private ProvisionedMeshNode getMeshNodeInfo(List<ProvisionedMeshNode> meshNodeList , int unicastAddress , String macAddress) {
        ProvisionedMeshNode meshNode = null;
        for (ProvisionedMeshNode tem : meshNodeList) {
            // A non-empty MAC must also match; a null or empty MAC falls back to matching on the
            // address alone.
            if (!TextUtils.isEmpty(macAddress)) {
                // macAddress is known to be non-empty here, so calling equals on it cannot throw,
                // and a node with a null MAC simply does not match.
                if (tem.getUnicastAddress() == unicastAddress && macAddress.equals(tem.getMacAddress())) {
                    meshNode = tem;
                    break;
                }
            }else {
                if (tem.getUnicastAddress() == unicastAddress) {
                    meshNode = tem;
                    break;
                }
            }
        }
        return meshNode;
    }

    /**
     * 新旧场景数据更新版本0到1(文件网络数据)
     * @param oldDataJsonResults 场景列表数据
     */
    public List<SceneDeviceConfigInfo> updateSceneDataVersion0t1f(String oldDataJsonResults , List<FileMeshNetworkInfo.FileNodeProvisionedInfo> fileNodeList) {
        // Mirrors updateSceneDataVersion0t1 step by step. The difference is that nodes come from
        // file-network data, whose unicast addresses are strings parsed as hexadecimal.
        TypeToken<List<OldSceneDeviceInfo>> typeOldToken = new TypeToken<List<OldSceneDeviceInfo>>() {};
        List<SceneDeviceConfigInfo> updateResults = new ArrayList<>();
        List<OldSceneDeviceInfo> oldDataList = GsonFactory.getSingletonGson().fromJson(oldDataJsonResults , typeOldToken);
        // Null or empty parse results skip straight to the merge check and give an empty list.
        if (oldDataList != null && oldDataList.size() != 0) {
            for (OldSceneDeviceInfo oldDataInfo : oldDataList) {
                // Already-new entries are skipped here and restored by the merge at the end, as in
                // the mesh-node variant.
                if (oldDataInfo.unicastAddress != 0 && oldDataInfo.getUnicastAddresses() == 0 && !TextUtils.isEmpty(oldDataInfo.productId)) {//已是新版本格式的数据
                    continue;
                }
                if (oldDataInfo.getUnicastAddresses() == 0) {//为0跳过
                    continue;
                }
                // getFileNodeInfo converts each node's address string with str16toInt before
                // comparing it with the old entry's address.
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = getFileNodeInfo(fileNodeList , oldDataInfo.getUnicastAddresses() , oldDataInfo.getMacAddress());
                if (nodeInfo == null) {//未找到该设备信息
                    continue;
                }
                // The product type comes from the file node record, so a node whose product id has
                // changed is converted by its current type.
                if (nodeInfo.getProductId().startsWith("4153030")) {//智能开关
                    if (oldDataInfo.getSmartLightSwitchInfo() == null || oldDataInfo.getSmartLightSwitchInfo().getKeyConfigList() == null) {
                        continue;
                    }
                    for (OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo keyInfo : oldDataInfo.getSmartLightSwitchInfo().getKeyConfigList()) {//智能开关的按键列表
                        // As in the mesh-node variant, codes other than "00" and "01" yield no
                        // entry, and getCode must be non-null.
                        if (!keyInfo.getCode().equals("00") && !keyInfo.getCode().equals("01")) {//非开关
                            continue;
                        }
                        SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                        // The node's address string is parsed in base 16. Example: "0005" gives 5
                        // and "00A1" gives 161. A non-hex string throws NumberFormatException,
                        // which aborts the whole conversion.
                        sceneConfigInfo.setUnicastAddress(Integer.parseInt(nodeInfo.getUnicastAddress() , 16));
                        sceneConfigInfo.setChildAddress(keyInfo.getUnicastAddress());
                        sceneConfigInfo.setMacAddress(nodeInfo.getMacAddress());
                        sceneConfigInfo.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());//智能开关按键使用普通灯产品id
                        sceneConfigInfo.setSelect(true);
                        sceneConfigInfo.setDeviceSwitch(keyInfo.getCode().equals("01"));
                        sceneConfigInfo.setDelayedTime(keyInfo.getDelayedTime());
                        updateResults.add(sceneConfigInfo);
                    }
                }else if (nodeInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {//VRF空调控制器
                    // Without the stored panel record there is no child address, so the controller
                    // entry is dropped.
                    if (oldDataInfo.getDbChildNodeInfo() == null) {
                        continue;
                    }
                    DbChildNodeInfo panelInfo = oldDataInfo.getDbChildNodeInfo();
                    SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                    // This is the same base-16 parse used for key entries; the panel keeps the
                    // controller's address as its parent address.
                    sceneConfigInfo.setUnicastAddress(Integer.parseInt(nodeInfo.getUnicastAddress() , 16));
                    sceneConfigInfo.setChildAddress(panelInfo.getChildNodeAddress());
                    sceneConfigInfo.setMacAddress(nodeInfo.getMacAddress());
                    sceneConfigInfo.setProductId(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId());
                    sceneConfigInfo.setSelect(true);
                    sceneConfigInfo.setDeviceSwitch(oldDataInfo.isDeviceSwitch());
                    sceneConfigInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo(panelInfo));
                    sceneConfigInfo.setDelayedTime(oldDataInfo.getDelayedTime());
                    updateResults.add(sceneConfigInfo);
                }else {//默认类型
                    SceneDeviceConfigInfo sceneConfigInfo = new SceneDeviceConfigInfo();
                    // Ordinary devices parse the same address string again and use child address 0
                    // for the whole device.
                    sceneConfigInfo.setUnicastAddress(Integer.parseInt(nodeInfo.getUnicastAddress() , 16));
                    sceneConfigInfo.setChildAddress(0);
                    sceneConfigInfo.setMacAddress(nodeInfo.getMacAddress());
                    sceneConfigInfo.setProductId(nodeInfo.getProductId());
                    sceneConfigInfo.setSelect(true);
                    sceneConfigInfo.setDeviceSwitch(oldDataInfo.isDeviceSwitch());
                    sceneConfigInfo.setDelayedTime(oldDataInfo.getDelayedTime());
                    if (nodeInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调开关（空调插线）
                        OldSceneDeviceInfo.AirConditionWallSocketInfo airInfo = oldDataInfo.getAirConditionWallSocketInfo();
                        if (airInfo != null) {
                            SceneBaseDeviceInfo.AirConditionWallSocketInfo newAirInfo = new SceneBaseDeviceInfo.AirConditionWallSocketInfo();
                            if (airInfo.getTemperatureDto() != null) {
                                // Uses the same str16toInt conversion, and the same fallback of 26
                                // below, as the mesh-node variant.
                                int value = GeneralUtils.getInstence().str16toInt(airInfo.getTemperatureDto().getCode());
                                newAirInfo.setTempValue(value);
                            }else {
                                newAirInfo.setTempValue(26);
                            }
                            if (airInfo.getModeDto() != null) {
                                newAirInfo.setModeName(airInfo.getModeDto().getTitle());
                                newAirInfo.setModeValue(airInfo.getModeDto().getCode());
                            }
                            if (airInfo.getWindVelocityDto() != null) {
                                newAirInfo.setVelocityName(airInfo.getWindVelocityDto().getTitle());
                                newAirInfo.setVelocityValue(airInfo.getWindVelocityDto().getCode());
                            }
                            if (airInfo.getSweepTheWindDto() != null) {
                                newAirInfo.setSweepName(airInfo.getSweepTheWindDto().getTitle());
                                newAirInfo.setSweepValue(airInfo.getSweepTheWindDto().getCode());
                            }
                            sceneConfigInfo.setAirConditionWallSocketInfo(newAirInfo);
                        }
                    }else if (nodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {//继电器调光1
                        OldSceneDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo1 = oldDataInfo.getSmartBirghtDimmingInfo1();
                        if (birghtDimmingInfo1 != null) {
                            // A fixed 50 goes into the second argument, matching the mesh-node
                            // dimming-1 conversion.
                            SceneBaseDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo1.getBrightnessValue() , 50);
                            sceneConfigInfo.setSmartBirghtDimmingInfo(newBirghtDimmingInfo);
                        }
                    }else if (nodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {//继电器调光2
                        OldSceneDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo2 = oldDataInfo.getSmartBirghtDimmingInfo2();
                        if (birghtDimmingInfo2 != null) {
                            SceneBaseDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo2.getBrightnessValue() , birghtDimmingInfo2.getColorTemperatureValue());
                            sceneConfigInfo.setSmartBirghtDimmingInfo(newBirghtDimmingInfo);
                        }
                    }else if (nodeInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//坦菁电机安装情景配置
                        OldSceneDeviceInfo.SmartCurtainConfigInfo curtainConfigInfo = oldDataInfo.getSmartCurtainConfigInfo();
                        if (curtainConfigInfo != null) {
                            SceneBaseDeviceInfo.SmartCurtainConfigInfo newCurtainInfo = new SceneBaseDeviceInfo.SmartCurtainConfigInfo(curtainConfigInfo.getTrackScaleVal());
                            newCurtainInfo.setTrackScaleSwitch(curtainConfigInfo.isTrackScaleSwitch());
                            sceneConfigInfo.setSmartCurtainConfigInfo(newCurtainInfo);
                        }
                    }
                    // Each ordinary file node adds one entry, whether or not its type-specific
                    // block existed.
                    updateResults.add(sceneConfigInfo);
                }
            }
        }
        // Already-new entries are merged only when something converted, exactly as in
        // updateSceneDataVersion0t1.
        if (updateResults.size() != 0) {
            TypeToken<List<SceneDeviceConfigInfo>> typeToken = new TypeToken<List<SceneDeviceConfigInfo>>() {};
            List<SceneDeviceConfigInfo> sceneConfigList = GsonFactory.getSingletonGson().fromJson(oldDataJsonResults , typeToken);
            if (sceneConfigList != null && sceneConfigList.size() != 0) {
                Iterator<SceneDeviceConfigInfo> iterator = sceneConfigList.iterator();
                while (iterator.hasNext()) {
                    SceneDeviceConfigInfo tem = iterator.next();
                    // Entries that parse with address 0 are in the old shape and were handled
                    // above, so they are removed before the merge.
                    if (tem.getUnicastAddress() == 0) {//清理空数据
                        iterator.remove();
                    }
                }
                // Already-new entries are appended after the converted ones.
                updateResults.addAll(sceneConfigList);
            }
        }
        return updateResults;
    }
    /**
     * 新旧场景数据更新版本1到0(文件网络数据)
     * @param currentDataJsonResults 当前使用的场景数据
     * @param fileChildNodeList VRF子节点列表信息
     */
    public List<OldSceneDeviceInfo> updateSceneDataVersion1t0f(String currentDataJsonResults , List<FileMeshNetworkInfo.FileChildNodeInfo> fileChildNodeList) {
        // Identical to updateSceneDataVersion1t0, except that VRF panel records are rebuilt from
        // file child-node objects read through their public fields.
        List<OldSceneDeviceInfo> updateResults = new ArrayList<>();
        List<SceneDeviceConfigInfo> addNodeInfoList = new ArrayList<>();
        TypeToken<List<SceneDeviceConfigInfo>> typeToken = new TypeToken<List<SceneDeviceConfigInfo>>() {};
        List<SceneDeviceConfigInfo> sceneConfigList = GsonFactory.getSingletonGson().fromJson(currentDataJsonResults , typeToken);
        // A null or empty parse result returns an empty list at once.
        if (sceneConfigList == null || sceneConfigList.size() == 0) {
            return updateResults;
        }
        for (SceneDeviceConfigInfo sceneConfigInfo : sceneConfigList) {
            if (TextUtils.isEmpty(sceneConfigInfo.getProductId())) {
                continue;
            }
            // Keys are grouped per switch by unicast address and MAC, keeping the first entry as
            // the representative.
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {//智能开关单独处理
                boolean isAdd = isAddSceneDeviceInfo(addNodeInfoList , sceneConfigInfo);
                if (isAdd) addNodeInfoList.add(sceneConfigInfo);
                continue;
            }
            // Panels are deduplicated by unicast address, MAC and child address.
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {//VRF空调面板单独处理
                boolean isAdd = isAddSceneVrfPanelInfo(addNodeInfoList , sceneConfigInfo);
                if (isAdd) addNodeInfoList.add(sceneConfigInfo);
                continue;
            }
            OldSceneDeviceInfo oldSceneDeviceInfo = new OldSceneDeviceInfo();
            oldSceneDeviceInfo.setUnicastAddresses(sceneConfigInfo.getUnicastAddress());
            oldSceneDeviceInfo.setMacAddress(sceneConfigInfo.getMacAddress());
            oldSceneDeviceInfo.setDeviceSwitch(sceneConfigInfo.isDeviceSwitch());
            // true marks an ordinary whole-device entry.
            oldSceneDeviceInfo.setMainDeviceType(true);
            oldSceneDeviceInfo.setDelayedTime(sceneConfigInfo.getDelayedTime());
            oldSceneDeviceInfo.setSelect(sceneConfigInfo.isSelect());
            if (sceneConfigInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调开关（空调插线）
                SceneBaseDeviceInfo.AirConditionWallSocketInfo airInfo = sceneConfigInfo.getAirConditionWallSocketInfo();
                if (airInfo != null) {
                    OldSceneDeviceInfo.AirConditionWallSocketInfo oldAirInfo = new OldSceneDeviceInfo.AirConditionWallSocketInfo();
                    int value = airInfo.getTempValue();
                    // Example: tempValue 18 gives the title "18℃" and a code from
                    // HexUtils.toHex(2, 18).
                    oldAirInfo.setTemperatureDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.TemperatureDto(value + "℃" , HexUtils.toHex(2,value)));
                    oldAirInfo.setModeDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.ModeDto(airInfo.getModeName() , airInfo.getModeValue()));
                    oldAirInfo.setWindVelocityDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.WindVelocityDto(airInfo.getVelocityName() , airInfo.getVelocityValue()));
                    oldAirInfo.setSweepTheWindDto(new OldSceneDeviceInfo.AirConditionWallSocketInfo.SweepTheWindDto(airInfo.getSweepName() , airInfo.getSweepValue()));
                    oldSceneDeviceInfo.setAirConditionWallSocketInfo(oldAirInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {//继电器调光1
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo = sceneConfigInfo.getSmartBirghtDimmingInfo();
                if (birghtDimmingInfo != null) {
                    // Brightness is kept, with a fixed 50 as the second argument, matching the 0t1
                    // direction.
                    OldSceneDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new OldSceneDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo.getBrightnessValue() , 50);
                    oldSceneDeviceInfo.setSmartBirghtDimmingInfo1(newBirghtDimmingInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {//继电器调光2
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo birghtDimmingInfo = sceneConfigInfo.getSmartBirghtDimmingInfo();
                if (birghtDimmingInfo != null) {
                    OldSceneDeviceInfo.SmartBirghtDimmingInfo newBirghtDimmingInfo = new OldSceneDeviceInfo.SmartBirghtDimmingInfo(birghtDimmingInfo.getBrightnessValue(), birghtDimmingInfo.getColorTemperatureValue());
                    oldSceneDeviceInfo.setSmartBirghtDimmingInfo2(newBirghtDimmingInfo);
                }
            }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//坦菁电机安装情景配置
                SceneBaseDeviceInfo.SmartCurtainConfigInfo curtainConfigInfo = sceneConfigInfo.getSmartCurtainConfigInfo();
                if (curtainConfigInfo != null) {
                    OldSceneDeviceInfo.SmartCurtainConfigInfo oldCurtainInfo = new OldSceneDeviceInfo.SmartCurtainConfigInfo(curtainConfigInfo.getTrackScaleVal());
                    oldCurtainInfo.setTrackScaleSwitch(curtainConfigInfo.isTrackScaleSwitch());
                    oldSceneDeviceInfo.setSmartCurtainConfigInfo(oldCurtainInfo);
                }
            }
            // One old entry is written per ordinary device, in input order.
            updateResults.add(oldSceneDeviceInfo);
        }
        // Grouped key and panel entries follow all ordinary devices.
        if (addNodeInfoList.size() != 0) {
            for (SceneDeviceConfigInfo sceneConfigInfo : addNodeInfoList) {
                OldSceneDeviceInfo sceneInfo = new OldSceneDeviceInfo();
                sceneInfo.setUnicastAddresses(sceneConfigInfo.getUnicastAddress());
                sceneInfo.setMacAddress(sceneConfigInfo.getMacAddress());
                sceneInfo.setDeviceSwitch(sceneConfigInfo.isDeviceSwitch());
                // false marks these as sub-device entries.
                sceneInfo.setMainDeviceType(false);
                sceneInfo.setSelect(sceneConfigInfo.isSelect());
                sceneInfo.setDelayedTime(sceneConfigInfo.getDelayedTime());
                if (sceneConfigInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {//情景智能开关
                    OldSceneDeviceInfo.SmartLightSwitchInfo smartSwitchInfo = new OldSceneDeviceInfo.SmartLightSwitchInfo();
                    ArrayList<OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo> keyConfigList = new ArrayList<>();
                    // Every entry with the same MAC and unicast address becomes one key of this
                    // switch. The representative's MAC must be non-null.
                    for (SceneDeviceConfigInfo tem : sceneConfigList) {
                        if (sceneConfigInfo.getMacAddress().equals(tem.getMacAddress()) && sceneConfigInfo.getUnicastAddress() == tem.getUnicastAddress()) {
                            OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo keyInfo = new OldSceneDeviceInfo.SmartLightSwitchInfo.SmartLightKeyInfo();
                            keyInfo.setUnicastAddress(tem.getChildAddress());
                            keyInfo.setTitle(tem.isDeviceSwitch() ? "开启" : "关闭");
                            keyInfo.setDelayedTime(tem.getDelayedTime());
                            // State on gives code "01" and off gives "00", with the title chosen
                            // to match.
                            keyInfo.setCode(tem.isDeviceSwitch() ? "01" : "00");
                            keyInfo.setEnableStatus(true);
                            keyConfigList.add(keyInfo);
                        }
                    }
                    smartSwitchInfo.setKeyConfigList(keyConfigList);
                    sceneInfo.setSmartLightSwitchInfo(smartSwitchInfo);
                }else if (sceneConfigInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {//VRF空调面板
                    // The record stays empty but is still attached when no child node matches.
                    DbChildNodeInfo panelInfo = new DbChildNodeInfo();
                    // fileChildNodeList must be non-null whenever a panel entry exists.
                    for (FileMeshNetworkInfo.FileChildNodeInfo tem : fileChildNodeList) {
                        // The match compares parent unicast address, parent MAC and child address
                        // through public fields. The entry's MAC must be non-null because equals
                        // is called on it.
                        if (sceneConfigInfo.getUnicastAddress() == tem.parentUnicastAddress && sceneConfigInfo.getMacAddress().equals(tem.parentMac) && sceneConfigInfo.getChildAddress() == tem.childNodeAddress) {
                            panelInfo.setId(tem.id);
                            panelInfo.setParentUnicastAddress(tem.parentUnicastAddress);
                            panelInfo.setParentMac(tem.parentMac);
                            panelInfo.setChildNodeAddress(tem.childNodeAddress);
                            panelInfo.setMainLocationName(tem.mainLocationName);
                            panelInfo.setMainLocationValue(tem.mainLocationValue);
                            panelInfo.setEnableStatus(tem.enableStatus);
                            SceneBaseDeviceInfo.AirConditionWallSocketInfo airInfo = sceneConfigInfo.getAirConditionWallSocketInfo();
                            // The scene's air settings overwrite the record's values, as in
                            // updateSceneDataVersion1t0.
                            if (airInfo != null) {
                                panelInfo.setAirConditionTemperature(airInfo.getTempValue());
                                panelInfo.setAirConditionModeName(airInfo.getModeName());
                                panelInfo.setAirConditionModeValue(airInfo.getModeValue());
                                panelInfo.setAirConditionVelocityName(airInfo.getVelocityName());
                                panelInfo.setAirConditionVelocityValue(airInfo.getVelocityValue());
                            }
                            // The first matching child node wins.
                            break;
                        }
                    }
                    sceneInfo.setDbChildNodeInfo(panelInfo);
                }
                updateResults.add(sceneInfo);
            }
        }
        return updateResults;
    }

    /**
     * Finds the first file node whose address string, converted with str16toInt, equals
     * unicastAddress, and also requires an equal MAC when macAddress is non-empty. Returns null
     * when no node matches, and fileNodeList must be non-null.
     */
    private FileMeshNetworkInfo.FileNodeProvisionedInfo getFileNodeInfo(List<FileMeshNetworkInfo.FileNodeProvisionedInfo> fileNodeList , int unicastAddress , String macAddress) {
        FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = null;
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo tem : fileNodeList) {
            // The address is converted for every node visited, before the MAC test, because both
            // branches compare on it.
            int tUnicastAddress = GeneralUtils.getInstence().str16toInt(tem.getUnicastAddress());
            // An empty or null MAC falls back to matching on the address alone, as in
            // getMeshNodeInfo.
            if (!TextUtils.isEmpty(macAddress)) {
                if (tUnicastAddress == unicastAddress && macAddress.equals(tem.getMacAddress())) {
                    nodeInfo = tem;
                    break;
                }
            }else {
                if (tUnicastAddress == unicastAddress) {
                    nodeInfo = tem;
                    break;
                }
            }
        }
        return nodeInfo;
    }
}
