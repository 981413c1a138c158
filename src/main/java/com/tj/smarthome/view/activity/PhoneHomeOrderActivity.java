/*
 * Hosts one of two phone-related fragments in fl_container_order, chosen by the view model's page
 * code once at startup. showPage reads mViewModel, so it relies on initViewMode having set it
 * before initData runs.
 */
package com.tj.smarthome.view.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityPhoneHomeOrderBinding;
import com.tj.smarthome.view.fragment.alarmquery.HomeLoginPhoneFragment;
import com.tj.smarthome.view.fragment.alarmquery.HomeOrderListFragment;
import com.tj.smarthome.viewmodels.myviewmodel.PhoneHomeOrderViewModel;

/**
 * 电话号码相关
 */
public class PhoneHomeOrderActivity extends BaseActivity {
    private ActivityPhoneHomeOrderBinding mBinding;
    private PhoneHomeOrderViewModel mViewModel;

    @Override
    protected void initData() {
        showPage();
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityPhoneHomeOrderBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(PhoneHomeOrderViewModel.class);
    }


    @Override
    protected void initListener() {

    }

    /**
     * 动态显示页面
     */
    public void showPage() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Code 301 shows the phone login fragment and 302 the order list. Any other code commits
        // nothing, and the container stays empty.
        if (mViewModel.getPageCode() == 301) {
            HomeLoginPhoneFragment phoneFragment = new HomeLoginPhoneFragment();
            transaction.replace(R.id.fl_container_order, phoneFragment);
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // but the change can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        } else if (mViewModel.getPageCode() == 302) {
            HomeOrderListFragment orderListFragment = new HomeOrderListFragment();
            transaction.replace(R.id.fl_container_order, orderListFragment);
            transaction.commitAllowingStateLoss();
        }

    }


}
