// Stand-in for the IR SDK's (Kookong/seldeno) logger: log/debug print only in debug mode
// (KookongSDK.setDebugMode), errors always.
package com.hzy.tvmao.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "KookongSDK";
    private static boolean debugMode;

    public static void setDebugMode(boolean debugMode) {
        Logger.debugMode = debugMode;
    }

    public static void log(String msg) {
        if (debugMode) Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (debugMode) Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
