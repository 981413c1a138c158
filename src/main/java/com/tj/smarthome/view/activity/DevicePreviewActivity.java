/*
 * Shows the detail page for one mesh device and handles its deletion, runtime permissions and a
 * stale-login refresh. initViewMode obtains the DevicePreviewViewModel. initData then reads the
 * selected ProvisionedMeshNode from it, resolves a missing product ID through the view model if
 * needed, and lets initDeviceTypePage install a device-specific BaseDeviceFragment. The right
 * title button either opens device settings or, for a few product types, deletes the device over
 * the mesh and on the server. When server deletion fails, the shared node list in the view model
 * is updated. Pull-to-refresh is forwarded to the current fragment, and a flag stored in MMKV
 * makes onRestart rebuild the page.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.AppVirtualLoginApi;
import com.tj.smarthome.bean.UserLoginInfo;
import com.tj.smarthome.databinding.ActivityDevicePreviewBinding;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.MyTwoUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.fragment.devicepage.BaseDeviceFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceAirConditionDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceBrightDimmerDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceCommonDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceDoubleDimmerDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceInfraredSocket16DetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DevicePanelSocketDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartAlarmFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartCurtainDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartSocketDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceSmartSwitchDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceTongDuanDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.DeviceWirelessSwitchDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.SwitchCommonLampDetailFragment;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerControllerFragment;
import com.tj.smarthome.view.fragment.devicepage.VrfAirConditionerPanelFragment;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel;

import java.util.Iterator;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Annotated for Hilt injection; getViewBinding, initViewMode, initData and initListener override
 * hooks declared higher in the class chain.
 */
@AndroidEntryPoint
public class DevicePreviewActivity extends Hilt_DevicePreviewActivity {

