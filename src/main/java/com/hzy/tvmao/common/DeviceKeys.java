/*
 * Holds one reassignable static string key, set to KEY_DEVICE_ID.
 */
package com.hzy.tvmao.common;

public class DeviceKeys {
    public static String deviceIdKey ="KEY_DEVICE_ID";

}
