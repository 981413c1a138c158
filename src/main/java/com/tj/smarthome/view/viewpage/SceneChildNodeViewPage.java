/*
 * Shows the air-conditioner action settings for a scene action in SceneActionSelectionActivity.
 * The header shows an on/off label chosen from the activity's switch status. When the device is
 * on, a detail section opens with temperature, mode and wind-speed rows. Each row opens a picker
 * popup. A pick writes into the AirConditionWallSocketInfo passed to the constructor and updates
 * that row's label. A click on the header hands the current label text to the activity's switch
 * dialog. initView must bind the layout before initData or updatePageData touch mBinding.
 */
package com.tj.smarthome.view.viewpage;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.ViewPageSceneChildNodeBinding;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneChildNodeViewPage extends BaseViewPager {
    /**
     * Host activity: it supplies resources, the current device switch status and the switch
     * dialog.
     */
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    //----任务结点参数信息----
    private MyCommonPickerDialog<DeviceOptionNameInfo> temperatureSettingDialog;
    /**
     * The mode and wind-speed pickers, like the temperature one, are built on first use and then
     * kept. They are reconfigured on every open.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> acModeSettingDialog;
    private MyCommonPickerDialog<DeviceOptionNameInfo> windVelocitySettingDialog;
    /**
     * The picker callbacks change this object in place, so whoever holds the same reference sees
     * the new temperature, mode and speed.
     */
    private SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionWallSocketInfo;
    private ViewPageSceneChildNodeBinding mBinding;

    public SceneChildNodeViewPage(SceneActionSelectionActivity sceneActionSelectionActivity,
                                  SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionWallSocketInfo) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
        this.airConditionWallSocketInfo = airConditionWallSocketInfo;
    }

    @Override
    public void initView() {
        // mBinding is assigned only here, so initData and updatePageData depend on this having run
        // first.
        mBinding = ViewPageSceneChildNodeBinding.bind(rootview);
    }

    @Override
    public void initData() {
        //设置父节点展示的布局
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        // True selects index 0 of the string array and shows the detail rows. False selects index
        // 1 and hides them.
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (isOpen) {
            mBinding.tvSwitchStatus.setText(switchStatusArray[0]);
            mBinding.sllConfigDetail.setVisibility(View.VISIBLE);
        } else {
            mBinding.sllConfigDetail.setVisibility(View.GONE);
            mBinding.tvSwitchStatus.setText(switchStatusArray[1]);
        }
        //模式，温度，风速
        mBinding.tvAirTemperature.setText(airConditionWallSocketInfo.getTempValue() + "℃");
        // Mode and speed rows show the stored names as they are. The temperature row above appends
        // ℃ to the integer, so 26 becomes "26℃".
        mBinding.tvAirMode.setText(airConditionWallSocketInfo.getModeName());
        mBinding.tvWindVelocity.setText(airConditionWallSocketInfo.getVelocityName());

        // The on-screen header text is passed rather than the boolean, so the dialog receives
        // whatever label is currently displayed.
        mBinding.srlHeadSwitchLayout.setOnClickListener(v -> {
            String tvSwitchText = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(tvSwitchText);
        });
        mBinding.rlAirModeLayout.setOnClickListener(v -> showTModeSettingDialog());
        mBinding.rlAirTemperatureLayout.setOnClickListener(v -> showTemperatureSettingDialog());
        mBinding.rlWindVelocityLayout.setOnClickListener(v -> showWindVelocitySettingDialog());
    }


    @Override
    public void updatePageData() {
        //设置父节点展示的布局
        String[] switchStatusArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        // Redraws only the header label and the detail visibility. The three row labels are not
        // touched here, because each picker callback sets its own label.
        boolean isOpen = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (isOpen) {
            mBinding.tvSwitchStatus.setText(switchStatusArray[0]);
            mBinding.sllConfigDetail.setVisibility(View.VISIBLE);
        } else {
            mBinding.sllConfigDetail.setVisibility(View.GONE);
            mBinding.tvSwitchStatus.setText(switchStatusArray[1]);
        }
    }

    /**
     * 温度设置控制
     */
    private void showTemperatureSettingDialog() {
        List<DeviceOptionNameInfo> temperatureList = new ArrayList<>();
        // Built in the same "N℃" form as the list names, so the string match below can find the
        // entry.
        String temperatureText = airConditionWallSocketInfo.getTempValue() + "℃";
        //默认初始温度
        int currentTemperature = 0;
        // Covers 16 to 30 inclusive, 15 entries. Each has name "N℃" and value "N".
        for (int i = 16; i <= 30; i++) {
            String valueStr = i + "℃";
            DeviceOptionNameInfo twodataInfo = new DeviceOptionNameInfo(valueStr, String.valueOf(i));
            temperatureList.add(twodataInfo);
        }
        // Finds the index of the current temperature. For example 24 gives "24℃", which matches
        // index 8. A value outside 16–30 leaves the index at 0, which is 16℃. No break is needed
        // because every name is unique.
        for (int i = 0; i < temperatureList.size(); i++) {
            if (temperatureText.equals(temperatureList.get(i).getName())) {
                currentTemperature = i;
            }
        }

        // Created once and reused, but title, selection, data and listener are set again below on
        // every open.
        if (temperatureSettingDialog == null) {
            temperatureSettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        temperatureSettingDialog.setTitleName("温度设置")
                .setCurrentItem(currentTemperature)
                .setPickerData(temperatureList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int selectPosition, DeviceOptionNameInfo objInfo) {
                        // The value came from String.valueOf(i), so parseInt always succeeds. Only
                        // the integer is stored; the label shows the name.
                        airConditionWallSocketInfo.setTempValue(Integer.parseInt(objInfo.getValue()));
                        mBinding.tvAirTemperature.setText(objInfo.getName());
                    }
                });
        // A new popup wrapper is built on each open around the kept picker instance.
        new XPopup.Builder(sceneActionSelectionActivity)
                .isDestroyOnDismiss(true)
                .asCustom(temperatureSettingDialog)
                .show();
    }


    /**
     * 模式设置控制
     */
    private void showTModeSettingDialog() {
        List<DeviceOptionNameInfo> modeList = new ArrayList<>();
        String modeText = airConditionWallSocketInfo.getModeName();
        //默认显示的模式
        int defaultSelectPosition = 0;

        // Four fixed modes, each a display name paired with a value string that is stored
        // alongside it.
        modeList.add(new DeviceOptionNameInfo("制冷", "000"));
        modeList.add(new DeviceOptionNameInfo("制热", "001"));
        modeList.add(new DeviceOptionNameInfo("通风", "011"));
        modeList.add(new DeviceOptionNameInfo("除湿", "100"));

        // Matches the stored mode name. A name not in the list keeps the default first entry.
        for (int i = 0; i < modeList.size(); i++) {
            if (modeText.equals(modeList.get(i).getName())) {
                defaultSelectPosition = i;
            }
        }

        if (acModeSettingDialog == null) {
            acModeSettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        acModeSettingDialog.setTitleName("模式设置")
                .setCurrentItem(defaultSelectPosition)
                .setPickerData(modeList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int selectPosition, DeviceOptionNameInfo objInfo) {
                        // Name and value are written together so the label and the stored value
                        // stay in step.
                        airConditionWallSocketInfo.setModeName(objInfo.getName());
                        airConditionWallSocketInfo.setModeValue(objInfo.getValue());
                        mBinding.tvAirMode.setText(objInfo.getName());
                    }
                });
        new XPopup.Builder(sceneActionSelectionActivity)
                .isDestroyOnDismiss(true)
                .asCustom(acModeSettingDialog)
                .show();
    }


    /**
     * 风速设置控制
     */

    private void showWindVelocitySettingDialog() {
        List<DeviceOptionNameInfo> windVelocityList = new ArrayList<>();
        String velocityText = airConditionWallSocketInfo.getVelocityName();
        int defaultSelectPosition = 0;
        // Three fixed speeds, each a display name paired with a value string.
        windVelocityList.add(new DeviceOptionNameInfo("最小风", "001"));
        windVelocityList.add(new DeviceOptionNameInfo("中等风", "010"));
        windVelocityList.add(new DeviceOptionNameInfo("最大风", "011"));

        // Same lookup as for mode. An unknown name falls back to index 0.
        for (int i = 0; i < windVelocityList.size(); i++) {
            if (velocityText.equals(windVelocityList.get(i).getName())) {
                defaultSelectPosition = i;
            }
        }

        if (windVelocitySettingDialog == null) {
            windVelocitySettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        windVelocitySettingDialog.setTitleName("风速设置")
                .setCurrentItem(defaultSelectPosition)
                .setPickerData(windVelocityList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int selectPosition, DeviceOptionNameInfo objInfo) {
                        // Name and value are saved together, then the row label shows the new
                        // name.
                        airConditionWallSocketInfo.setVelocityName(objInfo.getName());
                        airConditionWallSocketInfo.setVelocityValue(objInfo.getValue());
                        mBinding.tvWindVelocity.setText(objInfo.getName());
                    }
                });
        new XPopup.Builder(sceneActionSelectionActivity)
                .isDestroyOnDismiss(true)
                .asCustom(windVelocitySettingDialog)
                .show();
    }


    @Override
    public int getLayoutId() {
        // Layout that initView binds through ViewPageSceneChildNodeBinding.
        return R.layout.view_page_scene_child_node;
    }

}
