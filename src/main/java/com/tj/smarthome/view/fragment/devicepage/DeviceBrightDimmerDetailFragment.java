/*
 * Shows and controls a single-channel dimmable light: the on/off image, a brightness bar with its
 * percent label, and entries to the countdown and timer pages. initData and refreshEventPage send
 * the same two queries (on/off state, then temperature and brightness) through the view model.
 * Replies come back through updateObserveUi, which redraws the switch, shows or hides the
 * brightness controls and sets the bar. Switch taps flip the state of the view model's selected
 * node, and brightness is sent only when a drag ends.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceBrightDimmerDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 单灯设备调试页面界面
 */
public class DeviceBrightDimmerDetailFragment extends BaseDeviceFragment {

    /**
     * Assigned in getViewBinding, and every other method reaches its views through it, so
     * getViewBinding has to run before them.
     */
    private FragmentDeviceBrightDimmerDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDeviceBrightDimmerDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();

        // Only a status of exactly 1 counts as on; any other value, including 0, draws the off
        // image.
        boolean isOn = (mProvisionedMeshNode.getSwitchStatus() == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);
    }

    @Override
    protected void initListener() {
        mBinding.llSwitchOnOff.setOnClickListener(v -> {
            ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
            // Reads the view model's selected node rather than mProvisionedMeshNode, so the toggle
            // uses the latest observed state: status 1 sends false, and any other status sends
            // true.
            int switchStatus = meshNode.getSwitchStatus();
            setDeviceSwitchStatus(switchStatus != 1); //开关翻转
        });
        mBinding.llCountdownTask.setOnClickListener(v -> startCountdownPage("", "", 0));
        mBinding.llTimerTask.setOnClickListener(v -> startTimerTaskPage("", ""));

        mBinding.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so the label follows the bar
                // both while dragging and when updateObserveUi sets it.
                mBinding.brightnessText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release sends a command, so one drag from 20 to 80 produces a single
                // dimming message carrying 80, not one message per step.
                int progress = seekBar.getProgress();
                mBinding.brightnessText.setText(progress + "%");
                //调光
                dimmerAdjustment(progress, "01");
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
        // sendPduList is shared with the base class, so clearing it first keeps repeated refreshes
        // from piling up copies of the two queries.
        sendPduList.clear();
        int address = mProvisionedMeshNode.getUnicastAddress();
        String pduOne = AIMeshUtils.getInstance().getDeviceOnOff();
        SendMeshPduBean sendMeshPduBean1 = new SendMeshPduBean(address, pduOne);
        sendPduList.add(sendMeshPduBean1);
        String pduTwo = AIMeshUtils.getInstance().queryTemperatureAndBrightness();
        SendMeshPduBean sendMeshPduBean2 = new SendMeshPduBean(address, pduTwo);
        sendPduList.add(sendMeshPduBean2);
        // Both queries go to the node's unicast address; the first load from initData passes 101
        // and refreshes pass 0.
        if (isShowLoading) {
            mViewModel.sendPduListData(sendPduList, 101);
        } else {
            mViewModel.sendPduListData(sendPduList, 0);
        }
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode meshNode, String desc) {
        // The name label changes only when a main location name exists; otherwise the old text
        // stays. With a desc it reads main name, then the formatted second location, then " - "
        // and desc.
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
            mBinding.brightnessSeekBar.setVisibility(View.VISIBLE);
            mBinding.brightnessText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout space, so the surrounding controls do
            // not shift when the light is off.
            mBinding.brightnessSeekBar.setVisibility(View.INVISIBLE);
            mBinding.brightnessText.setVisibility(View.INVISIBLE);
        }
        if (meshNode.getAttrDetailInfo() != null) {
            mBinding.brightnessSeekBar.setProgress(meshNode.getAttrDetailInfo().getDimmerBrightValue());
        } else {
            // Without attribute info the bar falls back to 50.
            mBinding.brightnessSeekBar.setProgress(50);
        }
        // The value is read back from the bar rather than from the source value, so the label
        // always matches what the bar shows.
        mBinding.brightnessText.setText(mBinding.brightnessSeekBar.getProgress() + "%");
        super.updateObserveUi(meshNode, desc);
    }
}
