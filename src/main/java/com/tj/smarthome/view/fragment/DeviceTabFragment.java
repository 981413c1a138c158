/*
 * Shows the mesh devices of one tab (a room title, or 全屋 by default) in a two-column grid and
 * turns taps into Bluetooth mesh commands. The view model filters the list by tab title and
 * returns it through a LiveData; this fragment renders it and reports a device count to
 * MainActivity. Switch taps build PDUs that depend on the product type and hand them to the view
 * model, whose reply LiveData updates the switch state of the tapped row. Card taps open
 * DevicePreviewActivity, sometimes after a one-time not-connected dialog whose flag is kept on
 * MainActivity. A shared timestamp throttles list reloads on resume and is pushed far ahead when a
 * device page opens.
 */
package com.tj.smarthome.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.adapter.HomeDeviceNodeAdapter;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.HomeDeviceDataInfo;
import com.tj.smarthome.ble.ScannerActivity;
import com.tj.smarthome.databinding.FragmentDeviceTabBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.activity.DevicePreviewActivity;
import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.DeviceTabViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Implements the getViewBinding, initView, initData and initListener hooks of its Hilt base class.
 */
@AndroidEntryPoint
public class DeviceTabFragment extends Hilt_DeviceTabFragment {

    /**
     * Bundle key under which newInstance stores the tab title and onCreate reads it back.
     */
    private static final String ARG_PARAM3 = "param3";

    /**
     * Set in initView, so it is null before that; updateDeviceListUi checks for this.
     */
    private DeviceTabViewModel mViewModel;
    private HomeDeviceNodeAdapter mHomeDeviceNodeAdapter;

    private FragmentDeviceTabBinding mBinding;

    //页签名称
    private String tabTitleName = "全屋";

    //待下发的PDU列表
    private List<SendMeshPduBean> sendPduList = new ArrayList<>();

    /**
     * True only between onResume and onPause; list refreshes and switch updates from mesh replies
     * are skipped while false.
     */
    private boolean isForegroundStatus = false;

    //界面刷新时间
    private long refershDeviceListTime = 0;

