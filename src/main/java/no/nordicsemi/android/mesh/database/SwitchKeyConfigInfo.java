/*
 * Holds the configuration of one switch key, identified by a unicast address, as a mutable object
 * that can be passed between Android components as a Parcelable. The two flag fields are stored as
 * ints but exposed as booleans, with 1 read as true and any other value read as false.
 * writeToParcel, readFromParcel and the Parcel constructor all walk the same nineteen fields in
 * the same order, and CREATOR builds instances through the Parcel constructor.
 */
package no.nordicsemi.android.mesh.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开关按键配置
 */
public class SwitchKeyConfigInfo implements Parcelable {
    /**
     * Returns 0 because no field is a file descriptor that needs special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
    *  开关按键属性配置 0x01-->常规按键
                        0x02-->智能按键
     */

    private int unicastAddress;

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    /**
     * Only the address is set here; the other ints start at 0, the strings at null, and
     * keyOftenLamp at 1.
     */
    public SwitchKeyConfigInfo(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    private int keyType;
    private String keyName;
    private int keyValue1;
    private int keyValue2;
    private String sceneName;
    private String sceneValue;
    private String mainLocName;
    private String mainLocValue;
    private String twoLocName;
    private String twoLocValue;
    private String typeName;
    //关联设备关联 关联设备mac地址+关联设备的哪路按键
    private String typeValue;
    private String actionName;
    private String actionValue;
    //是否是主灯 根据0x00 0x01进行标识
    private int keyOftenLamp = 1;
    // 1：on/0 ：off
    private int switchStatus;

    /**
     * True only when the stored value is exactly 1; a 0, or any other value that came from a
     * parcel, reads as false.
     */
    public boolean isKeyOftenLamp() {
        if (keyOftenLamp == 1)
            return true;
        else
            return false;
    }

    /**
     * Stores 1 for true and 0 for false, the same encoding that isKeyOftenLamp tests.
     */
    public void setKeyOftenLamp(boolean keyOfthnLight) {
        if (keyOfthnLight)
            this.keyOftenLamp = 1;
        else
            keyOftenLamp = 0;
    }

    private int keyMapValue;

    private String bindDeviceList;


    /**
     * Like isKeyOftenLamp, this is true only for the stored value 1; a new object starts at 0 and
     * so reports false.
     */
    public boolean isSwitchStatus() {
        if (switchStatus == 1)
            return true;
        else
            return false;
    }

    /**
     * Writes 1 or 0, so the value round-trips through the parcel as an int.
     */
    public void setSwitchStatus(boolean switchStatus) {
        if (switchStatus)
            this.switchStatus = 1;
        else
            this.switchStatus = 0;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }


    public int getKeyValue1() {
        return keyValue1;
    }

    public void setKeyValue1(int keyValue1) {
        this.keyValue1 = keyValue1;
    }

    public int getKeyValue2() {
        return keyValue2;
    }

    public void setKeyValue2(int keyValue2) {
        this.keyValue2 = keyValue2;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneValue() {
        return sceneValue;
    }

    public void setSceneValue(String sceneValue) {
        this.sceneValue = sceneValue;
    }

    public String getMainLocName() {
        return mainLocName;
    }

    public void setMainLocName(String mainLocName) {
        this.mainLocName = mainLocName;
    }

    public String getMainLocValue() {
        return mainLocValue;
    }

    public void setMainLocValue(String mainLocValue) {
        this.mainLocValue = mainLocValue;
    }

    public String getTwoLocName() {
        return twoLocName;
    }

    public void setTwoLocName(String twoLocName) {
        this.twoLocName = twoLocName;
    }

    public String getTwoLocValue() {
        return twoLocValue;
    }

    public void setTwoLocValue(String twoLocValue) {
        this.twoLocValue = twoLocValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }


    public int getKeyMapValue() {
        return keyMapValue;
    }

    public void setKeyMapValue(int keyMapValue) {
        this.keyMapValue = keyMapValue;
    }

    public String getBindDeviceList() {
        return bindDeviceList;
    }

    public void setBindDeviceList(String bindDeviceList) {
        this.bindDeviceList = bindDeviceList;
    }

    /**
     * Writes the fields in a fixed order that readFromParcel and the Parcel constructor must
     * mirror exactly, because a Parcel carries no field names. Adding or dropping one write
     * without the matching read shifts every later value into the wrong field. A null string is
     * written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unicastAddress);
        dest.writeInt(this.keyType);
        dest.writeString(this.keyName);
        dest.writeInt(this.keyValue1);
        dest.writeInt(this.keyValue2);
        dest.writeString(this.sceneName);
        dest.writeString(this.sceneValue);
        dest.writeString(this.mainLocName);
        dest.writeString(this.mainLocValue);
        dest.writeString(this.twoLocName);
        dest.writeString(this.twoLocValue);
        dest.writeString(this.typeName);
        dest.writeString(this.typeValue);
        dest.writeString(this.actionName);
        dest.writeString(this.actionValue);
        dest.writeInt(this.keyOftenLamp);
        dest.writeInt(this.switchStatus);
        dest.writeInt(this.keyMapValue);
        dest.writeString(this.bindDeviceList);
    }

    /**
     * Refills an existing object from a parcel in writeToParcel order and overwrites every field,
     * keyOftenLamp included. It must be kept in step with both writeToParcel and the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.unicastAddress = source.readInt();
        this.keyType = source.readInt();
        this.keyName = source.readString();
        this.keyValue1 = source.readInt();
        this.keyValue2 = source.readInt();
        this.sceneName = source.readString();
        this.sceneValue = source.readString();
        this.mainLocName = source.readString();
        this.mainLocValue = source.readString();
        this.twoLocName = source.readString();
        this.twoLocValue = source.readString();
        this.typeName = source.readString();
        this.typeValue = source.readString();
        this.actionName = source.readString();
        this.actionValue = source.readString();
        this.keyOftenLamp = source.readInt();
        this.switchStatus = source.readInt();
        this.keyMapValue = source.readInt();
        this.bindDeviceList = source.readString();
    }

    /**
     * Used by CREATOR. It reads the nineteen fields back in writeToParcel order, so a round trip
     * restores the two flags as their raw ints instead of passing them through the boolean
     * setters.
     */
    protected SwitchKeyConfigInfo(Parcel in) {
        this.unicastAddress = in.readInt();
        this.keyType = in.readInt();
        this.keyName = in.readString();
        this.keyValue1 = in.readInt();
        this.keyValue2 = in.readInt();
        this.sceneName = in.readString();
        this.sceneValue = in.readString();
        this.mainLocName = in.readString();
        this.mainLocValue = in.readString();
        this.twoLocName = in.readString();
        this.twoLocValue = in.readString();
        this.typeName = in.readString();
        this.typeValue = in.readString();
        this.actionName = in.readString();
        this.actionValue = in.readString();
        this.keyOftenLamp = in.readInt();
        this.switchStatus = in.readInt();
        this.keyMapValue = in.readInt();
        this.bindDeviceList = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<SwitchKeyConfigInfo> CREATOR = new Parcelable.Creator<SwitchKeyConfigInfo>() {
        @Override
        public SwitchKeyConfigInfo createFromParcel(Parcel source) {
            return new SwitchKeyConfigInfo(source);
        }

        @Override
        public SwitchKeyConfigInfo[] newArray(int size) {
            return new SwitchKeyConfigInfo[size];
        }
    };
}
