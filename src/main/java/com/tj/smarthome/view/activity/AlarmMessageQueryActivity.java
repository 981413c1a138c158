/*
 * Screen that only inflates its view binding and keeps it in mBinding; its view-model, data and
 * listener hooks are all empty.
 */
package com.tj.smarthome.view.activity;

import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityAlarmMessageQueryBinding;

public class AlarmMessageQueryActivity extends BaseActivity<ActivityAlarmMessageQueryBinding> {
    private ActivityAlarmMessageQueryBinding mBinding;

    @Override
    protected ActivityAlarmMessageQueryBinding getViewBinding() {
        mBinding = ActivityAlarmMessageQueryBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


}
