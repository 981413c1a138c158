/*
 * Shows and controls one mesh smart socket. initView draws the on/off icon from the node's cached
 * switch status, and initData then sends an on/off query PDU through the shared view model.
 * updateObserveUi redraws the name rows and the icon whenever the observed node changes. Tapping
 * the switch row, or a call to clickDeviceSwitch, asks the base class to set the opposite of the
 * selected node's current status. The countdown and timer rows open their pages with empty
 * arguments.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceSmartSocketDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceSmartSocketDetailFragment extends BaseDeviceFragment{

    private FragmentDeviceSmartSocketDetailBinding mBinding;


    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDeviceSmartSocketDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();
        // A status of 1 counts as on; any other value draws the off image.
        boolean switchStatus = mProvisionedMeshNode.getSwitchStatus() == 1;
        setImageSwitchStatus(mBinding.ivSwitchOnOff, switchStatus);
    }

    @Override
    protected void initData() {
        super.initData();
        queryDeviceSwitchStatus(true);
    }

    @Override
    public void clickDeviceSwitch() {
        ProvisionedMeshNode meshModel = mViewModel.getSelectOperateMeshNode().getValue();
        // Toggles from the live selected node rather than the cached mProvisionedMeshNode: status
        // 1 requests off, and any other value requests on.
        setDeviceSwitchStatus(meshModel.getSwitchStatus() != 1);
    }

    @Override
    public void refreshEventPage() {
        queryDeviceSwitchStatus(false);
    }


    /**
     * 查询设备开关状态
     */
    private void queryDeviceSwitchStatus(boolean showLoading) {
        // Builds the query from this node's unicast address and the shared on/off payload.
        // showLoading true sends code 101 and false sends 0, so the first query from initData
        // differs from later refreshes.
        int srcUnicast = mProvisionedMeshNode.getUnicastAddress();
        String deviceOnOff = AIMeshUtils.getInstance().getDeviceOnOff();
        SendMeshPduBean meshPduBean = new SendMeshPduBean(srcUnicast, deviceOnOff);
        if (showLoading) {
            mViewModel.sendPduData(meshPduBean, 101);
        } else {
            mViewModel.sendPduData(meshPduBean, 0);
        }
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode selectNode, String deviceLabel) {
        // The detailed name rows are built only when the main location is not the fixed
        // unconfigured string and a label exists; otherwise only the generic socket title shows.
        boolean conDevice2BtnName = mProvisionedMeshNode.getMainLocName().equals("未配置");
        if (!conDevice2BtnName && !TextUtils.isEmpty(deviceLabel)) {
            mBinding.tvProductName.setVisibility(View.VISIBLE);
            mBinding.tvProductName.setText("智能插座");
            String twoLocNameBrackets = GeneralUtils.getInstence().formatTwoLocationName(mProvisionedMeshNode.getTwoLocName(), "(", ")");
            mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + twoLocNameBrackets + " - " + deviceLabel);
        } else {
            mBinding.tvProductName.setVisibility(View.GONE);
            mBinding.tvDeviceName.setText("智能插座");
        }

        // The icon follows the incoming selectNode, while the names above come from
        // mProvisionedMeshNode.
        boolean onStatus = (selectNode.getSwitchStatus() == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, onStatus);
        super.updateObserveUi(selectNode, deviceLabel);
    }

    @Override
    protected void initListener() {
        mBinding.llSwitchOnOff.setOnClickListener(v -> {
            ProvisionedMeshNode meshModel = mViewModel.getSelectOperateMeshNode().getValue();
            setDeviceSwitchStatus(meshModel.getSwitchStatus() != 1);
        });
        mBinding.llCountdownTask.setOnClickListener(v -> {
            startCountdownPage("","",0);
        });
        mBinding.llTimerTask.setOnClickListener(v -> {
            startTimerTaskPage("","");
        });
    }


}
