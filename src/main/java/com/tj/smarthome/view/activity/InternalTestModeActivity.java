/*
 * Internal test screen with two switches: a total test-enable switch and a remote-operate switch.
 * Their starting states come from the stored order config, where 1 means on. Turning the total
 * switch builds a vendor mesh message, sends it to a fixed group address, and restores the switch
 * if the device is not ready. Device replies with code "0C" update the total switch. The remote
 * switch only updates the view model and its label.
 */
package com.tj.smarthome.view.activity;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityInternalTestModeBinding;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.view.customize.SwitchButton;
import com.tj.smarthome.viewmodels.myviewmodel.InternalTestModeViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

/**
 * 内部测试模式
 */
@AndroidEntryPoint
public class InternalTestModeActivity extends Hilt_InternalTestModeActivity<ActivityInternalTestModeBinding>  {

    private InternalTestModeViewModel mViewModel;
    private ActivityInternalTestModeBinding mBinding;

    @Override
    protected ActivityInternalTestModeBinding getViewBinding() {
        return mBinding = ActivityInternalTestModeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(InternalTestModeViewModel.class);
        // A status with isShowLoading takes precedence. Otherwise 1002 shows success, 1003 shows
        // failure, and any other status closes the dialog.
        mViewModel.getLoadingStatusLiveData().observe(this, new Observer<LoadingStatusInfo>() {
            @Override
            public void onChanged(LoadingStatusInfo loadingStatusInfo) {
                if (loadingStatusInfo.isShowLoading()) {
                    showLoading(loadingStatusInfo.getContent(), 15);
                } else if (loadingStatusInfo.getStatus() == 1002) {
                    showSuccess();
                } else if (loadingStatusInfo.getStatus() == 1003) {
                    showFail();
                } else {
                    dismissLoadingDialog();
                }
            }
        });
        mViewModel.getAimeshMessageLiveData().observe(this, new Observer<MeshMessageDataBean>() {
            @Override
            public void onChanged(MeshMessageDataBean meshMessageDataBean) {
                String parameter = meshMessageDataBean.getParameter();
                // Only code "0C" with a non-empty parameter is handled: "01" turns the total
                // switch on, and any other value turns it off.
                if (meshMessageDataBean.getCode().equals("0C")) {
                    if (!TextUtils.isEmpty(parameter)) {
                        if (parameter.equals("01")) {// 总开关 开启
                            mBinding.tvTotalEnableText.setText("开启");
                            mBinding.sbTotalEnableStatus.setChecked(true, false);
                        } else {// 总开关 关闭
                            mBinding.tvTotalEnableText.setText("关闭");
                            mBinding.sbTotalEnableStatus.setChecked(false, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.sbTotalEnableStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton mSwitchButton, boolean isChecked) {// 开关状态改变
                // The view model turns the requested state into the hex message string that is
                // then sent to the group.
                String message = mViewModel.testTotalEnableStatus(isChecked);
                sendGroupMeshMessage(message, isChecked);
            }
        });
        mBinding.sbRemoteOperateStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton mSwitchButton, boolean isChecked) {// 开关状态改变
                // No mesh message is sent for this switch; the state goes to the view model, and
                // the label follows the new state at once.
                mViewModel.changeRemoteOperateStatus(isChecked);
                if (isChecked) {
                    mBinding.tvRemoteOperateText.setText("开启");
                } else {
                    mBinding.tvRemoteOperateText.setText("关闭");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Looks up the node whose MAC address matches the connected device, but only when a device
        // exists and the manager reports a connection.
        List<ProvisionedMeshNode> value = mViewModel.getNodeListLiveData().getValue();
        if (value != null && value.size() != 0) {
            BluetoothDevice bluetoothDevice = mViewModel.getBleMeshManager().getBluetoothDevice();
            if (bluetoothDevice != null) {
                if (mViewModel.getBleMeshManager().isConnected()) {
                    int unicastAddress = -1;
                    for (ProvisionedMeshNode node : value) {
                        if (!TextUtils.isEmpty(bluetoothDevice.getAddress()) && bluetoothDevice.getAddress().equals(node.getMacAddress())) {
                            unicastAddress = node.getUnicastAddress();
                            break;
                        }
                    }
                }
            }
        }

        // Only onComplete acts. It assumes a non-null config and treats any value other than 1 as
        // off for both switches.
        mViewModel.queryOrderConfigInfo(new OnLoaddingStatusListener<DbOrderConfigInfo>() {
            @Override
            public void showLoadding() {

            }

            @Override
            public void dismissLoadding() {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onComplete(DbOrderConfigInfo dbOrderConfigInfo) {
                if (dbOrderConfigInfo.getTestTotalSwitch() == 1) {
                    mBinding.sbTotalEnableStatus.setChecked(true, false);
                    mBinding.tvTotalEnableText.setText("开启");
                } else {
                    mBinding.sbTotalEnableStatus.setChecked(false, false);
                    mBinding.tvTotalEnableText.setText("关闭");
                }
                if (dbOrderConfigInfo.getRemoteOperateSwitch() == 1) {//远程操作开启
                    mBinding.sbRemoteOperateStatus.setChecked(true, false);
                    mBinding.tvRemoteOperateText.setText("开启");
                } else {
                    mBinding.sbRemoteOperateStatus.setChecked(false, false);
                    mBinding.tvRemoteOperateText.setText("关闭");
                }
            }
        });
    }

    /**
     * Success is judged from whether the device is ready after the PDU is created, not from any
     * reply. The view model records the new state only in that case.
     */
    private void sendGroupMeshMessage(String message, boolean isOpend) {
        showLoading();
        ApplicationKey selectedAppKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
        // MeshParserUtils.toByteArray turns the hex message string into the payload bytes.
        VendorModelMessageAcked genericMessageAcked = new VendorModelMessageAcked(selectedAppKey, 0, 1, 0, MeshParserUtils.toByteArray(message));
        // The PDU is addressed to the fixed destination 61439, not to a single node.
        mViewModel.getMeshManagerApi().createMeshPdu(
                61439, genericMessageAcked);
        if (mViewModel.getBleMeshManager().isDeviceReady()) {
            showSuccess();
            mViewModel.changeTotalTestStatus(isOpend);
            if (isOpend) {
                mBinding.tvTotalEnableText.setText("开启");
            } else {
                mBinding.tvTotalEnableText.setText("关闭");
            }
        } else {
            showFail();
            // The switch is set to the opposite of the requested state; the label was never
            // changed, so it still matches.
            if (isOpend) {// 发送失败，还原开关状态
                mBinding.sbTotalEnableStatus.setChecked(false, false);
            } else {
                mBinding.sbTotalEnableStatus.setChecked(true, false);
            }
        }
    }
}
