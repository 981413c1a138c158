/*
 * Pairs a status code with a list of byte-array packages.
 */
package com.tj.smarthome.bean;

import java.util.List;

public class ElectPackageBean {

    private int status;
    private List<byte[]> packageDataList;

    /**
     * Stores the given list itself, not a copy. Changes made through the caller's reference or
     * through getPackageDataList are therefore visible in this object too.
     */
    public ElectPackageBean(int status, List<byte[]> packageDataList){
        this.status=status;
        this.packageDataList=packageDataList;
    }

    public List<byte[]> getPackageDataList() {
        return packageDataList;
    }

    public int getStatus() {
        return status;
    }

    public void setPackageDataList(List<byte[]> packageDataList) {
        this.packageDataList = packageDataList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
