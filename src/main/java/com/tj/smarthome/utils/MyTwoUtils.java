/*
 * Android helpers for Bluetooth LE scanning: whether the adapter is on, whether system location is
 * on, a stored flag for whether location is still required, and service data taken from a scan
 * result. isLocationRequired and markLocationNotRequired share one default SharedPreferences key,
 * so after a mark, later reads return false.
 */
package com.tj.smarthome.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class MyTwoUtils {
    /**
     * HEX正则表达式
     */
    public static final String HEX_PATTERN = "^[0-9a-fA-F]+$";
    private static final String PREFS_LOCATION_NOT_REQUIRED = "location_not_required";

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final String EXTRA_DEVICE_MAC = "EXTRA_DEVICE_MAC";
    public static final String EXTRA_CONNECT_DEVICE = "EXTRA_CONNECT_DEVICE";

    public static final String EXTRA_DATA_PROVISIONING_SERVICE = "EXTRA_DATA_PROVISIONING_SERVICE";

    public static boolean isBleEnabled() {
       BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and reports false.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(final Context context) {
        // Up to Android R, check if location is enabled.
        if (isWithinMarshmallowAndR()) {
            // Above Android R the location mode is not read and true is returned. A missing
            // setting counts as off.
            try {
                final int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return mode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocationRequired(final Context context) {
        // Until a mark is stored, the default is true on SDK R (API 30) or lower and false above
        // it.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREFS_LOCATION_NOT_REQUIRED,
                isWithinMarshmallowAndR());
    }

    public static void markLocationNotRequired(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREFS_LOCATION_NOT_REQUIRED, false).apply();
    }

    public static byte[] getServiceData(final ScanResult result, final UUID serviceDataUUID) {
        // Returns null when the result carries no scan record.
        final ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord != null) {
            return scanRecord.getServiceData(new ParcelUuid(serviceDataUUID));
        }
        return null;
    }

    public static boolean isWithinMarshmallowAndR() {
        // Only an upper bound is tested, so every SDK level up to and including R counts.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
    }
}
