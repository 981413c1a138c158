/*
 * Drives the smart alarm device page: Wi-Fi provisioning, service address setup, alarm phone
 * configuration and reconnecting. Button handlers start requests on an activity-scoped
 * SmartAlarmViewModel, whose two LiveData streams feed back loading-dialog state and mesh
 * messages. handlerAimeshWifiConfigMessage routes each message by its code to setWifiConnectStatus
 * or setServiceConnectStatus, which update the status texts and the retry button. The
 * isRetryConnectMode flag is set by the retry button and cleared by a successful Wi-Fi
 * configuration result. It decides whether a failed connection is only reported or is also reset
 * and written to the node database. The Wi-Fi page opens through activityLauncher, and its result
 * sends the chosen credentials.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.databinding.FragmentDeviceSmartAlarmBinding;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.view.activity.AlarmPhoneConfigActivity;
import com.tj.smarthome.view.activity.WifiConfigActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SmartAlarmViewModel;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;

public class DeviceSmartAlarmFragment extends BaseDeviceFragment {

    private FragmentDeviceSmartAlarmBinding mBinding;
    private SmartAlarmViewModel smartAlarmViewModel;
    /**
     * True after the retry button is pressed; cleared only when a Wi-Fi configuration result
     * succeeds. While it is true, a failure at the end of provisioning shows a toast and leaves
     * the stored match status untouched.
     */
    private boolean isRetryConnectMode = false;//判断是否是重连的配网模式


    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        mBinding = FragmentDeviceSmartAlarmBinding.inflate(inflater, viewGroup, false);

        return mBinding;
    }


    @Override
    protected void initView() {
        super.initView();
        // Scoped to the host activity, so it is shared with other fragments of the same activity
        // and outlives this fragment's view.
        smartAlarmViewModel = new ViewModelProvider(getActivity()).get(SmartAlarmViewModel.class);
        smartAlarmViewModel.getLoadingStatusLiveData().observe(this, new Observer<LoadingStatusInfo>() {
            @Override
            public void onChanged(LoadingStatusInfo loadingStatusInfo) {
                // A loading state shows the dialog with the given text and 15. When loading stops,
                // status 1002 switches to the success view, and any other status just dismisses
                // the dialog.
                if (loadingStatusInfo.isShowLoading()) {
                    baseActivity.showLoading(loadingStatusInfo.getContent(), 15);
                } else {
                    if (loadingStatusInfo.getStatus() == 1002) {
                        baseActivity.showSuccess();
                    } else {
                        baseActivity.dismissLoadingDialog();
                    }
                }
            }
        });

        smartAlarmViewModel.getAimeshMessageLiveData().observe(this, new Observer<MeshMessageDataBean>() {
            @Override
            public void onChanged(MeshMessageDataBean meshMessageDataBean) {
                // Messages without a code are ignored, so the handler can call getCode().equals
                // without a null or empty check.
                if (!TextUtils.isEmpty(meshMessageDataBean.getCode())) {
                    handlerAimeshWifiConfigMessage(meshMessageDataBean);
                }
            }
        });
    }


    @Override
    protected void initListener() {
        mBinding.btnConfigWifi.setOnClickListener(v -> {
            // Matches the connected text written by setWifiConnectStatus. When Wi-Fi is already
            // connected, the user must confirm in a dialog before the Wi-Fi page opens; otherwise
            // it opens directly.
            if (mBinding.tvWifiConnectStatus.getText().toString().contains("已连接")) {
                new CommonAllDialog.Builder(baseActivity)
                        .setTitleContent("wifi已连接")
                        .setDescContent("当前设备已连接wifi，确定要更换wifi吗？")
                        .setOnConfirmListener(() -> {
                            Intent intent = new Intent(baseActivity, WifiConfigActivity.class);
                            activityLauncher.launch(intent);
                        }).build();
            } else {
                Intent intent = new Intent(baseActivity, WifiConfigActivity.class);
                activityLauncher.launch(intent);
            }
        });

        mBinding.btnConfigService.setOnClickListener(v -> {
            // The broker address is read from a system property and falls back to a fixed default
            // URI when the property is unset.
            smartAlarmViewModel.startConfigServiceUrl(mProvisionedMeshNode.getUnicastAddress(), System.getProperty("smarthome.alarm.broker", "mqtt://203.0.113.10:1883"));
        });


        mBinding.btnConfigPhoneNumber.setOnClickListener(view -> {
            // The mesh network's order id is passed to the phone configuration page as the
            // HOME_ORDER_ID extra.
            long orderId = mViewModel.getMeshManagerApi().getMeshNetwork().getOrderId();
            Intent intent = new Intent(baseActivity, AlarmPhoneConfigActivity.class);
            intent.putExtra("HOME_ORDER_ID", orderId);
            startActivity(intent);
        });

        mBinding.btnRetryConnect.setOnClickListener(view -> {
            // Retry mode is set before the reboot, so a later end-of-provisioning event is handled
            // as a retry.
            isRetryConnectMode = true;
            smartAlarmViewModel.startReboot(mProvisionedMeshNode.getUnicastAddress());
        });
    }


    /**
     * 配网回调处理
     */
    private void handlerAimeshWifiConfigMessage(@NonNull MeshMessageDataBean meshMessageDataBean) {
        // Only two codes are handled, 0FFFF0 for Wi-Fi state and 0FFFF1 for service state; any
        // other code is ignored.
        if (meshMessageDataBean.getCode().equals("0FFFF0")) {
            //处理设备连接wifi状态
            if (meshMessageDataBean.getEventCode() == 110) {//Wi-Fi配置结果事件
                // An opcode of "-1" or a message of FFFFFF counts as a failure. Success clears
                // retry mode and reboots the device. In both cases the status text is then blanked
                // with "10" until a later event reports the state.
                if (meshMessageDataBean.getOpCode().equals("-1") ||
                        meshMessageDataBean.getMessage().equals("FFFFFF")) {
                    ToastUtils.show("wifi配置失败，请重试");
                } else {
                    isRetryConnectMode = false;
                    smartAlarmViewModel.startReboot(mProvisionedMeshNode.getUnicastAddress());
                }
                setWifiConnectStatus("10");//状态无法判断
            } else if (meshMessageDataBean.getEventCode() == 112) {
                //表明设备配网结束，关闭加载框
                smartAlarmViewModel.stopCheckConnectStatus();
                baseActivity.dismissLoadingDialog();

                // Starts from the node's attribute info, or from a fresh one when the node has
                // none, so the match status can be written below.
                DeviceAttrDetailInfo attrDetailInfo = mProvisionedMeshNode.getAttrDetailInfo();
                if (attrDetailInfo == null) {
                    attrDetailInfo = new DeviceAttrDetailInfo();
                }

                // The first two parameter characters are the connection code. "02", shown as
                // connected, starts the network-id setup with true and sets match status 1. Any
                // other code shows a toast in retry mode, or otherwise resets the match status to
                // 0.
                if (!meshMessageDataBean.getOpCode().equals("-1") && !TextUtils.isEmpty(meshMessageDataBean.getParameter()) && meshMessageDataBean.getParameter().length() >= 2) {
                    String connectCode = meshMessageDataBean.getParameter().substring(0, 2);
                    if (connectCode.equals("02")) {
                        smartAlarmViewModel.startConfigNetworkId(mProvisionedMeshNode.getUnicastAddress(), true);

                        attrDetailInfo.setAirConditionMatchStatus(1);
                    } else {
                        if (isRetryConnectMode) {
                            ToastUtils.show("连接失败");
                        } else {
                            //当连接失败时，配网状态重置为配网未开始的状态
                            attrDetailInfo.setAirConditionMatchStatus(0);
                        }
                    }
                    setWifiConnectStatus(connectCode);
                } else {
                    // A failed opcode or a parameter shorter than two characters is shown as code
                    // "03", which setWifiConnectStatus treats as disconnected or failed depending
                    // on the stored match status.
                    setWifiConnectStatus("03");

                    if (isRetryConnectMode) {
                        ToastUtils.show("连接失败");
                    } else {
                        attrDetailInfo.setAirConditionMatchStatus(0);
                    }
                }

                // Only runs outside retry mode store the updated info on the node and write the
                // node to the database.
                if (!isRetryConnectMode) {
                    //刷新内存和数据库中，配网状态的值
                    mProvisionedMeshNode.setAttrDetailInfo(attrDetailInfo);
                    smartAlarmViewModel.updateNodeDataBase(mProvisionedMeshNode);
                }
            } else {
                //处理连接状态的变化
                if (!meshMessageDataBean.getOpCode().equals("-1") && !TextUtils.isEmpty(meshMessageDataBean.getParameter()) && meshMessageDataBean.getParameter().length() >= 2) {
                    // For any other event the code reports a connection change. "00", shown as
                    // needing Wi-Fi setup, starts the network-id setup with false. An unreadable
                    // reply blanks the status, and event 101 also shows a timeout toast.
                    String connectCode = meshMessageDataBean.getParameter().substring(0, 2);
                    if (connectCode.equals("00")) {
                        smartAlarmViewModel.startConfigNetworkId(mProvisionedMeshNode.getUnicastAddress(), false);
                    }
                    setWifiConnectStatus(connectCode);
                } else {
                    if (meshMessageDataBean.getEventCode() == 101) {
                        ToastUtils.show("设备连接超时");
                    }
                    setWifiConnectStatus("10");//状态无法判断
                }
            }
        } else if (meshMessageDataBean.getCode().equals("0FFFF1")) {//服务连接状态
            setServiceConnectStatus(meshMessageDataBean);
        }
    }


    private void setServiceConnectStatus(MeshMessageDataBean meshMessageDataBean) {
        // Returns without change for an empty parameter, a parameter of two characters or fewer,
        // or event 111.
        if (TextUtils.isEmpty(meshMessageDataBean.getParameter()) || meshMessageDataBean.getParameter().length() <= 2 || meshMessageDataBean.getEventCode() == 111) {
            return;
        }

        String connectCode = meshMessageDataBean.getParameter().substring(0, 2);
        // The service warning appears only while Wi-Fi shows as connected and the service code is
        // not "02". For example, a connected Wi-Fi with a parameter starting "00" shows it.
        if (mBinding.tvWifiConnectStatus.getText().toString().equals("wifi已连接") && !connectCode.equals("02")) {
            mBinding.tvServiceConnectStatus.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvServiceConnectStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the two-character code to text and colour: "00" asks for Wi-Fi setup, "02" shows
     * connected, and "10" blanks the text. Every other code shows "disconnected" with the retry
     * button when the stored match status is 1, and "failed" without the button otherwise.
     */
    private void setWifiConnectStatus(String connectCode) {
        if (connectCode.equals("00")) {
            mBinding.btnRetryConnect.setVisibility(View.GONE);
            mBinding.tvWifiConnectStatus.setText("请配置wifi");
            mBinding.tvWifiConnectStatus.setTextColor(baseActivity.getColor(R.color.switch_close_status_color));
        } else if (connectCode.equals("02")) {
            mBinding.btnRetryConnect.setVisibility(View.GONE);
            mBinding.tvWifiConnectStatus.setText("wifi已连接");
            mBinding.tvWifiConnectStatus.setTextColor(baseActivity.getColor(R.color.switch_open_status_color));
        } else if (connectCode.equals("10")) {
            // Only the text is cleared for "10", so the previous text colour stays.
            mBinding.btnRetryConnect.setVisibility(View.GONE);
            mBinding.tvWifiConnectStatus.setText("");
        } else {
            if (mProvisionedMeshNode.getAttrDetailInfo() != null && mProvisionedMeshNode.getAttrDetailInfo().getAirConditionMatchStatus() == 1) {
                mBinding.btnRetryConnect.setVisibility(View.VISIBLE);
                mBinding.tvWifiConnectStatus.setText("wifi连接断开");
                mBinding.tvWifiConnectStatus.setTextColor(baseActivity.getColor(R.color.switch_close_status_color));
            } else {
                mBinding.btnRetryConnect.setVisibility(View.GONE);
                mBinding.tvWifiConnectStatus.setText("wifi连接失败");
                mBinding.tvWifiConnectStatus.setTextColor(baseActivity.getColor(R.color.switch_close_status_color));
            }
        }
    }


    @Override
    public void refreshEventPage() {
        // Sends the same Wi-Fi query as initData, passing false where initData passes true.
        smartAlarmViewModel.startQueryWifiInfo(mProvisionedMeshNode.getUnicastAddress(), false);
    }

    @Override
    protected void initData() {
        // The first load queries the device's Wi-Fi info with true.
        smartAlarmViewModel.startQueryWifiInfo(mProvisionedMeshNode.getUnicastAddress(), true);
    }


    @Override
    public void clickDeviceSwitch() {

    }

    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed, which AndroidX requires before the fragment is created. Only RESULT_OK with
     * non-null data sends the name and password extras to the device.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String wifiName = result.getData().getStringExtra("WIFI_NAME_KEY");
                    String wifiPassword = result.getData().getStringExtra("WIFI_PASSWORD_KEY");
                    smartAlarmViewModel.startConfigWifiInfo(mProvisionedMeshNode.getUnicastAddress(), wifiName, wifiPassword);
                }

            }
        }
    });


}
