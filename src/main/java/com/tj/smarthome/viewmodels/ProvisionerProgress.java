/*
 * Value object for one provisioning step: a state, a message and a resource id fixed at
 * construction, plus a status code that can be given to the second constructor or set later.
 */
package com.tj.smarthome.viewmodels;

import com.tj.smarthome.utils.ProvisionerStates;

public class ProvisionerProgress {

    private final ProvisionerStates state;
    private final String message;
    private final int resId;
    private int statusReceived;

    /**
     * Leaves statusReceived at 0; both constructors are package-private, so only this package
     * creates instances.
     */
    ProvisionerProgress(final ProvisionerStates state, final String message, final int resId) {
        this.state = state;
        this.message = message;
        this.resId = resId;
    }

    ProvisionerProgress(final ProvisionerStates state, final int statusReceived, final String message, final int resId) {
        this.state = state;
        this.statusReceived = statusReceived;
        this.message = message;
        this.resId = resId;
    }

    public String getMessage() {
        return message;
    }

    public int getResId() {
        return resId;
    }

    public ProvisionerStates getState() {
        return state;
    }

    public int getStatusReceived() {
        return statusReceived;
    }

    public void setStatusReceived(final int statusReceived) {
        this.statusReceived = statusReceived;
    }
}
