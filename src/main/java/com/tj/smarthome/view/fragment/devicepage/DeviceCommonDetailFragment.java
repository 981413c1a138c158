/*
 * Controls a device that has only an on/off state: it draws the switch image, flips the state on
 * tap, and queries the current state with one PDU to the node's unicast address. initData and
 * refreshEventPage both run that query and differ only in the number passed to sendPduData.
 * Replies redraw the switch in updateObserveUi before the base class handles the rest.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDeviceCommonDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceCommonDetailFragment extends BaseDeviceFragment {

    private FragmentDeviceCommonDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDeviceCommonDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();

        boolean isOn = (mProvisionedMeshNode.getSwitchStatus() == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);
    }

    @Override
    protected void initListener() {
        mBinding.llSwitchOnOff.setOnClickListener(v -> {
            // The selected node from the view model gives the latest reported state: status 1
            // sends false, and anything else sends true.
            ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
            int switchStatus = meshNode.getSwitchStatus();
            setDeviceSwitchStatus(switchStatus != 1); //开关翻转
        });
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode node, String desc) {
        // Only the switch image is drawn here; status 1 is on and every other value is off.
        boolean isOn = (node.getSwitchStatus() == 1);
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);
        super.updateObserveUi(node, desc);
    }

    @Override
    protected void initData() {
        super.initData();
        queryDeviceSwitchStatus(true);
    }

    @Override
    public void clickDeviceSwitch() {
        ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
        int switchStatus = meshNode.getSwitchStatus();
        setDeviceSwitchStatus(switchStatus != 1); //开关翻转
    }

    @Override
    public void refreshEventPage() {
        queryDeviceSwitchStatus(false);
    }

    private void queryDeviceSwitchStatus(boolean isShowLoading) {
        // With a single query, this sends through sendPduData directly, without the shared PDU
        // list; it passes 101 on the first load and 0 on refreshes.
        int address = mProvisionedMeshNode.getUnicastAddress();
        String pdu = AIMeshUtils.getInstance().getDeviceOnOff();
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(address, pdu);
        if (isShowLoading) {
            mViewModel.sendPduData(sendMeshPduBean, 101);
        } else {
            mViewModel.sendPduData(sendMeshPduBean, 0);
        }
    }
}
