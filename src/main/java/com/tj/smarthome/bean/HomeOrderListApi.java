/*
 * Request description for looking up orders by phone number and SMS code; getApi gives the path,
 * and the setters fill the two fields and return this for chaining.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class HomeOrderListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/api/get/order/tel";
    }

    /** 手机号码和短信验证码 */
    private String tel = "";
    private String codeNum = "";

    /** 设置手机号码 */
    public HomeOrderListApi setPhoneNumber(String phoneNumber) {
        // The field is named tel, not phoneNumber, and starts as "" rather than null.
        this.tel = phoneNumber;
        return this;
    }

    /** 设置短信验证码 */
    public HomeOrderListApi setSmsCode(String smsCode) {
        this.codeNum = smsCode;
        return this;
    }
}
