package com.tj.smarthome.bean;

/**
 * One phone number bound to a home's alarm SMS list, as the server returns it (id and tel).
 */
public class AlarmBindPhoneNumberBean {

    private long id;
    private String tel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
