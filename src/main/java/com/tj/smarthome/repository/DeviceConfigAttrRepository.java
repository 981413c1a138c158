/*
 * Derives location option data for configuring mesh nodes from their main and two-level location
 * values. getCommonNodeList returns the nodes or switch keys whose main value is "FD" under a
 * given two-level value. The public getPrivateLocationList gathers name/value pairs of non-shared
 * locations that sit under shared two-level values. Both getCommonLocationValue overloads walk the
 * main location table from LocationTypeConvertUtils and concatenate the ids of locations whose
 * names were not found, skipping "FF" and "FD". The node-list overload gets its names from the
 * private getPrivateLocationList; the other takes them from a caller-supplied list.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Holds no fields, so results depend only on the arguments and on the location table and product
 * checks reached through getInstence().
 */
public class DeviceConfigAttrRepository {

    //返回不在指定二级地址下的主位置数据
    public String getCommonLocationValue(List<ProvisionedMeshNode> meshNodes, String twoLocValueSelect, String twoLocNameSelect) {
        //这里只拿一个共用主位置，拿主位置名称去过滤
        List<String> mainNameList = new ArrayList<>();
        //获取当前二级地址下带的所有主位置
        List<DeviceOptionNameInfo> listNameValue = getPrivateLocationList(meshNodes, twoLocValueSelect);
        //去重
        for (DeviceOptionNameInfo nameInfo : listNameValue) {
            // Names are kept only when the selected two-level value has at least two characters. A
            // one-character selection leaves mainNameList empty, so no location is dropped by
            // name, and an empty one yields no entries at all.
            if (!mainNameList.contains(nameInfo.getName()) && twoLocValueSelect.length() >= 2) {
                mainNameList.add(nameInfo.getName());
            }
        }
        //判断主值是否合法
        StringBuilder sb = new StringBuilder();
        // mainValueList doubles as an exclusion set: ids seeded here count as already seen, so
        // they never reach sb. The selected name is always excluded; "06" also pulls in "04" and
        // "05", and either of those pulls in "06". For example, selecting "04" excludes "06" and
        // "04" but not "05".
        List<String> mainValueList = new ArrayList<>();
        if (!TextUtils.isEmpty(twoLocNameSelect)) {
            if (twoLocNameSelect.equals("06")) {
                mainValueList.add("04");
                mainValueList.add("05");
            } else if (twoLocNameSelect.equals("04") || twoLocNameSelect.equals("05")) {
                mainValueList.add("06");
            }
            mainValueList.add(twoLocNameSelect);
        }
        // Each main location code contributes its id once, in table order, unless the id is "FF"
        // or "FD", the code's name is among the names found above, or the id is excluded. For
        // example, remaining ids "01" and "02" give "0102".
        List<DeviceLocationCode> listLocation = LocationTypeConvertUtils.getInstence().getMainLocationList();
        for (DeviceLocationCode code : listLocation) {
            if (!code.getLocationId().equals("FF") && !code.getLocationId().equals("FD")) {
                if (!mainNameList.contains(code.getLocationName())) {
                    String itemValue = code.getLocationId();
                    if (!TextUtils.isEmpty(itemValue) && !itemValue.equalsIgnoreCase("FD")) {
                        //去重
                        if (!mainValueList.contains(itemValue)) {
                            mainValueList.add(itemValue);
                            sb.append(itemValue);
                        }
                    }
                }
            }
        }
        // Empty string when every code is filtered out.
        return sb.toString();
    }

