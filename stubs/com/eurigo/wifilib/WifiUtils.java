/*
 * Stand-in for the wifilib hotspot helper (com.eurigo.wifilib), not served here: WRITE_SETTINGS
 * check/request and the legacy (pre-Android 8) Wi-Fi hotspot switch over WifiManager, whose
 * hidden setWifiApEnabled/isWifiApEnabled methods are reached by reflection.
 */
package com.eurigo.wifilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class WifiUtils {

    private static final WifiUtils INSTANCE = new WifiUtils();

    private WifiManager mWifiManager;

    private WifiUtils() {
    }

    public static WifiUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether the app may modify system settings (always true before Android 6). */
    public boolean isGrantedWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Opens the system page where the user grants this app WRITE_SETTINGS. */
    public void requestWriteSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Turns Wi-Fi off and starts a WPA2 hotspot with the given name and password (the legacy API;
     * Android 8+ callers use WifiManager.startLocalOnlyHotspot instead). Failures are silent:
     * callers poll isApEnable().
     */
    public void openAp(Activity activity, String ssid, String password) {
        WifiManager wifiManager = getWifiManager(activity);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        setWifiApEnabled(wifiManager, config, true);
    }

    /** Stops the legacy hotspot; does nothing where that API is not available. */
    public void closeAp(Activity activity) {
        setWifiApEnabled(getWifiManager(activity), null, false);
    }

    /** Whether the hotspot is on; false when init has not run or the state cannot be read. */
    public boolean isApEnable() {
        if (mWifiManager == null) {
            return false;
        }
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    private WifiManager getWifiManager(Context context) {
        if (mWifiManager == null) {
            init(context);
        }
        return mWifiManager;
    }

    private static void setWifiApEnabled(WifiManager wifiManager, WifiConfiguration config, boolean enabled) {
        try {
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            // Hidden method missing or not permitted (Android 8+): there is no legacy hotspot to switch.
        }
    }
}
