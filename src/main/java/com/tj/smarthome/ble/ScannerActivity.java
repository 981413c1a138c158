/*
 * Lists nearby Bluetooth LE mesh devices found by the view model's scanner repository and works in
 * one of two modes, chosen by the EXTRA_DATA_PROVISIONING_SERVICE extra. With the flag false it
 * scans for the provisioning UUID, lets the user tick several devices and hands them to
 * MatchMeshActivity; with it true it scans for the proxy UUID and a tap opens ReconnectActivity.
 * initViewMode creates the view model and observes scan state, and initData then reads the extras,
 * builds the adapter and runs the permission check. Scanning starts only from the pull-to-refresh
 * listener, which autoRefresh triggers once permission is granted. The isGrantBlePerm and
 * isRequestSystemPermission flags carry the permission outcome between the dialogs, the settings
 * page and onStart.
 */
package com.tj.smarthome.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.adapter.ScannerAdapter;
import com.tj.smarthome.databinding.ActivityScannerBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.utils.MyTwoUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.activity.MatchMeshActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.ScannerViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScannerActivity extends Hilt_ScannerActivity implements ScannerAdapter.OnItemClickListener {

    /**
     * Set from the intent in initData. True means proxy scanning, a hidden match layout and taps
     * that reconnect; false means provisioning scanning with multi-select and startMatchMesh.
     */
    private boolean mScanBleMeshService;
    // 选择设备总数
    private int mSelectNumber;
    // 蓝牙设备列表
    private ScannerAdapter mAdapter;
    // 是否需要系统权限
    private boolean isRequestSystemPermission = false;
    // 是否拥有系统权限
    private boolean isGrantBlePerm = false;
    // 需要的系统权限数组
    private String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    // 已连接设备的 mac address
    private String connectDeviceMacAddress = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
    private ScannerViewModel mViewModel;
    /**
     * Assigned in getViewBinding; every view access in this class goes through it.
     */
    private ActivityScannerBinding mBinding;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityScannerBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        // The scanning indicator follows the scan state. The empty-device layout is only toggled
        // while a scan runs, so after a scan stops it keeps whatever visibility it last had.
        mViewModel.getScannerRepository().getScannerState().observe(this, result -> {
            if (result.isScanning()) {
                mBinding.stateScanning.setVisibility(View.VISIBLE);
                if (result.isEmpty()) {
                    mBinding.rlNoDeviceLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.rlNoDeviceLayout.setVisibility(View.GONE);
                }
            } else {
                mBinding.stateScanning.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The title is replaced only when the extra is present and non-empty; otherwise the
        // default stays.
        String pageTitleName = getIntent().getStringExtra("PAGE_TITLE_NAME");
        if (!TextUtils.isEmpty(pageTitleName)) {
            setTitle(pageTitleName);
        }

        mBinding.selectNumber.setText("已选择:0:设备");
        mSelectNumber = 0;

        if (getIntent() != null) {
            mScanBleMeshService = getIntent().getBooleanExtra("EXTRA_DATA_PROVISIONING_SERVICE",false);

            // A missing or empty address leaves the default value, which is handed to the adapter
            // and compared against in onItemClick.
            String macAddress = getIntent().getStringExtra("CONNECT_DEVICE_MAC_ADDRESS");
            if (!TextUtils.isEmpty(macAddress)) {
                connectDeviceMacAddress = macAddress;
            }
        }

        if (mScanBleMeshService) {
            mBinding.clStartMatchLayout.setVisibility(View.GONE);
        } else {
            mBinding.clStartMatchLayout.setVisibility(View.VISIBLE);
            // 断开当前连接
            mViewModel.disconnect(false);
        }

        RecyclerView recyclerView = mBinding.recyclerViewBleDevices;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // Turning off change animations stops rows from cross-fading each time an item is rebound
        // in place.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        // The adapter reads the repository's result list directly. The mesh nodes are a one-time
        // snapshot of the LiveData value, null if nothing has been posted yet, and later node
        // changes are not passed on here.
        mAdapter = new ScannerAdapter(this, mViewModel.getScannerRepository().getScannerResults(), mScanBleMeshService);
        final var meshNodes = mViewModel.getNodeListLiveData().getValue();
        mAdapter.setConnectDeviceAddress(connectDeviceMacAddress);
        mAdapter.setMeshNodes(meshNodes);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // Any scan left running is stopped first; a new one begins only through the refresh
        // listener after permission is confirmed.
        stopScanDevices();
        initPermission();
    }

    @Override
    protected void initListener() {
        mBinding.allSelectDevices.setOnClickListener(v -> {
            boolean isSelect = ((CheckBox)v).isChecked();
            // The counter is re-read from the adapter after select-all rather than computed from
            // mSelectNumber.
            mAdapter.setSelectAll(isSelect);
            updateSelectNumber(mAdapter.getSelectNumber());
        });

        mBinding.btnStartMatchMesh.setOnClickListener(v -> startMatchMesh());

        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without permission the refresh does nothing but close the header. With it,
                // stopping first makes isScanning false, so startScanBleDevices really begins a
                // fresh scan instead of hitting its already-scanning guard.
                if (isGrantBlePerm) {
                    mSelectNumber = 0;
                    mBinding.selectNumber.setText("已选择：" + mSelectNumber +" 个设备");

                    stopScanDevices();
                    startScanBleDevices();
                }
                // Called on both branches so the refresh header never stays spinning.
                refreshLayout.finishRefresh();
            }
        });
    }

    /* 开始蓝牙Mesh 配网 */
    private void startMatchMesh() {
        if (mViewModel.getBleMeshManager().isConnected()) {
            // 断开当前连接
            mViewModel.disconnect(false);
        }

        // Only provisioning mode has a match button to act on; in proxy mode the method just
        // disconnects.
        if (!mScanBleMeshService) {
            ArrayList<ExtendedBluetoothDevice> list = mAdapter.getSelectDevices();
            if (list.size() > 0) {
                Intent i = new Intent(this, MatchMeshActivity.class);
                // The intent carries no device data; the selected list travels through
                // MyApplication's shared data instead.
                MyApplication.getMyApp().setShareData(list);
                provisioner.launch(i);
                finish();
            } else {
                ToastUtils.show("未选择设备");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs only when the user was sent to the settings page from the denial dialog. The
        // flag is cleared so later onStart calls skip the check. If the permissions are now held,
        // autoRefresh triggers the scan through the refresh listener.
        if (isRequestSystemPermission && !isGrantBlePerm) {
            isRequestSystemPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissions = new String[] {
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            }
            if (PermissionsUtil.getInstence().checkPermission(this, requestPermissions)) {
                isGrantBlePerm = true;
                mBinding.smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Picks the permission set and the hint text by SDK level. When anything is missing it shows
     * an explanation dialog whose confirm button runs openBluetoothPermissions; otherwise it
     * starts scanning via autoRefresh.
     */
    protected void initPermission() {
        String permTipStr = "[精确位置权限]";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The field is overwritten here so the later checks in onStart and startScanBleDevices
            // use the same four-permission list on Android 12 and up.
            requestPermissions = new String[] {
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            permTipStr = "[精确位置权限] 和 [附近的设备]";
        }

        if (!PermissionsUtil.getInstence().checkPermission(this, requestPermissions)) {
            isGrantBlePerm = false;
            String message = "扫描附近的设备需要开启相关权限 - "
                    + permTipStr + "，尚未授权将无法扫描附近的设备";
            new CommonAllDialog.Builder(this)
                    .setTitleContent("提示")
                    .setDescContent(message)
                    .setLeftButtonText("暂不开启")
                    .setRightButtonText("开启权限")
                    .setOnConfirmListener(this::openBluetoothPermissions)
                    .build();
        } else {
            isGrantBlePerm = true;
            mBinding.smartRefreshLayout.autoRefresh();
        }
    }

    private void openBluetoothPermissions() {
        // Builds a local array matching the field's contents and asks for it with request code 0.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        final String permTipStr;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[] {
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            permTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[附近的设备/位置信息]开启权限";
        } else {
            permTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[位置信息]开启权限";
        }

        PermissionsUtil.getInstence().requestPermissions(this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int resultCode) {
                // 101 表示权限已授予
                if (resultCode != 101) {
                    isGrantBlePerm = false;
                    new CommonAllDialog.Builder(ScannerActivity.this)
                            .setTitleContent("开启权限")
                            .setDescContent(permTipStr)
                            .setLeftButtonText("拒绝")
                            .setRightButtonText("去授权")
                            .setOnConfirmListener(() -> {
                                isRequestSystemPermission = true;
                                OpenSettingUtil.openSettingPage(ScannerActivity.this, 0);
                            })
                            .build();
                } else {
                    isGrantBlePerm = true;
                    mBinding.smartRefreshLayout.autoRefresh();
                }
            }
        }, permissions);
    }

    /* 点击某个设备 */
    @Override
    public void onItemClick(ExtendedBluetoothDevice device) {
        // Taps are ignored in provisioning mode. An address equal to the connected one, ignoring
        // case (for example aa:bb:… against AA:BB:…), just closes the screen; any other device
        // triggers a disconnect and a restart through ReconnectActivity.
        if (mScanBleMeshService) {
            stopScanDevices();
            if (device.getAddress().equalsIgnoreCase(connectDeviceMacAddress)) {
                finish();
            } else {
                if (mViewModel.getBleMeshManager().isConnected()) {
                    // 断开当前连接
                    mViewModel.disconnect(false);
                }

                final var reconnect = new Intent(this, ReconnectActivity.class);
                reconnect.putExtra("EXTRA_DEVICE", device);
                startActivity(reconnect);
                finish();
            }
        }
    }

    @Override
    public void onItemCheckedChangeListener(CompoundButton buttonView, boolean isChecked, int position) {
        // Unticking any row clears select-all, but ticking rows never sets it, even when every row
        // ends up selected.
        if (!isChecked) {
            mBinding.allSelectDevices.setChecked(false);
        }
        int number = mAdapter.getSelectNumber();
        updateSelectNumber(number);
    }
    private void updateSelectNumber(int number) {
        mBinding.selectNumber.setText("已选择:" + number + ":设备");
    }

    @Override
    public void updataTotalNumber(int number) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("设备数量:" + number);
        }

        if (mScanBleMeshService) {
            mBinding.tvDeviceNumber.setText("已配网设备数量:" + number);
        } else {
            mBinding.tvDeviceNumber.setText("智能设备数量:" + number);
        }
    }


    @SuppressLint("MissingPermission")
    private void startScanBleDevices() {
        // With Bluetooth off, the scan is deferred to the enableBluetooth callback, which retries
        // only on RESULT_OK.
        if (!MyTwoUtils.isBleEnabled()) {
            final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBluetooth.launch(enableIntent);
            return;
        }

        // Checks against the requestPermissions field, which initPermission or onStart has already
        // adjusted for the SDK level.
        if (PermissionsUtil.getInstence().checkPermission(this, requestPermissions)) {
            // Guards against starting a second scan while one is running.
            if (!mViewModel.getScannerRepository().getScannerState().isScanning()) {
                mViewModel.getScannerRepository().setConnectSource(0);
                if (mScanBleMeshService) {
                    // The service UUID depends on the mode; the other two arguments are passed
                    // through unchanged.
                    mViewModel.getScannerRepository().startScan(BleMeshManager.MESH_PROXY_UUID,
                            null, 180000L);
                } else {
                    mViewModel.getScannerRepository().startScan(BleMeshManager.MESH_PROVISIONING_UUID,
                            null, 180000L);
                }
                // Shows the indicator right away instead of waiting for the state observer.
                mBinding.stateScanning.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.show("请按提示开启相关权限");
        }
    }

    private void stopScanDevices() {
        mViewModel.getScannerRepository().stopScan();
    }

    private final ActivityResultLauncher<Intent> provisioner = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The returned data is passed back as this activity's result only when the child
                // returns RESULT_OK, the data is non-null and the mesh manager reports a
                // connection.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    var intent = result.getData();
                    if (intent != null && mViewModel.getBleMeshManager().isConnected()) {
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
            }
    );

    private final ActivityResultLauncher<Intent> enableBluetooth = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // If the user declines enabling Bluetooth, nothing rescans until the next
                // pull-to-refresh.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startScanBleDevices();
                }
            }
    );

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The scan is stopped on every way out: the title-bar back, the hardware back key and
        // destroy.
        stopScanDevices();
        super.onLeftClick(titleBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopScanDevices();
        }

        // super still runs, so the back key keeps its normal behaviour after the scan is stopped.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScanDevices();
    }
}
