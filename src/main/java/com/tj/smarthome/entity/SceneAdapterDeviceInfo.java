/*
 * Holds one device entry for the scene configuration list. On top of the base device fields it
 * adds display text (title, description, two location name/value pairs, type name/value), a
 * status, two sort indexes, a visibility flag and a list of bound devices. It moves between
 * Android components as a Parcelable. writeToParcel writes the base fields first, in the same
 * order SceneDeviceConfigInfo uses, then this class's own fields, and both the Parcel constructor
 * and readFromParcel read them back in exactly that order. A new field must go in the same
 * position in all three methods.
 */
package com.tj.smarthome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tj.smarthome.bean.HomeBindDeviceBean;

import java.util.ArrayList;

/**
 * 功能：配置场景设备适配器类
 */
public class SceneAdapterDeviceInfo extends SceneBaseDeviceInfo implements Parcelable {

    /**
     * Display strings all start as null and are parceled with writeString, which brings a null
     * back as null.
     */
    private String descName, mainLocName, mainLocValue, twoLocName, twoLocValue, titleName, typeName, typeValue;

    /**
     * Defaults to -1 until setStatus is called, and is parceled as a plain int.
     */
    private int status = -1;
    private int sortTypeIndex;
    private int sortLocationIndex;
    /**
     * Stored as an int rather than a boolean: setShow writes 1 or 0 and isShow is true only for 1,
     * so the default of 1 means a new entry is shown until hidden.
     */
    private int show = 1;

    /**
     * Starts empty and has no setter; getBindDeviceList hands out this same list, so callers fill
     * it in place and whatever they add is what writeToParcel sends.
     */
    private ArrayList<HomeBindDeviceBean> bindDeviceList = new ArrayList<>();

    public SceneAdapterDeviceInfo() {
    }

    /**
     * Called by CREATOR. A Parcel stores values without names, so these reads must follow
     * writeToParcel step for step, or every later value shifts into the wrong field.
     */
    protected SceneAdapterDeviceInfo(Parcel in) {
        unicastAddress = in.readInt();
        childAddress = in.readInt();
        macAddress = in.readString();
        productId = in.readString();
        isSelect = in.readByte() != 0;
        deviceSwitch = in.readByte() != 0;
        delayedTime = in.readInt();
        // readParcelable returns null when writeParcelable was given null, so any of the three
        // nested settings objects may come back null.
        smartBirghtDimmingInfo = in.readParcelable(SmartBirghtDimmingInfo.class.getClassLoader());
        smartCurtainConfigInfo = in.readParcelable(SmartCurtainConfigInfo.class.getClassLoader());
        airConditionWallSocketInfo = in.readParcelable(AirConditionWallSocketInfo.class.getClassLoader());
        status = in.readInt();
        titleName = in.readString();
        descName = in.readString();
        mainLocName = in.readString();
        mainLocValue = in.readString();
        twoLocName = in.readString();
        twoLocValue = in.readString();
        typeName = in.readString();
        typeValue = in.readString();
        sortTypeIndex = in.readInt();
        sortLocationIndex = in.readInt();
        show = in.readInt();
        // If a null list had been written, createTypedArrayList returns null here and replaces the
        // empty list the field starts with.
        bindDeviceList = in.createTypedArrayList(HomeBindDeviceBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class fields come first, in the order shared with SceneDeviceConfigInfo,
        // followed by this class's own fields.
        dest.writeInt(unicastAddress);
        dest.writeInt(childAddress);
        dest.writeString(macAddress);
        dest.writeString(productId);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(deviceSwitch ? (byte) 1 : (byte) 0);
        dest.writeInt(delayedTime);
        dest.writeParcelable(smartBirghtDimmingInfo, flags);
        dest.writeParcelable(smartCurtainConfigInfo, flags);
        dest.writeParcelable(airConditionWallSocketInfo, flags);
        dest.writeInt(status);
        dest.writeString(titleName);
        dest.writeString(descName);
        dest.writeString(mainLocName);
        dest.writeString(mainLocValue);
        dest.writeString(twoLocName);
        dest.writeString(twoLocValue);
        dest.writeString(typeName);
        dest.writeString(typeValue);
        dest.writeInt(sortTypeIndex);
        dest.writeInt(sortLocationIndex);
        // show is written as its raw int, so a reader gets back 1 or 0 exactly as stored.
        dest.writeInt(show);
        dest.writeTypedList(bindDeviceList);
    }

    /**
     * Refills an existing instance in place using the same sequence as the Parcel constructor, so
     * the parcel's read position must be at the start of data written by writeToParcel.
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
        status = in.readInt();
        titleName = in.readString();
        descName = in.readString();
        mainLocName = in.readString();
        mainLocValue = in.readString();
        twoLocName = in.readString();
        twoLocValue = in.readString();
        typeName = in.readString();
        typeValue = in.readString();
        sortTypeIndex = in.readInt();
        sortLocationIndex = in.readInt();
        show = in.readInt();
        bindDeviceList = in.createTypedArrayList(HomeBindDeviceBean.CREATOR);
    }

    /**
     * Android finds this public static CREATOR to rebuild instances; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<SceneAdapterDeviceInfo> CREATOR = new Creator<SceneAdapterDeviceInfo>() {
        @Override
        public SceneAdapterDeviceInfo createFromParcel(Parcel in) {
            return new SceneAdapterDeviceInfo(in);
        }

        @Override
        public SceneAdapterDeviceInfo[] newArray(int size) {
            return new SceneAdapterDeviceInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public ArrayList<HomeBindDeviceBean> getBindDeviceList() {
        return bindDeviceList;
    }

    public String getDescName() {
        return descName;
    }

    public String getMainLocName() {
        return mainLocName;
    }

    public String getMainLocValue() {
        return mainLocValue;
    }

    public int getSortLocationIndex() {
        return sortLocationIndex;
    }

    public int getSortTypeIndex() {
        return sortTypeIndex;
    }

    public int getStatus() {
        return status;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTwoLocName() {
        return twoLocName;
    }

    public String getTwoLocValue() {
        return twoLocValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    /**
     * Example: after setShow(false) the stored value is 0 and this returns false, while a newly
     * constructed object returns true.
     */
    public boolean isShow() {
        return show == 1;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public void setMainLocName(String mainLocName) {
        this.mainLocName = mainLocName;
    }

    public void setMainLocValue(String mainLocValue) {
        this.mainLocValue = mainLocValue;
    }

    public void setShow(boolean show) {
        this.show = show ? 1 : 0;
    }

    public void setSortLocationIndex(int sortLocationIndex) {
        this.sortLocationIndex = sortLocationIndex;
    }

    public void setSortTypeIndex(int sortTypeIndex) {
        this.sortTypeIndex = sortTypeIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTwoLocName(String twoLocName) {
        this.twoLocName = twoLocName;
    }

    public void setTwoLocValue(String twoLocValue) {
        this.twoLocValue = twoLocValue;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
