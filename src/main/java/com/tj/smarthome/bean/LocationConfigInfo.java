/*
 * Describes a scene location by name, id and type, and also serves as a spinner item whose
 * displayed name is the location name. It can be built from raw values or copied from a
 * DeviceLocationCode, and every field can still be changed afterwards.
 */
package com.tj.smarthome.bean;

import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.view.customize.MySpinnerView;

/**
 * 场景的位置信息
 */
public class LocationConfigInfo implements MySpinnerView.MySpinnerBean {

    /**
     * Returns the current locationName, so a later setLocationName changes what the spinner shows
     * for this item.
     */
    @Override
    public String getName() {
        return locationName;
    }

    /** 位置信息名称 */
    private String locationName;
    /** 位置信息id */
    private String locationId;
    /** 位置信息类型 */
    private int locationType;

    /** 构造方法 */
    public LocationConfigInfo(String locationName, String locationId, int locationType) {
        this.locationName = locationName;
        this.locationId = locationId;
        this.locationType = locationType;
    }


    /** 构造方法 */
    public LocationConfigInfo(DeviceLocationCode deviceLocationCode) {
        // Reads the three values once at construction, so later edits to this object do not write
        // back to the DeviceLocationCode; a null argument throws NullPointerException.
        this.locationName = deviceLocationCode.getLocationName();
        this.locationId = deviceLocationCode.getLocationId();
        this.locationType = deviceLocationCode.getLocationType();
    }

    /** 获取位置信息名称 */
    public String getLocationName() {
        return locationName;
    }

    /** 设置位置信息名称 */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /** 获取位置信息id */
    public String getLocationId() {
        return locationId;
    }

    /** 设置位置信息id */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /** 获取位置信息类型 */
    public int getLocationType() {
        return locationType;
    }

    /** 设置位置信息类型 */
    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }
}
