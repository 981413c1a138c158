/*
 * Mutable record for one custom location scene entry. It is built with a serial number and filled
 * in by setters, and the scene name is kept in the field named type.
 */
package com.tj.smarthome.bean;

public class CustomLocationSceneInfo {
    private String type;
    private String locationId;
    private String scenesId;
    /**
     * orderId and id both start at 0 until set. orderId has a setter but no getter in this class.
     */
    private long orderId=0;
    private long id=0;
    private int serialNumber;

    /**
     * avaiDelete starts true, so an entry counts as deletable unless setAvaiDelete(false) is
     * called.
     */
    private boolean avaiDelete=true;

    public CustomLocationSceneInfo(int serial) {
        serialNumber=serial;
    }

    public long getId() {
        return id;
    }

    public String getLocationId() {
        return locationId;
    }

    /**
     * getName and setName read and write the type field; there is no separate name field.
     */
    public String getName() {
        return type;
    }

    public String getScenesId() {
        return scenesId;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public boolean isAvaiDelete() {
        return avaiDelete;
    }

    public void setAvaiDelete(boolean avaiDelete) {
        this.avaiDelete = avaiDelete;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setName(String scenesName) {
        this.type = scenesName;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
