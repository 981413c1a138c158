// Stand-in for the IR SDK's (Kookong/seldeno) ProGuard-named client id holder (SDKConfig.getClientUUID): the
// device id given to KookongSDK.init, or else a random UUID made once, kept in SharedPreferences.
package com.hzy.tvmao.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.common.DeviceKeys;

import java.util.UUID;

public class j {

    public static String a() {
        SharedPreferences prefs = KookongSDK.getPreferences();
        String id = prefs.getString(DeviceKeys.deviceIdKey, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DeviceKeys.deviceIdKey, id).apply();
        }
        return id;
    }
}
