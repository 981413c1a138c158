/*
 * Shows and controls one mesh relay switch, following the same flow as the socket page. initView
 * draws the cached on/off icon, and initData sends an on/off query PDU through the shared view
 * model. refreshEventPage repeats that query with code 0 instead of 101. updateObserveUi rebuilds
 * the name rows and the icon when the observed node changes. Switch taps toggle from the selected
 * node's status, and the countdown and timer rows open their pages with empty arguments.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceTongduanDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceTongDuanDetailFragment extends BaseDeviceFragment{

    private FragmentDeviceTongduanDetailBinding mBinding;


    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDeviceTongduanDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only status 1 is treated as on.
        boolean switchStatus = mProvisionedMeshNode.getSwitchStatus() == 1;
        setImageSwitchStatus(mBinding.ivSwitchOnOff, switchStatus);
    }

    @Override
    protected void initData() {
        super.initData();
        queryDeviceSwitchStatus(true);
    }

    @Override
    public void refreshEventPage() {
        queryDeviceSwitchStatus(false);
    }


    @Override
    public void clickDeviceSwitch() {
        // Reads the live selected node, not the cached one: status 1 requests off, and any other
        // value requests on.
        ProvisionedMeshNode meshModel = mViewModel.getSelectOperateMeshNode().getValue();
        setDeviceSwitchStatus(meshModel.getSwitchStatus() != 1);
    }

    /**
     * 查询设备开关状态
     */
    private void queryDeviceSwitchStatus(boolean showLoading) {
        // The initial load passes true and sends code 101; refreshEventPage passes false and sends
        // 0. Both use the same unicast address and the shared on/off payload.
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
        // Detailed naming needs a main location other than the fixed unconfigured string plus a
        // non-empty label; otherwise the product row is hidden and the device name falls back to
        // the relay product name.
        boolean conDevice2BtnName = mProvisionedMeshNode.getMainLocName().equals("未配置");
        if (!conDevice2BtnName && !TextUtils.isEmpty(deviceLabel)) {
            mBinding.tvProductName.setVisibility(View.VISIBLE);
            mBinding.tvProductName.setText(ProductTypeCode.SMART_RELAY_SWITCH.getProductName());
            String twoLocNameBrackets = GeneralUtils.getInstence().formatTwoLocationName(mProvisionedMeshNode.getTwoLocName(), "(", ")");
            // If the main location name is empty, tvDeviceName keeps whatever text it already had.
            if (!TextUtils.isEmpty(mProvisionedMeshNode.getMainLocName())) {
                if(!TextUtils.isEmpty(deviceLabel)){
                    // Joins the main location, the second location wrapped in parentheses by
                    // formatTwoLocationName, a " - " separator and the label.
                    mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + twoLocNameBrackets + " - " + deviceLabel);
                }else{
                    mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + twoLocNameBrackets);
                }
            }
        } else {
            mBinding.tvProductName.setVisibility(View.GONE);
            mBinding.tvDeviceName.setText(ProductTypeCode.SMART_RELAY_SWITCH.getProductName());
        }

        // The switch icon follows selectNode after the names are set, and then the base class runs
        // its own update.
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
