/*
 * One entry of the matching history: a state and a message, plus an optional received status and
 * resource id. The public constructor leaves statusReceived and resId at 0. statusReceived is the
 * only field that can change after construction.
 */
package com.tj.smarthome.viewmodels;

import com.tj.smarthome.utils.AcMatchingStates;

public class AcMatchingProgress {
    private final AcMatchingStates state;
    private       int              statusReceived;
    private final String           message;
    private int resId;

    public AcMatchingProgress(AcMatchingStates state, String message) {
        this.state   = state;
        this.message = message;
    }

    AcMatchingProgress(AcMatchingStates state, int statusReceived, String message) {
        this.state = state;
        this.statusReceived = statusReceived;
        this.message = message;
        this.resId = resId;
    }

    /**
     * Used when a message comes with a resource id; statusReceived stays 0.
     */
    AcMatchingProgress(AcMatchingStates state, String message, int resId) {
        this.state   = state;
        this.message = message;
        this.resId = resId;
    }

    public String getMessage() {
        return message;
    }


    public int getResId() {
        return resId;
    }


    public AcMatchingStates getState() {
        return state;
    }

    public int getStatusReceived() {
        return statusReceived;
    }

    public void setStatusReceived(int statusReceived) {
        this.statusReceived = statusReceived;
    }
}