    public DeviceTabFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the title in the arguments, so onCreate restores it when the fragment is recreated.
     */
    public static DeviceTabFragment newInstance(String tabTitlename) {
        DeviceTabFragment fragment = new DeviceTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, tabTitlename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabTitleName = getArguments().getString(ARG_PARAM3);
        }
    }

    @NonNull
    @Override
    protected ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The parent is not attached here; the fragment system adds the returned root itself.
        mBinding = FragmentDeviceTabBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        // Scoped to this fragment, so each tab keeps its own view model and its own filtered list.
        mViewModel = new ViewModelProvider(this).get(DeviceTabViewModel.class);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mBinding.rvDeviceList.setLayoutManager(manager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mBinding.rvDeviceList.getItemAnimator();
        if (itemAnimator != null) {
            // Keeps change animations on, so a row updated by setDataSwitchStatus animates instead
            // of being swapped instantly.
            itemAnimator.setSupportsChangeAnimations(true);
        }
        mHomeDeviceNodeAdapter = new HomeDeviceNodeAdapter(getContext());
        mHomeDeviceNodeAdapter.setOnItemClickListener(new HomeDeviceNodeAdapter.OnItemClickListener() {
            //开关点击
            @Override
            public void onConfigureClicked(HomeDeviceDataInfo deviceNodeInfo, int selectPosition, boolean isOnOff) {
                // Recorded before the connection check, so the position is stored even when the
                // tap ends early.
                mViewModel.setSelectItemPosition(selectPosition);
                // With no connected Bluetooth device nothing is sent; the user is told and the
                // Bluetooth permissions are checked or requested.
                if (mViewModel.getBleMeshManager().getBluetoothDevice() == null) {
                    ToastUtils.show("设备未连接");
                    checkPermissions();
                    return;
                }
                final ProvisionedMeshNode node = mViewModel.getMeshNodeInfo(deviceNodeInfo);
                if (node == null) return;
                mViewModel.setSelectOperateMeshNode(node);
                int dstAddr = node.getUnicastAddress();
                // A unicast address of -1 ends the tap with the reset-to-defaults toast and sends
                // nothing.
                if (dstAddr == -1) {
                    ToastUtils.show("设备状态已处于恢复默认设置，无法控制");
                    return;
                }
                // Past this point the loading view is dismissed here only on the unmatched
                // air-conditioner path; otherwise the reply observer calls showFmSuccess.
                showFmLoading();
                // The product id is compared case-insensitively here only, and the socket must
                // have attribute details with a nonzero match status before it is switched.
                if (deviceNodeInfo.getProductId().equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                    if (node.getAttrDetailInfo() == null || node.getAttrDetailInfo().getAirConditionMatchStatus() == 0) {
                        dismissFmLoadingDialog();
                        ToastUtils.show("请先匹配空调");
                        return;
                    } else {
                        //空调开关
                        String onOffParameter = AIMeshUtils.getInstance().setConditioningOnOff(isOnOff);
                        mViewModel.sendPduData(new SendMeshPduBean(dstAddr, onOffParameter));
                    }
                } else if (deviceNodeInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                    //控制VRF空调
                    String operationType = AIMeshUtils.getInstance().getAiMeshOpCode(160, 2, 0, 0);
                    // The payload is the panel's own unicast address as hex, followed by "0100" (on)
                    // or "0101" (off), as the button tapped asks.
                    String equipmentStatus = HexUtils.toHex(2, deviceNodeInfo.getUnicastAddress()) + (isOnOff ? "0100" : "0101");
                    // The customised message goes to the node's unicast address and carries the
                    // panel's MAC address as its extra parameter.
                    String message = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", operationType, equipmentStatus);
                    SendMeshPduBean meshPduBean = new SendMeshPduBean(dstAddr, message);
                    meshPduBean.setParameter(deviceNodeInfo.getMacAddress());
                    mViewModel.sendPduData(meshPduBean);
                } else if (deviceNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                        || deviceNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                        || deviceNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                    // The list is a shared field, so it is cleared first to keep PDUs of an
                    // earlier tap from being sent again.
                    sendPduList.clear();
                    //继电器开关
                    String onOffParameter = AIMeshUtils.getInstance().setDeviceOnOff(isOnOff);
                    SendMeshPduBean pduBean = new SendMeshPduBean(dstAddr, onOffParameter);
                    sendPduList.add(pduBean);
                    //控制关联设备
                    List<DeviceOptionAttrInfo> queryControl = mViewModel.qureyOtherControlDevice(node);
                    if (queryControl.size() > 0) {
                        for (DeviceOptionAttrInfo deviceOptionAttrInfo : queryControl) {
                            if (deviceOptionAttrInfo.isMainDeviceType()) {
                                String optionParameter = AIMeshUtils.getInstance().setDeviceOnOff(isOnOff);
                                SendMeshPduBean otherPduBean = new SendMeshPduBean(deviceOptionAttrInfo.getMainAddress(), optionParameter);
                                sendPduList.add(otherPduBean);
                            } else {
                                String optionParameter = AIMeshUtils.getInstance().setChildDeviceOnOff(deviceOptionAttrInfo.getChildAddress(), isOnOff);
                                SendMeshPduBean otherPduBean = new SendMeshPduBean(deviceOptionAttrInfo.getMainAddress(), optionParameter);
                                sendPduList.add(otherPduBean);
                            }
                        }
                    }
                    //下发
                    mViewModel.sendPduListData(sendPduList);
                } else if (deviceNodeInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                    // A common lamp is one key of a node, so its on/off targets the key's unicast
                    // address inside the node at dstAddr.
                    sendPduList.clear();
                    //子设备开关
                    String onOffParameter = AIMeshUtils.getInstance().setChildDeviceOnOff(deviceNodeInfo.getSwitchKeyConfigInfo().getUnicastAddress(), isOnOff);
                    SendMeshPduBean pduBean = new SendMeshPduBean(dstAddr, onOffParameter);
                    sendPduList.add(pduBean);

                    // The linked-device lookup is narrowed to this key's configuration instead of
                    // the whole node.
                    List<DeviceOptionAttrInfo> queryControl = mViewModel.qureyOtherControlDevice(node, deviceNodeInfo.getSwitchKeyConfigInfo());
                    if (queryControl.size() > 0) {
                        for (DeviceOptionAttrInfo deviceOptionAttrInfo : queryControl) {
                            if (deviceOptionAttrInfo.isMainDeviceType()) {
                                String optionParameter = AIMeshUtils.getInstance().setDeviceOnOff(isOnOff);
                                SendMeshPduBean otherPduBean = new SendMeshPduBean(deviceOptionAttrInfo.getMainAddress(), optionParameter);
                                sendPduList.add(otherPduBean);
                            } else {
                                String optionParameter = AIMeshUtils.getInstance().setChildDeviceOnOff(deviceOptionAttrInfo.getChildAddress(), isOnOff);
                                SendMeshPduBean otherPduBean = new SendMeshPduBean(deviceOptionAttrInfo.getMainAddress(), optionParameter);
                                sendPduList.add(otherPduBean);
                            }
                        }
                    }

                    if (sendPduList.size() == 0) return;
                    //下发
                    mViewModel.sendPduListData(sendPduList);
                } else {
                    // Any other product gets a single whole-device on/off PDU.
                    String onOffParameter = AIMeshUtils.getInstance().setDeviceOnOff(isOnOff);
                    mViewModel.sendPduData(new SendMeshPduBean(dstAddr, onOffParameter));
                }
            }

            @Override
            public void onDeviceClicked(HomeDeviceDataInfo deviceNodeInfo) {
                // Devices without a provisioned mesh node do nothing on tap.
                final ProvisionedMeshNode node = mViewModel.getMeshNodeInfo(deviceNodeInfo);
                if (node == null) return;
                // A LiveData that has no value yet is treated as not connected.
                Boolean isConnect = mViewModel.isConnectedToProxy().getValue();
                if (isConnect == null || !isConnect) {//未连上蓝牙
                    // The flag is cleared before the dialog is built, so the dialog appears at
                    // most once per MainActivity instance; the device page opens only through its
                    // cancel listener.
                    if (getConnectTip()) {//连接TIP提示
                        setConnectTip();
                        new CommonAllDialog.Builder(getActivity())
                                .setTitleContent("设备未连接")
                                .setDescContent("正在搜索连接智能设备中\n点击“继续”可跳过")
                                .setLeftButtonText("继续")
                                .setOnCancelListener(() -> {
                                    mViewModel.setSelectOperateMeshNode(node);
                                    startDevicePage(deviceNodeInfo);
                                }).build();
                    } else {//已提示过，直接跳转
                        mViewModel.setSelectOperateMeshNode(node);
                        startDevicePage(deviceNodeInfo);
                    }
                } else {//已连上蓝牙
                    mViewModel.setSelectOperateMeshNode(node);
                    startDevicePage(deviceNodeInfo);
                }
            }
        });
        mBinding.rvDeviceList.setAdapter(mHomeDeviceNodeAdapter);

        // Exceptions while rendering are printed and swallowed, so a bad entry does not crash the
        // tab.
        mViewModel.getShowDevicesLiveData().observe(this, deviceNodeInfo -> {
            try {
                mHomeDeviceNodeAdapter.setDeviceList(deviceNodeInfo);
                if (deviceNodeInfo.size() == 0) {
                    mBinding.llEmptyDevicesLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.llEmptyDevicesLayout.setVisibility(View.GONE);
                }
                // Lamp keys and VRF panels are left out of the count: 5 entries including one lamp
                // and one VRF panel report 3.
                int deviceTotal = deviceNodeInfo.size();
                for (HomeDeviceDataInfo deviceNodeInfoSingle : deviceNodeInfo) {
                    if (deviceNodeInfoSingle.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId()) ||
                            deviceNodeInfoSingle.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                        deviceTotal -= 1;
                    }
                }
                updateHomeDeviceSize(deviceTotal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Each reply ends the loading view; the row switch changes only when the fragment is in
        // the foreground and the reply carries a position of zero or more.
        mViewModel.getAimeshMessageLiveData().observe(this, deviceNodeInfo -> {
            showFmSuccess();
            if (isForegroundStatus && deviceNodeInfo.position >= 0 && mHomeDeviceNodeAdapter != null) {
                mHomeDeviceNodeAdapter.setDataSwitchStatus(deviceNodeInfo.position, deviceNodeInfo.switchStatus);
            }
        });
    }

    /**
     * 判断是否显示连接提示,只显示一次
     */
    private boolean getConnectTip() {
        // Returns false when the host is not MainActivity, so the dialog is never shown there and
        // the page opens directly.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragmentActivity;
            return mainActivity.isUnconnectMeshTip;
        }
        return false;
    }

    /**
     * Clearing the flag on MainActivity makes every tab share the one-time tip.
     */
    private void setConnectTip() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragmentActivity;
            mainActivity.isUnconnectMeshTip = false;
        }
    }

    /**
     * The preview page finds its device by product id and unicast address passed as extras.
     */
    private void startDevicePage(HomeDeviceDataInfo deviceNodeInfo) {
        Intent intent = new Intent(getContext(), DevicePreviewActivity.class);
        intent.putExtra("CURRENT_DEVICE_PRODUCT_ID", deviceNodeInfo.getProductId());
        intent.putExtra("CURRENT_DEVICE_UNICAST_ADDRESS", deviceNodeInfo.getUnicastAddress());
        startActivity(intent);

        // 1,800,000 ms is 30 minutes; until then plus one second passes, updateDeviceListUi skips
        // refreshing unless resetRefreshTime sets the time back to 0.
        refershDeviceListTime = System.currentTimeMillis() + 1800000L;
    }

    /**
     * 动态检查并申请蓝牙通讯所需权限
     */
    private void checkPermissions() {
        // The label is only for the toast; from Android 12 (API S) the Bluetooth connect, scan and
        // advertise permissions are requested along with fine location.
        String finalPermname = "[精确位置]";
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            finalPermname = "[精确位置/附近的设备]";
            permissions = new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_FINE_LOCATION"};
        }
        String finalPermname1 = finalPermname;
        PermissionsUtil.getInstence().checkAndRequestPermission(getActivity(), 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int state, int onState) {
                // Any result state other than 101 shows the toast and opens the settings page.
                if (onState != 101) {
                    ToastUtils.show("请开启" + finalPermname1 + "权限，否则App无法与设备通讯");
                    OpenSettingUtil.openSettingPage(getActivity(), 0);
                }
            }
        }, permissions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the refresh, because updateDeviceListUi does nothing while the fragment is
        // not in the foreground.
        isForegroundStatus = true;
        updateDeviceListUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForegroundStatus = false;
    }

    /**
     * Nothing is loaded here; the list is first requested by updateDeviceListUi in onResume.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        //添加设备
        mBinding.stvAddbleDevice.setOnClickListener(v -> {
            //先停止主页设备搜索
            FragmentActivity fragmentActivity = requireActivity();
            // The home page scanning is stopped only when the host is MainActivity, and
            // ScannerActivity is opened in every case.
            if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) fragmentActivity;
                mainActivity.stopScannerDevices();
            }

            Intent intent = new Intent(getContext(), ScannerActivity.class);
            intent.putExtra("PAGE_TITLE_NAME", "添加设备");
            startActivity(intent);
        });
    }

    /**
     * 更新设备列表显示
     */
    public void updateDeviceListUi() {
        // Throttles refreshes to one per second: after a refresh at 10,000 ms, a call at 10,800 is
        // skipped (800 is not over 1000) and one at 11,200 refreshes; the time is updated only
        // when a refresh actually runs.
        if (System.currentTimeMillis() - refershDeviceListTime > 1000L) {
            if (mViewModel != null && isForegroundStatus) {
                refershDeviceListTime = System.currentTimeMillis();
                mViewModel.filterTabInDevicelist(tabTitleName);
            }
        }
    }

    /**
     * 更新所有设备数量
     */
    private void updateHomeDeviceSize(int deviceTotal) {
        // Only a MainActivity host receives the count; requireActivity throws if the fragment is
        // not attached.
        FragmentActivity fragmentActivity = requireActivity();
        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragmentActivity;
            mainActivity.updateDeviceSize(deviceTotal);
        }
    }

    /**
     * 重置刷新时间，如未在当前Activity时，设备数量变化后，重新显示此界面时可立即刷新
     */
    public void resetRefreshTime() {
        // With 0 stored, the elapsed time is always over 1000 ms, so the next updateDeviceListUi
        // call refreshes at once.
        refershDeviceListTime = 0;
    }
}
