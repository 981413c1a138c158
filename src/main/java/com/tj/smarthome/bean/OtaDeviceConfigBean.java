/*
 * Configuration record for one Bluetooth mesh device, holding its addresses, product ID, location
 * groups, and lists of bound scenes, timer tasks, switch panel keys, child devices and linked
 * wireless switches. Static nested classes describe the list elements. OtaChildConfigInfo reuses
 * OtaSceneConfigInfo for its own scenes, and OtaSmartSwitchKeyInfo reuses
 * LinptechWirelessSwitchInfo and OtaSceneKeyConfigInfo. Every list field starts as an empty
 * ArrayList, and the getters return those live lists, so callers can add to them directly instead
 * of calling setters.
 */
package com.tj.smarthome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * ota设备配置文件
 */
public class OtaDeviceConfigBean {

    /** 蓝牙设备地址 */
    private String devMacAddress;
    /** 节点mesh地址 */
    private int devMeshAddress;
    /** 蓝牙设备与二级分组的连接关系 */
    private List<String> devSecondaryList = new ArrayList<>();
    /** 蓝牙设备的类型集合 */
    private List<String> devTypeList = new ArrayList<>();
    /** 蓝牙设备绑定的场景集合 */
    private List<OtaSceneConfigInfo> deviceSceneConfigList = new ArrayList<>();
    /** 蓝牙设备绑定的定时器任务 */
    private List<OtaTimerTaskConfigInfo> timerTaskConfigList = new ArrayList<>();
    /** 智能开关面板设备信息 */
    private List<OtaSmartSwitchKeyInfo> smartSwitchKeyList = new ArrayList<>();
    /** 蓝牙设备的子设备信息 */
    private List<OtaChildConfigInfo> childConfigList = new ArrayList<>();


    /** 开关面板各按键对应设备组成的key值 */
    private String devKeyMap;
    /** 蓝牙设备的产品ID */
    private String devProductId;
    /** 蓝牙设备所在的一级分组 */
    private String devMainLocation;
    /** 蓝牙设备所在的二级分组 */
    private String devTwoLocation;
    /** 蓝牙设备连接的无线开关集合 */
    private List<LinptechWirelessSwitchInfo> devWirelessSwitchList = new ArrayList<>();

    /**
     * Returns the list itself rather than a copy, so adding to the result changes this bean.
     */
    public List<OtaChildConfigInfo> getChildConfigList() {
        return childConfigList;
    }

    /**
     * devKeyMap, devProductId, devMainLocation and devTwoLocation have no initializer and stay
     * null until set, unlike the list fields, which start empty.
     */
    public String getDevKeyMap() {
        return devKeyMap;
    }

    public String getDevMacAddress() {
        return devMacAddress;
    }

    public String getDevMainLocation() {
        return devMainLocation;
    }

    /**
     * devMeshAddress is 0 until setDevMeshAddress is called.
     */
    public int getDevMeshAddress() {
        return devMeshAddress;
    }

    public String getDevProductId() {
        return devProductId;
    }

    /**
     * devSecondaryList and devTypeList hold their ids as strings and both start empty; the live
     * list is returned.
     */
    public List<String> getDevSecondaryList() {
        return devSecondaryList;
    }

    public String getDevTwoLocation() {
        return devTwoLocation;
    }

    public List<String> getDevTypeList() {
        return devTypeList;
    }

    /**
     * Holds the scenes bound at device level; each child device keeps its own scenes in
     * OtaChildConfigInfo.childSceneConfigList.
     */
    public List<OtaSceneConfigInfo> getDeviceSceneConfigList() {
        return deviceSceneConfigList;
    }

    /**
     * Holds one OtaSmartSwitchKeyInfo per panel key, each with its own groups, scenes and wireless
     * switches.
     */
    public List<OtaSmartSwitchKeyInfo> getSmartSwitchKeyList() {
        return smartSwitchKeyList;
    }

    public List<OtaTimerTaskConfigInfo> getTimerTaskConfigList() {
        return timerTaskConfigList;
    }

    /**
     * The getter and setter names drop the dev prefix used by the field devWirelessSwitchList.
     */
    public List<LinptechWirelessSwitchInfo> getWirelessSwitchList() {
        return devWirelessSwitchList;
    }

    /**
     * Setters replace the list reference; passing null makes the matching getter return null
     * instead of an empty list.
     */
    public void setChildConfigList(List<OtaChildConfigInfo> childConfigList) {
        this.childConfigList = childConfigList;
    }

