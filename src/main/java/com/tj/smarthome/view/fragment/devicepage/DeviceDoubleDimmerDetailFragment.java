/*
 * Shows and controls a two-channel light with brightness and colour temperature: the on/off image,
 * two seek bars, a brightness percent label, and entries to the countdown and timer pages.
 * initData and refreshEventPage send the same two queries (on/off, then temperature and
 * brightness) through the view model. Replies arrive in updateObserveUi, which redraws the switch,
 * shows or hides the bars, and sets both from the node's attribute info. Each bar sends its value
 * only on release, with "01" for brightness and "02" for colour temperature.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceDoubleDimmerDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 双灯色温设备调试页面界面
 */
public class DeviceDoubleDimmerDetailFragment extends BaseDeviceFragment {

    /**
     * Set in getViewBinding and read by every other method, so getViewBinding must run before
     * them.
     */
    private FragmentDeviceDoubleDimmerDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDeviceDoubleDimmerDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();

        // Only a status of exactly 1 draws the on image.
        boolean isOn = (mProvisionedMeshNode.getSwitchStatus() == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);
    }

    @Override
    protected void initListener() {
        mBinding.llSwitchOnOff.setOnClickListener(v -> {
            ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
            // The toggle uses the view model's selected node: status 1 sends false, and any other
            // value sends true.
            int switchStatus = meshNode.getSwitchStatus();
            setDeviceSwitchStatus(switchStatus != 1); //开关翻转
        });
        mBinding.llCountdownTask.setOnClickListener(v -> startCountdownPage("", "", 0));
        mBinding.llTimerTask.setOnClickListener(v -> startTimerTaskPage("", ""));

        mBinding.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for drags and for programmatic setProgress calls, so the brightness label
                // tracks the bar in both cases.
                mBinding.brightnessText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending only on release means a drag produces one brightness message with the
                // final value.
                int progress = seekBar.getProgress();
                //设置亮度值
                dimmerAdjustment(progress, "01");
            }
        });
        mBinding.colorTemperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Colour temperature has no label, so nothing changes during the drag; only the
                // value at release is sent.
                int progress = seekBar.getProgress();
                //设置色温值
                dimmerAdjustment(progress, "02");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initDeviceStatus(true);
    }

    @Override
    public void clickDeviceSwitch() {
        ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
        int switchStatus = meshNode.getSwitchStatus();
        setDeviceSwitchStatus(switchStatus != 1); //开关翻转
    }

    @Override
    public void refreshEventPage() {
        initDeviceStatus(false);
    }

    private void initDeviceStatus(boolean isShowLoading) {
        // The shared sendPduList is cleared first so each refresh sends exactly these two queries,
        // not an accumulated list.
        sendPduList.clear();
        int address = mProvisionedMeshNode.getUnicastAddress();
        String pduOne = AIMeshUtils.getInstance().getDeviceOnOff();
        SendMeshPduBean sendMeshPduBean1 = new SendMeshPduBean(address, pduOne);
        sendPduList.add(sendMeshPduBean1);
        String pduTwo = AIMeshUtils.getInstance().queryTemperatureAndBrightness();
        SendMeshPduBean sendMeshPduBean2 = new SendMeshPduBean(address, pduTwo);
        sendPduList.add(sendMeshPduBean2);
        // The first load from initData passes 101, and refreshes pass 0.
        if (isShowLoading) {
            mViewModel.sendPduListData(sendPduList, 101);
        } else {
            mViewModel.sendPduListData(sendPduList, 0);
        }
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode meshNode, String desc) {
        // The name label is rewritten only when a main location name exists: main name, formatted
        // second location, and " - " plus desc when desc is not empty.
        String twoLocationName = GeneralUtils.getInstence().formatTwoLocationName(mProvisionedMeshNode.getTwoLocName(), "(", ")");
        //设置二级位置信息
        if (!TextUtils.isEmpty(mProvisionedMeshNode.getMainLocName())) {
            if (!TextUtils.isEmpty(desc)) {
                mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + twoLocationName + " - " + desc);
            } else {
                mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + twoLocationName);
            }
        }

        //开关状态
        int switchStatus = meshNode.getSwitchStatus();
        boolean isOn = (switchStatus == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);
        if (isOn) {
            mBinding.colorTemperatureSeekBar.setVisibility(View.VISIBLE);
            mBinding.brightnessSeekBar.setVisibility(View.VISIBLE);
            mBinding.brightnessText.setVisibility(View.VISIBLE);
        } else {
            // When off, all three controls are hidden but keep their layout space, because
            // INVISIBLE is used rather than GONE.
            mBinding.colorTemperatureSeekBar.setVisibility(View.INVISIBLE);
            mBinding.brightnessSeekBar.setVisibility(View.INVISIBLE);
            mBinding.brightnessText.setVisibility(View.INVISIBLE);
        }
        // Both bars come from the same attribute info, so one reply updates brightness and colour
        // temperature together.
        if (meshNode.getAttrDetailInfo() != null) {
            mBinding.brightnessSeekBar.setProgress(meshNode.getAttrDetailInfo().getDimmerBrightValue());
            mBinding.colorTemperatureSeekBar.setProgress(meshNode.getAttrDetailInfo().getDimmerColorTempValue());
        } else {
            // Without attribute info, both bars fall back to 50.
            mBinding.colorTemperatureSeekBar.setProgress(50);
            mBinding.brightnessSeekBar.setProgress(50);
        }
        // Only brightness has a text label; it is read back from the bar so it matches the shown
        // position.
        int progress = mBinding.brightnessSeekBar.getProgress();
        mBinding.brightnessText.setText(progress + "%");
        super.updateObserveUi(meshNode, desc);
    }
}
