/*
 * Plain mutable holder for one package record: an index, a number, a PDU string and a MAC string.
 * The constructor sets all four at once, and each can be read and replaced on its own afterwards.
 */
package com.tj.smarthome.bean;

public class AdvertMatchPackageInfo {

    private int packageIndex;
    private int packageNumber;
    private String packagePdu;
    private String mac;

    /**
     * Arguments map in order onto packageIndex, packageNumber, packagePdu and mac. Nothing is
     * checked, so a null pdu or mac is stored as given.
     */
    public AdvertMatchPackageInfo(int index, int number, String pdu, String mac) {
        packageIndex = index;
        packageNumber = number;
        packagePdu = pdu;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public String getPackagePdu() {
        return packagePdu;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setPackagePdu(String packagePdu) {
        this.packagePdu = packagePdu;
    }
}
