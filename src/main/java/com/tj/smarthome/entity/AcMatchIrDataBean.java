/*
 * Holds one air conditioner match result through plain getters and setters: a target model, a
 * power state, a target temperature and a wind speed, with no validation or derived values.
 */
package com.tj.smarthome.entity;

/**
 * IR remote library match result data for an air conditioner.
 */
public class AcMatchIrDataBean {
    private String aCTargetModel;
    private String powerOn;
    /**
     * A plain int with no range check; it reads 0 until setTargetTemp is called.
     */
    private int targetTemp;
    private String targetWindSpeed;

    public String getPowerOn() {
        return powerOn;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public String getTargetWindSpeed() {
        return targetWindSpeed;
    }

    public String getaCTargetModel() {
        return aCTargetModel;
    }

    public void setPowerOn(String powerOn) {
        this.powerOn = powerOn;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    public void setTargetWindSpeed(String targetWindSpeed) {
        this.targetWindSpeed = targetWindSpeed;
    }

    public void setaCTargetModel(String aCTargetModel) {
        this.aCTargetModel = aCTargetModel;
    }
}
