/*
 * Inflates the subclass's layout with no parent and calls initView from the constructor; callers
 * invoke initData and updatePageData themselves.
 */
package com.tj.smarthome.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewPager {

    public Context mContext;
    public View rootview;

    public BaseViewPager(Context mContext) {
        this.mContext = mContext;
        // Runs inside the superclass constructor, before subclass field initializers have run.
        this.rootview = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void updatePageData();

}
