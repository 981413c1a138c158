/*
 * Records a device that answered during a scan but matched no known entry, together with the
 * address used to control it, its raw returned payload and its timestamps. The constructor fills
 * time, src and accessPayload. time2, deviceName and meshMessageDataBean start at 0 or null and
 * are filled only through their setters, so readers must allow for them being unset.
 */
package com.tj.smarthome.entity;

import java.util.Arrays;

//搜索过程中遇到的未被匹配的设备
public class UnKnownPduBean {
    private long time = 0;//心跳
    private long time2 = 0;//扫描设备的开始时间
    private int src = 0;//控制设备时使用的地址
    private String deviceName;
    /**
     * The constructor and setter keep the caller's array itself rather than a copy, so later
     * writes to that array change what this object reports.
     */
    private byte[] accessPayload = null;//该设备的回传数据
    private MeshMessageDataBean meshMessageDataBean;

    public UnKnownPduBean(long time, int src, byte[] accessPayload) {
        this.time = time;
        this.src = src;
        this.accessPayload = accessPayload;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload bytes one by one instead of the array's identity
        // hash.
        return "UnKnownPduEntity{" +
                "time=" + time +
                ", time2=" + time2 +
                ", src=" + src +
                ", deviceName='" + deviceName + '\'' +
                ", accessPayload=" + Arrays.toString(accessPayload) +
                ", meshMessageDataBean=" + meshMessageDataBean +
                '}';
    }

    public byte[] getAccessPayload() {
        return accessPayload;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public MeshMessageDataBean getMeshMessageDataBean() {
        return meshMessageDataBean;
    }

    public int getSrc() {
        return src;
    }

    public long getTime() {
        return time;
    }

    public long getTime2() {
        return time2;
    }

    public void setAccessPayload(byte[] accessPayload) {
        this.accessPayload = accessPayload;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMeshMessageDataBean(MeshMessageDataBean meshMessageDataBean) {
        this.meshMessageDataBean = meshMessageDataBean;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTime2(long time2) {
        this.time2 = time2;
    }
}
