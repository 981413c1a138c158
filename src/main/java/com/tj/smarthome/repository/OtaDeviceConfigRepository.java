/*
 * Builds one OtaDeviceConfigBean per provisioned mesh node, collecting the data the code labels as
 * device-upgrade data: location, type list, timer tasks, scene actions, emergency-call actions,
 * VRF child units and bound wireless switches. initDeviceConfigList sets the shared fields. It
 * then upgrades each scene's device-list JSON, collects wireless-switch bindings from every
 * Linptech switch node, and finally builds the beans in node order. createOtaDeviceConfigBean
 * dispatches on product ID to a per-type builder. Each builder calls the location, timer, scene
 * and call-help helpers in a fixed order, because later helpers read lists that earlier ones
 * stored on the bean. Scene and call-help data are re-parsed from each Scene's JSON device list
 * with Gson for every node.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.OtaDeviceConfigBean;
import com.tj.smarthome.entity.CallHelpDeviceBean;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * An instance keeps the lists from the last initDeviceConfigList call, so the private builders
 * only work after that call has set the fields.
 */
public class OtaDeviceConfigRepository {

    /**
     * Every node from the last initDeviceConfigList call; passed to getCommonLocationValue when a
     * main location is FD, to look up secondary locations.
     */
    private List<ProvisionedMeshNode> meshNodeList;
    /**
     * Result list, cleared at the start of each initDeviceConfigList call and returned itself, so
     * a caller holding an earlier result sees it replaced by the next call.
     */
    private List<OtaDeviceConfigBean> otaDeviceConfigList = new ArrayList<>();
    /**
     * Scenes whose device lists initDeviceConfigList has upgraded; a null or empty list makes the
     * scene and call-help helpers return without adding anything.
     */
    private List<Scene> sceneList;
    /**
     * Child nodes of all controllers; createVrfAirConditionMessage picks the enabled ones whose
     * parent MAC and parent unicast address match a node.
     */
    private List<DbChildNodeInfo> allChildNodeList;
    /**
     * Wireless-switch bindings from Linptech switch nodes, one entry per bound address per key;
     * createOtaDeviceConfigBean attaches each entry to the node whose unicast address it names.
     */
    private ArrayList<OtaDeviceConfigBean.LinptechWirelessSwitchInfo> linptechWirelessSwitchList = new ArrayList<>();

    /**
     * Created anew by each initDeviceConfigList call and used only for secondary-location lookups.
     */
    private DeviceConfigAttrRepository deviceConfigAttrRepository;

    /**
     * Needs non-null meshList and sceneList, since both are iterated without checks;
     * allChildNodeList may be null. Returns the otaDeviceConfigList field itself, with one bean
     * per node in the order of meshList.
     */
    public List<OtaDeviceConfigBean> initDeviceConfigList(List<ProvisionedMeshNode> meshList, List<Scene> sceneList,
                                                          List<DbChildNodeInfo> allChildNodeList) {
        otaDeviceConfigList.clear();
        this.meshNodeList = meshList;
        this.sceneList = sceneList;
        this.allChildNodeList = allChildNodeList;
        deviceConfigAttrRepository = new DeviceConfigAttrRepository();
        // Scenes are rewritten in place before any bean is built, so getSceneConfigdata and
        // createChildSceneConfig later parse the upgraded JSON rather than the stored one.
        SceneDataUpdateRepository dataUpdateRepository = new SceneDataUpdateRepository();
        // 检测场景数据
        for (Scene scene: sceneList) {
            String deviceList = scene.getDeviceList();
            List<SceneDeviceConfigInfo> result = dataUpdateRepository.updateSceneDataVersion0t1(deviceList, meshList);
            // A scene keeps its old JSON when the update returns null or an empty list; otherwise
            // the converted list is serialized back into the caller's Scene object.
            if (result!= null && result.size() != 0) {
                scene.setDeviceList(GsonFactory.getSingletonGson().toJson(result));
            }
        }
        this.sceneList = sceneList;
        // 创建邻普无线开关关联的开关数据
        for (ProvisionedMeshNode meshNode: meshList) {
            // Nodes without a product ID are skipped here but still get a bean in the next loop.
            if (!TextUtils.isEmpty(meshNode.getProductId())) {
                if (GeneralUtils.getInstence().isLinptechWirelessSwitch(meshNode.getProductId())) {
                    createLinptechWirelessSwitchData(meshNode);
                }
            }
        }

        for (ProvisionedMeshNode meshNode: meshList) {
            OtaDeviceConfigBean deviceConfig = createOtaDeviceConfigBean(meshNode);
            otaDeviceConfigList.add(deviceConfig);
        }
        return otaDeviceConfigList;
    }

