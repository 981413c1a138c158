/*
 * Drives the air-conditioner code-matching flow for an infrared socket node. On load and on
 * refresh it sends one query for the matching state and brand id to the node's unicast address.
 * Tapping the match row opens showPromptDialog, which first drops a proxy connection that is not
 * this node and then shows a notice. Confirming sends the match-start PDU by unicast; on a true
 * result it sends a service-switch PDU and opens AirConditionBrandActivity. On false it scans for
 * the node's MAC address and repeats the same sequence once connected.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.databinding.FragmentDevice16aSocketDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.view.activity.AirConditionBrandActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;

public class DeviceInfraredSocket16DetailFragment extends BaseDeviceFragment {

    private FragmentDevice16aSocketDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDevice16aSocketDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        initDeviceStatus(true);
    }

    @Override
    public void clickDeviceSwitch() {
    }

    @Override
    public void refreshEventPage() {
        initDeviceStatus(false);
    }

    private void initDeviceStatus(boolean isShowLoading) {
        // A single query suffices, so this sends through sendPduData with 101 from initData and 0
        // from refreshEventPage.
        int address = mProvisionedMeshNode.getUnicastAddress();
        String pduOne = AIMeshUtils.getInstance().getAirConditioningMatchingStateBrandId();
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(address, pduOne);
        if (isShowLoading) {
            mViewModel.sendPduData(sendMeshPduBean, 101);
        } else {
            mViewModel.sendPduData(sendMeshPduBean, 0);
        }
    }

    @Override
    protected void initListener() {
        mBinding.clMatchAcLayout.setOnClickListener(v -> {
            //1、若当前连接的代理节点不是该设备，断开蓝牙连接
            //2、提示向空调请求红外码，开启空调进入状态等待匹配码
            showPromptDialog();
        });
    }

    public void showPromptDialog() {
        // Any proxy other than this node, including none recorded (null), triggers
        // disconnect(false) before the notice appears.
        Integer proxyAddress = mViewModel.getConnectedProxyAddress().getValue();
        if (proxyAddress == null || proxyAddress != selectNodeUnicastAddress) {
            mViewModel.disconnect(false);
        }
        String text = getString(R.string.text_device_type7_item1_3);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the two-character word "正常" red if the string resource contains it; endIndex
        // adds 2 for those characters, and if the word is missing the text stays plain.
        int startIndex = text.indexOf("正常");
        if (startIndex != -1) {
            int endIndex = startIndex + 2;
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        new CommonAllDialog.Builder(baseActivity)
                .setTitleContent("注意事项")
                .setDescContent(spannableString)
                .setOnConfirmListener(() -> {
                    // The boolean from createUnicastMeshPdu picks the path: true sends the
                    // service-switch PDU to the same address and opens the brand page, and false
                    // falls back to scanning and connecting.
                    String pdu = AIMeshUtils.getInstance().setAirConditioningMatchingStart();
                    //单播
                    if (mViewModel.createUnicastMeshPdu(selectNodeUnicastAddress, pdu)) {
                        String serviceId = AIMeshUtils.getInstance().getSwitchGattService(true);
                        mViewModel.createUnicastMeshPdu(selectNodeUnicastAddress, serviceId);
                        startActivity(new Intent(baseActivity, AirConditionBrandActivity.class));
                    } else {
                        //扫描连接指定设备
                        startScanAndConnectDevice();
                    }

                })
                .build();
    }

    private void startScanAndConnectDevice() {
        // The loading dialog stays up until the scan-failed, connect-success or connect-failed
        // callback dismisses it.
        baseActivity.showLoading("正在连接...", 15);
        mViewModel.startScanAndConnect(mProvisionedMeshNode.getMacAddress(), new ScanAndConnectCallback() {
            @Override
            public void onScanFailed() {
                // Both failure callbacks dismiss the loading dialog and stop scanning, each
                // showing its own toast.
                baseActivity.dismissLoadingDialog();
                ToastUtils.show("未发现设备，请检查设备开启状态");
                mViewModel.stopBluetoothScan();
            }

            @Override
            public void onScanSuccess() {

            }

            @Override
            public void onConnectSuccess() {
                // After connecting, this repeats the dialog's match-start and service-switch
                // sequence. If the unicast send still returns false, nothing more happens and the
                // brand page does not open.
                baseActivity.dismissLoadingDialog();
                mViewModel.stopBluetoothScan();
                //连接成功-> 单播请求红外码
                String pdu = AIMeshUtils.getInstance().setAirConditioningMatchingStart();
                //单播
                if (mViewModel.createUnicastMeshPdu(selectNodeUnicastAddress, pdu)) {
                    String serviceId = AIMeshUtils.getInstance().getSwitchGattService(true);
                    mViewModel.createUnicastMeshPdu(selectNodeUnicastAddress, serviceId);
                    Intent intent = new Intent(baseActivity, AirConditionBrandActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onConnectFailed(int errorCode) {
                baseActivity.dismissLoadingDialog();
                mViewModel.stopBluetoothScan();
                ToastUtils.show("连接失败");
            }
        });
    }

}
