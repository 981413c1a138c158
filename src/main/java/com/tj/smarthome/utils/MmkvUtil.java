/*
 * Key-value storage helpers: each public method first makes sure the shared MMKV instance is
 * cached, then reads, writes or removes one key. Because every method checks the instance itself,
 * callers need no setup call and may use them in any order.
 */
package com.tj.smarthome.utils;

import com.tencent.mmkv.MMKV;

/**
 * Static accessors over the default MMKV instance, opened lazily on first use. MMKV must
 * be initialized before any call.
 */
public class MmkvUtil {
    private static MMKV mmkv;

    /**
     * Fetches the default instance once and keeps it in the static field for all later calls.
     */
    private static void getMmkvInstance() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
    }

    public static void putString(String key, String data) {
        getMmkvInstance();
        mmkv.encode(key, data);
    }

    public static String getString(String key, String defValue) {
        getMmkvInstance();
        String value = mmkv.decodeString(key, defValue);
        // A null decoded value is replaced by defValue, so this returns null only when the caller
        // passed a null default.
        return value != null ? value : defValue;
    }

    public static void putBooble(String key, boolean data) {
        getMmkvInstance();
        mmkv.encode(key, data);
    }

    public static boolean getBooble(String key, boolean defValue) {
        getMmkvInstance();
        return mmkv.decodeBool(key, defValue);
    }

    public static void putInt(String key, int data) {
        getMmkvInstance();
        mmkv.encode(key, data);
    }

    public static int getInt(String key, int defValue) {
        getMmkvInstance();
        return mmkv.decodeInt(key, defValue);
    }

    public static void deleteKey(String key) {
        getMmkvInstance();
        mmkv.remove(key);
    }

    public static String[] getAllKeys() {
        getMmkvInstance();
        return mmkv.allKeys();
    }
}
