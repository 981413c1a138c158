/*
 * Request description for renaming a home scheme's project; getApi gives the path, and chained
 * setters fill the name and the order id.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class HomeSchemeRenameApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/xcx/order/update/name";
    }

    /** 项目名称和订单id */
    private String projectName;
    private long id;

    /** 设置项目名称 */
    public HomeSchemeRenameApi setHomeSchemeName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /** 设置订单id */
    public HomeSchemeRenameApi setOrderId(long orderId) {
        // The order id goes into the field named id, which is 0 until set; projectName stays null
        // until set.
        this.id = orderId;
        return this;
    }
}
