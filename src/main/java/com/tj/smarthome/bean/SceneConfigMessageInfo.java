/*
 * Pairs a unicast address with a PDU data string and carries a child address and two flags that
 * callers update through setters. It has no logic of its own.
 */
package com.tj.smarthome.bean;

public class SceneConfigMessageInfo {
    private int unicastAddress;
    private String pdudata;
    /**
     * The constructor does not set childAddress, so it reads 0 until setChildAddress is called.
     */
    private int childAddress;
    /**
     * Both flags start false for each new instance and change only through their setters.
     */
    private boolean complete = false;
    private boolean switchStatus = false;

    public SceneConfigMessageInfo(int unicastAddress, String pdudata) {
        this.unicastAddress = unicastAddress;
        this.pdudata = pdudata;
    }

    public int getChildAddress() {
        return childAddress;
    }

    public String getPdudata() {
        return pdudata;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setPdudata(String pdudata) {
        this.pdudata = pdudata;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }
}
