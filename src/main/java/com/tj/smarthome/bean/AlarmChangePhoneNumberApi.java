/*
 * Request description for the update path, whose parameters are filled through chained setters
 * that each return this.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

public class AlarmChangePhoneNumberApi implements IRequestApi {

    /**
     * id is set only through setPhoneId and stays 0 until then. message and address have no
     * setters and keep their initial values.
     */
    private long id;
    private String tel;
    private String message="";
    private  String address="";

    @Override
    public String getApi() {
        return "/call/address/update";
    }

    public AlarmChangePhoneNumberApi setPhoneId(long phoneId) {
        this.id=phoneId;
        return this;
    }

    public AlarmChangePhoneNumberApi setPhoneNumber(String phone) {
        tel=phone;
        return this;
    }
}
