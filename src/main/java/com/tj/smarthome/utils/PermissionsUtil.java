package com.tj.smarthome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests through the activity. The result goes to the request's
 * PermissionCallbacks: resultCode 101 when every permission is granted, 102 otherwise. The
 * activity must pass its onRequestPermissionsResult on to this class.
 */
public class PermissionsUtil {

    private static final int PERMISSION_GRANTED = 101;
    private static final int PERMISSION_DENIED = 102;

    private static volatile PermissionsUtil instance;

    /**
     * Callbacks of the requests still waiting for their result, by request code.
     */
    private final SparseArray<PermissionCallbacks> pendingCallbacks = new SparseArray<>();

    public static PermissionsUtil getInstence() {
        if (instance == null) {
            synchronized (PermissionsUtil.class) {
                if (instance == null) {
                    instance = new PermissionsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports granted at once when all permissions are held; otherwise asks for them.
     */
    public void checkAndRequestPermission(Activity activity, int requestCode, PermissionCallbacks callbacks, String... permissions) {
        if (checkPermission(activity, permissions)) {
            callbacks.onPermissionsResult(requestCode, PERMISSION_GRANTED);
        } else {
            requestPermissions(activity, requestCode, callbacks, permissions);
        }
    }

    public void requestPermissions(Activity activity, int requestCode, PermissionCallbacks callbacks, String... permissions) {
        pendingCallbacks.put(requestCode, callbacks);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Delivers the system's answer to the waiting callback. An empty result (the request was
     * cancelled) counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        PermissionCallbacks callbacks = pendingCallbacks.get(requestCode);
        if (callbacks == null) {
            return;
        }
        pendingCallbacks.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        callbacks.onPermissionsResult(requestCode, granted ? PERMISSION_GRANTED : PERMISSION_DENIED);
    }
}
