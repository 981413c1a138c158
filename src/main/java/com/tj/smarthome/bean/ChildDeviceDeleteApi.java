/*
 * Request to the /api/del/nodes/panel path, carrying the single id set through the chained setId.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class ChildDeviceDeleteApi implements IRequestApi {

    private long id;
    @Override
    public String getApi() {
        return "/api/del/nodes/panel";
    }

    public ChildDeviceDeleteApi setId(long id) {
        this.id=id;
        return this;
    }
}
