/*
 * Request to the /api/get/nodes/panel path with one orderId parameter. setOrderId chains by
 * returning this, and getOrderId reads the value back.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class ChildDeviceListApi implements IRequestApi {

    private long orderId;
    @Override
    public String getApi() {

        return "/api/get/nodes/panel";
    }

    public long getOrderId() {
        return orderId;
    }

    public ChildDeviceListApi setOrderId(long orderId) {
        this.orderId=orderId;
        return this;
    }
}
