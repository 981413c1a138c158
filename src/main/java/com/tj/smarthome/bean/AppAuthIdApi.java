/*
 * Request for the /app/auth path; its only parameter, code, is set through the chained setCode.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class AppAuthIdApi implements IRequestApi {

    private String code;

    @Override
    public String getApi() {
        return "/app/auth";
    }

    public AppAuthIdApi setCode(String code) {
        this.code=code;
        return this;
    }
}
