/*
 * Holds one device's settings as stored in a scene, using only the base device fields plus an
 * isExist flag. It travels between Android components as a Parcelable. writeToParcel writes the
 * base fields in the same order SceneAdapterDeviceInfo uses for the start of its parcel, and the
 * Parcel constructor and readFromParcel read them back in that same order.
 */
package com.tj.smarthome.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：配置场景设备信息
 */

public class SceneDeviceConfigInfo extends SceneBaseDeviceInfo implements Parcelable {
    /**
     * This flag is not written to or read from the parcel. An instance built by CREATOR starts at
     * false, and readFromParcel leaves the current value as it is.
     */
    private boolean isExist = false;

    public SceneDeviceConfigInfo() {
    }

    /**
     * Fills every base field in one call. The three settings objects are stored as the references
     * passed in and may be null.
     */
    public SceneDeviceConfigInfo(int unicastAddress, int childAddress, String macAddress, String productId,
                                 boolean isSelect, boolean deviceSwitch, int delayedTime,
                                 SmartBirghtDimmingInfo smartBirghtDimmingInfo,
                                 SmartCurtainConfigInfo smartCurtainConfigInfo,
                                 AirConditionWallSocketInfo airConditionWallSocketInfo) {
        this.unicastAddress = unicastAddress;
        this.childAddress = childAddress;
        this.macAddress = macAddress;
        this.productId = productId;
        this.isSelect = isSelect;
        this.deviceSwitch = deviceSwitch;
        this.delayedTime = delayedTime;
        this.smartBirghtDimmingInfo = smartBirghtDimmingInfo;
        this.smartCurtainConfigInfo = smartCurtainConfigInfo;
        this.airConditionWallSocketInfo = airConditionWallSocketInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unicastAddress);
        dest.writeInt(childAddress);
        dest.writeString(macAddress);
        dest.writeString(productId);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(deviceSwitch ? (byte) 1 : (byte) 0);
        dest.writeInt(delayedTime);
        // The nested settings are written with writeParcelable, which also accepts null, so a
        // device without dimming, curtain or air-conditioning settings still round-trips.
        dest.writeParcelable(smartBirghtDimmingInfo, flags);
        dest.writeParcelable(smartCurtainConfigInfo, flags);
        dest.writeParcelable(airConditionWallSocketInfo, flags);
    }

    /**
     * Refills this object in place in writeToParcel order and leaves isExist untouched.
     */
    public void readFromParcel(Parcel in) {
        unicastAddress = in.readInt();
        childAddress = in.readInt();
        macAddress = in.readString();
        productId = in.readString();
        isSelect = in.readByte() != 0;
        deviceSwitch = in.readByte() != 0;
        delayedTime = in.readInt();
        smartBirghtDimmingInfo = in.readParcelable(SmartBirghtDimmingInfo.class.getClassLoader());
        smartCurtainConfigInfo = in.readParcelable(SmartCurtainConfigInfo.class.getClassLoader());
        airConditionWallSocketInfo = in.readParcelable(AirConditionWallSocketInfo.class.getClassLoader());
    }

    /**
     * Used by CREATOR. It must read in exactly the writeToParcel sequence because a Parcel stores
     * values without names.
     */
    protected SceneDeviceConfigInfo(Parcel in) {
        unicastAddress = in.readInt();
        childAddress = in.readInt();
        macAddress = in.readString();
        productId = in.readString();
        isSelect = in.readByte() != 0;
        deviceSwitch = in.readByte() != 0;
        delayedTime = in.readInt();
        smartBirghtDimmingInfo = in.readParcelable(SmartBirghtDimmingInfo.class.getClassLoader());
        smartCurtainConfigInfo = in.readParcelable(SmartCurtainConfigInfo.class.getClassLoader());
        airConditionWallSocketInfo = in.readParcelable(AirConditionWallSocketInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<SceneDeviceConfigInfo> CREATOR = new Creator<SceneDeviceConfigInfo>() {
        @Override
        public SceneDeviceConfigInfo createFromParcel(Parcel in) {
            return new SceneDeviceConfigInfo(in);
        }

        @Override
        public SceneDeviceConfigInfo[] newArray(int size) {
            return new SceneDeviceConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }
}
