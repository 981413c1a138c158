/*
 * Builds a request that saves alarm SMS settings for an order. Chained setters fill the fields
 * that the HTTP library sends, and setApiType chooses between the insert and update paths. apiUrl
 * starts empty and getApi returns it unchanged, so setApiType has to run before the request is
 * sent. The nested Bean carries the same four settings, exposing senNum and senTime as frequency
 * and interval.
 */
package com.tj.smarthome.bean;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class AlarmSmsConfigApi implements IRequestApi {
    @HttpIgnore
    private String apiUrl="";
    private long orderFileId;
    private int senNum;
    private int senTime;
    private String address="";
    private String doorPassWord="";

    @Override
    public String getApi() {
        return apiUrl;
    }

    /**
     * true selects /call/config/update and false selects /call/config/insert. For example,
     * setApiType(false) makes getApi return the insert path.
     */
    public AlarmSmsConfigApi setApiType(boolean updateInfo) {
        if (updateInfo){
            apiUrl="/call/config/update";
        }else {
            apiUrl="/call/config/insert";
        }
        return this;
    }

    public AlarmSmsConfigApi setDoorPassWord(String password) {
        doorPassWord=password;
        return this;
    }

    public AlarmSmsConfigApi setFrequency(int frequency) {
        senNum=frequency;
        return this;
    }

    public AlarmSmsConfigApi setHomeAddress(String homeAddress) {
        address=homeAddress;
        return this;
    }

    public AlarmSmsConfigApi setInterval(int interval) {
        senTime=interval;
        return this;
    }

    public AlarmSmsConfigApi setOrderId(long orderId) {
        orderFileId=orderId;
        return this;
    }

    public static class Bean{

        private String address;
        private String doorPassWord;
        private int senNum;
        private int senTime;

        public String getAddress() {
            return address;
        }

        public String getDoorPassWord() {
            return doorPassWord;
        }

        /**
         * getFrequency and getInterval return senNum and senTime, and setFrequency and setInterval
         * write those same fields. doorPassWord can be read but has no setter in Bean.
         */
        public int getFrequency() {
            return senNum;
        }

        public int getInterval() {
            return senTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFrequency(int frequency) {
            this.senNum = frequency;
        }

        public void setInterval(int interval) {
            this.senTime = interval;
        }
    }
}
