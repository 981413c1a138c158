/*
 * Holds a server reply as a string code, a message and a typed payload; code "0" is success, and
 * LOGIN_0006 or LOGIN_0009 marks the token invalid.
 */
package com.tj.smarthome.network;

import com.tj.smarthome.utils.LoginManager;

/**
 * 描述 : 接口返回数据
 */
public class HttpData<T> {

    private String msg;
    private String code;
    private T data;

    public String getMessage() {
        // Runs the token check first, so merely reading the message can clear the stored login
        // info.
        isValidToken();
        return msg;
    }

    public boolean isRequestSucceed() {
        return code != null && code.equals("0");
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isValidToken() {
        if (code != null && (code.equals("LOGIN_0006") || code.equals("LOGIN_0009"))) {

            LoginManager.getInstence().clearLoginInfo();

            return false;
        }
        return true;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
