/*
 * Runs Bluetooth mesh provisioning over a list of devices, one at a time. initData takes the
 * device list, and startMatchMesh connects the selected device. EventBus messages and LiveData
 * observers then carry the steps forward, from capabilities to startProvisioning and then key
 * binding. Each outcome goes through setDeviceMatchMeshResult, which marks the current row; one
 * second later toggleNext moves to the next device or allMeshFinish ends the run. The finish
 * button text doubles as the state flag: until it reads mesh_finish, back presses and the title
 * bar ask before leaving, and the button itself does nothing.
 */
package com.tj.smarthome.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.BleMatchMeshAdapter;
import com.tj.smarthome.callback.ProvisionMeshCallBack;
import com.tj.smarthome.databinding.ActivityMatchMeshBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.MatchBleMeshBean;
import com.tj.smarthome.message.DistributionNetworkStatusMessage;
import com.tj.smarthome.message.MeshConfigMessage;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.ProvisionerStates;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.ProvisioningViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningFailedState;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchMeshActivity extends Hilt_MatchMeshActivity {

    private ActivityMatchMeshBinding mBinding;

    private ProvisioningViewModel mViewModel;

    /**
     * Main-looper handler for every delayed step; its pending callbacks are dropped in onDestroy.
     */
    private Handler mMyHandler;

    /**
     * Guards setupProvisionerStateObservers so the provisioning status observer is added once
     * rather than once per device; repeated observe calls would report each failure several times.
     */
    private boolean mProvisionerStateObserved;

    @Override
    protected ViewBinding getViewBinding() {
        return mBinding = ActivityMatchMeshBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(ProvisioningViewModel.class);
        // When a node arrives with its capabilities, the network's current unicast address is
        // assigned and set; an IllegalArgumentException from the mesh library is printed and the
        // step is skipped.
        mViewModel.getUnprovisionedMeshNode().observe(this, unprovisionedMeshNode -> {
            if (unprovisionedMeshNode != null && unprovisionedMeshNode.getProvisioningCapabilities() != null) {
                MeshNetwork meshNetwork = mViewModel.getNetworkLiveData().getMeshNetwork();
                if (meshNetwork != null) {
                    try {
                        int address = meshNetwork.getUnicastAddress();
                        meshNetwork.assignUnicastAddress(address);
                        meshNetwork.setUnicastAddress(address);
                    }catch (IllegalArgumentException e1){
                        e1.printStackTrace();
                    }
                }
            }
        });
        // Only a true value acts; a false value is ignored, and failures arrive through the other
        // paths.
        mViewModel.getDeviceMatchLivaDate().observe(this,status -> {
            if (status){
                //匹配成功
                setDeviceMatchMeshResult(true,0);
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only
        // receive messages while this screen exists.
        EventBus.getDefault().register(this);
        // Drops any existing connection before the first device is connected.
        mViewModel.disconnect(false);
        // Keeps the screen on while provisioning runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMyHandler = new Handler(Looper.getMainLooper());
        //获取启动该界面所需传过来的数据
        Object shareData = MyApplication.getMyApp().getShareData();
        if (shareData != null) {
            // The shared list is copied and the shared slot cleared, so it is used only once;
            // without new data the screen continues only if the view model still holds a list, and
            // otherwise it closes.
            ArrayList shareDataList = new ArrayList<>((ArrayList) shareData);
            MyApplication.getMyApp().setShareData(null);

            mViewModel.initMatchBleMeshList(shareDataList);
        } else if (mViewModel.getProvisionerLiveData().getMatchBleMeshList().isEmpty()) {
            finish();
            return;
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BleMatchMeshAdapter bleMatchMeshAdapter = new BleMatchMeshAdapter(this, mViewModel.getProvisionerLiveData());
        mBinding.recyclerView.setAdapter(bleMatchMeshAdapter);

        List<ProvisionedMeshNode> nodes = mViewModel.getNodeListLiveData().getValue();
        // When no provisioned nodes exist yet, fenpeiPhoneAddress is called before the first
        // device starts.
        if (nodes == null || nodes.isEmpty()) {
            //没有节点 需要分配地址
            mViewModel.fenpeiPhoneAddress();
        }
        // The first device starts one second later, at the position the provisioner data currently
        // selects.
        mMyHandler.postDelayed(() -> startMatchMesh(mViewModel.getProvisionerLiveData().getSelectPosition()), 1000);
    }

    @Override
    protected void initListener() {
        mBinding.btnMatchStatus.setOnClickListener(view -> {
            //只有全部配网完成了，才可以点击结束
            if (mBinding.btnMatchStatus.getText().toString().equals(getString(R.string.mesh_finish))) {
                finish();
            }
        });
    }

    /**
     * 开始配网
     *
     * @param selectPosition
     */
    private void startMatchMesh(int selectPosition) {
        // Ends the run when the provisioner data reports no further item.
        if (!mViewModel.getProvisionerLiveData().isItemNext()) {
            allMeshFinish();
            return;
        }

        //连接设备
        ExtendedBluetoothDevice device = mViewModel.getProvisionerLiveData().getMatchBleMeshList().get(selectPosition).getDevice();
        // Once connected, identifyNode starts the exchange that leads to the
        // PROVISIONING_CAPABILITIES message; a connection error is reported with the timeout
        // failure code.
        mViewModel.connect(device.getDevice(), scBleDevice -> {
                    LogUtils.d("bleConnectSuccess-" + device.getBleName());
                    mViewModel.identifyNode(device);
                }, (scBleDevice, errorState) ->
                setDeviceMatchMeshResult(false, ProvisioningFailedState.ProvisioningFailureCode.REASON_TIMEOUT.getErrorCode()));

        // Only errors are acted on here; success arrives through the key-binding or match-status
        // paths.
        mViewModel.detectDeviceMatchStatus(new ProvisionMeshCallBack() {
            @Override
            public void doError(int code) {
                setDeviceMatchMeshResult(false, code);
            }

            @Override
            public void doSuccess() {

            }
        });
    }

    /**
     * 处理配网结果
     *
     * @param result
     */
    private void setDeviceMatchMeshResult(boolean result, int code) {
        // The row update runs on the UI thread because this method is reached from callbacks as
        // well as observers; on failure the view model state is reset and the node deleted before
        // the next device starts.
        runOnUiThread(() -> {
            MatchBleMeshBean bleMeshBean = mViewModel.getProvisionerLiveData().getMatchBleMeshBean();
            if (result) {
                //配网成功
                bleMeshBean.setState(getString(R.string.mesh_success));
                mViewModel.getProvisionerLiveData().postUpdate();
            } else {
                bleMeshBean.setState(getString(R.string.mesh_failure));
                bleMeshBean.setErrorMessage("错误原因：" + ProvisioningFailedState.parseProvisioningFailure(getApplicationContext(), code));
                mViewModel.getProvisionerLiveData().postUpdate();
                mViewModel.resetWhileStatus();
                mViewModel.deleteNode();
            }
        });

        // Every result, success or failure, schedules toggleNext one second later, so each
        // device's outcome moves the run along.
        mMyHandler.postDelayed(this::toggleNext, 1000);
    }


    /**
     * 切换为下一项
     */
    private void toggleNext() {
        // Advances the selection, drops the current connection and starts the next device after
        // another second.
        if (mViewModel.getProvisionerLiveData().isItemNext()) {
            mViewModel.getProvisionerLiveData().next();
            mViewModel.disconnect(false);
            mMyHandler.postDelayed(() -> startMatchMesh(mViewModel.getProvisionerLiveData().getSelectPosition()), 1000);
        } else {
            allMeshFinish();
        }
    }

    /**
     * 全部配网完成了
     */
    private void allMeshFinish() {
        runOnUiThread(() -> {
            // SMART_WIFI_ALARM products get an explicit disconnect at the end; the button text
            // then switches to mesh_finish, which unlocks leaving the screen.
            if (mViewModel.getSelectOperateMeshNode().getValue().getProductId().equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
                //需要单独断开连接一下
                mViewModel.disconnect(false);
            }
            mBinding.btnMatchStatus.setText(getString(R.string.mesh_finish));
        });
    }


    /**
     * 处理事件-配网状态查看
     *
     * @param meshMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distributionNetworkStatus(DistributionNetworkStatusMessage meshMessage) {
        LogUtils.d("PROVISIONING_INVITE_SUCCESS-" + meshMessage.getState());
        final ProvisioningState.States states = meshMessage.getState();
        // Only the capabilities state acts here: the stored unprovisioned node has its
        // capabilities set up, and provisioning is started through onNoOOBSelected.
        if (states != null && states == ProvisioningState.States.PROVISIONING_CAPABILITIES) {
            UnprovisionedMeshNode node = mViewModel.getUnprovisionedMeshNode().getValue();
            if (node != null) {
                mViewModel.initNodeProvisioningCapabilities(node);
                onNoOOBSelected(node);
            }
        }
    }

    /**
     * 处理事件-配网结果查看
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshConfigMessage(MeshConfigMessage message) {
        // State 1 starts key binding, and its success or failure decides the device result.
        if (message.getState() == 1) {
            //配网成功
            mViewModel.bindKeyThread(new ProvisionMeshCallBack() {
                @Override
                public void doError(int code) {
                    setDeviceMatchMeshResult(false, code);
                }

                @Override
                public void doSuccess() {
                    setDeviceMatchMeshResult(true, 0);
                }
            });
        }
    }

    private void onNoOOBSelected(UnprovisionedMeshNode unprovisionedMeshNode) {
        if (unprovisionedMeshNode != null) {
            try {
                // The node takes the name held by the network data, and provisioning begins half a
                // second later.
                unprovisionedMeshNode.setBleName(mViewModel.getNetworkLiveData().getNodeName());
                if (!mProvisionerStateObserved) {
                    mProvisionerStateObserved = true;
                    setupProvisionerStateObservers();
                }
                mMyHandler.postDelayed(() -> {
                    mViewModel.getMeshManagerApi().startProvisioning(unprovisionedMeshNode);
                }, 500);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void setupProvisionerStateObservers() {
        mViewModel.getProvisioningStatus().observe(this, provisionerProgress -> {
            //配网状态变化
            if (provisionerProgress != null) {
                if (provisionerProgress.getProvisionerProgress() != null) {
                    ProvisionerStates state = provisionerProgress.getProvisionerProgress().getState();
                    // Only PROVISIONING_FAILED is handled, and its received status is passed on as
                    // the failure code.
                    if (state == ProvisionerStates.PROVISIONING_FAILED) {
                        int errorCode = provisionerProgress.getProvisionerProgress().getStatusReceived();
                        setDeviceMatchMeshResult(false, errorCode);
                    }
                }
            }
        });
    }

    /**
     * The title-bar back action leaves directly only once the run is finished; otherwise the exit
     * dialog asks first.
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        //配网中退出已经属于异常状态需要提醒一下
        if (mBinding.btnMatchStatus.getText().toString().equals(getString(R.string.mesh_finish))) {
            super.onLeftClick(titleBar);
        } else {
            //提醒用户
            showExitDialog();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key while provisioning is still running, so
                // only the dialog can close the screen.
                if (!mBinding.btnMatchStatus.getText().toString().equals(getString(R.string.mesh_finish))) {
                    //提醒用户
                    showExitDialog();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new CommonAllDialog.Builder(this)
                .setTitleContent("退出配网")
                .setDescContent("配网中退出会导致设备配网异常,是否继续退出？")
                .setOnConfirmListener(() -> {
                    // Confirming finishes the activity mid-run, and onDestroy then cancels the
                    // pending steps.
                    finish();
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMyHandler != null) {
            // Removes pending startMatchMesh and toggleNext posts so none of them runs after the
            // screen is gone.
            mMyHandler.removeCallbacksAndMessages(null);
            mMyHandler = null;
        }
    }
}
