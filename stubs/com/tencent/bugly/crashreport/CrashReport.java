/*
 * Stand-in for Bugly crash reporting (com.tencent.bugly.crashreport), a remote service: this
 * version keeps the calls and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    /** Does nothing: no crash reports are collected or sent. */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {

        private String mDeviceModel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setDeviceModel(String deviceModel) {
            mDeviceModel = deviceModel;
            return this;
        }
    }
}
