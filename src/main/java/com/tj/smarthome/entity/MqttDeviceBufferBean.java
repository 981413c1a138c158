/*
 * Keeps the latest buffered values for one device: power, today's energy and an energy list, all
 * set together by setElectricityQuantity, plus a separate result value.
 */
package com.tj.smarthome.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffered MQTT device state: current power, energy values and the last result value.
 */
public class MqttDeviceBufferBean {
    private List<String> eqList = new ArrayList<>();
    private int currentPower;
    private String todayEq;
    private String resultValue;

    public int getCurrentPower() {
        return currentPower;
    }

    public List<String> getEqList() {
        return eqList;
    }

    public String getResultValue() {
        return resultValue;
    }

    public String getTodayEq() {
        return todayEq;
    }

    public void setElectricityQuantity(int currentPower, String todayEq, List<String> eqList) {
        this.currentPower = currentPower;
        this.todayEq = todayEq;
        // The caller's list is stored as is, not copied, so later changes made through either
        // reference are seen by both.
        this.eqList = eqList;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }
}
