/*
 * Holds the values read out of one control panel or speaker message: the source, opcode, type,
 * switch state, key count and common control value, plus the addresses, node id and uuid of the
 * device involved. It has only a default constructor and plain accessors, so all parsing happens
 * in callers that fill it through the setters.
 */
package com.tj.smarthome.message;

/**
 * 控制面板、音箱数据解析
 */
public class MqttDeviceSwitchMessage {
    /**
     * Every int field defaults to 0, so a field that was never set cannot be told apart from one
     * explicitly set to 0, while unset string fields read null.
     */
    private int childAddress;
    private int commonValue;//通用控制参数
    private int keyStroke;//击键数
    private int msgSource;//消息来源标识，1：控制信息
    /**
     * The explicit 0 matches the default a long would get anyway.
     */
    private long nodeId = 0;
    private int opCode;
    private int switchStatus;
    private int type;
    private String unicastAddress;
    private String uuid;//获取到的设备uuid

    public int getChildAddress() {
        return childAddress;
    }

    public int getCommonValue() {
        return commonValue;
    }

    public int getKeyStroke() {
        return keyStroke;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public long getNodeId() {
        return nodeId;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public int getType() {
        return type;
    }

    public String getUnicastAddress() {
        return unicastAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
    }

    public void setCommonValue(int commonValue) {
        this.commonValue = commonValue;
    }

    public void setKeyStroke(int keyStroke) {
        this.keyStroke = keyStroke;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnicastAddress(String unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
