/*
 * Describes a request to /api/get/json whose only parameter field is id; setId returns the same
 * object so calls can be chained.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class ScanNetworkConfigApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        return "/api/get/json";
    }

    public String getId() {
        return id;
    }

    public ScanNetworkConfigApi setId(String id) {
        this.id = id;
        return this;
    }

    public class Bean {
    }
}
