/*
 * Fills one page of the scene action screen for a dimmer. It has a switch row whose text follows
 * the host activity's switch status, and a brightness row that is visible only while the switch is
 * on. Tapping either row opens a dialog in the host activity. updatePageData reads the switch
 * status and the brightness again so the page shows their current values.
 */
package com.tj.smarthome.view.viewpage;

import android.view.View;

import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.databinding.ViewPageSceneBrightDimmerBinding;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;

public class SceneBrightDimmerViewPage extends BaseViewPager {
    private ViewPageSceneBrightDimmerBinding mBinding;
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    private SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo;
    public SceneBrightDimmerViewPage(SceneActionSelectionActivity sceneActionSelectionActivity, SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
        this.smartBirghtDimmingInfo = smartBirghtDimmingInfo;
    }

    @Override
    public void initView() {
        mBinding = ViewPageSceneBrightDimmerBinding.bind(rootview);
    }

    @Override
    public void initData() {
        String[] stringArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean deviceSwitchStatus = sceneActionSelectionActivity.getDeviceSwitchStatus();
        // Index 0 of the array is the text for on and index 1 is the text for off; hiding the
        // brightness row when the switch is off also stops it from being tapped.
        if(deviceSwitchStatus){
            mBinding.tvSwitchStatus.setText(stringArray[0]);
            mBinding.rlBrightLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(stringArray[1]);
            mBinding.rlBrightLayout.setVisibility(View.GONE);
        }

        int brightnessValue = smartBirghtDimmingInfo.getBrightnessValue();

        // For example, a brightness of 60 is shown as "亮度:60％".
        mBinding.tvBrightnessValue.setText("亮度:"+brightnessValue+"％");

        mBinding.rlBrightLayout.setOnClickListener(v -> {
            // Brightness is edited through the host activity's dimming dialog, not on this page.
            sceneActionSelectionActivity.showDimmingDialog(1);
        });

        mBinding.srlHeadSwitchLayout.setOnClickListener(p->{
            //点击开关
            String name = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(name);
        });
    }

    @Override
    public void updatePageData() {
        String[] stringArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean deviceSwitchStatus = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if(deviceSwitchStatus){
            mBinding.tvSwitchStatus.setText(stringArray[0]);
            mBinding.rlBrightLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(stringArray[1]);
            mBinding.rlBrightLayout.setVisibility(View.GONE);
        }

        // Read again so that a brightness stored in the info object after initData is shown.
        int brightnessValue = smartBirghtDimmingInfo.getBrightnessValue();

        mBinding.tvBrightnessValue.setText("亮度:"+brightnessValue+"％");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_page_scene_bright_dimmer;
    }
}