    public void setDevKeyMap(String devKeyMap) {
        this.devKeyMap = devKeyMap;
    }

    public void setDevMacAddress(String devMacAddress) {
        this.devMacAddress = devMacAddress;
    }

    public void setDevMainLocation(String devMainLocation) {
        this.devMainLocation = devMainLocation;
    }

    public void setDevMeshAddress(int devMeshAddress) {
        this.devMeshAddress = devMeshAddress;
    }

    public void setDevProductId(String devProductId) {
        this.devProductId = devProductId;
    }

    public void setDevSecondaryList(List<String> devSecondaryList) {
        this.devSecondaryList = devSecondaryList;
    }

    public void setDevTwoLocation(String devTwoLocation) {
        this.devTwoLocation = devTwoLocation;
    }

    public void setDevTypeList(List<String> devTypeList) {
        this.devTypeList = devTypeList;
    }

    public void setDeviceSceneConfigList(List<OtaSceneConfigInfo> deviceSceneConfigList) {
        this.deviceSceneConfigList = deviceSceneConfigList;
    }

    public void setSmartSwitchKeyList(List<OtaSmartSwitchKeyInfo> smartSwitchKeyList) {
        this.smartSwitchKeyList = smartSwitchKeyList;
    }

    public void setTimerTaskConfigList(List<OtaTimerTaskConfigInfo> timerTaskConfigList) {
        this.timerTaskConfigList = timerTaskConfigList;
    }

    public void setWirelessSwitchList(List<LinptechWirelessSwitchInfo> devWirelessSwitchList) {
        this.devWirelessSwitchList = devWirelessSwitchList;
    }

    /** 蓝牙设备连接无线开关的配置信息 */
    public static class LinptechWirelessSwitchInfo {
        /** 场景操作的设备地址 */
        public String linMacAddress;
        /** 执行场景后，指定设备的行为数据 */
        public String actionValue;
        /** Move场景值 */
        public String sceneValue;
        /** 按键类型 */
        public int keyType;
        /** 按键值 */
        public String keyValue;
        /** 无线开关设备类型 */
        public String deviceType;
        /** 设备mesh地址 */
        public int nodeMeshAddress;
        /** all行为数据 */
        public String all = "00";
        /** 一级设备的all行为数据 */
        public String mainLocValue;
        /** 二级设备的all行为数据 */
        public String twoLocValue;
    }

    /** 蓝牙设备绑定的定时器任务的配置信息 */
    public static class OtaTimerTaskConfigInfo {
        /** 定时器任务设备id */
        public int taskId;
        /** 定时器的类型 */
        public int taskType;
        /** 设备类型 */
        public String deviceType;
        /** 命令码 */
        public String opCode;
        /** 定时器重复任务 */
        public String repeatValue;
        /** 设备执行动作 */
        public String actionValue;
        /** 时间 */
        public String timeValue;

        /** 蓝牙设备一级分组的all行为数据 */
        public String mainLocValue;
        /** 蓝牙设备二级分组的all行为数据 */
        public String twoLocValue;
    }

    /** 开关面板绑定的开关按键场景集合的配置信息 */
    public static class OtaSceneKeyConfigInfo {
        /** 操作码 */
        public String opCode;
        /** 场景地址 */
        public String sceneId;
        /** 位置id */
        public String locationId;
        /** 行为值 */
        public String actionValue;
        /** 延时时间 */
        public int delayedTime;
    }

    /** 蓝牙设备绑定的场景的配置信息 */
    public static class OtaSceneConfigInfo {
        /** 场景id */
        public String sceneId;
        /** 位置id */
        public String locationId;
        /** 行为值 */
        public String actionValue;
        /** 操作码 */
        public String opCode;
        /** 颜色温度 */
        public int colorTempValue;
        /** 场景尺寸 */
        public int trackScale;
        /** 亮度（灯） */
        public int brightValue;
        /** 空调温度 */
        public int airConditionTemp;
        /** 空调风速 */
        public String airConditionWind;
        /** 空调模式 */
        public String airConditionMode;
        /** 空调扫风 */
        public String airConditionSweep;
        /** 子设备地址 */
        public int childAddress;
        /** 延时时间 */
        public int delayedTime;
    }

    /** 蓝牙设备的子设备信息的配置信息 */
    public static class OtaChildConfigInfo {
        /** 子地址 */
        public int childAddress;
        /** 子设备的一级分组 */
        public String childMainLocation;
        /** 子设备连接的场景 */
        public List<OtaSceneConfigInfo> childSceneConfigList = new ArrayList<>();
    }

