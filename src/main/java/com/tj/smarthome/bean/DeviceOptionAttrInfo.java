/*
 * Mutable holder for the options chosen for one device. It keeps display names paired with values
 * for type, scene, main location and second location, plus two addresses, a number and two flags.
 * The constructor sets only the main-device flag; every other field stays null, 0 or false until
 * its setter runs, so readers must handle those defaults.
 */
package com.tj.smarthome.bean;

public class DeviceOptionAttrInfo {

    /**
     * Names and values come in pairs: typeName with typeValue, sceneName with sceneValue,
     * mainLocationName with mainLocationValue, and twoLocationName with twoLocationValue. Each
     * side has its own setter, so updating one does not update its partner.
     */
    private String typeName;
    private String sceneName;
    private String twoLocationName;
    private String mainLocationName;
    private String typeValue;
    private String mainLocationValue;
    private String sceneValue;
    private String twoLocationValue;
    /**
     * The constructor sets mainDeviceType, but setMainDeviceType can still change it later.
     */
    private boolean mainDeviceType;
    private boolean oftenLamp;
    /**
     * childAddress, number and mainAddress default to 0, and a reader cannot tell that default
     * apart from an explicit 0.
     */
    private int childAddress;
    private int number;
    private int mainAddress;


    /**
     * Takes only the main-device flag. For example, new DeviceOptionAttrInfo(true) gives
     * isMainDeviceType() true, getNumber() 0 and getTypeName() null.
     */
    public DeviceOptionAttrInfo(boolean mainDevice) {
        mainDeviceType=mainDevice;
    }

    public int getChildAddress() {
        return childAddress;
    }

    public int getMainAddress() {
        return mainAddress;
    }

    public String getMainLocationName() {
        return mainLocationName;
    }

    public String getMainLocationValue() {
        return mainLocationValue;
    }

    public int getNumber() {
        return number;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneValue() {
        return sceneValue;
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

    public boolean isMainDeviceType() {
        return mainDeviceType;
    }

    public boolean isOftenLamp() {
        return oftenLamp;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
    }

    public void setMainAddress(int mainAddress) {
        this.mainAddress = mainAddress;
    }

    public void setMainDeviceType(boolean mainDeviceType) {
        this.mainDeviceType = mainDeviceType;
    }

    public void setMainLocationName(String mainLocationName) {
        this.mainLocationName = mainLocationName;
    }

    public void setMainLocationValue(String mainLocationValue) {
        this.mainLocationValue = mainLocationValue;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOftenLamp(boolean oftenLamp) {
        this.oftenLamp = oftenLamp;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneValue(String sceneValue) {
        this.sceneValue = sceneValue;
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
}
