/*
 * Holds one entry of the home page device list: display text, Bluetooth connection and switch
 * state, the switch panel key configuration, two sort indices, and the device's Bluetooth address,
 * product ID and node address. It is a plain mutable holder in which each setter stores its
 * argument as given and each getter returns the stored value, with no checks or copies. Fields
 * never set keep Java defaults: null for the strings and the key config, false for both flags, and
 * 0 for the indices and the address.
 */
package com.tj.smarthome.bean;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

/**
 * 首页设备列表的设备实体类
 */
public class HomeDeviceDataInfo {

    /** 设备图标描述 */
    private String titleName, descName;
    /** 蓝牙连接状态(true-连接成功；false-连接失败) */
    private boolean connectStatus;
    /** 设备开关状态(true-开；false-关) */
    private boolean switchStatus;
    /** 开关面板按键信息对象 */
    private SwitchKeyConfigInfo switchKeyConfigInfo;
    /** 页面排序使用的location枚举索引 */
    private int sortLocationIndex;
    /** 页面排序使用的device枚举索引 */
    private int sortTypeIndex;
    /** 蓝牙设备地址和产品ID */
    private String macAddress, productId;
    /** 设备节点地址 */
    private int unicastAddress;

    public String getDescName() {
        return descName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Both sort indices stay 0 until set, and nothing here tells an unset index apart from an
     * index deliberately set to 0.
     */
    public int getSortLocationIndex() {
        return sortLocationIndex;
    }

    public int getSortTypeIndex() {
        return sortTypeIndex;
    }

    public SwitchKeyConfigInfo getSwitchKeyConfigInfo() {
        return switchKeyConfigInfo;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * The node address is an int here and starts at 0 until setUnicastAddress is called.
     */
    public int getUnicastAddress() {
        return unicastAddress;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSortLocationIndex(int sortLocationIndex) {
        this.sortLocationIndex = sortLocationIndex;
    }

    public void setSortTypeIndex(int sortTypeIndex) {
        this.sortTypeIndex = sortTypeIndex;
    }

    /**
     * Stores the reference itself, so later changes made to that SwitchKeyConfigInfo object show
     * through this entry.
     */
    public void setSwitchKeyConfigInfo(SwitchKeyConfigInfo switchKeyConfigInfo) {
        this.switchKeyConfigInfo = switchKeyConfigInfo;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }
}
