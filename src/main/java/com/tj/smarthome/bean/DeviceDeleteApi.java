/*
 * Request to the /api/delete/detail path carrying one id, set through the chained setNodeId.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class DeviceDeleteApi implements IRequestApi {

    private  long id;

    @Override
    public String getApi() {

        return "/api/delete/detail";
    }

    public DeviceDeleteApi setNodeId(long id) {
        this.id=id;
        return this;
    }
}
