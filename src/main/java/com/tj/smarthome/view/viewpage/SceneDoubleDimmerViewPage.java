/*
 * Shows a double dimmer action in SceneActionSelectionActivity. The header shows on/off from the
 * activity's switch status. When on, a row displays the brightness and colour temperature held in
 * the SmartBirghtDimmingInfo passed in. Clicking that row calls the activity's showDimmingDialog,
 * and clicking the header calls its switch dialog. updatePageData re-reads both the status and the
 * dimming values.
 */
package com.tj.smarthome.view.viewpage;

import android.view.View;

import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.databinding.ViewPageSceneDoubleDimmerBinding;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;

/**
 * 智能双调调光器
 */
public class SceneDoubleDimmerViewPage extends BaseViewPager {
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    /**
     * Shared dimming values. They are read again on every refresh rather than cached.
     */
    private SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo;
    private ViewPageSceneDoubleDimmerBinding mBinding;

    public SceneDoubleDimmerViewPage(SceneActionSelectionActivity sceneActionSelectionActivity,
                                     SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
        this.smartBirghtDimmingInfo = smartBirghtDimmingInfo;
    }

    @Override
    public void initView() {
        mBinding = ViewPageSceneDoubleDimmerBinding.bind(rootview);
    }

    @Override
    public void initData() {
        //设置父节点展示的布局
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        // The brightness row is visible only while the device is on. Off hides it entirely.
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (isOpen) {
            mBinding.tvSwitchStatus.setText(switchStatusArray[0]);
            mBinding.rlBrightTempLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(switchStatusArray[1]);
            mBinding.rlBrightTempLayout.setVisibility(View.GONE);
        }
        int brightValue = smartBirghtDimmingInfo.getBrightnessValue();
        int colorTemp = smartBirghtDimmingInfo.getColorTemperatureValue();

        // Both values are shown as percentages. For example brightness 80 and colour temperature
        // 50 give "亮度:80％|色温:50％".
        mBinding.tvBrightTemp.setText("亮度:" + brightValue + "％" + "|色温:" + colorTemp + "％");
        //智能调光按钮
        mBinding.rlBrightTempLayout.setOnClickListener(v -> sceneActionSelectionActivity.showDimmingDialog(2));
        // Passes the header's displayed text to the activity's switch dialog.
        mBinding.srlHeadSwitchLayout.setOnClickListener(v -> {
            String tvSwitchText = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(tvSwitchText);
        });
    }


    /**
     * Repeats initData without setting listeners, so later changes to the status or the shared
     * object appear on screen.
     */
    @Override
    public void updatePageData() {
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (isOpen) {
            mBinding.tvSwitchStatus.setText(switchStatusArray[0]);
            mBinding.rlBrightTempLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(switchStatusArray[1]);
            mBinding.rlBrightTempLayout.setVisibility(View.GONE);
        }
        int brightValue = smartBirghtDimmingInfo.getBrightnessValue();
        int colorTemp = smartBirghtDimmingInfo.getColorTemperatureValue();
        mBinding.tvBrightTemp.setText("亮度:" + brightValue + "％" + "|色温:" + colorTemp + "％");
    }

    @Override
    public int getLayoutId() {

        // Layout bound in initView.
        return R.layout.view_page_scene_double_dimmer;
    }
}
