/*
 * Links a stored file name to the MAC address and product ID of its device through three public
 * fields.
 */
package com.tj.smarthome.bean;

public class OtaConfigFileInfo {

    /** 存储的文件名 */
    public String fileName;
    /** 设备mac地址 */
    public String devMacAddress;
    /** 设备的类型码 */
    public String devProductId;
}
