/*
 * A screen that only inflates its layout binding; its data, view-mode and listener hooks are
 * empty, so it displays the static layout with no behaviour attached.
 */
package com.tj.smarthome.view.activity;

import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityRegionManagerBinding;

public class RegionManagerActivity extends BaseActivity<ActivityRegionManagerBinding> {
    @Override
    protected ActivityRegionManagerBinding getViewBinding() {
        return ActivityRegionManagerBinding.inflate(getLayoutInflater());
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