    //二级共用节点地址
    public List<DeviceOptionAttrInfo> getCommonNodeList(List<ProvisionedMeshNode> meshNodes, String twoLocValue) {
        // Collects every node or switch key whose main value is exactly "FD" and whose two-level
        // value equals twoLocValue exactly. twoLocValue must be non-null, and each node's
        // productId must be non-null.
        List<DeviceOptionAttrInfo> list = new ArrayList<>();
        for (ProvisionedMeshNode item : meshNodes) {
            String productId = item.getProductId();
            //对一些不用使用主值和次值配置的产品进行过滤
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())
                    || productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())
                    || GeneralUtils.getInstence().isLinptechWirelessSwitch(productId)) {
                // The product types tested above are skipped entirely, even when they carry an
                // "FD" main value.
                continue;
            }
            //此处记得分清楚开关产品和非开关产品
            if (GeneralUtils.getInstence().isTjSmartSwitch(productId) && item.getSwitchKeyConfigList() != null && item.getSwitchKeyConfigList().size() != 0) {
                for (SwitchKeyConfigInfo switchKeyConfigInfo : item.getSwitchKeyConfigList()) {
                    if (!TextUtils.isEmpty(switchKeyConfigInfo.getMainLocValue()) && switchKeyConfigInfo.getMainLocValue().equals("FD")) {
                        String twoItemValue = switchKeyConfigInfo.getTwoLocValue();
                        if (twoLocValue.equals(twoItemValue)) {
                            // A per-key entry is built with false and carries both the node's
                            // unicast address and the key's own address as child address.
                            DeviceOptionAttrInfo info = new DeviceOptionAttrInfo(false);
                            info.setMainAddress(item.getUnicastAddress());
                            info.setChildAddress(switchKeyConfigInfo.getUnicastAddress());
                            info.setMainLocationValue(switchKeyConfigInfo.getMainLocValue());
                            info.setTwoLocationValue(twoItemValue);
                            list.add(info);
                        }
                    }
                }
            } else {
                String mainItemLocValue = item.getMainLocValue();
                if (!TextUtils.isEmpty(mainItemLocValue) && mainItemLocValue.equals("FD")) {
                    String twoItemValue = item.getTwoLocValue();
                    if (twoLocValue.equals(twoItemValue)) {
                        // A node-level entry is built with true and has no child address set.
                        DeviceOptionAttrInfo info = new DeviceOptionAttrInfo(true);
                        info.setMainAddress(item.getUnicastAddress());
                        info.setMainLocationValue(mainItemLocValue);
                        info.setTwoLocationValue(item.getTwoLocValue());
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns name/value pairs for configured, non-shared main locations whose two-level value
     * occurs as a substring of twoLocValue, e.g. "0102" matches items with "01" or "02". A "主卧" or
     * "次卧" name also adds a "卧室" entry with the same value, so filtering by name in the caller
     * also drops that generic location. An empty or null twoLocValue returns an empty list, and
     * duplicate pairs are not removed.
     */
    private List<DeviceOptionNameInfo> getPrivateLocationList(List<ProvisionedMeshNode> meshNodes, String twoLocValue) {
        List<DeviceOptionNameInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(twoLocValue)) {
            return list;
        }
        for (ProvisionedMeshNode item : meshNodes) {
            // Nodes with this product id prefix are read key by key and need a non-null key config
            // list; their node-level location fields are not consulted.
            if (item.getProductId().startsWith("4153030")) {
                for (SwitchKeyConfigInfo switchKeyConfigInfo : item.getSwitchKeyConfigList()) {
                    String mainName = switchKeyConfigInfo.getMainLocName();
                    // Skips blank names, the "未配置" marker and any name containing "共用", so only
                    // specific locations are collected.
                    if (!TextUtils.isEmpty(mainName) && !mainName.equals("未配置") && !mainName.contains("共用")) {
                        String twoItemValue = switchKeyConfigInfo.getTwoLocValue();
                        if (!TextUtils.isEmpty(twoItemValue) && twoLocValue.contains(twoItemValue)) {
                            if (mainName.equals("主卧")) {
                                list.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                list.add(new DeviceOptionNameInfo("主卧", twoItemValue));
                            } else if (mainName.equals("次卧")) {
                                list.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                list.add(new DeviceOptionNameInfo("次卧", twoItemValue));
                            } else {
                                list.add(new DeviceOptionNameInfo(mainName, twoItemValue));
                            }
                        }
                    }
                }
            } else {
                String mainName = item.getMainLocName();
                if (!TextUtils.isEmpty(mainName) && !mainName.equals("未配置") && !mainName.contains("共用")) {
                    String twoItemValue = item.getTwoLocValue();
                    if (!TextUtils.isEmpty(twoItemValue) && twoLocValue.contains(twoItemValue)) {
                        if (mainName.equals("主卧")) {
                            list.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                            list.add(new DeviceOptionNameInfo("主卧", twoItemValue));
                        } else if (mainName.equals("次卧")) {
                            list.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                            list.add(new DeviceOptionNameInfo("次卧", twoItemValue));
                        } else {
                            list.add(new DeviceOptionNameInfo(mainName, twoItemValue));
                        }
                    }
                }
            }
        }
        return list;
    }

    //共用主位置数据
    public String getCommonLocationValue(SwitchKeyConfigInfo switchInfo, List<DeviceOptionNameInfo> listAll) {
        //这里只拿一个主位置，拿主位置名称去过滤
        if ("FD".equals(switchInfo.getMainLocValue())) {
            // Only a key whose main value is "FD" and whose two-level value is set and not "FF"
            // gets a result; an unset or "FF" value returns an empty string.
            if (!TextUtils.isEmpty(switchInfo.getTwoLocValue()) && !switchInfo.getTwoLocValue().equals("FF")) {
                List<String> mainNameList = new ArrayList<>();
                if (listAll.size() != 0) {
                    for (DeviceOptionNameInfo info : listAll) {
                        if (!mainNameList.contains(info.getName())) {
                            // Entries whose value equals the key's two-level value contribute their
                            // name. Location codes whose name is among those names are left out
                            // below.
                            if (switchInfo.getTwoLocValue().equals(info.getValue())) {
                                mainNameList.add(info.getName());
                            }
                        }
                    }
                }
                //判断主值是否合法
                StringBuilder sb = new StringBuilder();
                // Unlike the node-list overload, no ids are pre-excluded here, and the two-level
                // value is matched exactly rather than as a substring.
                List<String> mainValueList = new ArrayList<>();
                // For example, if listAll pairs "卧室" and "主卧" with the key's two-level value,
                // codes with those names are dropped and the remaining ids are concatenated in
                // table order.
                List<DeviceLocationCode> listLocation = LocationTypeConvertUtils.getInstence().getMainLocationList();
                for (DeviceLocationCode code : listLocation) {
                    if (!code.getLocationId().equals("FF") && !code.getLocationId().equals("FD")) {
                        if (!mainNameList.contains(code.getLocationName())) {
                            String itemValue = code.getLocationId();
                            if (!TextUtils.isEmpty(itemValue) && !itemValue.equalsIgnoreCase("FD")) {
                                //去重
                                if (!mainValueList.contains(itemValue)) {
                                    mainValueList.add(itemValue);
                                    sb.append(itemValue);
                                }
                            }
                        }
                    }
                }
                return sb.toString();
            } else {
                return "";
            }
        } else {
            // Any other main value, including null, also yields an empty string.
            return "";
        }
    }

    //获取当前房间已有的共用location
    public List<DeviceOptionNameInfo> getPrivateLocationList(List<FileMeshNetworkInfo.FileNodeProvisionedInfo> meshNodes) {
        //第一步：拿二级地址编码
        List<String> twoValueList = new ArrayList<>();
        // The first pass gathers the distinct two-level values of shared locations. Prefix nodes
        // contribute from keys whose main value is "FD" in any letter case. Other nodes contribute
        // their own value when their main name contains "共用" and their two-level name is set.
        // Nodes without a product id are ignored in both passes.
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo item : meshNodes) {
            if (item.getProductId() == null) {
                continue;
            }
            if (item.getProductId().startsWith("4153030")) {
                for (SwitchKeyConfigInfo switchKeyConfigInfo : item.getSwitchKeyConfigList()) {
                    String mainLocValue = switchKeyConfigInfo.getMainLocValue();
                    if (!TextUtils.isEmpty(mainLocValue) && mainLocValue.equalsIgnoreCase("FD")) {
                        String twoItemValue = switchKeyConfigInfo.getTwoLocValue();
                        if (!TextUtils.isEmpty(twoItemValue) && !twoValueList.contains(twoItemValue)) {
                            twoValueList.add(twoItemValue);
                        }
                    }
                }
            } else {
                // Non-prefix nodes need a non-null main name, since contains is called on it
                // directly.
                if (item.getMainLocName().contains("共用")) {
                    if (!TextUtils.isEmpty(item.getTwoLocName())) {
                        if (!twoValueList.contains(item.getTwoLocValue())) {
                            twoValueList.add(item.getTwoLocValue());
                        }
                    }
                }
            }
        }
        //第二步：拿组合数据，并去重
        List<DeviceOptionNameInfo> listNameValue = new ArrayList<>();
        // The second pass collects name/value pairs of non-shared locations whose two-level value
        // was gathered above, adding an extra "卧室" entry for "主卧" and "次卧". Identical pairs coming
        // from several nodes or keys are all kept.
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo item : meshNodes) {
            if (item.getProductId() == null) {
                continue;
            }
            if (item.getProductId().startsWith("4153030")) {
                for (SwitchKeyConfigInfo switchKeyConfigInfo : item.getSwitchKeyConfigList()) {
                    String mainName = switchKeyConfigInfo.getMainLocName();
                    // For keys, only a name exactly equal to "共用" is excluded, whereas nodes are
                    // excluded when their name merely contains it; blank key names are skipped.
                    if (!TextUtils.isEmpty(mainName) && !mainName.equals("共用")) {
                        String twoItemValue = switchKeyConfigInfo.getTwoLocValue();
                        if (!TextUtils.isEmpty(twoItemValue) && twoValueList.contains(twoItemValue)) {
                            if (mainName.equals("主卧")) {
                                listNameValue.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                listNameValue.add(new DeviceOptionNameInfo("主卧", twoItemValue));
                            } else if (mainName.equals("次卧")) {
                                listNameValue.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                listNameValue.add(new DeviceOptionNameInfo("次卧", twoItemValue));
                            } else {
                                listNameValue.add(new DeviceOptionNameInfo(mainName, twoItemValue));
                            }
                        }
                    }
                }
            } else {
                if (!item.getMainLocName().contains("共用")) {
                    if (twoValueList.contains(item.getTwoLocValue())) {
                        String mainItemName = item.getMainLocName();
                        String twoItemValue = item.getTwoLocValue();
                        if (!TextUtils.isEmpty(twoItemValue) && twoValueList.contains(twoItemValue)) {
                            if (mainItemName.equals("主卧")) {
                                listNameValue.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                listNameValue.add(new DeviceOptionNameInfo("主卧", twoItemValue));
                            } else if (mainItemName.equals("次卧")) {
                                listNameValue.add(new DeviceOptionNameInfo("卧室", twoItemValue));
                                listNameValue.add(new DeviceOptionNameInfo("次卧", twoItemValue));
                            } else {
                                listNameValue.add(new DeviceOptionNameInfo(mainItemName, twoItemValue));
                            }
                        }
                    }
                }
            }
        }
        // Empty when no node or key has a shared two-level value, or when no non-shared location
        // uses one of those values.
        return listNameValue;
    }
}
