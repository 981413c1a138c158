/*
 * Request to the /api/get/node path carrying one nodeId, set through the chained setNodeId.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class DeviceQueryApi implements IRequestApi {

    private long nodeId;
    @Override
    public String getApi() {
        return "/api/get/node";
    }

    public DeviceQueryApi setNodeId(long id) {
        this.nodeId=id;
        return this;
    }
}
