/*
 * Describes one mesh message to send. The target unicast address and PDU data are set by the
 * constructor, while the opcode, parameter, port, listener, receive timeout, retry count and index
 * are set afterwards. Every field except the unicast address has a setter.
 */
package com.tj.smarthome.entity;

import com.tj.smarthome.callback.OnMeshMessageListener;

/**
 * 功能：系统网络报数包发送类
 */
public class SendMeshPduBean {
    /**
     * Defaults: index stays -1 until setIndex is called, and receiveTimeout 1500 and retryCount 1
     * apply unless their setters change them.
     */
    private int unicastAddress, index = -1, receiveTimeout = 1500, retryCount = 1;
    /**
     * The opcode, parameter and port start as null; only pduData comes from the constructor.
     */
    private String opcode, parameter, pduData, port;
    private OnMeshMessageListener onMeshMessageListener;

    public SendMeshPduBean(int unicastAddress, String pduData) {
        this.unicastAddress = unicastAddress;
        this.pduData = pduData;
    }

    public String getParameter() {
        return parameter;
    }

    public int getIndex() {
        return index;
    }

    public OnMeshMessageListener getOnMeshMessageListener() {
        return onMeshMessageListener;
    }

    public String getOpcode() {
        return opcode;
    }

    public String getPduData() {
        return pduData;
    }

    public String getPort() {
        return port;
    }

    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Unlike the other setters it returns this, so it can be chained onto the constructor, as in
     * new SendMeshPduBean(address, data).setOnMeshMessageListener(listener).
     */
    public SendMeshPduBean setOnMeshMessageListener(OnMeshMessageListener onMeshMessageListener) {
        this.onMeshMessageListener = onMeshMessageListener;
        return this;
    }

    public void setOpcode(String opcode) {
        this.opcode = opcode;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setPduData(String pduData) {
        this.pduData = pduData;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setReceiveTimeout(int receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