    //将所有数据汇总生成设备升级的数据
    private OtaDeviceConfigBean createOtaDeviceConfigBean(ProvisionedMeshNode meshNode) {
        // The chain is tested in order: the seven fixed product IDs by exact equality first, then
        // the panel test from GeneralUtils. Any other product only gets location and type data.
        String productId = meshNode.getProductId();
        OtaDeviceConfigBean deviceConfig = new OtaDeviceConfigBean();
        deviceConfig.setDevMeshAddress(meshNode.getUnicastAddress());
        deviceConfig.setDevMacAddress(meshNode.getMacAddress());
        deviceConfig.setDevProductId(productId);

        if (ProductTypeCode.SMART_RELAY_SWITCH.getProductId().equals(productId)) { //智能开关
            createSmartRelaySwitchMessage(meshNode, deviceConfig);
        } else if (ProductTypeCode.SMART_RELAY_DIMMING1.getProductId().equals(productId)) { //调光1
            createSmartRelayDiming1Message(meshNode, deviceConfig);
        } else if (ProductTypeCode.SMART_RELAY_DIMMING2.getProductId().equals(productId)) { //调光2
            createSmartRelayDiming2Message(meshNode, deviceConfig);
        } else if (ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId().equals(productId)) { //谈晶窗帘
            createSmartCurtianMessage(meshNode, deviceConfig);
        } else if (ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId().equals(productId)) { //普通插座
            createSmartWallSocketMessage(meshNode, deviceConfig);
        } else if (ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId().equals(productId)) { //空调插座
            createAirConditionWallSocketMessage(meshNode, deviceConfig);
        } else if (ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId().equals(productId)) { //VRF空调控制器
            createVrfAirConditionMessage(meshNode, deviceConfig);
        } else if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) { //智能面板
            createSmartKeySwitchMessage(meshNode, deviceConfig);
        } else {
            // Unrecognized products get location and type data only: no timers, scenes or
            // call-help entries.
            commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        }
        // 设备升级后，添加邻普无线开关
        for (OtaDeviceConfigBean.LinptechWirelessSwitchInfo linptechWirelessSwitch: linptechWirelessSwitchList) {
            int nodeMeshAddress = meshNode.getUnicastAddress();
            if (nodeMeshAddress == linptechWirelessSwitch.nodeMeshAddress) {
                // On a product whose ID starts with 4153030, a binding whose keyType is not 1 is
                // added to every key whose main and two locations equal the binding's and whose
                // type list contains its device type. If no key matches, the binding is added
                // nowhere. All other bindings go to the device-level wireless switch list.
                if (productId.startsWith("4153030") && linptechWirelessSwitch.keyType != 1) {
                    //绑定的开关为面板开关，放入对应的面板按键配置中
                    List<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo> keyList = deviceConfig.getSmartSwitchKeyList();
                    for (OtaDeviceConfigBean.OtaSmartSwitchKeyInfo smartSwitchKeyInfo: keyList) {
                        // The key's locations were replaced with FF when empty in
                        // createSmartKeySwitchMessage, so a binding whose location is empty or
                        // null never matches a key.
                        if (smartSwitchKeyInfo.getKeyMainLocation().equals(linptechWirelessSwitch.mainLocValue) &&
                                smartSwitchKeyInfo.getKeyTwoLocation().equals(linptechWirelessSwitch.twoLocValue) &&
                                smartSwitchKeyInfo.getKeyTypeList().contains(linptechWirelessSwitch.deviceType)) {
                            smartSwitchKeyInfo.getKeyWirelessSwitchList().add(linptechWirelessSwitch);
                        }
                    }
                } else {
                    //绑定的开关不为面板开关，放入按键外的无线开关配置中
                    deviceConfig.getWirelessSwitchList().add(linptechWirelessSwitch);
                }
            }
        }