    /**
     * Assigned in getViewBinding; its smartRefreshLayout and flContainerDevice are used for
     * refresh handling and for the delayed finish calls.
     */
    private ActivityDevicePreviewBinding mBinding;
    /**
     * Taken from the view model in initData. Later methods read or change this same object, so
     * status changes made in networkDeleteFail act on the object the view model returned.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Fragment chosen by initDeviceTypePage; it is null until the first page is built, which is
     * why the refresh listener and the delete confirm check it.
     */
    private BaseDeviceFragment baseDeviceFragment;
    private DevicePreviewViewModel mViewModel;
    /**
     * Set to true for VRF panels and wireless switches, which turns the right title button from
     * opening settings into deleting.
     */
    private boolean isShowDeleteMode = false;
    /**
     * Login validity window in milliseconds: 6 × 3600 × 1000 = 21,600,000, well within int range.
     */
    private int AUTH_VALID_TIME = 6 * 3600 * 1000;

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onActivityResult(result.getResultCode(), result.getResultCode(), result.getData());
        // Closes this page when the settings screen returns OK with result_delete_node set to
        // true.
        if (result.getResultCode() == Activity.RESULT_OK && null != result.getData() && result.getData().getBooleanExtra("result_delete_node", false)) {
            finish();
        }
    });

    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the binding for later view access before handing it to the base class.
        mBinding = ActivityDevicePreviewBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewMode() {
        // Scoped to this activity, so the same instance survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(DevicePreviewViewModel.class);
        initConnectStatusListener(mViewModel);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // One-shot flag: it is cleared before the page is rebuilt, so each time it is set the
        // device page is rebuilt once when the user comes back.
        boolean refresh_device_page = MmkvUtil.getBooble("REFRESH_DEVICE_PAGE", false);
        if (refresh_device_page) {
            MmkvUtil.putBooble("REFRESH_DEVICE_PAGE", false);
            initDeviceTypePage();
        }
    }

    @Override
    protected void initData() {
        // initData depends on initViewMode having set mViewModel; the cast assumes the
        // selected-node LiveData holds a ProvisionedMeshNode.
        mProvisionedMeshNode = (ProvisionedMeshNode) mViewModel.getSelectOperateMeshNode().getValue();

        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // The spinner is stopped at once and the reload is delegated to the current fragment;
        // nothing happens if no page has been built yet, for example while a product ID query is
        // pending.
        mBinding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            if (null != baseDeviceFragment) {
                baseDeviceFragment.refreshEventPage();
            }
        });
        initPermission();

        //若当前已经登录 查看登录时间是否超过6小时 超过6小时的重新执行登录操作
        UserLoginInfo loginInfo = LoginManager.getInstence().getLoginInfo();
        // Elapsed time since the last stored login. With the 21,600,000 ms window, a login made 7
        // hours ago (25,200,000 ms) triggers a background re-login, while one made 5 hours ago
        // does not.
        long loginedTime = System.currentTimeMillis() - loginInfo.getLoginTime();
        if (loginInfo.isLoginStatus() && loginedTime > AUTH_VALID_TIME)
            startLogin(loginInfo);

        // Without a product ID the page type is unknown, so the page is built only after the view
        // model reports the query result; the observer is registered before the query starts so it
        // receives that result.
        if (TextUtils.isEmpty(mProvisionedMeshNode.getProductId())) {
            mViewModel.getPidLiveData().observe(this, isQuerySucess -> {
                String productId = mProvisionedMeshNode.getProductId();
                // A null or false result, or a product ID still empty after a reported success,
                // ends with a toast and no page.
                if (null == isQuerySucess || !isQuerySucess || TextUtils.isEmpty(productId)) {
                    ToastUtils.show("设备初始化失败，请退出重试");
                } else {
                    initDeviceTypePage();
                }
            });
            mViewModel.queryDevicePid(mProvisionedMeshNode.getUnicastAddress());
        } else {
            initDeviceTypePage();
        }

        //节点的unicast address处于-1 此时设备所有设置都为工厂设置，app无法控制，提示用户删除设备
        if (mProvisionedMeshNode.getUnicastAddress() == -1) {
            showDeleteNodeDialog();
        }
    }

    /**
     * The product ID from the launching intent wins and the node's own ID is the fallback; the
     * unicast address extra defaults to -1 when absent.
     */
    private void initDeviceTypePage() {
        String product_id = getIntent().getStringExtra("CURRENT_DEVICE_PRODUCT_ID");
        int unicast_address = getIntent().getIntExtra("CURRENT_DEVICE_UNICAST_ADDRESS", -1);
        if (TextUtils.isEmpty(product_id)) {
            product_id = mProvisionedMeshNode.getProductId();
        }
        // Branches are tested top to bottom and the first match wins, so the exact product-ID
        // checks run before the wireless-switch and smart-switch predicates from GeneralUtils;
        // anything unmatched gets the common detail fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())) { //智能手机插座
            baseDeviceFragment = new DeviceSmartSocketDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())) {  //通断开关
            baseDeviceFragment = new DeviceTongDuanDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {  //一路调光
            baseDeviceFragment = new DeviceBrightDimmerDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {  //两路调光
            baseDeviceFragment = new DeviceDoubleDimmerDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {  //智能窗帘
            baseDeviceFragment = new DeviceSmartCurtainDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) { //智能墙面插座
            baseDeviceFragment = new DevicePanelSocketDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {  //空调红外插座
            // An infrared air-conditioner socket whose attribute info reports a non-zero match
            // status gets the air-conditioner control page; with no attribute info, or status 0,
            // it gets the plain socket page.
            if (null != mProvisionedMeshNode.getAttrDetailInfo() && mProvisionedMeshNode.getAttrDetailInfo().getAirConditionMatchStatus() != 0) {
                baseDeviceFragment = new DeviceAirConditionDetailFragment();
            } else {
                baseDeviceFragment = new DeviceInfraredSocket16DetailFragment();
            }
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {  //商用空调控制器
            baseDeviceFragment = new VrfAirConditionerControllerFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {  //商用空调面板
            // VRF panels and wireless switches enable delete mode and show a delete icon on the
            // right title button.
            isShowDeleteMode = true;
            setRightIcon(R.drawable.icon_device_page_delete);
            baseDeviceFragment = new VrfAirConditionerPanelFragment();
            Bundle bundle1 = new Bundle();
            // The panel page receives the unicast address from the intent, which is -1 when the
            // extra was not supplied.
            bundle1.putInt("CURRENT_DEVICE_UNICAST_ADDRESS", unicast_address);
            baseDeviceFragment.setArguments(bundle1);
        } else if (GeneralUtils.getInstence().isLinptechWirelessSwitch(product_id)) { //领普无线开关
            isShowDeleteMode = true;
            baseDeviceFragment = new DeviceWirelessSwitchDetailFragment();
            setRightIcon(R.drawable.icon_device_page_delete);
        } else if (GeneralUtils.getInstence().isTjSmartSwitch(product_id)) { //智能开关
            baseDeviceFragment = new DeviceSmartSwitchDetailFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) { //WiFi声光报警器
            baseDeviceFragment = new DeviceSmartAlarmFragment();
        } else if (product_id.equalsIgnoreCase(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) { //普通灯泡
            // The common lamp page removes the right title icon.
            setRightIcon(null);
            baseDeviceFragment = new SwitchCommonLampDetailFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("CURRENT_DEVICE_UNICAST_ADDRESS", unicast_address);
            baseDeviceFragment.setArguments(bundle1);
        } else {
            baseDeviceFragment = new DeviceCommonDetailFragment();
        }
        // replace swaps out any earlier device fragment, so a rebuild from onRestart or from the
        // product-ID observer leaves a single page. commitAllowingStateLoss lets the commit go
        // through even after state has been saved, at the cost of losing it if that state is later
        // restored.
        ft.replace(R.id.fl_container_device, baseDeviceFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Outside delete mode the button opens DeviceSettingInfoActivity with the node as an
        // extra, through the launcher that may close this page on return.
        if (!isShowDeleteMode) {
            Intent intent = new Intent(DevicePreviewActivity.this, DeviceSettingInfoActivity.class);
            intent.putExtra("selectedMeshNode", mProvisionedMeshNode);
            activityLauncher.launch(intent);
        } else {
            // Delete flow for wireless switches: a delete command built from the switch MAC
            // address is sent as a unicast mesh PDU to address 61439.
            if (GeneralUtils.getInstence().isLinptechWirelessSwitch(mProvisionedMeshNode.getProductId())) { //领普无线开关
                new CommonAllDialog.Builder(this)
                        .setTitleContent("删除设备")
                        .setDescContent("确定要删除这个当前设备吗？")
                        .setOnConfirmListener(() -> {
                            showLoading("正在删除...");
                            String sendParam = AIMeshUtils.getInstance().getWirelessSwitchDelete(mProvisionedMeshNode.getMacAddress());
                            boolean isSendSuccess = mViewModel.createUnicastMeshPdu(61439, sendParam);
                            // Deletion goes ahead if the mesh send succeeded or if the node list
                            // holds none of the relay types checked below; the failure path runs
                            // only when both are false.
                            boolean isSendSuccessAvi = checkAvaiDeviceNumber();
                            if (isSendSuccess || isSendSuccessAvi) {
                                // The server delete runs asynchronously; the loading dialog stays
                                // for 500 ms and then the page closes without waiting for the
                                // server response.
                                deleteNetworkDevice(mProvisionedMeshNode);
                                mBinding.flContainerDevice.postDelayed(() -> {
                                    dismissLoadingDialog();
                                    finish();
                                }, 500);
                            } else {
                                showFail();
                            }
                        }).build();
            } else {
                new CommonAllDialog.Builder(this)
                        .setTitleContent("删除设备")
                        .setDescContent("确定要删除这个当前设备吗？")
                        .setOnConfirmListener(() -> {
                            //删除商用空调的子设备 并非整个商用空调控制器的节点
                            if (null != baseDeviceFragment && baseDeviceFragment instanceof VrfAirConditionerPanelFragment) {
                                showLoading("正在删除...");
                                ((VrfAirConditionerPanelFragment) baseDeviceFragment).deleteChildDevice();
                                mBinding.flContainerDevice.postDelayed(() -> {
                                    dismissLoadingDialog();
                                    finish();
                                }, 300);
                            } else {
                                ToastUtils.show("删除失败，请退出重试");
                            }
                        }).build();
            }
        }
    }

    //设备列表中存在指定型号的设备时返回false
    private boolean checkAvaiDeviceNumber() {
        // A null or empty list yields true, as does a list with no node whose product ID starts
        // with 4153030 or equals the relay switch ID or either dimming ID. Example: a list holding
        // one SMART_RELAY_DIMMING1 node returns false at the first match.
        List<ProvisionedMeshNode> list = mViewModel.getNodeListLiveData().getValue();
        boolean isAvailableNumber = true;
        if (list != null && list.size() != 0) {
            for (ProvisionedMeshNode node : list) {
                if (node.getProductId().startsWith("4153030") || node.getProductId().equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                        || node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) ||
                        node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                    isAvailableNumber = false;
                    break;
                }
            }
        }
        return isAvailableNumber;
    }

    //动态权限的请求
    protected void initPermission() {
        // Below API 31 only fine location is requested; from API 31 the Bluetooth connect, scan
        // and advertise runtime permissions are added.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        // With all permissions granted, the user is only asked to turn Bluetooth on if it is off;
        // otherwise a dialog offers to request the permissions.
        if (PermissionsUtil.getInstence().checkPermission(this, permissions)) {
            if (!MyTwoUtils.isBleEnabled()) {
                GeneralUtils.getInstence().startBleIntent(this, 0);
            }
        } else {
            new CommonAllDialog.Builder(this)
                    .setTitleContent("提示")
                    .setDescContent("检测到您设备中部分权限尚未开启，请开启权限，否则app功能无法正常使用")
                    .setLeftButtonText("暂不开启")
                    .setRightButtonText("开启权限")
                    .setOnConfirmListener(this::openBluetoothPermissions).build();
        }
    }

    private void openBluetoothPermissions() {
        String permTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[位置信息]开启权限";
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION};
            permTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[附近的设备/位置信息]开启权限";
        }
        // Copied into an effectively final local so the anonymous callback can capture it.
        String finalPermTipStr = permTipStr;
        PermissionsUtil.getInstence().requestPermissions(this, 0, new PermissionCallbacks() {
                    @Override
                    public void onPermissionsResult(int permRequestCode, int permResultCode) {
                        // Result code 101 is the granted branch; any other code offers to open the
                        // app settings page with the API-specific hint.
                        if (permResultCode == 101) {
                            //权限已授予 此时判断蓝牙是否开启
                            if (!MyTwoUtils.isBleEnabled()) {
                                GeneralUtils.getInstence().startBleIntent(DevicePreviewActivity.this, 0);
                            }
                        } else {
                            new CommonAllDialog.Builder(DevicePreviewActivity.this)
                                    .setTitleContent("开启权限")
                                    .setDescContent(finalPermTipStr)
                                    .setLeftButtonText("拒绝")
                                    .setRightButtonText("去授权")
                                    .setOnConfirmListener(() -> OpenSettingUtil.openSettingPage(DevicePreviewActivity.this, 0)).build();
                        }
                    }
                },
                permissions);
    }

    private void startLogin(UserLoginInfo userLoginInfo) {
        // Re-login posts the stored auth device ID as the code; it runs in the background and does
        // not block the page.
        EasyHttp.post(this)
                .api(new AppVirtualLoginApi().setCode(userLoginInfo.getAuthDeviceId()))
                .request(new OnHttpListener<HttpData<AppVirtualLoginApi.Bean>>() {

                    @Override
                    public void onHttpSuccess(@Nullable HttpData<AppVirtualLoginApi.Bean> result) {
                        if (null == result || !result.isRequestSucceed() || null == result.getData()) {
                            return;
                        }
                        AppVirtualLoginApi.Bean loginData = result.getData();
                        // Only a non-empty token updates the stored info; resetting the login time
                        // to now restarts the 6-hour window checked in initData.
                        if (!TextUtils.isEmpty(loginData.getToken())) {
                            long currentTime = System.currentTimeMillis();
                            userLoginInfo.setLoginStatus(true);
                            userLoginInfo.setUserToken(loginData.getToken());
                            userLoginInfo.setLoginTime(currentTime);
                            LoginManager.getInstence().saveLoginInfo(userLoginInfo);
                        }
                    }

                    // Failures are ignored and the stored info stays unchanged, so the next
                    // initData after the window expires tries again.
                    @Override
                    public void onHttpFail(@Nullable Exception e) {
                    }
                });
    }

    //通过网络删除设备
    private void deleteNetworkDevice(ProvisionedMeshNode mProvisionedMeshNode) {
        // The parameter shadows the field of the same name; every caller passes that field, so
        // both refer to the same node.
        mViewModel.deleteNetworkDevice(mProvisionedMeshNode.getNodeId(), new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(@Nullable HttpData<Object> result) {
                if (null != result && result.isRequestSucceed()) {
                    //删除本地设备
                    mViewModel.getNetworkLiveData().getMeshNetwork().deleteNode(mProvisionedMeshNode);
                } else {
                    //账号数据删除失败 标记节点并从列表中移除
                    networkDeleteFail();
                }
            }

            @Override
            public void onHttpFail(@Nullable Exception e) {
                //账号数据删除失败 标记节点并从列表中移除
                networkDeleteFail();
            }
        });
    }

    private void networkDeleteFail() {
        // Update status 3 is saved to the node database before the node is removed from the
        // in-memory list by UUID.
        mProvisionedMeshNode.setUpdateStatus(3);
        mViewModel.updateNodeDataBase(mProvisionedMeshNode);
        List<ProvisionedMeshNode> list = mViewModel.getNodeListLiveData().getValue();
        if (null != list && list.size() != 0) {
            // Removal goes through the iterator so the list can be changed while it is walked
            // without a ConcurrentModificationException; every node with a matching UUID is
            // removed, not just the first.
            Iterator<ProvisionedMeshNode> iterable = list.iterator();
            while (iterable.hasNext()) {
                ProvisionedMeshNode meshNode = iterable.next();
                if (meshNode.getUuid().equals(mProvisionedMeshNode.getUuid())) {
                    iterable.remove();
                }
            }
            // Setting the same list back notifies observers of the removal.
            mViewModel.getNodeListLiveData().setValue(list);
        }
    }

    private void showDeleteNodeDialog() {
        new CommonAllDialog.Builder(this)
                .setTitleContent("删除设备")
                .setDescContent("设备状态已处于恢复默认设置，无法进行控制，是否删除设备？")
                .setOnConfirmListener(() -> {
                    // Loading is shown and the server delete starts; the page then closes after
                    // 500 ms whatever that request's outcome.
                    showLoading("正在删除...");
                    //删除账号数据库设备
                    deleteNetworkDevice(mProvisionedMeshNode);
                    mBinding.flContainerDevice.postDelayed(() -> {
                        dismissLoadingDialog();
                        finish();
                    }, 500);
                }).build();
    }

}
