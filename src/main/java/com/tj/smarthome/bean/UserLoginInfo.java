/*
 * Plain holder of a user's login session fields and a login flag, read and written only through
 * getters and setters, with no checks.
 */
package com.tj.smarthome.bean;

public class UserLoginInfo {

    /**
     * The String fields start empty rather than null, so their getters return an empty string
     * until a setter stores another value.
     */
    private String userToken = "";
    private String userName = "";
    private String phoneNumber = "";
    private String authDeviceId = "";
    /**
     * loginTime starts at 0 and isLoginStatus at false. setLoginStatus writes isLoginStatus even
     * though its parameter is named loginStatus.
     */
    private long loginTime = 0;
    private boolean isLoginStatus = false;

    public String getAuthDeviceId() {
        return authDeviceId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isLoginStatus() {
        return isLoginStatus;
    }

    public void setAuthDeviceId(String authDeviceId) {
        this.authDeviceId = authDeviceId;
    }

    public void setLoginStatus(boolean loginStatus) {
        isLoginStatus = loginStatus;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
