/*
 * Controls a curtain motor page with open, close and stop buttons and a seek bar for the opening
 * ratio. The seek bar starts from the node's stored track scale and updates its percentage label
 * on every change. It sends a ratio write only when the user lets go. initDeviceStatus queries
 * on/off and the ratio together while connected to a proxy, and updateObserveUi applies the
 * replies to the title and the seek bar. The countdown and timer buttons open the task pages from
 * BaseDeviceFragment.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceSmartCurtainDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceSmartCurtainDetailFragment extends BaseDeviceFragment {


    private FragmentDeviceSmartCurtainDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        mBinding = FragmentDeviceSmartCurtainDetailBinding.inflate(inflater, viewGroup, false);

        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mProvisionedMeshNode.getAttrDetailInfo() != null) {
            mBinding.curtainSeekBar.setProgress(mProvisionedMeshNode.getAttrDetailInfo().getCurtainTrackScale());
        } else {
            // Without stored attributes the bar starts at 10, while updateObserveUi uses 50 for
            // the same case.
            mBinding.curtainSeekBar.setProgress(10);
        }

        // The label is set from the bar after setProgress; a stored scale of 60 shows "60%".
        mBinding.seekbarText.setText(mBinding.curtainSeekBar.getProgress() + "%");
    }


    @Override
    protected void initListener() {
        //关闭窗帘
        mBinding.llCurtainOff.setOnClickListener((v) -> {
            setDeviceSwitchStatus(false);
        });
        //开启窗帘
        mBinding.llCurtainOn.setOnClickListener((v) -> {
            setDeviceSwitchStatus(true);
        });
        //窗帘停止
        mBinding.llCurtainStop.setOnClickListener((v) -> {
            setCurtainStop();
        });

        mBinding.llCountdownTask.setOnClickListener((v) -> {
            startCountdownPage("", "", 0);
        });

        mBinding.llTimerTask.setOnClickListener((v) -> {
            startTimerTaskPage("", "");
        });

        mBinding.curtainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, so it only updates the
                // label; sending waits until the touch ends.
                mBinding.seekbarText.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 滑动开始
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 滑动结束
                int progress = mBinding.curtainSeekBar.getProgress();
                // Sending once on release means only the final position is written, not every
                // intermediate step of the drag.
                motorAdjustment(progress);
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
        // A scale of 100 is treated as fully open and sends close; any other scale sends open.
        // Without attribute info nothing is sent.
        if (mProvisionedMeshNode.getAttrDetailInfo() != null) {
            int motorAdjustment = mProvisionedMeshNode.getAttrDetailInfo().getCurtainTrackScale();
            if (motorAdjustment == 100) {
                setDeviceSwitchStatus(false);
            } else {
                setDeviceSwitchStatus(true);
            }
        }
    }

    @Override
    public void refreshEventPage() {
        initDeviceStatus(false);
    }


    /**
     * A null proxy LiveData value counts as disconnected, so nothing is queued or sent. Both
     * queries go out in one list, with 101 when loading is wanted (initData) and 0 on refresh.
     */
    private void initDeviceStatus(boolean isShowLoading) {
        Boolean isConnectedToProxy = mViewModel.isConnectedToProxy().getValue();
        if (isConnectedToProxy != null && isConnectedToProxy) {
            sendPduList.clear();
            int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
            String pduData1 = AIMeshUtils.getInstance().getDeviceOnOff();
            SendMeshPduBean sendMeshPduBean1 = new SendMeshPduBean(unicastAddress, pduData1);
            sendPduList.add(sendMeshPduBean1);

            String pduData2 = AIMeshUtils.getInstance().getCurtainOpeningAndClosingRatioRead();
            SendMeshPduBean sendMeshPduBean2 = new SendMeshPduBean(unicastAddress, pduData2);
            sendPduList.add(sendMeshPduBean2);

            if (isShowLoading) {
                mViewModel.sendPduListData(sendPduList, 101);
            } else {
                mViewModel.sendPduListData(sendPduList, 0);
            }
        }
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode provisionedMeshNode, String groupAddrName) {
        // 刷新主界面，试图信息

        String result = GeneralUtils.getInstence().formatTwoLocationName(mProvisionedMeshNode.getTwoLocName(), "(", ")");

        String mainLocName = mProvisionedMeshNode.getMainLocName();
        if (!TextUtils.isEmpty(mainLocName)) {
            if (!TextUtils.isEmpty(groupAddrName)) {
                mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + result + " - " + groupAddrName);
            }else{
                mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + result);
            }
        }

        // The bar and its label follow the node passed in, and fall back to 50 when that node has
        // no attribute info.
        if (provisionedMeshNode.getAttrDetailInfo() != null) {
            mBinding.curtainSeekBar.setProgress(provisionedMeshNode.getAttrDetailInfo().getCurtainTrackScale());
        } else {
            mBinding.curtainSeekBar.setProgress(50);
        }

        mBinding.seekbarText.setText(mBinding.curtainSeekBar.getProgress() + "%");

        super.updateObserveUi(provisionedMeshNode, groupAddrName);
    }


    /**
     * 窗帘电机进度调节
     *
     * @param progress 进度
     */
    private void motorAdjustment(int progress) {
        // Uses selectNodeUnicastAddress from the base class instead of mProvisionedMeshNode, and
        // sends a single PDU with 108 rather than a batch.
        int unicastAddress = selectNodeUnicastAddress;
        String adjustParameter = AIMeshUtils.getInstance().getCurtainOpeningAndClosingRatioWrite(progress);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, adjustParameter);
        mViewModel.sendPduData(sendMeshPduBean, 108);
    }

    /**
     * 停止窗帘的运行
     */
    private void setCurtainStop() {
        int unicastAddress = selectNodeUnicastAddress;
        // Passes null to setCurtainDeviceOnOff in place of an on/off flag to build the stop
        // command, and sends it the same way as the ratio write.
        String adjustParameter = AIMeshUtils.getInstance().setCurtainDeviceOnOff(null);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, adjustParameter);
        mViewModel.sendPduData(sendMeshPduBean, 108);
    }
}
