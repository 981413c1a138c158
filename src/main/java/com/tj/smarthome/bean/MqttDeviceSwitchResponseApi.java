/*
 * Request description for the key stroke switch update endpoint, holding a code, a message and a
 * nested Bean of per-device switch and power data. Setters on the outer class return this for
 * chaining, and the outer class has no getters. Bean's setters return void, and only its operation
 * code and command string can be read back.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class MqttDeviceSwitchResponseApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/key/stroke/update/switch";
    }

    /** 返回码、消息和数据 */
    private int code;
    private String message;
    private Bean data;

    /**
     * A plain store with no validation; neither code nor message has a getter in this class.
     */
    public MqttDeviceSwitchResponseApi setCode(int code) {
        this.code = code;
        return this;
    }

    public MqttDeviceSwitchResponseApi setMessage(String message) {
        this.message = message;
        return this;
    }

    public MqttDeviceSwitchResponseApi setData(Bean data) {
        this.data = data;
        return this;
    }

    /**
     * Bean is a static nested class, so it can be created without an outer instance, unlike the
     * inner Bean classes of the other request descriptions here.
     */
    public static class Bean {
        /** 节点子地址 */
        private int childAddress;
        /** 唯一标识 */
        private String uuid;
        /** 节点id */
        private long nodeId;
        /** 操作码 */
        private int opCode;
        /** 设备单元地址 */
        private String unicastAddress;
        /** 当前设备开关状态 */
        private int switchStatus;
        /** 当前设备功率 */
        private int currentPower;
        /** 今日用电量 */
        private String todayEq;
        /** 开关控制记录 */
        private int keyStroke;
        /** 用电量集合 */
        private List<String> eqList;
        /** 操作命令 */
        private String resultValue;

        /** 获取操作码 */
        public int getOpCode() {
            // opCode and resultValue are the only Bean fields that have getters; the other fields
            // can only be written through this class's methods.
            return opCode;
        }

        /** 获取操作命令 */
        public String getResultValue() {
            return resultValue;
        }

        /** 设置节点子地址 */
        public void setChildAddress(int childAddress) {
            this.childAddress = childAddress;
        }

        /** 设置当前功率 */
        public void setCurrentPower(int currentPower) {
            this.currentPower = currentPower;
        }

        /** 设置设备操作记录 */
        public void setKeyStroke(int keyStroke) {
            this.keyStroke = keyStroke;
        }

        /** 设置用电量集合 */
        public void setEqList(List<String> eqList) {
            // Keeps the given list reference rather than copying it, so changes to the caller's
            // list show through here.
            this.eqList = eqList;
        }

        /** 设置节点id */
        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }

        /** 设置操作码 */
        public void setOpCode(int opCode) {
            this.opCode = opCode;
        }

        /** 设置操作命令 */
        public void setResultValue(String resultValue) {
            this.resultValue = resultValue;
        }

        /** 设置开关状态 */
        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        /** 设置今日用电量 */
        public void setTodayEq(String todayEq) {
            this.todayEq = todayEq;
        }

        /** 设置设备单元地址 */
        public void setUnicastAddress(String unicastAddress) {
            // The unit address is held as a String here, while HomeDeviceDataInfo keeps its
            // unicast address as an int.
            this.unicastAddress = unicastAddress;
        }

        /** 设置设备uuid */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
