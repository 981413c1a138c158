/*
 * Shows a plain on/off switch action inside SceneActionSelectionActivity. The header label comes
 * from the activity's switch status. Clicking the header hands that label to the activity's switch
 * dialog. updatePageData redraws the label after the status changes.
 */
package com.tj.smarthome.view.viewpage;

import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.databinding.ViewPageSceneCommonSwitchBinding;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;

/**
 * 普通开关
 */
public class SceneCommonSwitchViewPage extends BaseViewPager {
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    private ViewPageSceneCommonSwitchBinding mBinding;

    /**
     * Needs only the host activity, because this page holds no device settings of its own.
     */
    public SceneCommonSwitchViewPage(SceneActionSelectionActivity sceneActionSelectionActivity) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
    }

    @Override
    public void initView() {
        mBinding = ViewPageSceneCommonSwitchBinding.bind(rootview);
    }

    @Override
    public void initData() {
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        // Index 0 of the string array when on, index 1 when off.
        mBinding.tvSwitchStatus.setText(isOpen ? switchStatusArray[0] : switchStatusArray[1]);
        // Sends the text currently shown, not the boolean, to showSwitchDialog.
        mBinding.srlHeadSwitchLayout.setOnClickListener(v -> {
            String tvSwitchText = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(tvSwitchText);
        });
    }


    @Override
    public void updatePageData() {
        //设置父节点展示的布局
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        // Same label logic as initData, but without adding the listener again, so it can be called
        // repeatedly.
        mBinding.tvSwitchStatus.setText(isOpen ? switchStatusArray[0] : switchStatusArray[1]);
    }


    @Override
    public int getLayoutId() {
        // Bound by initView through ViewPageSceneCommonSwitchBinding.
        return R.layout.view_page_scene_common_switch;
    }
}
