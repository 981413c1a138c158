/*
 * Holds the fields of one device control command: the target's MAC and unicast address, a type
 * code, a parameter string, a message time and a result marker.
 */
package com.tj.smarthome.message;

public class MqttDeviceControlMessage {
    /**
     * There is no constructor, so an object built by the default constructor reads null for every
     * string and 0 for msgTime and type until the setters run.
     */
    private String macAddress;
    private long msgTime;
    private String parameter;
    private int type;
    private String unicastAddress;//单播地址(10进制)
    private String verification;//控制结果标识

    public String getMacAddress() {
        return macAddress;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getParameter() {
        return parameter;
    }

    public int getType() {
        return type;
    }

    public String getUnicastAddress() {
        return unicastAddress;
    }

    public String getVerification() {
        return verification;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnicastAddress(String unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
