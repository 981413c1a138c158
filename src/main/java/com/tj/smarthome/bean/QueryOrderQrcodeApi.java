/*
 * Request description for an order's QR code image; getApi gives the path, and setOrderId stores
 * the id in the field named id and returns this for chaining.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class QueryOrderQrcodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/get/order/img";
    }

    /** 订单id */
    private long id;

    /** 设置订单的id */
    public QueryOrderQrcodeApi setOrderId(long orderId) {
        this.id = orderId;
        return this;
    }
}
