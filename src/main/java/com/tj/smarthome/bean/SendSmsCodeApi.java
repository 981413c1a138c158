/*
 * Describes a request to /login/app/msm. Its tel parameter starts as an empty string rather than
 * null until setPhoneNumber is called.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class SendSmsCodeApi implements IRequestApi {

    private String tel = "";

    @Override
    public String getApi() {
        return "/login/app/msm";
    }

    public SendSmsCodeApi setPhoneNumber(String phoneNumber) {
        this.tel = phoneNumber;
        return this;
    }
}
