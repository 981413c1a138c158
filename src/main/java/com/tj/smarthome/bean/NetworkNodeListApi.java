/*
 * Request description for fetching an order's details by order id; setId stores the id and returns
 * this for chaining, and getId reads it back.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class NetworkNodeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/get/order/detail";
    }

    /** 订单的id */
    private long id;

    /** 获取订单的id */
    public long getId() {
        return id;
    }

    /** 设置订单id */
    public NetworkNodeListApi setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * Bean is a non-static inner class, so creating one needs an enclosing NetworkNodeListApi
     * instance.
     */
    public class Bean {
    }
}
