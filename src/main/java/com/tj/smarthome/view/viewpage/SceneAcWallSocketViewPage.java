/*
 * Fills one page of the scene action screen with the settings of an air-conditioner wall socket:
 * switch status, temperature, mode, wind velocity and sweep. The switch status comes from the host
 * activity, and tapping it opens the activity's switch dialog. Each of the other rows opens a
 * picker dialog. The picker preselects the stored option by matching its display name, and a
 * choice writes the name and code back into the shared info object and updates the row text.
 */
package com.tj.smarthome.view.viewpage;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.ViewPageSceneAcWallSocketBinding;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneAcWallSocketViewPage extends BaseViewPager {
    private ViewPageSceneAcWallSocketBinding mBinding;
    private SceneActionSelectionActivity sceneActionSelectionActivity;
    private SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionWallSocketInfo;

    public SceneAcWallSocketViewPage(SceneActionSelectionActivity sceneActionSelectionActivity, SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionWallSocketInfo) {
        super(sceneActionSelectionActivity);
        this.sceneActionSelectionActivity = sceneActionSelectionActivity;
        this.airConditionWallSocketInfo = airConditionWallSocketInfo;
    }

    @Override
    public void initView() {
        mBinding = ViewPageSceneAcWallSocketBinding.bind(rootview);
    }

    @Override
    public void initData() {
        // Index 0 of the array is the text for on and index 1 is the text for off; when the switch
        // is off, the settings rows are hidden.
        String[] stringArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean deviceSwitchStatus = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (deviceSwitchStatus) {
            mBinding.tvSwitchStatus.setText(stringArray[0]);
            mBinding.sllContentLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(stringArray[1]);
            mBinding.sllContentLayout.setVisibility(View.GONE);
        }

        // These rows are read from the same info object that the picker callbacks below write to.
        mBinding.tvTempValue.setText(airConditionWallSocketInfo.getTempValue()+"℃");

        mBinding.tvModeValue.setText(airConditionWallSocketInfo.getModeName());

        mBinding.tvWindVelocityValue.setText(airConditionWallSocketInfo.getVelocityName());

        mBinding.tvSweepWindValue.setText(airConditionWallSocketInfo.getSweepName());


        // The switch state is held by the host activity, so the current label is passed to its
        // dialog.
        mBinding.srlHeadSwitchLayout.setOnClickListener(p -> {
            //点击开关
            String name = mBinding.tvSwitchStatus.getText().toString();
            sceneActionSelectionActivity.showSwitchDialog(name);

        });

        mBinding.rlTempLayout.setOnClickListener(v -> {
            showTemperatureSettingDialog();
        });

        mBinding.rlModeLayout.setOnClickListener(v -> {
                showTModeSettingDialog();
        });

        mBinding.rlWindVelocityLayout.setOnClickListener(v -> {
            showWindVelocitySettingDialog();
        });

        mBinding.rlSweepWindLayout.setOnClickListener(v->{
            showSweepWindDialog();
        });
    }

    @Override
    public void updatePageData() {
        String[] stringArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        boolean deviceSwitchStatus = sceneActionSelectionActivity.getDeviceSwitchStatus();
        if (deviceSwitchStatus) {
            mBinding.tvSwitchStatus.setText(stringArray[0]);
            mBinding.sllContentLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvSwitchStatus.setText(stringArray[1]);
            mBinding.sllContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created once and reused; each show sets its title, index, data and listener
     * again.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> temperatureSettingDialog;//温度设置dialog
    /**
     * 温度设置
     */
    private void showTemperatureSettingDialog(){
        List<DeviceOptionNameInfo> pickerList = new ArrayList<>();
        String tmpText = "";
        int currentIndex = 0;
        if(airConditionWallSocketInfo != null) {
            tmpText = airConditionWallSocketInfo.getTempValue()+"℃";
        }
        // Builds 15 entries from 16℃ to 30℃, each shown as "n℃" with the value "n".
        for (int i = 16; i <= 30; i++) {
            String item = i + "℃";
            pickerList.add(new DeviceOptionNameInfo(item, String.valueOf(i)));
        }

        // Selects the entry whose text matches the stored value. For example, tempValue 24 gives
        // "24℃" at index 8. When nothing matches, for instance when the info object is null, the
        // index stays 0, which is 16℃.
        for (int j = 0; j < pickerList.size(); j++) {
            if (tmpText.equals(pickerList.get(j).getName())) {
                currentIndex = j;
            }
        }

        if (temperatureSettingDialog == null) {
            temperatureSettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        temperatureSettingDialog
                .setTitleName("温度设置")
                .setCurrentItem(currentIndex)
                .setPickerData(pickerList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int value, DeviceOptionNameInfo item) {
                        // The value is always the text of an integer from 16 to 30, so parseInt
                        // succeeds here.
                        airConditionWallSocketInfo.setTempValue(Integer.parseInt(item.getValue()));
                        mBinding.tvTempValue.setText(item.getName());
                    }
                });

        new XPopup.Builder(sceneActionSelectionActivity).isDestroyOnDismiss(true).asCustom(temperatureSettingDialog).show();
    }

    //模式设置弹框
    private MyCommonPickerDialog<DeviceOptionNameInfo> acModeSettingDialog;
    private void showTModeSettingDialog() {
        List<DeviceOptionNameInfo> pickerList = new ArrayList<>();
        String tmpText_mode = "";
        // The stored name is compared with equals below, so a null name throws
        // NullPointerException.
        tmpText_mode = airConditionWallSocketInfo.getModeName();
        String[] airConditionsArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_array_air_conditioning_mode);
        // Entries 0 to 3 of the mode array map to the codes "00", "01", "03" and "04"; the array
        // needs at least four entries.
        pickerList.add(new DeviceOptionNameInfo(airConditionsArray[0], "00"));
        pickerList.add(new DeviceOptionNameInfo(airConditionsArray[1], "01"));
        pickerList.add(new DeviceOptionNameInfo(airConditionsArray[2], "03"));
        pickerList.add(new DeviceOptionNameInfo(airConditionsArray[3], "04"));

        int currentIndex_mode = 0;
        // When the stored name matches no entry, the picker opens at index 0.
        for (int j = 0; j < pickerList.size(); j++) {
            if (tmpText_mode.equals(pickerList.get(j).getName())) {
                currentIndex_mode = j;
            }
        }
        if (acModeSettingDialog == null) {
            acModeSettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        acModeSettingDialog
                .setTitleName("模式设置")
                .setCurrentItem(currentIndex_mode)
                .setPickerData(pickerList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int value, DeviceOptionNameInfo item) {
                        // The name and the code are stored together so that the text shown and the
                        // value kept refer to the same option.
                        airConditionWallSocketInfo.setModeName(item.getName());
                        airConditionWallSocketInfo.setModeValue(item.getValue());
                        mBinding.tvModeValue.setText(item.getName());
                    }
                });

        new XPopup.Builder(sceneActionSelectionActivity).isDestroyOnDismiss(true).asCustom(acModeSettingDialog).show();
    }

    //风速设置弹框
    private MyCommonPickerDialog<DeviceOptionNameInfo> windVelocitySettingDialog;
    private void showWindVelocitySettingDialog(){
        List<DeviceOptionNameInfo> pickerList = new ArrayList<>();
        String tmpText_velocity = "";
        tmpText_velocity = airConditionWallSocketInfo.getVelocityName();
        String[] airConditionsWindArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_array_air_conditioning_windVelocity);
        // Entries 0 to 2 of the wind velocity array map to the codes "01" to "03"; the array needs
        // at least three entries.
        pickerList.add(new DeviceOptionNameInfo(airConditionsWindArray[0], "01"));
        pickerList.add(new DeviceOptionNameInfo(airConditionsWindArray[1], "02"));
        pickerList.add(new DeviceOptionNameInfo(airConditionsWindArray[2], "03"));

        int currentIndex_velocity = 0;
        for(int j=0;j<pickerList.size();j++){
            if(tmpText_velocity.equals(pickerList.get(j).getName())){
                currentIndex_velocity = j;
            }
        }

        if (windVelocitySettingDialog == null) {
            windVelocitySettingDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }
        windVelocitySettingDialog
                .setTitleName("风速设置")
                .setCurrentItem(currentIndex_velocity)
                .setPickerData(pickerList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int value, DeviceOptionNameInfo item) {
                        airConditionWallSocketInfo.setVelocityName(item.getName());
                        airConditionWallSocketInfo.setVelocityValue(item.getValue());
                        mBinding.tvWindVelocityValue.setText(item.getName());
                    }
                });

        new XPopup.Builder(sceneActionSelectionActivity).isDestroyOnDismiss(true).asCustom(windVelocitySettingDialog).show();

    }

    private MyCommonPickerDialog<DeviceOptionNameInfo> acSweepWindDialog;
    private void showSweepWindDialog(){
        List<DeviceOptionNameInfo> pickerList = new ArrayList<>();
        String tmpText_sweep = "";
        tmpText_sweep = airConditionWallSocketInfo.getSweepName();
        String[] airConditionSweepArray = sceneActionSelectionActivity.getResources().getStringArray(R.array.string_array_air_conditioning_sweeping);
        // Entries 0 and 1 of the sweep array map to the codes "00" and "01"; the array needs at
        // least two entries.
        pickerList.add(new DeviceOptionNameInfo(airConditionSweepArray[0],"00"));
        pickerList.add(new DeviceOptionNameInfo(airConditionSweepArray[1],"01"));

        int currentIndex_sweep = 0;
        for(int j=0;j<pickerList.size();j++){
            // Matched by display name as in the other pickers; with no match the picker opens at
            // index 0.
            if(tmpText_sweep.equals(pickerList.get(j).getName())){
                currentIndex_sweep = j;
            }
        }
        if(acSweepWindDialog == null){
            acSweepWindDialog = new MyCommonPickerDialog<>(sceneActionSelectionActivity);
        }

        acSweepWindDialog.setTitleName("扫风设置")
                .setCurrentItem(currentIndex_sweep)
                .setPickerData(pickerList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int value, DeviceOptionNameInfo item) {
                        airConditionWallSocketInfo.setSweepName(item.getName());
                        airConditionWallSocketInfo.setSweepValue(item.getValue());
                        mBinding.tvSweepWindValue.setText(item.getName());
                    }
                });

        new XPopup.Builder(sceneActionSelectionActivity).isDestroyOnDismiss(true).asCustom(acSweepWindDialog).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_page_scene_ac_wall_socket;
    }
}
