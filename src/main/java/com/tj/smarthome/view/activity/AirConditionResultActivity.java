/*
 * Shows whether air conditioner matching succeeded, choosing the icon, text and button label from
 * the boolean extra set by AirConditionMatchActivity. On success it sets the REFRESH_DEVICE_PAGE
 * flag through MmkvUtil and counts down five seconds before closing itself. The button closes the
 * screen at any time.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityAirConditionResultBinding;
import com.tj.smarthome.utils.MmkvUtil;

/**
 * 空调匹配结果
 */
public class AirConditionResultActivity extends BaseActivity {
    private ActivityAirConditionResultBinding mBinding;

    private boolean isMatchSuccess = false;
    private CountDownTimer countDownTimer;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityAirConditionResultBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as failure, so only the failure text is shown and no timer starts.
        isMatchSuccess = intent.getBooleanExtra("CONDITION_MATCH_RESULT", false);
        mBinding.ivMatchState.setImageResource(isMatchSuccess ? R.mipmap.icon_matching_ari_succeed : R.mipmap.icon_matching_ari_fail);
        mBinding.tvMatchDesc.setText(isMatchSuccess ? R.string.text_device_type7_item1_8 : R.string.text_device_type7_item1_6);
        mBinding.btnBottomConfirm.setText(isMatchSuccess ? R.string.text_device_type7_item1_10 : R.string.text_device_type7_item1_7);
        if (isMatchSuccess) {
            //匹配成功
            MmkvUtil.putBooble("REFRESH_DEVICE_PAGE", true);
            startDownTimer();
        }
    }

    @Override
    protected void initListener() {
        mBinding.btnBottomConfirm.setOnClickListener(v -> {
            finish();
        });
    }

    private void startDownTimer() {
        mBinding.tvDowntime.setVisibility(View.VISIBLE);
        // onTick shows the whole seconds left by integer division, so 4999 ms shows 4; onFinish
        // closes the screen.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                mBinding.tvDowntime.setText(getString(R.string.text_device_type7_item1_9, second + ""));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick or onFinish calls from running after the screen is gone,
        // for example when the button closed it early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
