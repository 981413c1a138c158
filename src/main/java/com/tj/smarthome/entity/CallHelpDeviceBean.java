/*
 * Carries the identity, placement and status of one device through plain getters and setters, with
 * no logic, validation or derived values. Its numeric fields read 0, its flags false and its
 * strings null until set. Readers must therefore handle an object that was created but never
 * filled.
 */
package com.tj.smarthome.entity;

/**
 * Status carried by a device that requested help.
 */
public class CallHelpDeviceBean {
    /**
     * An int code with no range check and no meaning assigned here; callers interpret it.
     */
    private int actionCode;
    /**
     * childAddress and unicastAddress are independent ints; setting one never changes the other.
     */
    private int childAddress;
    private String deviceDesc;
    private int deviceTypeCode;
    private boolean enableStatus;
    private String locationName;
    /**
     * Stored as given, with no format check, so any string, including null, is kept.
     */
    private String macAddress;
    private String productId;
    /**
     * Two separate sort keys, one for location and one for type. This class does no sorting itself
     * and only keeps the values.
     */
    private int sortLocationIndex;
    private int sortTypeIndex;
    private String titleName;
    private String typeName;
    private int unicastAddress;
    /**
     * supperFunction and supperConfigAction are independent flags, false on a new object, each
     * with its own is/set pair. enableStatus is a third flag, read through isEnableStatus.
     */
    private boolean supperFunction;
    private boolean supperConfigAction;

    public int getActionCode() {
        return actionCode;
    }

    public int getChildAddress() {
        return childAddress;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public int getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductId() {
        return productId;
    }

    public int getSortLocationIndex() {
        return sortLocationIndex;
    }

    public int getSortTypeIndex() {
        return sortTypeIndex;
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

    public boolean isEnableStatus() {
        return enableStatus;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setDeviceTypeCode(int deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public void setEnableStatus(boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public boolean isSupperFunction() {
        return supperFunction;
    }

    public void setSupperFunction(boolean supperFunction) {
        this.supperFunction = supperFunction;
    }

    public boolean isSupperConfigAction() {
        return supperConfigAction;
    }

    public void setSupperConfigAction(boolean supperConfigAction) {
        this.supperConfigAction = supperConfigAction;
    }
}
