/*
 * Singleton that stores the signed-in user's UserLoginInfo as Gson JSON under the key
 * "login_user_info" through MmkvUtil. While the key holds text, getLoginInfo parses a new object
 * on every call, so edits to a returned object stay unstored until saveLoginInfo writes them. With
 * nothing stored, it hands back one shared empty UserLoginInfo.
 */
package com.tj.smarthome.utils;

import android.text.TextUtils;

import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.UserLoginInfo;

public class LoginManager {
    /**
     * volatile, together with the second null check in getInstence, keeps other threads from
     * seeing a half-built instance.
     */
    private static volatile LoginManager mInstance;
    private UserLoginInfo emptyUserInfo;

    private LoginManager() {
    }

    public static LoginManager getInstence() {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }

    public void saveLoginInfo(UserLoginInfo userLoginInfo) {
        MmkvUtil.putString("login_user_info", GsonFactory.getSingletonGson().toJson(userLoginInfo));
    }

    public UserLoginInfo getLoginInfo() {
        String localUserInfo = MmkvUtil.getString("login_user_info", "");
        if (!TextUtils.isEmpty(localUserInfo)) {
            UserLoginInfo userInfo = GsonFactory.getSingletonGson().fromJson(localUserInfo, UserLoginInfo.class);
            return userInfo;
        }
        if (emptyUserInfo == null) {
            // The same empty object is reused, so changes a caller makes to it stay in memory for
            // later callers.
            emptyUserInfo = new UserLoginInfo();
        }
        return emptyUserInfo;
    }

    public void clearLoginInfo() {
        UserLoginInfo userLoginInfo = getLoginInfo();
        if (userLoginInfo != null) {
            userLoginInfo.setLoginStatus(false);
            userLoginInfo.setUserName("");
            userLoginInfo.setUserToken("");
            userLoginInfo.setPhoneNumber("");
            userLoginInfo.setLoginTime(0L);
            // The blanked record is written back even when nothing was stored, so after clearing,
            // the key holds a logged-out record rather than being absent.
            MmkvUtil.putString("login_user_info", GsonFactory.getSingletonGson().toJson(userLoginInfo));
        }
    }


}
