/*
 * Holds the list of devices to update and a cursor into it, and is its own LiveData value: each
 * change meant for observers calls postValue(this), so observers receive this same object and read
 * its current fields. updatedDevicePosition starts at 0 and moves forward with next.
 * stopUpdateIndex jumps it past the end, and resetUpdateIndex or setNeedUpdateNodeList returns it
 * to 0. Once it passes the end, getCurrentUpdateDeviceInfo returns null. The object also carries
 * an AP SSID and password for callers.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import com.tj.smarthome.entity.OtaUpdateDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class OtaUpdateLiveData extends LiveData<OtaUpdateLiveData> {
    public static final int UPGRADE_PROGRESS_TYPE_FAIL = -1;
    public static final int UPGRADE_PROGRESS_TYPE_SUCCESS = 0; // 迭代成功
    public static final int UPGRADE_PROGRESS_TYPE_DURING = 1;
    public static final int UPGRADE_PROGRESS_TYPE_CONFIG = 2;
    public static final int UPGRADE_PROGRESS_TYPE_READY = -2;

    private final List<OtaUpdateDeviceInfo> needUpdateNodeList; // 需要升级的节点列表
    private int updatedDevicePosition = 0; // 标记当前迭代位置(默认从0开始)
    private int updatedDataPosition = 0; // 标记当前更新位置(默认从0开始)
    private String ssidAp;
    private String passWordAp;

    public OtaUpdateLiveData() {
        super();
        this.needUpdateNodeList = new ArrayList<>();
    }

    /**
     * 检查迭代位置，表明迭代下一个项
     *
     * @return true可以迭代
     */
    public boolean isItemNext() {
        // Example with three devices at position 2: isItemNext is false because 3 < 3 fails, while
        // isItemAvai is still true.
        return (this.updatedDevicePosition + 1) < this.needUpdateNodeList.size();
    }

    public boolean isItemAvai(){
        return this.updatedDevicePosition < this.needUpdateNodeList.size();
    }

    /**
     * 发通知，更新完成。建议写在 OtaUpdateDeviceInfo 的getter,setter 中
     */
    public void postUpdate() {
        this.postValue(this);
    }

    /**
     * 设置需要更新的节点列表
     */
    public void setNeedUpdateNodeList(List<OtaUpdateDeviceInfo> needUpdateNodeList) {
        // Copies the elements into the held list, so later changes to the caller's list are not
        // seen here.
        this.updatedDevicePosition = 0;
        this.needUpdateNodeList.clear();
        this.needUpdateNodeList.addAll(needUpdateNodeList);
        this.postValue(this);
    }

    /**
     * 获取当前更新的设备信息
     *
     * @return 当前更新的设备信息(null表示没有需要更新的信息)
     */
    public OtaUpdateDeviceInfo getCurrentUpdateDeviceInfo() {
        if (this.needUpdateNodeList.size() == 0 || this.updatedDevicePosition >= this.needUpdateNodeList.size())
            return null;

        return this.needUpdateNodeList.get(this.updatedDevicePosition);
    }

    public void updateOtaDeviceInfo(OtaUpdateDeviceInfo OtaUpdateDeviceInfo) {
        // The argument must equal an element already in the list; it replaces the first equal
        // element, whose index is kept in updatedDataPosition.
        this.updatedDataPosition = this.needUpdateNodeList.indexOf(OtaUpdateDeviceInfo);
        this.needUpdateNodeList.set(this.updatedDataPosition, OtaUpdateDeviceInfo);
        this.postValue(this);
    }


    public OtaUpdateDeviceInfo getCurrentOtaDeviceInfo(OtaUpdateDeviceInfo otaUpdateDeviceInfo) {
        try {
            // With no equal element, indexOf gives -1, get throws, and null is returned.
            int index = this.needUpdateNodeList.indexOf(otaUpdateDeviceInfo);
            return this.needUpdateNodeList.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 停止更新，进行跳项
     */
    public OtaUpdateLiveData stopUpdateIndex() {
        // Moving to size makes isItemAvai false and getCurrentUpdateDeviceInfo return null; this
        // is returned so the call can be chained.
        this.updatedDevicePosition = this.needUpdateNodeList.size();
        return this;
    }

    /**
     * 获取需要更新的节点列表
     */
    public List<OtaUpdateDeviceInfo> getNeedUpdateNodeList() {
        // Returns the held list itself, so changes through it alter this object without posting.
        return needUpdateNodeList;
    }

    public String getPassWordAp() {
        return passWordAp;
    }

    public String getSsidAp() {
        return ssidAp;
    }


    public int getUpdateDevicePosition() {
        return updatedDevicePosition;
    }

    /**
     * 迭代下一个设备信息
     */
    public void next() {
        // Pre-increment, so both fields get the new position, e.g. 1 becomes 2 in each.
        this.updatedDataPosition = ++this.updatedDevicePosition;
    }

    /**
     * 重置
     */
    public void resetUpdateIndex() {
        this.updatedDevicePosition = 0;
    }

    public void setPassWordAp(String passWordAp) {
        this.passWordAp = passWordAp;
    }

    public void setSsidAp(String ssidAp) {
        this.ssidAp = ssidAp;
    }

}
