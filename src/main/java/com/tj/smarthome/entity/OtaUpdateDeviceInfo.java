/*
 * Tracks one device through a firmware upgrade: its identity (names, MAC, unicast address, product
 * id) and its old and new software versions. It also holds progress data: the current
 * UpgradeStatus, a download percent, a log list, a per-status count map, and flags for network
 * setup, completion and result. Callers drive progress through the setters; the class never moves
 * between states by itself. The copy constructor shares the log list and the status map with its
 * source, so later changes to either show up in both objects.
 */
package com.tj.smarthome.entity;

import java.util.List;
import java.util.Map;

public class OtaUpdateDeviceInfo {
    private String titleName;
    private String typeName;
    private String bleName;
    private String macAddress;
    private int unicastAddress;
    private String oldSoftwareVersion;
    private String newSoftwareVersion;
    private String productId;

    private boolean isUpgrading;    //      是否正在升级
    private String fileName;        //      升级文件磁盘路径
    /**
     * Starts at -2, which is neither of the -1 and 0 codes in the field comment, so a fresh object
     * reads as neither failed nor succeeded.
     */
    private int upgradingState = -2;  //      升级状态码->  -1失败，0成功
    private String percent;          //      升级下载进度
    /**
     * Null until setUpgradeLogList is called, and addUpgradeLogToList needs it set first.
     */
    private List<String> upgradeLogList;     //  每台设备的升级日志
    private UpgradeStatus upgradeStatus = UpgradeStatus.STATUS_DEFAULT;       //  每台设备的升级状态
    private int upgradeTime;    //      设备升级流程中的自检次数
    private boolean configNetParameter;  //      标识设备是否已进入配网状态
    private boolean completeUpgrade;     //      标识设备是否已完成升级流程
    private boolean upgradeResults;  //       标识设备是否升级成功 true 成功  false 失败

    /**
     * Keyed by UpgradeStatus. It stays null until set, and no method here puts entries into it.
     */
    private Map<UpgradeStatus, Integer> upgradeStatusIntegerMap;

    //    升级时排序用
    private int sortLocationIndex;
    private long lastMessageTime;   //最新的升级进展的消息的事件通知事件

    /**
     * ordinal() follows this declaration order, so inserting a constant in the middle changes the
     * ordinal of every later constant.
     */
    public enum UpgradeStatus {
        STATUS_DEFAULT, //未开始版本检测的状态，手动点更新按键或者蓝牙线程已开始，未获取硬件版本的状态
        STATUS_READY, //准备开始蓝牙线程，或者肯定有新版本，但是未开始蓝牙更新时
        STATUS_BLE_SCAN,//开始蓝牙搜索，但是还没找到目标蓝牙
        STATUS_BLE_CONNECT, //找到目标蓝牙设备，尝试连接 且 蓝牙连接成功
        STATUS_SOFTWARE_VERSION_READ,//成功读到蓝牙硬件版本
        STATUS_UPGRADE_CHECK,//微信硬件查到有新版本，或没有新版本，微信显示
        STATUS_UPGRADE_NOTICE,//微信已经允许升级了，等待版本下载
        STATUS_WIFI_SCAN,//开始更新，等待wifi搜索到目标wifi
        STATUS_WIFI_CONNECT, //尝试连接wifi 且 wifi连接成功
        STATUS_UPGRADE_FILE_LOADING,//已经连接上wifi，等待文件OTA传输完成
        STATUS_UPGRADE_FILE_CONFIG,
        STATUS_CANCEL,//取消升级
        STATUS_FINISH,//升级完成
    }

    public OtaUpdateDeviceInfo() {
    }