    /** 开关面板按钮信息的配置信息 */
    public static class OtaSmartSwitchKeyInfo {
        /** 按键地址 */
        private int keyAddress;
        /** 按键信号类型 1代表短按 2代表长按 */
        private int keyValue2;
        /** 按键信号详细类型(1代表单击 2代表双击 3代表三击) */
        private int keyValue1;
        /** 按健的一级分组 */
        private String keyMainLocation;
        /** 按健的二级分组 */
        private String keyTwoLocation;
        /** 当前按键在一级分组的唯一场景 */
        private String keySceneValue;
        /** 按键对应的二级分组id集合(支持多个) */
        private List<String> keySecondaryList = new ArrayList<>();
        /** 按键对应的类型id集合(支持多个) */
        private List<String> keyTypeList = new ArrayList<>();
        /** 按键的all行为数据 */
        private String keyAllValue = "00";
        /** 当前按键的场景id集合(支持多个) */
        private List<OtaSceneKeyConfigInfo> keySceneConfigList = new ArrayList<>();
        /** 控制的无线开关集合 */
        private List<LinptechWirelessSwitchInfo> keyWirelessSwitchList = new ArrayList<>();
        /** 按键行为值 */
        private String keyAction = "0001";

        /**
         * keyAddress, keyValue1 and keyValue2 stay 0 until set, and 0 is none of the documented
         * codes: 1 or 2 for short or long press, and 1, 2 or 3 for single, double or triple click.
         */
        public int getKeyAddress() {
            return keyAddress;
        }

        public String getKeyMainLocation() {
            return keyMainLocation;
        }

        /**
         * Returns the live list of OtaSceneKeyConfigInfo entries, which starts empty, so a key's
         * scenes can be appended in place.
         */
        public List<OtaSceneKeyConfigInfo> getKeySceneConfigList() {
            return keySceneConfigList;
        }

        /**
         * keySceneValue, keyMainLocation and keyTwoLocation are null until set.
         */
        public String getKeySceneValue() {
            return keySceneValue;
        }

        public List<String> getKeySecondaryList() {
            return keySecondaryList;
        }

        public String getKeyTwoLocation() {
            return keyTwoLocation;
        }

        /**
         * keyTypeList and keySecondaryList are separate lists that both start empty, and a key may
         * hold several ids in each.
         */
        public List<String> getKeyTypeList() {
            return keyTypeList;
        }

        public int getKeyValue1() {
            return keyValue1;
        }

        public int getKeyValue2() {
            return keyValue2;
        }

        /**
         * Returns the live list of linked wireless switches; in each LinptechWirelessSwitchInfo
         * element the all field starts as "00".
         */
        public List<LinptechWirelessSwitchInfo> getKeyWirelessSwitchList() {
            return keyWirelessSwitchList;
        }

        /**
         * keyAllValue and keyAction start as "00" and "0001", but this class has no accessors for
         * them, so its methods can neither read nor change those values.
         */
        public void setKeyAddress(int keyAddress) {
            this.keyAddress = keyAddress;
        }

        public void setKeyMainLocation(String keyMainLocation) {
            this.keyMainLocation = keyMainLocation;
        }

        /**
         * Replaces the list reference; passing null makes getKeySceneConfigList return null.
         */
        public void setKeySceneConfigList(List<OtaSceneKeyConfigInfo> keySceneConfigList) {
            this.keySceneConfigList = keySceneConfigList;
        }

        public void setKeySceneValue(String keySceneValue) {
            this.keySceneValue = keySceneValue;
        }

        public void setKeySecondaryList(List<String> keySecondaryList) {
            this.keySecondaryList = keySecondaryList;
        }

        public void setKeyTwoLocation(String keyTwoLocation) {
            this.keyTwoLocation = keyTwoLocation;
        }

        public void setKeyTypeList(List<String> keyTypeList) {
            this.keyTypeList = keyTypeList;
        }

        /**
         * Stores the detailed click type (1 single, 2 double, 3 triple per the field comment) with
         * no range check, so any int is accepted.
         */
        public void setKeyValue1(int keyValue1) {
            this.keyValue1 = keyValue1;
        }

        /**
         * Stores the press type (1 short, 2 long per the field comment) with no range check.
         */
        public void setKeyValue2(int keyValue2) {
            this.keyValue2 = keyValue2;
        }

        public void setKeyWirelessSwitchList(List<LinptechWirelessSwitchInfo> keyWirelessSwitchList) {
            this.keyWirelessSwitchList = keyWirelessSwitchList;
        }
    }
}
