/*
 * Shows a curtain action in SceneActionSelectionActivity. The header shows on/off from the
 * activity's switch status. If the SmartCurtainConfigInfo has scale mode on, the header instead
 * shows a fixed label and a row with the track scale percentage appears. Clicking that row opens
 * CurtainScaleSelectDialog. A pick stores the new scale and calls updatePageData to redraw.
 */
package com.tj.smarthome.view.viewpage;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ViewPageSceneSmartCurtainBinding;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;
import com.tj.smarthome.view.dialog.CurtainScaleSelectDialog;

/**
 * 电机窗帘
 */
public class SceneSmartCurtainViewPage extends BaseViewPager {
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    /**
     * Shared curtain settings. Their scale switch decides the header text and whether the scale
     * row is shown.
     */
    private SceneBaseDeviceInfo.SmartCurtainConfigInfo smartCurtainConfigInfo;
    private ViewPageSceneSmartCurtainBinding mBinding;


    public SceneSmartCurtainViewPage(SceneActionSelectionActivity sceneActionSelectionActivity,
                                     SceneBaseDeviceInfo.SmartCurtainConfigInfo smartCurtainConfigInfo) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
        this.smartCurtainConfigInfo = smartCurtainConfigInfo;
    }

    @Override
    public void initView() {
        mBinding = ViewPageSceneSmartCurtainBinding.bind(rootview);
    }

    @Override
    public void initData() {
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        // Sets the on/off text first. The scale check below may overwrite it.
        mBinding.tvSwitchStatus.setText(isOpen ? switchStatusArray[0] : switchStatusArray[1]);
        //窗帘设置
        if (smartCurtainConfigInfo.isTrackScaleSwitch()) {
            // With scale mode on, the header shows this fixed label instead of on/off, and that
            // label is what a header click passes to showSwitchDialog.
            mBinding.tvSwitchStatus.setText("比例调节");
            mBinding.rlCurtainScale.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlCurtainScale.setVisibility(View.GONE);
        }
        // The scale text is filled in even when the row is hidden, so it is ready if the row later
        // becomes visible.
        mBinding.tvCurtainScale.setText(smartCurtainConfigInfo.getTrackScaleVal() + "%");
        mBinding.rlCurtainScale.setOnClickListener(v -> showCurtainScaleSelectDialog());
        mBinding.srlHeadSwitchLayout.setOnClickListener(v -> {
            String tvSwitchText = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(tvSwitchText);
        });
    }


    @Override
    public void updatePageData() {
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        mBinding.tvSwitchStatus.setText(isOpen ? switchStatusArray[0] : switchStatusArray[1]);
        //窗帘设置
        if (smartCurtainConfigInfo.isTrackScaleSwitch()) {
            mBinding.tvSwitchStatus.setText("比例调节");
            // Here the scale text is refreshed only in the scale-mode branch. When the row is
            // hidden its text is left as it was.
            mBinding.tvCurtainScale.setText(smartCurtainConfigInfo.getTrackScaleVal() + "％");
            mBinding.rlCurtainScale.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlCurtainScale.setVisibility(View.GONE);
        }
    }


    private void showCurtainScaleSelectDialog() {
        // The current scale is handed to the dialog as its starting value.
        int trackScaleVal = smartCurtainConfigInfo.getTrackScaleVal();
        CurtainScaleSelectDialog curtainScaleSelectDialog = new CurtainScaleSelectDialog(sceneActionSelectionActivity, trackScaleVal, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is stored directly as the scale value, and updatePageData
                // then redraws the header and scale row.
                smartCurtainConfigInfo.setTrackScaleVal(position);
                updatePageData();
            }
        });
        // A new CurtainScaleSelectDialog is built on every click, so it always starts from the
        // latest stored scale.
        new XPopup.Builder(sceneActionSelectionActivity).isDestroyOnDismiss(true).asCustom(curtainScaleSelectDialog).show();
    }


    @Override
    public int getLayoutId() {
        // Layout bound in initView through ViewPageSceneSmartCurtainBinding.
        return R.layout.view_page_scene_smart_curtain;
    }

}
