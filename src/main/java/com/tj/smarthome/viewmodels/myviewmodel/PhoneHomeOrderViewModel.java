/*
 * Keeps an integer page code and acts as its own LifecycleOwner, so observers can be tied to the
 * view model's life instead of to a screen. The lifecycle is moved to RESUMED when the object is
 * built and to DESTROYED when it is cleared. pageCode starts at 301, the value of
 * HOME_LOGIN_PHONE_CODE, and setPageCode stores any int without checking it.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

public class PhoneHomeOrderViewModel extends ViewModel implements LifecycleOwner {

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private int pageCode = 301;

    public final int HOME_LOGIN_PHONE_CODE = 301;
    public final int HOME_ORDER_LIST_CODE = 302;

    public PhoneHomeOrderViewModel() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onCleared() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onCleared();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public int getPageCode() {
        return pageCode;
    }

    public void setPageCode(int pageCode) {
        this.pageCode = pageCode;
    }
}
