/*
 * Mutable state of a loading indicator: whether it is showing, a result status, a message and a
 * separate event code. Every dismissLoading overload hides the indicator and sets both status and
 * content, using NONE and "" when they are not passed. The showLoading overloads set content and
 * show the indicator, but they leave status unchanged.
 */
package com.tj.smarthome.bean;

public class LoadingStatusInfo {

    private boolean showLoading = false;
    /**
     * Starts at 0, which matches none of NONE, SUCCESS or FAIL until a dismissLoading call sets
     * it.
     */
    private int status;
    private String content = "";
    private int eventCode = 0;

    /** 没显示或取消了 */
    public static final int NONE = 1001;
    /** 加载成功 */
    public static final int SUCCESS = 1002;
    /** 加载失败 */
    public static final int FAIL = 1003;


    public void dismissLoading() {
        this.status = NONE;
        this.showLoading = false;
        this.content = "";
    }

    public void dismissLoading(String content) {
        this.status = NONE;
        this.showLoading = false;
        this.content = content;
    }

    public void dismissLoading(int status) {
        this.status = status;
        this.showLoading = false;
        this.content = "";
    }

    public void dismissLoading(int status, String content) {
        this.status = status;
        this.showLoading = false;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * Status is not touched here, so after dismissLoading(FAIL) getStatus still returns FAIL while
     * the indicator shows.
     */
    public void showLoading() {
        this.content = "";
        this.showLoading = true;
    }

    public void showLoading(String content) {
        this.content = content;
        this.showLoading = true;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
