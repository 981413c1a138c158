/*
 * Mutable model for one device shown on the home screen. It holds the device kind, product id,
 * MAC, title, type and location name/value pairs, switch, connection and lamp flags, a unicast
 * address, two sort indexes and a list of bound devices. The constructor fixes the kind; every
 * other field is filled and changed later through setters.
 */
package com.tj.smarthome.bean;

import java.util.ArrayList;

public class HomeDeviceDataBean {

    /**
     * These are the three accepted device kinds, and the constructor stores only values in this 0
     * to 2 range.
     */
    public static final int HOME_MAIN_NODE_TYPE=0;
    public static final int HOME_SWITCH_KEY_TYPE=1;
    public static final int HOME_VRF_AC_PANEL=2;

    private int deviceType;
    private String productId;
    private String macAddress;
    private String titleName;
    private String typeName;
    private String typeValue;
    private String mainLocationName;
    private String mainLocationValue;
    private String twoLocationName;
    private String twoLocationValue;
    private boolean switchStatus;
    private boolean connectStatus;
    private boolean oftenLamp;
    private int unicastAddress;
    /**
     * sortTypeIndex and sortLocationIndex default to 0 and are only stored here; this class does
     * no sorting itself.
     */
    private int sortTypeIndex;
    private int sortLocationIndex;
    /**
     * Null until setBindDeviceList is called. The list is kept by reference, so the getter returns
     * the same list the caller passed in.
     */
    private ArrayList<HomeBindDeviceBean> bindDeviceList;


    /**
     * Any nodeType outside 0 to 2 falls back to HOME_MAIN_NODE_TYPE. For example, new
     * HomeDeviceDataBean(2) gives HOME_VRF_AC_PANEL, while -1 or 3 both give 0.
     */
    public HomeDeviceDataBean(int nodeType) {
        if (nodeType>=0&&nodeType<=2){
            deviceType=nodeType;
        }else {
            deviceType=HOME_MAIN_NODE_TYPE;
        }
    }

    public ArrayList<HomeBindDeviceBean> getBindDeviceList() {
        return bindDeviceList;
    }

    /**
     * deviceType has no setter, so the kind chosen at construction stays for the life of the
     * object.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMainLocationName() {
        return mainLocationName;
    }

    public String getMainLocationValue() {
        return mainLocationValue;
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

    public String getTwoLocationName() {
        return twoLocationName;
    }

    public String getTwoLocationValue() {
        return twoLocationValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    /**
     * connectStatus, switchStatus and oftenLamp all start false until their setters run.
     */
    public boolean isConnectStatus() {
        return connectStatus;
    }

    public boolean isOftenLamp() {
        return oftenLamp;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setBindDeviceList(ArrayList<HomeBindDeviceBean> bindDeviceList) {
        this.bindDeviceList = bindDeviceList;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMainLocationName(String mainLocationName) {
        this.mainLocationName = mainLocationName;
    }

    public void setMainLocationValue(String mainLocationValue) {
        this.mainLocationValue = mainLocationValue;
    }

    public void setOftenLamp(boolean oftenLamp) {
        this.oftenLamp = oftenLamp;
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

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTwoLocationName(String twoLocationName) {
        this.twoLocationName = twoLocationName;
    }

    public void setTwoLocationValue(String twoLocationValue) {
        this.twoLocationValue = twoLocationValue;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }
}