        return deviceConfig;
    }

    // 创建智能开关数据
    private void createSmartRelaySwitchMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

        // 4.紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 创建智能单路调光数据
    private void createSmartRelayDiming1Message(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

        // 4.紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 创建智能双路调光数据
    private void createSmartRelayDiming2Message(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

        // 4.紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 创建谈晶窗帘数据
    private void createSmartCurtianMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

        // 4.紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 创建普通插座数据
    private void createSmartWallSocketMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

        // 4.紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 创建空调插座数据
    private void createAirConditionWallSocketMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.定时任务
        commonDeviceTimerTask(meshNode, deviceConfig);
        // 3.场景配置
        getSceneConfigdata(deviceConfig);

    }

    // 创建VRF空调控制器数据
    private void createVrfAirConditionMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig){
        // VRF controllers get location data, enabled child units and per-child scenes, but no
        // timer tasks or call-help entries.
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // When allChildNodeList is null or empty, the child list is left unset and the check below
        // skips the child-scene step.
        if (allChildNodeList != null && allChildNodeList.size() != 0) {
            ArrayList<OtaDeviceConfigBean.OtaChildConfigInfo> airConditionalList = new ArrayList<>();
            for (DbChildNodeInfo childNodeInfo: allChildNodeList) {
                // 子设备启用
                if (childNodeInfo.getEnableStatus() == 1) {
                    // 找到主设备对应的子设备
                    if (meshNode.getMacAddress().equals(childNodeInfo.getParentMac()) &&
                            meshNode.getUnicastAddress() == childNodeInfo.getParentUnicastAddress()) {
                        // A child counts only if enabled (status 1) and both its parent MAC and
                        // its parent unicast address equal the node's; a match on either alone is
                        // not enough.
                        OtaDeviceConfigBean.OtaChildConfigInfo airConditionInfo = new OtaDeviceConfigBean.OtaChildConfigInfo();
                        airConditionInfo.childAddress = childNodeInfo.getChildNodeAddress();
                        airConditionInfo.childMainLocation = childNodeInfo.getMainLocationValue();
                        airConditionalList.add(airConditionInfo);
                    }
                }
            }
            // Set even when no child matched, which gives an empty list rather than null.
            deviceConfig.setChildConfigList(airConditionalList);
        }

        // Each child gets its own scene list from a full pass over all scenes, so the work grows
        // with children times scenes.
        if (deviceConfig.getChildConfigList() != null && deviceConfig.getChildConfigList().size() !=0) {
            for (OtaDeviceConfigBean.OtaChildConfigInfo childInfo: deviceConfig.getChildConfigList()) {
                createChildSceneConfig(deviceConfig, childInfo);
            }
        }

    }

    // 主灯位置信息
    private void commonDeviceLocationTypeMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // Empty and FF both yield FF, which getSmartKeyTitleName treats as not configured; any
        // other value is copied as is. Example: main location "03" stays "03", and null becomes
        // "FF".
        if (TextUtils.isEmpty(meshNode.getMainLocValue())) {
            deviceConfig.setDevMainLocation("FF");
        } else if (meshNode.getMainLocValue().equals("FF")) {
            deviceConfig.setDevMainLocation("FF");
        } else {
            deviceConfig.setDevMainLocation(meshNode.getMainLocValue());
        }

        if (TextUtils.isEmpty(meshNode.getTwoLocValue())) {
            deviceConfig.setDevTwoLocation("FF");
        } else if (meshNode.getTwoLocValue().equals("FF")) {
            deviceConfig.setDevTwoLocation("FF");
        } else {
            deviceConfig.setDevTwoLocation(meshNode.getTwoLocValue());
        }

        // 主位置为FD时，附加次级位置列表
        if (!TextUtils.isEmpty(meshNode.getMainLocValue()) &&
                meshNode.getMainLocValue().equals("FD")) {
            // For a main location of FD, the node's two location is looked up across all nodes and
            // the returned string is split into two-character entries; an empty result leaves the
            // secondary list unset. Example: "0A0B" gives ["0A", "0B"].
            String secondaryLocationValue = deviceConfigAttrRepository.getCommonLocationValue(meshNodeList,
                    meshNode.getTwoLocValue(), "");
            if (secondaryLocationValue.length() > 0) {
                deviceConfig.setDevSecondaryList(strToList(secondaryLocationValue, 2));
            }
        }
        // 类型列表
        if (meshNode.getDeviceTypeList() == null || meshNode.getDeviceTypeList().size() == 0) {
            return;
        }
        List<String> devTypeList = new ArrayList<>();
        for (NodeTypeInfo typeInfo: meshNode.getDeviceTypeList()) {
            devTypeList.add(typeInfo.getTypeValue());
        }
        // An often-used lamp (oftenLampType 1) gets the extra type 01A0 after its own types, e.g.
        // ["X"] becomes ["X", "01A0"].
        if (meshNode.getOftenLampType() == 1) {
            devTypeList.add("01A0");
        }
        deviceConfig.setDevTypeList(devTypeList);
    }

    // 定时任务
    private void commonDeviceTimerTask(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // Device-level timers: each enabled task that is still due becomes one taskType 1 entry.
        // Panels use their own per-key version in createSmartKeySwitchMessage instead.
        List<TimerTaskNodeInfo> oldTimerTaskList = meshNode.getTimerTaskList();
        // With no tasks the bean's timer list stays unset rather than empty.
        if (oldTimerTaskList == null || oldTimerTaskList.size() <= 0) {
            return;
        }
        ArrayList<OtaDeviceConfigBean.OtaTimerTaskConfigInfo> newTimerTaskList = new ArrayList<>();
        // Read once, so every task is judged against the same moment.
        long currentTimestamp = System.currentTimeMillis();
        for (TimerTaskNodeInfo timerTaskNodeInfo: oldTimerTaskList) {
            if (timerTaskNodeInfo.isEnableStatus()) {
                // 非单次任务
                if ((!timerTaskNodeInfo.getRepeatValue().equals("00")) ||
                        // 时间戳为0
                        (timerTaskNodeInfo.getExecuteTimestamp() == 0) ||
                        // 当前时间小于执行的时间戳
                        (currentTimestamp <= timerTaskNodeInfo.getExecuteTimestamp())) {
                    // A task is kept when it repeats (repeat value other than 00), has an execute
                    // timestamp of 0, or its timestamp is now or later; only one-shot tasks
                    // already past are dropped. Example: repeat 00 with a timestamp an hour ago is
                    // skipped, and the same task an hour ahead is kept.
                    OtaDeviceConfigBean.OtaTimerTaskConfigInfo otaTimerTaskConfigBean =
                            new OtaDeviceConfigBean.OtaTimerTaskConfigInfo();
                    otaTimerTaskConfigBean.taskType = 1;
                    otaTimerTaskConfigBean.taskId = timerTaskNodeInfo.getTaskId();
                    // The action is 01 only when the action name is exactly 打开 (open); any other
                    // name gives 00.
                    otaTimerTaskConfigBean.opCode = "05";
                    if (timerTaskNodeInfo.getActionName().equals("打开")) {
                        otaTimerTaskConfigBean.actionValue = "01";
                    } else {
                        otaTimerTaskConfigBean.actionValue = "00";
                    }
                    // 空调插座指令格式不一样
                    if (deviceConfig.getDevProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                        otaTimerTaskConfigBean.opCode = "CFFFF6";
                    }
                    otaTimerTaskConfigBean.timeValue = timerTaskNodeInfo.getTimeValue();
                    otaTimerTaskConfigBean.repeatValue = timerTaskNodeInfo.getRepeatValue();
                    newTimerTaskList.add(otaTimerTaskConfigBean);
                }
            }
        }
        // Set even when every task was filtered out, leaving an empty list.
        deviceConfig.setTimerTaskConfigList(newTimerTaskList);
    }

    /**
     * Builds panel data: location, key map, sorted key list and per-key timers, then scenes and
     * call-help. The key list must exist before the last two steps, because they attach their
     * entries to keys.
     */
    private void createSmartKeySwitchMessage(ProvisionedMeshNode meshNode, OtaDeviceConfigBean deviceConfig) {
        // 1.主灯位置信息
        commonDeviceLocationTypeMessage(meshNode, deviceConfig);
        // 2.按键配置
        DeviceAttrDetailInfo detailInfo = meshNode.getAttrDetailInfo();
        // Falls back to a fixed default key map when the node has no attribute details or its map
        // is empty.
        if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getSmartSwitchKeyMap())) {
            deviceConfig.setDevKeyMap(detailInfo.getSmartSwitchKeyMap());
        } else {
            deviceConfig.setDevKeyMap("010203040506010203");
        }
        // Keys are copied only when the node has key configs; otherwise the bean's key list stays
        // unset.
        List<SwitchKeyConfigInfo> oldSwitchKeyList = meshNode.getSwitchKeyConfigList();
        if (oldSwitchKeyList != null && oldSwitchKeyList.size() != 0) {
            ArrayList<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo> newSwitchKeyList = new ArrayList<>();
            for (SwitchKeyConfigInfo oldSwitchKeyInfo: oldSwitchKeyList) {
                OtaDeviceConfigBean.OtaSmartSwitchKeyInfo newSwitchKeyInfo =
                        new OtaDeviceConfigBean.OtaSmartSwitchKeyInfo();
                newSwitchKeyInfo.setKeyAddress(oldSwitchKeyInfo.getUnicastAddress());
                newSwitchKeyInfo.setKeyValue1(oldSwitchKeyInfo.getKeyValue1());
                newSwitchKeyInfo.setKeyValue2(oldSwitchKeyInfo.getKeyValue2());
                // 4153030系列面板
                if (meshNode.getProductId().startsWith("4153030")) {
                    // Empty key locations become FF here, and that is what the wireless-switch
                    // matching in createOtaDeviceConfigBean compares against.
                    newSwitchKeyInfo.setKeyMainLocation(TextUtils.isEmpty(oldSwitchKeyInfo.getMainLocValue()) ?
                            "FF" : oldSwitchKeyInfo.getMainLocValue());
                    newSwitchKeyInfo.setKeyTwoLocation(TextUtils.isEmpty(oldSwitchKeyInfo.getTwoLocValue()) ?
                            "FF" : oldSwitchKeyInfo.getTwoLocValue());
                    // 获取次级位置的数据情况
                    if (!TextUtils.isEmpty(oldSwitchKeyInfo.getMainLocValue()) &&
                            oldSwitchKeyInfo.getMainLocValue().contains("FD") &&
                            !TextUtils.isEmpty(oldSwitchKeyInfo.getTwoLocValue()) &&
                            !oldSwitchKeyInfo.getTwoLocValue().equals("FF")) {
                        // Secondary locations are looked up only when the main location contains
                        // FD and the two location is set and not FF. They are kept only if at
                        // least one two-character entry results.
                        String secondaryLocationValue = deviceConfigAttrRepository.getCommonLocationValue(meshNodeList,
                                oldSwitchKeyInfo.getTwoLocValue(), "");
                        if (secondaryLocationValue.length() >= 2) {
                            newSwitchKeyInfo.setKeySecondaryList(strToList(secondaryLocationValue, 2));
                        }
                    }
                    // 按键类型
                    List<String> newKeyTypeList = new ArrayList<>();
                    // The type list holds the key's own type when it is set, then 01A0 for an
                    // often-used-lamp key, so it has zero, one or two entries.
                    if (!TextUtils.isEmpty(oldSwitchKeyInfo.getTypeValue())) {
                        newKeyTypeList.add(oldSwitchKeyInfo.getTypeValue());
                    }
                    // 常用灯按键追加01A0类型
                    if (oldSwitchKeyInfo.isKeyOftenLamp()) {
                        newKeyTypeList.add("01A0");
                    }
                    newSwitchKeyInfo.setKeyTypeList(newKeyTypeList);
                } else {
                    // 其他面板只记录场景值
                    newSwitchKeyInfo.setKeySceneValue(oldSwitchKeyInfo.getSceneValue());
                }
                newSwitchKeyList.add(newSwitchKeyInfo);
            }
            // 按键值排序
            Collections.sort(newSwitchKeyList, new Comparator<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo>() {
                @Override
                public int compare(OtaDeviceConfigBean.OtaSmartSwitchKeyInfo o1, OtaDeviceConfigBean.OtaSmartSwitchKeyInfo o2) {
                    return Integer.compare(o1.getKeyValue1(), o2.getKeyValue1());
                }
            });
            deviceConfig.setSmartSwitchKeyList(newSwitchKeyList);
        }

        // 3.定时任务
        List<TimerTaskNodeInfo> oldTimerTaskList = meshNode.getTimerTaskList();
        if (oldTimerTaskList != null && oldTimerTaskList.size() > 0) {
            ArrayList<OtaDeviceConfigBean.OtaTimerTaskConfigInfo> newTimerTaskList = new ArrayList<>();
            long currentTimestamp = System.currentTimeMillis();
            for (TimerTaskNodeInfo timerTaskNodeInfo: oldTimerTaskList) {
                if (timerTaskNodeInfo.isEnableStatus()) {
                    // 非单次任务
                    if ((!timerTaskNodeInfo.getRepeatValue().equals("00")) ||
                            // 时间戳为0
                            (timerTaskNodeInfo.getExecuteTimestamp() == 0) ||
                            // 当前时间小于执行的时间戳
                            (currentTimestamp <= timerTaskNodeInfo.getExecuteTimestamp())) {
                        // 标题
                        String taskTitle = timerTaskNodeInfo.getTitileName();
                        // A task is attached to each key whose title from getSmartKeyTitleName
                        // contains the task title as a substring. One task can therefore yield
                        // several entries, and a task matching no key yields none. Example: the
                        // title "Light" matches both "Hall - Light" and "Den - Light".
                        for (SwitchKeyConfigInfo switchKeyInfo: meshNode.getSwitchKeyConfigList()) {
                            String keyTitleName = getSmartKeyTitleName(switchKeyInfo);
                            if (keyTitleName.contains(taskTitle)) {
                                // 主要位置
                                String mainLocationValue = switchKeyInfo.getMainLocValue();
                                // 次要位置
                                String twoLocationValue = switchKeyInfo.getTwoLocValue();
                                // An empty two location is sent as FF, while an empty main
                                // location or type value is passed through unchanged.
                                if (TextUtils.isEmpty(twoLocationValue)) {
                                    twoLocationValue = "FF";
                                }
                                // 按键类型
                                String keyTypeValue = switchKeyInfo.getTypeValue();

                                OtaDeviceConfigBean.OtaTimerTaskConfigInfo otaTimerTaskConfigBean =
                                        new OtaDeviceConfigBean.OtaTimerTaskConfigInfo();
                                otaTimerTaskConfigBean.taskType = 2;
                                otaTimerTaskConfigBean.taskId = timerTaskNodeInfo.getTaskId();
                                otaTimerTaskConfigBean.timeValue = timerTaskNodeInfo.getTimeValue();
                                otaTimerTaskConfigBean.repeatValue = timerTaskNodeInfo.getRepeatValue();
                                // 面板特殊字段
                                otaTimerTaskConfigBean.mainLocValue = mainLocationValue;
                                otaTimerTaskConfigBean.twoLocValue = twoLocationValue;
                                otaTimerTaskConfigBean.deviceType = keyTypeValue;

                                // Panel timers always use opCode 05 here, with no product-specific
                                // override.
                                otaTimerTaskConfigBean.opCode = "05";
                                if (timerTaskNodeInfo.getActionName().equals("打开")) {
                                    otaTimerTaskConfigBean.actionValue = "01";
                                } else {
                                    otaTimerTaskConfigBean.actionValue = "00";
                                }
                                newTimerTaskList.add(otaTimerTaskConfigBean);
                            }
                        }
                    }
                }
            }
            // Set whenever the node has tasks, even if none matched a key.
            deviceConfig.setTimerTaskConfigList(newTimerTaskList);
        }

        // 场景配置
        getSceneConfigdata(deviceConfig);

        // 紧急呼叫
        getCallHelpConfigData(deviceConfig);
    }

    // 设备关联的场景配置
    private void getSceneConfigdata(OtaDeviceConfigBean deviceConfig) {
        // Without scenes nothing is set, so the device and key scene lists keep whatever the bean
        // already had.
        if (sceneList == null || sceneList.size() == 0) {
            return;
        }
        int deviceAddress = deviceConfig.getDevMeshAddress();
        String devProductId = deviceConfig.getDevProductId();
        // Each scene's device list is parsed again for every node, since the parsed lists are not
        // kept.
        Type devicelistType = new TypeToken<List<SceneDeviceConfigInfo>>(){}.getType();
        ArrayList<OtaDeviceConfigBean.OtaSceneConfigInfo> sceneConfigList = new ArrayList<>();
        // Scene number 2302, which the code labels the broadcast-call scene, is left to
        // getCallHelpConfigData and never produces an ordinary scene entry.
        for (Scene sceneData: sceneList) {
            // 过滤「广播呼叫」场景
            if (sceneData.getNumber() == 2302) {
                continue;
            }
            if (!TextUtils.isEmpty(sceneData.getDeviceList())) {
                // 针对场景号进行过滤
                if (sceneData.getNumber() == 2302) {
                    continue;
                }

                // A scene whose JSON parses to a null or empty list of SceneDeviceConfigInfo adds
                // nothing.
                List<SceneDeviceConfigInfo> deviceInfoList = GsonFactory.getSingletonGson().fromJson(sceneData.getDeviceList(), devicelistType);
                if (deviceInfoList == null || deviceInfoList.size() == 0) {
                    continue;
                }
                // Panels (ID prefix 4153030) are matched by device address and key child address
                // inside createSceneSwitchMessage. Other devices add one entry per scene device
                // whose unicast address equals theirs, so a device listed twice in one scene gets
                // two entries.
                if (devProductId.startsWith("4153030")) { //面板所有场景
                    createSceneSwitchMessage(deviceConfig, sceneConfigList, sceneData, deviceInfoList);
                } else {
                    for (SceneDeviceConfigInfo sceneDeviceInfo : deviceInfoList) {
                        if (deviceAddress == sceneDeviceInfo.getUnicastAddress()) {
                            createSceneMeshMessage(devProductId, sceneConfigList, sceneData, sceneDeviceInfo);
                        }
                    }
                }
            }
        }
        // Panel entries are gathered in one flat list tagged with child addresses, then copied
        // into each key whose address matches; each key's scene list is replaced, not appended to.
        // Non-panels get the flat list, possibly empty, as their device scene list.
        if (devProductId.startsWith("4153030")) {
            List<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo> keyList = deviceConfig.getSmartSwitchKeyList();
            for (OtaDeviceConfigBean.OtaSmartSwitchKeyInfo keyInfo: keyList) {
                ArrayList<OtaDeviceConfigBean.OtaSceneKeyConfigInfo> sceneKeyList = new ArrayList<>();
                int keyAddress = keyInfo.getKeyAddress();
                for (OtaDeviceConfigBean.OtaSceneConfigInfo sceneInfo: sceneConfigList) {
                    if (keyAddress == sceneInfo.childAddress) {
                        OtaDeviceConfigBean.OtaSceneKeyConfigInfo sceneKeyInfo = new OtaDeviceConfigBean.OtaSceneKeyConfigInfo();
                        sceneKeyInfo.sceneId = sceneInfo.sceneId;
                        sceneKeyInfo.locationId = sceneInfo.locationId;
                        sceneKeyInfo.actionValue = sceneInfo.actionValue;
                        sceneKeyInfo.delayedTime = sceneInfo.delayedTime;
                        sceneKeyInfo.opCode = sceneInfo.opCode;
                        sceneKeyList.add(sceneKeyInfo);
                    }
                }
                keyInfo.setKeySceneConfigList(sceneKeyList);
            }
        } else {
            deviceConfig.setDeviceSceneConfigList(sceneConfigList);
        }
    }

    // 场景中Mesh设备的动作判断
    private void createSceneMeshMessage(String devProductId, ArrayList<OtaDeviceConfigBean.OtaSceneConfigInfo> sceneConfigList,
                                        Scene sceneData, SceneDeviceConfigInfo sceneDeviceInfo) {
        // Converts one scene device entry with the same rules used by the public
        // getCommonMainDeviceScene.
        OtaDeviceConfigBean.OtaSceneConfigInfo sceneConfig = getCommonMainDeviceScene(devProductId,
                sceneData.getSceneId(), sceneData.getSceneLocationId(), sceneDeviceInfo);
        sceneConfigList.add(sceneConfig);
    }

    // 场景中面板设备的动作判断
    private void createSceneSwitchMessage(OtaDeviceConfigBean deviceConfig,
                                          ArrayList<OtaDeviceConfigBean.OtaSceneConfigInfo> sceneConfigList,
                                          Scene sceneData,
                                          List<SceneDeviceConfigInfo> sceneDeviceInfoList) {
        // 获取当前设备所有的按键
        List<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo> keyList = deviceConfig.getSmartSwitchKeyList();
        // Relies on createSmartKeySwitchMessage having stored the key list; a panel without keys
        // gets no scene entries.
        if (keyList == null || keyList.size() == 0) {
            return;
        }
        for (int i = 0; i < keyList.size(); ++i) {
            OtaDeviceConfigBean.OtaSmartSwitchKeyInfo keyInfo = keyList.get(i);
            for (SceneDeviceConfigInfo sceneKeyInfo: sceneDeviceInfoList) {
                // An entry matches a key only when its unicast address is this panel and its child
                // address is the key's address. Because the outer loop runs over keys, output is
                // grouped by key in key order.
                if (deviceConfig.getDevMeshAddress() == sceneKeyInfo.getUnicastAddress() &&
                        keyInfo.getKeyAddress() == sceneKeyInfo.getChildAddress()) {
                    OtaDeviceConfigBean.OtaSceneConfigInfo sceneConfig = new OtaDeviceConfigBean.OtaSceneConfigInfo();
                    sceneConfig.sceneId = sceneData.getSceneId();
                    sceneConfig.locationId = sceneData.getSceneLocationId();
                    // Panel scene actions are always on/off with opCode 05. Non-positive delays
                    // are stored as 0, e.g. -5 becomes 0 and 3 stays 3.
                    sceneConfig.actionValue = sceneKeyInfo.isDeviceSwitch() ? "01" : "00";
                    sceneConfig.opCode = "05";
                    if (sceneKeyInfo.getDelayedTime() > 0) {
                        sceneConfig.delayedTime = sceneKeyInfo.getDelayedTime();
                    } else {
                        sceneConfig.delayedTime = 0;
                    }
                    // The key address is recorded so getSceneConfigdata can later move the entry
                    // to that key.
                    sceneConfig.childAddress = keyInfo.getKeyAddress();
                    sceneConfigList.add(sceneConfig);
                }
            }
        }
    }

    // 创建VRF空调控制器子设备相关场景配置
    private void createChildSceneConfig(OtaDeviceConfigBean deviceConfig, OtaDeviceConfigBean.OtaChildConfigInfo childConfig) {
        // Same scene pass as getSceneConfigdata, but filtered to one child unit: both the
        // controller's unicast address and the child address must match.
        if (sceneList == null || sceneList.size() == 0) {
            return;
        }
        int deviceAddress = deviceConfig.getDevMeshAddress();
        Type devicelistType = new TypeToken<List<SceneDeviceConfigInfo>>(){}.getType();
        ArrayList<OtaDeviceConfigBean.OtaSceneConfigInfo> sceneConfigList = new ArrayList<>();
        for (Scene sceneData: sceneList) {
            // 过滤「广播呼叫」场景
            if (sceneData.getNumber() == 2302) {
                continue;
            }
            if (!TextUtils.isEmpty(sceneData.getDeviceList())) {
                // 针对场景号进行过滤
                if (sceneData.getNumber() == 2302) {
                    continue;
                }

                List<SceneDeviceConfigInfo> deviceInfoList = GsonFactory.getSingletonGson().fromJson(sceneData.getDeviceList(), devicelistType);
                if (deviceInfoList == null || deviceInfoList.size() == 0) {
                    continue;
                }
                for (SceneDeviceConfigInfo sceneDeviceInfo : deviceInfoList) {
                    if (deviceAddress == sceneDeviceInfo.getUnicastAddress() &&
                            sceneDeviceInfo.getChildAddress() == childConfig.childAddress) {
                        createChildSceneMeshMessage(sceneConfigList, sceneData, sceneDeviceInfo, childConfig);
                    }
                }
            }
        }
        // Replaces the child's scene list, which is empty when no scene names that child.
        childConfig.childSceneConfigList = sceneConfigList;
    }

    // 场景中VRF空调控制器子设备相关配置动作判断
    private void createChildSceneMeshMessage(ArrayList<OtaDeviceConfigBean.OtaSceneConfigInfo> sceneConfigList, Scene sceneData,
                                             SceneDeviceConfigInfo sceneDeviceInfo, OtaDeviceConfigBean.OtaChildConfigInfo childConfig) {
        OtaDeviceConfigBean.OtaSceneConfigInfo sceneConfig = new OtaDeviceConfigBean.OtaSceneConfigInfo();
        sceneConfig.sceneId = sceneData.getSceneId();
        sceneConfig.locationId = sceneData.getSceneLocationId();
        // 是否打开
        boolean isOn = sceneDeviceInfo.isDeviceSwitch();
        sceneConfig.actionValue = isOn ? "01" : "00";
        // Child units use opCode 80A0, unlike the 00A0 used for the air-conditioner socket in
        // getCommonMainDeviceScene.
        sceneConfig.opCode = "80A0";
        if (sceneDeviceInfo.getDelayedTime() > 0) {
            sceneConfig.delayedTime = sceneDeviceInfo.getDelayedTime();
        } else {
            sceneConfig.delayedTime = 0;
        }
        // 设置空调参数
        if (isOn) {
            // Only an "on" action carries temperature, mode, wind and sweep values. They are
            // copied as stored, without the wind default or sweep mapping that
            // getCommonMainDeviceScene applies.
            SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionInfo = sceneDeviceInfo.getAirConditionWallSocketInfo();
            sceneConfig.airConditionTemp = airConditionInfo.getTempValue();
            sceneConfig.airConditionMode = airConditionInfo.getModeValue();
            sceneConfig.airConditionWind = airConditionInfo.getVelocityValue();
            sceneConfig.airConditionSweep = airConditionInfo.getSweepValue();
        }
        sceneConfigList.add(sceneConfig);
    }

    // 获取某个Mesh设备的在场景下配置信息
    public OtaDeviceConfigBean.OtaSceneConfigInfo getCommonMainDeviceScene(String devProductId, String sceneId, String locationId, SceneBaseDeviceInfo deviceInfo) {
        OtaDeviceConfigBean.OtaSceneConfigInfo sceneConfig = new OtaDeviceConfigBean.OtaSceneConfigInfo();
        sceneConfig.sceneId = sceneId;
        sceneConfig.locationId = locationId;
        // 是否打开
        boolean isOn = deviceInfo.isDeviceSwitch();
        sceneConfig.actionValue = isOn ? "01" : "00";
        sceneConfig.opCode = "05";
        if (deviceInfo.getDelayedTime() > 0) {
            sceneConfig.delayedTime = deviceInfo.getDelayedTime();
        } else {
            sceneConfig.delayedTime = 0;
        }
        // Dimmers add brightness only when switched on; a missing dimming info falls back to one
        // built from (50, 50). The two-channel dimmer also adds colour temperature from the same
        // info.
        if (devProductId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {
            // 获取设备当前的状态
            if (isOn) {
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo dimmingInfo = deviceInfo.getSmartBirghtDimmingInfo();
                if (dimmingInfo == null) {
                    dimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50);
                }
                sceneConfig.brightValue = dimmingInfo.getBrightnessValue();
            }
        } else if (devProductId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            // 获取设备当前的状态
            if (isOn) {
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo dimmingInfo = deviceInfo.getSmartBirghtDimmingInfo();
                if (dimmingInfo == null) {
                    dimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50);
                }
                sceneConfig.brightValue = dimmingInfo.getBrightnessValue();
                sceneConfig.colorTempValue = dimmingInfo.getColorTemperatureValue();
            }
        } else if (devProductId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            // 场景中谈晶窗帘类型需要单独处理
            SceneBaseDeviceInfo.SmartCurtainConfigInfo curtainInfo = deviceInfo.getSmartCurtainConfigInfo();
            // With track scale enabled, the curtain action becomes 02 with the scale value and
            // opCode 0FFE12. Otherwise it keeps the 01/00 action and uses opCode 0FFE10.
            if (curtainInfo != null && curtainInfo.isTrackScaleSwitch()) {
                sceneConfig.actionValue = "02";
                sceneConfig.trackScale = curtainInfo.getTrackScaleVal();
                sceneConfig.opCode = "0FFE12";
            } else {
                sceneConfig.opCode = "0FFE10";
            }
        } else if (devProductId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            // The air-conditioner socket always uses opCode 00A0, and adds its settings only when
            // it is on and its info is present.
            sceneConfig.opCode = "00A0";
            if (isOn && deviceInfo.getAirConditionWallSocketInfo() != null) {
                SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionInfo = deviceInfo.getAirConditionWallSocketInfo();
                sceneConfig.airConditionTemp = airConditionInfo.getTempValue();
                sceneConfig.airConditionMode = airConditionInfo.getModeValue();
                // An empty wind value defaults to 01.
                sceneConfig.airConditionWind = (TextUtils.isEmpty(airConditionInfo.getVelocityValue()) ?
                        "01" :
                        airConditionInfo.getVelocityValue());
                // Sweep is mapped, not copied: empty gives 00, 00 gives 01, and any other value
                // gives 00. Example: a stored 00 is sent as 01, and a stored 01 is sent as 00.
                sceneConfig.airConditionSweep = (TextUtils.isEmpty(airConditionInfo.getSweepValue())) ?
                        "00" :
                        (airConditionInfo.getSweepValue().equals("00") ?
                                "01" : "00");
            }
        }
        return sceneConfig;
    }

    /**
     * Adds this device's entries from the first scene numbered 2302 in the list. Only enabled
     * entries whose MAC and unicast address both match the device are used.
     */
    private void getCallHelpConfigData(OtaDeviceConfigBean deviceConfig) {
        // 获取对应的广播呼叫场景 2302
        if (sceneList == null || sceneList.size() == 0) {
            return;
        }
        Scene callHelpScene = null;
        for (Scene scene: sceneList) {
            if (scene.getNumber() == 2302) {
                callHelpScene = scene;
                break;
            }
        }
        if (callHelpScene == null) {
            return;
        }
        if (TextUtils.isEmpty(callHelpScene.getDeviceList())) {
            return;
        }
        Type callHelplistType = new TypeToken<List<CallHelpDeviceBean>>(){}.getType();
        // This scene's JSON is parsed as a list of CallHelpDeviceBean, a different shape from the
        // SceneDeviceConfigInfo entries of ordinary scenes.
        List<CallHelpDeviceBean> callHelpList = GsonFactory.getSingletonGson().fromJson(callHelpScene.getDeviceList(), callHelplistType);
        if (callHelpList == null || callHelpList.size() == 0) {
            return;
        }
        String macAddress = deviceConfig.getDevMacAddress();
        String productId = deviceConfig.getDevProductId();
        int meshAddress = deviceConfig.getDevMeshAddress();
        // Entries are appended to the list object the bean already holds for device scenes, which
        // getSceneConfigdata stored for non-panel devices, so call-help entries follow the
        // ordinary scene entries.
        List<OtaDeviceConfigBean.OtaSceneConfigInfo> newSceneConfigList = deviceConfig.getDeviceSceneConfigList();
        for (CallHelpDeviceBean callHelpDeviceBean: callHelpList) {
            if (!callHelpDeviceBean.isEnableStatus()) {
                continue;
            }
            if (macAddress.equals(callHelpDeviceBean.getMacAddress()) && meshAddress == callHelpDeviceBean.getUnicastAddress()) {
                OtaDeviceConfigBean.OtaSceneConfigInfo sceneConfig = new OtaDeviceConfigBean.OtaSceneConfigInfo();
                sceneConfig.sceneId = callHelpScene.getSceneId();
                sceneConfig.locationId = callHelpScene.getSceneLocationId();
                // The branch is chosen by the product ID stored in the call-help entry, not by the
                // device's own ID. For a wall socket, action code 21 means on (01) and any other
                // code off (00). Panels and other products map 21 to on, 22 to off, and any other
                // code to opCode 1B with action 0A0A; e.g. code 23 gives 1B / 0A0A.
                if (callHelpDeviceBean.getProductId().equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
                    if (callHelpDeviceBean.getActionCode() == 21) {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "01";
                    } else {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "00";
                    }
                } else if (callHelpDeviceBean.getProductId().startsWith("4153030")) {
                    // 面板设备的动作判断
                    if (callHelpDeviceBean.getActionCode() == 21) {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "01";
                    } else if (callHelpDeviceBean.getActionCode() == 22) {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "00";
                    } else {
                        sceneConfig.actionValue = "0A0A";
                        sceneConfig.opCode = "1B";
                    }
                } else {
                    // 场景缺省的处理⽅式
                    if (callHelpDeviceBean.getActionCode() == 21) {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "01";
                    } else if (callHelpDeviceBean.getActionCode() == 22) {
                        sceneConfig.opCode = "05";
                        sceneConfig.actionValue = "00";
                    } else {
                        sceneConfig.actionValue = "0A0A";
                        sceneConfig.opCode = "1B";
                    }
                }
                // The child address lets the panel step below route the entry to the matching key.
                sceneConfig.childAddress = callHelpDeviceBean.getChildAddress();
                newSceneConfigList.add(sceneConfig);
            }
        }

        // For panels, entries are copied into the keys with matching addresses, appended to the
        // lists getSceneConfigdata set and without delay values. The device list is then cleared,
        // so panel call-help entries end up only on the keys.
        if (productId.startsWith("4153030")) {
            List<OtaDeviceConfigBean.OtaSmartSwitchKeyInfo> keyList = deviceConfig.getSmartSwitchKeyList();
            for (OtaDeviceConfigBean.OtaSmartSwitchKeyInfo keyInfo: keyList) {
                List<OtaDeviceConfigBean.OtaSceneKeyConfigInfo> keySceneList = keyInfo.getKeySceneConfigList();
                int keyAddress = keyInfo.getKeyAddress();
                for (OtaDeviceConfigBean.OtaSceneConfigInfo sceneInfo: newSceneConfigList) {
                    if (keyAddress == sceneInfo.childAddress) {
                        OtaDeviceConfigBean.OtaSceneKeyConfigInfo sceneKeyInfo = new OtaDeviceConfigBean.OtaSceneKeyConfigInfo();
                        sceneKeyInfo.sceneId = sceneInfo.sceneId;
                        sceneKeyInfo.locationId = sceneInfo.locationId;
                        sceneKeyInfo.actionValue = sceneInfo.actionValue;
                        sceneKeyInfo.opCode = sceneInfo.opCode;
                        keySceneList.add(sceneKeyInfo);
                    }
                }
            }
            newSceneConfigList.clear();
        }
    }

    // 创建邻普无线开关数据
    private void createLinptechWirelessSwitchData(ProvisionedMeshNode meshNode) {
        // Each key of a Linptech switch node lists its bound mesh addresses as a comma-separated
        // string. Every non-empty piece becomes its own binding entry, so "0002,,0005" gives two
        // entries. Keys without bindings add nothing.
        List<SwitchKeyConfigInfo> keyList = meshNode.getSwitchKeyConfigList();
        if (keyList == null || keyList.size() == 0) {
            return;
        }
        for (SwitchKeyConfigInfo keyInfo: keyList) {
            String bindDeviceList = keyInfo.getBindDeviceList();
            if (TextUtils.isEmpty(bindDeviceList)) {
                continue;
            }
            String[] meshAddressList = bindDeviceList.split(",");
            for (String meshAddressStr: meshAddressList) {
                if (!TextUtils.isEmpty(meshAddressStr)) {
                    OtaDeviceConfigBean.LinptechWirelessSwitchInfo wirelessSwitchInfo =
                            new OtaDeviceConfigBean.LinptechWirelessSwitchInfo();
                    // The target address is parsed by GeneralUtils.str16toInt and later compared
                    // with each node's unicast address in createOtaDeviceConfigBean.
                    wirelessSwitchInfo.nodeMeshAddress = GeneralUtils.getInstence().str16toInt(meshAddressStr);
                    wirelessSwitchInfo.linMacAddress = meshNode.getMacAddress();
                    // Besides the switch's MAC and key value, the key's type, locations, device
                    // type, action and scene value are carried, so the target panel can place the
                    // binding on a matching key.
                    wirelessSwitchInfo.keyValue = HexUtils.toHex(2, keyInfo.getKeyValue1());
                    wirelessSwitchInfo.keyType = keyInfo.getKeyType();
                    wirelessSwitchInfo.mainLocValue = keyInfo.getMainLocValue();
                    wirelessSwitchInfo.twoLocValue = keyInfo.getTwoLocValue();
                    wirelessSwitchInfo.deviceType = keyInfo.getTypeValue();
                    wirelessSwitchInfo.actionValue = keyInfo.getActionValue();
                    wirelessSwitchInfo.sceneValue = keyInfo.getSceneValue();
                    linptechWirelessSwitchList.add(wirelessSwitchInfo);
                }
            }
        }
    }

    /**
     * Splits a string into consecutive pieces of strLen characters and drops any shorter tail:
     * "0A0B0" with length 2 gives ["0A", "0B"]. A string shorter than strLen gives an empty list.
     */
    private List<String> strToList(String originStr, int strLen) {
        List<String> newStrList = new ArrayList<>();
        int groupCount = originStr.length() / strLen;
        if (groupCount > 0) {
            for (int m = 0; m < groupCount; m++) {
                newStrList.add(originStr.substring(m * strLen, (m + 1) * strLen));
            }
        }
        return newStrList;
    }

    /**
     * Builds a key's display title, which createSmartKeySwitchMessage matches against timer
     * titles: the main location name, the formatted two-location name when one is set, then " - "
     * and the type name. A null key, a missing main location name, a main location value of FF or
     * a missing type name all return 未配置 (not configured).
     */
    public String getSmartKeyTitleName(SwitchKeyConfigInfo switchKeyConfigInfo) {
        if (switchKeyConfigInfo != null) {
            String mainLocationName = switchKeyConfigInfo.getMainLocName();
            String mainLocationValue = switchKeyConfigInfo.getMainLocValue();
            String typeName = switchKeyConfigInfo.getTypeName();
            // 位置或类型未配置时不能显示
            if (TextUtils.isEmpty(mainLocationName) || mainLocationValue.equals("FF") ||
                    TextUtils.isEmpty(typeName)) {
                return "未配置";
            }

            String formatTwoLocationName = GeneralUtils.getInstence()
                    .formatTwoLocationName(switchKeyConfigInfo.getTwoLocName(), "(", ")");
            // The formatted name is computed first but used only when the raw two-location name is
            // non-empty.
            if (TextUtils.isEmpty(switchKeyConfigInfo.getTwoLocName())) {
                return mainLocationName + " - " + typeName;
            } else {
                return mainLocationName + formatTwoLocationName + " - " + typeName;
            }
        }
        return "未配置";
    }

}
