/*
 * Request description for the HTTP library. getApi gives the insert path, the fields become
 * request parameters, and the setters each return this so calls can be chained.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class AlarmBindPhoneNumberApi implements IRequestApi {
    private long orderFileId;
    private String tel;
    /**
     * message and address have no setters, so every request sends their initial values.
     */
    private String message="";
    private  String address="";

    @Override
    public String getApi() {
        return "/call/address/insert";
    }

    public AlarmBindPhoneNumberApi setOrderId(long orderId) {
        orderFileId=orderId;
        return this;
    }

    public AlarmBindPhoneNumberApi setPhoneNumber(String phone) {
        tel=phone;
        return this;
    }
}
