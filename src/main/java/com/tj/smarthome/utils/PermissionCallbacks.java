/*
 * Callback that receives a permission request's code and its result code.
 */
package com.tj.smarthome.utils;

public interface PermissionCallbacks {
    void onPermissionsResult(int requestCode, int resultCode);
}
