package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

/**
 * Login with the device authorization code; the reply carries the user token.
 */
public class AppVirtualLoginApi implements IRequestApi {

    /**
     * The only request field; null unless setCode is called.
     */
    private String code;

    @Override
    public String getApi() {
        return "/app/login";
    }

    public AppVirtualLoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * The data part of the login reply.
     */
    public static class Bean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
