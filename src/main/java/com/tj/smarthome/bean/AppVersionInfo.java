/*
 * Holds app version data: a version number, a message, a mode and a type. appVersion and type have
 * no setters here, and getBrandCode returns the type field. message starts empty and mode starts
 * at 0.
 */
package com.tj.smarthome.bean;

public class AppVersionInfo {

    private int appVersion;

    private String message="";

    private int mode=0;

    private int type;

    public int getAppVersion() {

        return appVersion;
    }

    public int getBrandCode() {

        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getMode() {
        return mode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
