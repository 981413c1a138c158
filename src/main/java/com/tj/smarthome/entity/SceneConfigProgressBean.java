/*
 * Carries one immutable progress report for scene configuration, with a total, a current step and
 * a message, all fixed in the constructor because there are no setters.
 */
package com.tj.smarthome.entity;

/**
 * 功能：配置场景进度类
 */
public class SceneConfigProgressBean {
    private int totalProgress, currentProgress;
    private String message;

    public SceneConfigProgressBean(int totalProgress, int currentProgress, String message) {
        this.totalProgress = totalProgress;
        this.currentProgress = currentProgress;
        this.message = message;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalProgress() {
        return totalProgress;
    }
}