    /**
     * Copies identity, versions, logs, counters, flags, status and sort data. isUpgrading,
     * fileName, upgradingState and percent are not copied and keep their defaults of false, null,
     * -2 and null. The list and map copy only their references, so both objects share one log list
     * and one status map. A null argument throws NullPointerException on the first field read.
     */
    public OtaUpdateDeviceInfo(OtaUpdateDeviceInfo info) {
        this.titleName = info.titleName;
        this.typeName = info.typeName;
        this.bleName = info.bleName;
        this.macAddress = info.macAddress;
        this.unicastAddress = info.unicastAddress;
        this.oldSoftwareVersion = info.oldSoftwareVersion;
        this.newSoftwareVersion = info.newSoftwareVersion;
        this.productId = info.productId;
        this.upgradeLogList = info.upgradeLogList;
        this.upgradeTime = info.upgradeTime;
        this.configNetParameter = info.configNetParameter;
        this.completeUpgrade = info.completeUpgrade;
        this.upgradeResults = info.upgradeResults;
        this.upgradeStatus = info.upgradeStatus;
        this.upgradeStatusIntegerMap = info.upgradeStatusIntegerMap;
        this.lastMessageTime = info.lastMessageTime;
        this.sortLocationIndex = info.sortLocationIndex;
    }

    /**
     * 动态添加需要显示升级日志
     * 升级日志
     */
    public void addUpgradeLogToList(String text) {
        // Appends to the stored list reference. This throws NullPointerException if
        // setUpgradeLogList was never called or was given null.
        upgradeLogList.add(text);
    }

    public String getBleName() {
        return bleName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNewSoftwareVersion() {
        return newSoftwareVersion;
    }

    public String getOldSoftwareVersion() {
        return oldSoftwareVersion;
    }

    public String getPercent() {
        return percent;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Plain int with no range check, 0 unless set here or copied by the copy constructor.
     */
    public int getSortLocationIndex() {
        return sortLocationIndex;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    /**
     * Returns the stored list itself, so changes through it show in this object and in any copy
     * made from it.
     */
    public List<String> getUpgradeLogList() {
        return upgradeLogList;
    }

    public UpgradeStatus getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * Returns the stored map itself, shared in the same way as the log list.
     */
    public Map<UpgradeStatus, Integer> getUpgradeStatusIntegerMap() {
        return upgradeStatusIntegerMap;
    }

    public int getUpgradeTime() {
        return upgradeTime;
    }

    public int getUpgradingState() {
        return upgradingState;
    }

    public boolean isCompleteUpgrade() {
        return completeUpgrade;
    }

    public boolean isConfigNetParameter() {
        return configNetParameter;
    }

    public boolean isUpgradeResults() {
        return upgradeResults;
    }

    public boolean isUpgrading() {
        return isUpgrading;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setCompleteUpgrade(boolean completeUpgrade) {
        this.completeUpgrade = completeUpgrade;
    }

    public void setConfigNetParameter(boolean configNetParameter) {
        this.configNetParameter = configNetParameter;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNewSoftwareVersion(String newSoftwareVersion) {
        this.newSoftwareVersion = newSoftwareVersion;
    }

    public void setOldSoftwareVersion(String oldSoftwareVersion) {
        this.oldSoftwareVersion = oldSoftwareVersion;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSortLocationIndex(int sortLocationIndex) {
        this.sortLocationIndex = sortLocationIndex;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public void setUpgradeLogList(List<String> upgradeLogList) {
        this.upgradeLogList = upgradeLogList;
    }

    public void setUpgradeResults(boolean upgradeResults) {
        this.upgradeResults = upgradeResults;
    }

    public void setUpgradeStatus(UpgradeStatus upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setUpgradeStatusIntegerMap(Map<UpgradeStatus, Integer> upgradeStatusIntegerMap) {
        this.upgradeStatusIntegerMap = upgradeStatusIntegerMap;
    }

    public void setUpgradeTime(int upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    /**
     * Writes the isUpgrading field that isUpgrading() reads.
     */
    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }

    public void setUpgradingState(int upgradingState) {
        this.upgradingState = upgradingState;
    }
}
