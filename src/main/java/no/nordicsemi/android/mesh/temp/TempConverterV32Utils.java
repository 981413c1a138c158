/*
 * Converts records stored in an older layout into the current model classes: device-type arrays,
 * customized names, light, scene and wireless switch key settings, scene device lists and device
 * attribute details. Input arrives as JSON text or as lists of old objects. Each converter parses
 * it and copies or renames fields one entry at a time into NodeTypeInfo, SwitchKeyConfigInfo,
 * LibrarySceneDeviceInfo or DeviceAttrDetailInfo. It then returns either the new objects or their
 * Gson serialization. Several converters come in pairs, one returning JSON text and one returning
 * objects with the same field mapping, so a mapping change belongs in both. Null or empty input
 * never raises: string results fall back to "" or "[]", and list results to an empty list.
 */
package no.nordicsemi.android.mesh.temp;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each method depends only on its arguments and the helpers it calls; one
 * instance can be shared and its methods called in any order.
 */
public class TempConverterV32Utils {

    //entries with code "01A0" are dropped, "code" becomes "typeValue"
    public String converterNewDeviceTypeJson(String oldDeviceJson) {
        // Stays "" unless parsing succeeds and the array is non-empty, so null, empty text, "[]"
        // and text that is not a JSON array all yield "". Example:
        // [{"typeName":"A","code":"0101"},{"typeName":"B","code":"01A0"}] gives
        // [{"typeName":"A","typeValue":"0101"}].
        String resultString = "";
        if (!TextUtils.isEmpty(oldDeviceJson)) {
            try {
                JSONArray jsonArray = new JSONArray(oldDeviceJson);
                if (jsonArray.length() != 0) {
                    JSONArray newJsonArray = new JSONArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws when an element is not an object; the catch then
                        // skips the assignment of resultString below, so no partial array is ever
                        // returned.
                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String typeName = object.optString("typeName");
                        // optString yields "" for a missing code, so such entries are kept with an
                        // empty typeValue rather than dropped; duplicate codes are kept as well.
                        final String typeValue = object.optString("code");
                        if (typeValue.equals("01A0")) {
                            continue;
                        }
                        JSONObject newObject = new JSONObject();
                        newObject.put("typeName", typeName);
                        newObject.put("typeValue", typeValue);
                        newJsonArray.put(newObject);
                    }
                    // An array whose entries all carry "01A0" still reaches this point and
                    // produces "[]", which differs from the "" returned for an empty input array.
                    resultString = newJsonArray.toString();
                }
            } catch (JSONException error) {
            }
        }
        return resultString;
    }

    //entries with code "01A0" are dropped
    public List<NodeTypeInfo> converterNewDeviceTypeList(String oldDeviceJson) {
        // Never null. Unlike the string variant, entries added before a JSONException stay in the
        // list, so an element that is not an object partway through yields a partial result.
        List<NodeTypeInfo> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(oldDeviceJson)) {
            try {
                JSONArray jsonArray = new JSONArray(oldDeviceJson);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String typeName = object.optString("typeName");
                        final String typeValue = object.optString("code");
                        if (typeValue.equals("01A0")) {
                            continue;
                        }
                        // Entries keep their input order and are not deduplicated; a missing
                        // typeName becomes "" through optString.
                        NodeTypeInfo nodeTypeInfo = new NodeTypeInfo(typeName, typeValue);
                        resultList.add(nodeTypeInfo);
                    }
                }
            } catch (JSONException error) {
            }
        }
        return resultList;
    }

    //returns 1 if any entry has code "01A0", otherwise 0
    public int converterOftenLampType(String oldDeviceJson) {
        // Stays 0 for null, empty or unparseable input; an element that is not an object throws
        // before any later match is seen, so the result is 0 in that case too.
        int showLampFlag = 0;
        if (!TextUtils.isEmpty(oldDeviceJson)) {
            try {
                JSONArray jsonArray = new JSONArray(oldDeviceJson);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject object = jsonArray.getJSONObject(i);
                        final String typeValue = object.optString("code");
                        if (typeValue.equals("01A0")) {
                            showLampFlag = 1;
                            // One match decides the result, so the scan stops at the first "01A0"
                            // entry.
                            break;
                        }
                    }
                }
            } catch (JSONException error) {
            }
        }
        return showLampFlag;
    }

    /**
     * Returns the old name unchanged unless it equals the product name looked up for newProductId.
     * On such a clash, three product ids map to fixed literal names. Any other id keeps the
     * looked-up name, which is the same text as the old one. When either name is empty, the old
     * name is returned as given, null included.
     */
    public String converterCustomizeName(String oldCustomizeName, String newProductId) {
        final String newCustomizeName = LibraryProductTypeBean.getProductName(newProductId);
        String tempCustomizeName = "";
        if (!TextUtils.isEmpty(oldCustomizeName) && !TextUtils.isEmpty(newCustomizeName)) {
            // Example: if the old name equals the product name of SMART_RELAY_SWITCH and
            // newProductId is that product's id, the result is the first fixed literal below
            // instead of the clashing name.
            if (oldCustomizeName.equals(newCustomizeName)) {
                //旧类型和新类型冲突名字
                if (newProductId.equals(LibraryProductTypeBean.SMART_RELAY_SWITCH.getProductId())) {
                    tempCustomizeName = "智能灯具模块";
                } else if (newProductId.equals(LibraryProductTypeBean.SMART_RELAY_WALL_SOCKET.getProductId())) {
                    tempCustomizeName = "智能墙壁插座";
                } else if (newProductId.equals(LibraryProductTypeBean.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                    tempCustomizeName = "智能墙壁空调插座";
                } else {
                    tempCustomizeName = newCustomizeName;
                }
            } else {
                tempCustomizeName = oldCustomizeName;
            }
        } else {
            tempCustomizeName = oldCustomizeName;
        }
        return tempCustomizeName;
    }

    /**
     * Returns "[]" for null or empty text, a JSON null, or an empty list, so callers always
     * receive an array string. Gson parsing is not wrapped in a try here, so malformed text is not
     * caught by this method.
     */
    public String converterSmartLightSwitch(String oldSmartSwitchJson) {
        String resultString = "[]";
        if (!TextUtils.isEmpty(oldSmartSwitchJson)) {
            List<OldMeshNetworkInfo.OldSmartKeyConfigInfo> oldSmartKeyConfigList =
                    GsonUtils.fromJson(oldSmartSwitchJson, new TypeToken<List<OldMeshNetworkInfo.OldSmartKeyConfigInfo>>() {
                    }.getType());
            if (oldSmartKeyConfigList != null && oldSmartKeyConfigList.size() != 0) {
                List<SwitchKeyConfigInfo> newSmartKeyConfigList = new ArrayList<>();
                for (OldMeshNetworkInfo.OldSmartKeyConfigInfo smartConfigInfo : oldSmartKeyConfigList) {
                    // For light-switch keys the node's unicast address goes into the constructor,
                    // while the two key values come from mKeyValue and dKeyValue.
                    SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(smartConfigInfo.unicastAddress);
                    info.setKeyType(smartConfigInfo.childType);
                    info.setKeyValue1(smartConfigInfo.mKeyValue);
                    info.setKeyValue2(smartConfigInfo.dKeyValue);
                    info.setKeyName(smartConfigInfo.keyName);
                    // Only the value 1 counts as checked; 0, 2 or any other number becomes false.
                    // The same rule applies to openStatus below.
                    info.setKeyOftenLamp(smartConfigInfo.oftenLampCheck == 1);
                    info.setKeyMapValue(smartConfigInfo.keyMapValue);

                    info.setMainLocName(smartConfigInfo.locationName);
                    info.setMainLocValue(smartConfigInfo.locationValue);

                    info.setTwoLocName(smartConfigInfo.locTwoName);
                    info.setTwoLocValue(smartConfigInfo.locTwoValue);

                    info.setTypeName(smartConfigInfo.typeName);
                    info.setTypeValue(smartConfigInfo.typeValue);

                    info.setSwitchStatus(smartConfigInfo.openStatus == 1);

                    newSmartKeyConfigList.add(info);
                }
                // The output layout follows the fields of SwitchKeyConfigInfo, not those of the
                // old record, so readers of this JSON must expect the new names.
                resultString = GsonUtils.toJson(newSmartKeyConfigList);
            }
        }
        return resultString;
    }

    /**
     * Same parsing and "[]" fallback as the light-switch converter above, but it fills the scene
     * fields instead of the location, type and status fields.
     */
    public String converterSmartSceneSwitch(String oldSmartSwitchJson) {
        String resultString = "[]";
        if (!TextUtils.isEmpty(oldSmartSwitchJson)) {
            List<OldMeshNetworkInfo.OldSmartKeyConfigInfo> oldSmartKeyConfigList =
                    GsonUtils.fromJson(oldSmartSwitchJson, new TypeToken<List<OldMeshNetworkInfo.OldSmartKeyConfigInfo>>() {
                    }.getType());
            if (oldSmartKeyConfigList != null && oldSmartKeyConfigList.size() != 0) {
                List<SwitchKeyConfigInfo> newSmartKeyConfigList = new ArrayList<>();
                for (OldMeshNetworkInfo.OldSmartKeyConfigInfo smartConfigInfo : oldSmartKeyConfigList) {
                    // Scene keys pass 0 to the constructor and move the unicast address into
                    // keyValue1, with keyValue2 fixed at 0. Location, type, often-lamp and switch
                    // status are not set, so they keep whatever SwitchKeyConfigInfo starts with.
                    SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(0);
                    info.setKeyType(smartConfigInfo.childType);
                    info.setKeyValue1(smartConfigInfo.unicastAddress);
                    info.setKeyValue2(0);
                    info.setKeyName(smartConfigInfo.keyName);
                    info.setKeyMapValue(smartConfigInfo.keyMapValue);

                    info.setSceneName(smartConfigInfo.sceneName);
                    info.setSceneValue(smartConfigInfo.sceneValue);

                    newSmartKeyConfigList.add(info);
                }
                resultString = GsonUtils.toJson(newSmartKeyConfigList);
            }
        }
        return resultString;
    }

    /**
     * Parses the old wireless-switch records with Gson and returns "[]" for null or empty text, a
     * JSON null or an empty list; malformed text is not caught here.
     */
    public String converterWirelessSwitchJson(String oldWirelessSwitchJson) {
        String resultString = "[]";
        if (!TextUtils.isEmpty(oldWirelessSwitchJson)) {
            List<OldMeshNetworkInfo.OldWirelessSwitchKeyInfo> oldWirelessSwitchList =
                    GsonUtils.fromJson(oldWirelessSwitchJson, new TypeToken<List<OldMeshNetworkInfo.OldWirelessSwitchKeyInfo>>() {
                    }.getType());
            if (oldWirelessSwitchList != null && oldWirelessSwitchList.size() != 0) {
                List<SwitchKeyConfigInfo> newWirelessSwitchList = new ArrayList<>();
                for (OldMeshNetworkInfo.OldWirelessSwitchKeyInfo wirelessConfigInfo : oldWirelessSwitchList) {
                    SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(0);
                    info.setKeyType(wirelessConfigInfo.type);
                    // The key index fills keyValue1 with keyValue2 fixed at 0, and the key name is
                    // set to "" because no name is copied from the old record.
                    info.setKeyValue1(wirelessConfigInfo.keyIndex);
                    info.setKeyValue2(0);
                    info.setKeyName("");
                    info.setMainLocName(wirelessConfigInfo.locationName);
                    info.setMainLocValue(wirelessConfigInfo.locationValue);
                    info.setTwoLocName(wirelessConfigInfo.twoLocationName);
                    info.setTwoLocValue(wirelessConfigInfo.twoLocationValue);

                    info.setTypeName(wirelessConfigInfo.typeName);
                    info.setTypeValue(wirelessConfigInfo.typeValue);

                    info.setActionName(wirelessConfigInfo.actionName);
                    info.setActionValue(wirelessConfigInfo.actionValue);

                    info.setSceneName(wirelessConfigInfo.sceneName);
                    info.setSceneValue(wirelessConfigInfo.sceneValue);

                    // The bound-device list is handed over as the parsed old record holds it; the
                    // remaining fields are copied one-to-one.
                    info.setBindDeviceList(wirelessConfigInfo.deviceList);

                    newWirelessSwitchList.add(info);
                }
                resultString = GsonUtils.toJson(newWirelessSwitchList);
            }
        }
        return resultString;
    }

    /**
     * Packs the twenty arguments one-to-one into a DeviceAttrDetailInfo and serializes it with
     * Gson. No value is checked or converted, so null strings and out-of-range numbers pass
     * through unchanged. Uses the same mapping as converterAttrDetailInfo, which returns the
     * object instead of JSON.
     */
    public String converterAttrDetailJson(int dimmerBrightValue, int dimmerColorTempValue,
                                          int curtainTrackScale, int curtainTrackStatusCode,
                                          String curtainTrackStatusName, String curtainMotorStatus, String curtainMotorCode,
                                          int airConditionMatchStatus, String airConditionBrandName, String airConditionBrandCode,
                                          int airConditionTemp, String airConditionModeName, String airConditionVelocityName,
                                          String airConditionSweepName, String defaultPowerStateName, int defaultPowerStateCode,
                                          String openPowerLightName, int openPowerLightCode, String awakenLightName,
                                          int awakenLightCode) {
        DeviceAttrDetailInfo info = new DeviceAttrDetailInfo();
        info.setDimmerBrightValue(dimmerBrightValue);
        info.setDimmerColorTempValue(dimmerColorTempValue);

        info.setCurtainTrackScale(curtainTrackScale);
        info.setCurtainTrackStatusCode(curtainTrackStatusCode);
        info.setCurtainTrackStatusName(curtainTrackStatusName);
        info.setCurtainMotorStatus(curtainMotorStatus);
        info.setCurtainMotorCode(curtainMotorCode);

        info.setAirConditionMatchStatus(airConditionMatchStatus);
        info.setAirConditionBrandName(airConditionBrandName);
        info.setAirConditionBrandCode(airConditionBrandCode);
        info.setAirConditionTemp(airConditionTemp);
        info.setAirConditionModeName(airConditionModeName);
        info.setAirConditionVelocityName(airConditionVelocityName);
        info.setAirConditionSweepName(airConditionSweepName);

        info.setDefaultPowerStateName(defaultPowerStateName);
        info.setDefaultPowerStateCode(defaultPowerStateCode);

        info.setOpenPowerLightName(openPowerLightName);
        info.setOpenPowerLightCode(openPowerLightCode);

        info.setAwakenLightName(awakenLightName);
        info.setAwakenLightCode(awakenLightCode);

        String resultString = GsonUtils.toJson(info);

        return resultString;
    }

    /**
     * Returns "[]" for null or empty text, a JSON null or an empty list; otherwise it emits one
     * LibrarySceneDeviceInfo per old entry, in input order, serialized with Gson.
     */
    public String converterSceneDeviceList(String oldDeviceJson) {
        String sceneDeviceList = "[]";
        if (!TextUtils.isEmpty(oldDeviceJson)) {
            final List<OldSceneDeviceInfo> oldSceneDeviceList =
                    GsonUtils.fromJson(oldDeviceJson, new TypeToken<List<OldSceneDeviceInfo>>() {
                    }.getType());
            if (oldSceneDeviceList != null && oldSceneDeviceList.size() != 0) {
                List<LibrarySceneDeviceInfo> newSceneDeviceList = new ArrayList<>();

                for (OldSceneDeviceInfo oldSceneDeviceInfo : oldSceneDeviceList) {
                    LibrarySceneDeviceInfo newSceneDeviceInfo = new LibrarySceneDeviceInfo();
                    newSceneDeviceInfo.setUnicastAddresses(oldSceneDeviceInfo.addresses);
                    newSceneDeviceInfo.setDeviceSwitch(oldSceneDeviceInfo.deviceSwitch);
                    // isSelect maps to setSelect. The per-type configuration objects below are
                    // carried over as parsed, without their contents being inspected.
                    newSceneDeviceInfo.setSelect(oldSceneDeviceInfo.isSelect);
                    newSceneDeviceInfo.setMainDeviceType(oldSceneDeviceInfo.mainDeviceType);
                    newSceneDeviceInfo.setSmartBirghtDimmingInfo1(oldSceneDeviceInfo.deviceType0A020001);
                    newSceneDeviceInfo.setSmartBirghtDimmingInfo2(oldSceneDeviceInfo.deviceType0A020002);

                    newSceneDeviceInfo.setAirConditionWallSocketInfo(oldSceneDeviceInfo.deviceType0A810002);
                    newSceneDeviceInfo.setSmartCurtainConfigInfo(oldSceneDeviceInfo.deviceType08000001);
                    newSceneDeviceInfo.setSmartLightSwitchInfo(oldSceneDeviceInfo.deviceType41530);
                    newSceneDeviceInfo.setDbChildNodeInfo(oldSceneDeviceInfo.dbChildNodeInfo);

                    newSceneDeviceList.add(newSceneDeviceInfo);
                }
                sceneDeviceList = GsonUtils.toJson(newSceneDeviceList);
            }
        }
        return sceneDeviceList;
    }

    /**
     * List form of the string-based light-switch converter with an identical field mapping. It
     * skips JSON parsing and returns a new mutable list that is never null, and empty for null or
     * empty input.
     */
    public List<SwitchKeyConfigInfo> converterSmartLightSwitch(List<OldMeshNetworkInfo.OldSmartKeyConfigInfo> oldSmartKeyConfigList) {
        List<SwitchKeyConfigInfo> newSmartKeyConfigList = new ArrayList<>();
        if (oldSmartKeyConfigList != null && oldSmartKeyConfigList.size() != 0) {
            for (OldMeshNetworkInfo.OldSmartKeyConfigInfo smartConfigInfo : oldSmartKeyConfigList) {
                SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(smartConfigInfo.unicastAddress);
                info.setKeyType(smartConfigInfo.childType);
                info.setKeyValue1(smartConfigInfo.mKeyValue);
                info.setKeyValue2(smartConfigInfo.dKeyValue);
                info.setKeyName(smartConfigInfo.keyName);
                // oftenLampCheck and openStatus become true only when they equal exactly 1.
                info.setKeyOftenLamp(smartConfigInfo.oftenLampCheck == 1);
                info.setKeyMapValue(smartConfigInfo.keyMapValue);

                info.setMainLocName(smartConfigInfo.locationName);
                info.setMainLocValue(smartConfigInfo.locationValue);

                info.setTwoLocName(smartConfigInfo.locTwoName);
                info.setTwoLocValue(smartConfigInfo.locTwoValue);

                info.setTypeName(smartConfigInfo.typeName);
                info.setTypeValue(smartConfigInfo.typeValue);

                info.setSwitchStatus(smartConfigInfo.openStatus == 1);

                newSmartKeyConfigList.add(info);
            }
        }
        return newSmartKeyConfigList;
    }

    /**
     * List form of the scene-switch converter with the same mapping; null or an empty input gives
     * an empty list rather than null.
     */
    public List<SwitchKeyConfigInfo> converterSmartSceneSwitch(List<OldMeshNetworkInfo.OldSmartKeyConfigInfo> oldSmartKeyConfigList) {
        List<SwitchKeyConfigInfo> newSmartKeyConfigList = new ArrayList<>();
        if (oldSmartKeyConfigList != null && oldSmartKeyConfigList.size() != 0) {
            for (OldMeshNetworkInfo.OldSmartKeyConfigInfo smartConfigInfo : oldSmartKeyConfigList) {
                SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(0);
                info.setKeyType(smartConfigInfo.childType);
                // keyValue1 carries the unicast address here while the constructor gets 0, the
                // reverse of the light-switch mapping.
                info.setKeyValue1(smartConfigInfo.unicastAddress);
                info.setKeyValue2(0);
                info.setKeyName(smartConfigInfo.keyName);
                info.setKeyMapValue(smartConfigInfo.keyMapValue);

                info.setSceneName(smartConfigInfo.sceneName);
                info.setSceneValue(smartConfigInfo.sceneValue);

                newSmartKeyConfigList.add(info);
            }
        }
        return newSmartKeyConfigList;
    }

    /**
     * Parses JSON like converterWirelessSwitchJson but returns the list itself. Null or empty
     * text, a JSON null or an empty array give an empty list, never null.
     */
    public List<SwitchKeyConfigInfo> converterWirelessSwitchList(String oldWirelessSwitchJson) {
        List<SwitchKeyConfigInfo> newWirelessSwitchList = new ArrayList<>();
        if (!TextUtils.isEmpty(oldWirelessSwitchJson)) {
            List<OldMeshNetworkInfo.OldWirelessSwitchKeyInfo> oldWirelessSwitchList =
                    GsonUtils.fromJson(oldWirelessSwitchJson, new TypeToken<List<OldMeshNetworkInfo.OldWirelessSwitchKeyInfo>>() {
                    }.getType());
            if (oldWirelessSwitchList != null && oldWirelessSwitchList.size() != 0) {
                for (OldMeshNetworkInfo.OldWirelessSwitchKeyInfo wirelessConfigInfo : oldWirelessSwitchList) {
                    SwitchKeyConfigInfo info = new SwitchKeyConfigInfo(0);
                    info.setKeyType(wirelessConfigInfo.type);
                    info.setKeyValue1(wirelessConfigInfo.keyIndex);
                    info.setKeyValue2(0);
                    info.setKeyName("");
                    info.setMainLocName(wirelessConfigInfo.locationName);
                    info.setMainLocValue(wirelessConfigInfo.locationValue);
                    info.setTwoLocName(wirelessConfigInfo.twoLocationName);
                    info.setTwoLocValue(wirelessConfigInfo.twoLocationValue);

                    info.setTypeName(wirelessConfigInfo.typeName);
                    info.setTypeValue(wirelessConfigInfo.typeValue);

                    info.setActionName(wirelessConfigInfo.actionName);
                    info.setActionValue(wirelessConfigInfo.actionValue);

                    info.setSceneName(wirelessConfigInfo.sceneName);
                    info.setSceneValue(wirelessConfigInfo.sceneValue);

                    info.setBindDeviceList(wirelessConfigInfo.deviceList);

                    newWirelessSwitchList.add(info);
                }
            }
        }
        return newWirelessSwitchList;
    }

    /**
     * Same field-by-field packing as converterAttrDetailJson, returning the new object for callers
     * that keep it directly instead of as JSON text.
     */
    public DeviceAttrDetailInfo converterAttrDetailInfo(int dimmerBrightValue, int dimmerColorTempValue,
                                                        int curtainTrackScale, int curtainTrackStatusCode,
                                                        String curtainTrackStatusName, String curtainMotorStatus, String curtainMotorCode,
                                                        int airConditionMatchStatus, String airConditionBrandName, String airConditionBrandCode,
                                                        int airConditionTemp, String airConditionModeName, String airConditionVelocityName,
                                                        String airConditionSweepName, String defaultPowerStateName, int defaultPowerStateCode,
                                                        String openPowerLightName, int openPowerLightCode, String awakenLightName,
                                                        int awakenLightCode) {
        DeviceAttrDetailInfo info = new DeviceAttrDetailInfo();
        info.setDimmerBrightValue(dimmerBrightValue);
        info.setDimmerColorTempValue(dimmerColorTempValue);

        info.setCurtainTrackScale(curtainTrackScale);
        info.setCurtainTrackStatusCode(curtainTrackStatusCode);
        info.setCurtainTrackStatusName(curtainTrackStatusName);
        info.setCurtainMotorStatus(curtainMotorStatus);
        info.setCurtainMotorCode(curtainMotorCode);

        info.setAirConditionMatchStatus(airConditionMatchStatus);
        info.setAirConditionBrandName(airConditionBrandName);
        info.setAirConditionBrandCode(airConditionBrandCode);
        info.setAirConditionTemp(airConditionTemp);
        info.setAirConditionModeName(airConditionModeName);
        info.setAirConditionVelocityName(airConditionVelocityName);
        info.setAirConditionSweepName(airConditionSweepName);

        info.setDefaultPowerStateName(defaultPowerStateName);
        info.setDefaultPowerStateCode(defaultPowerStateCode);

        info.setOpenPowerLightName(openPowerLightName);
        info.setOpenPowerLightCode(openPowerLightCode);

        info.setAwakenLightName(awakenLightName);
        info.setAwakenLightCode(awakenLightCode);

        return info;
    }
}
