/*
 * Runs a one-by-one firmware upgrade, or a device data configuration pass, over a list of mesh
 * devices passed in as JSON. A tap on the button, or a return to the foreground, goes through
 * checkOtaUpdatePermission, then onClickOtaUpdate and openWifiAp. Once the phone's hotspot is up,
 * the view model is told to start, with this activity passed in as its device event listener. For
 * the current device, onConnectBleDevice scans and connects, then sends PDUs that carry the
 * hotspot SSID and password. Device replies arrive as code 0FFFF0 or 0FFFF4, which record the
 * result and schedule the next device. Shared state lives in the view model's OtaUpdateLiveData,
 * myHandler and mReservation.
 */
package com.tj.smarthome.view.activity;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.eurigo.wifilib.WifiUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.adapter.OtaVersionUpdateAdapter;
import com.tj.smarthome.callback.MyCallback;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.databinding.ActivityOtaVersionUpdateBinding;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.entity.OtaUpdateDeviceInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.MyOneUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.OtaUpdateLiveData;
import com.tj.smarthome.viewmodels.OtaVersionUpdateViewModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProxyConfigSetFilterType;
import no.nordicsemi.android.mesh.utils.ProxyFilterType;

@AndroidEntryPoint
public class OtaVersionUpdateActivity extends Hilt_OtaVersionUpdateActivity implements OtaVersionUpdateViewModel.OtaUpdateDeviceEventListener{

    /**
     * Set in getViewBinding; every later UI access assumes that call has already run.
     */
    private ActivityOtaVersionUpdateBinding mBinding;
    private OtaVersionUpdateViewModel mViewModel;

    private OtaVersionUpdateAdapter versionUpdateAdapter;

    /**
     * Counts hotspot start failures in a row; it is reset to 0 on success and after the second
     * failure.
     */
    private int errorOpenApCount = 0;
    /**
     * Main-thread handler for every delayed step (retries, version checks, next device). onDestroy
     * clears and nulls it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Hotspot lease used on API 26 and above; closing it stops the hotspot. It is replaced on each
     * openWifiAp call and closed in onDestroy.
     */
    private WifiManager.LocalOnlyHotspotReservation mReservation = null;


    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityOtaVersionUpdateBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // initObserve must run after the view model exists, because it registers observers and the
        // result listener on it.
        mViewModel = new ViewModelProvider(this).get(OtaVersionUpdateViewModel.class);
        initObserve();
        initConnectStatusListener(mViewModel);
    }

    @Override
    protected void onStart() {
        // onStart also runs when the user comes back from the system settings page opened for
        // write-settings, so the permission check and the upgrade start again by themselves,
        // unless an upgrade is running or already complete.
        super.onStart();
        //检测是否处于升级进程
        if (!mViewModel.isOtaUpgradeProcess() && !isAllUpdateComplete){
            //检测权限
            checkOtaUpdatePermission();
        }
    }

    /**
     * Grows to two permissions on API 33 and above inside checkOtaUpdatePermission; the field
     * keeps the larger array after that.
     */
    private String[] requestPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Set only when onAllComplete reports a completion that is not a restore; after that the
     * button just closes the screen and onStart skips the permission check.
     */
    private boolean isAllUpdateComplete = false;

    @Override
    protected void initListener() {
        mBinding.pbStartUpdateDevice.setOnClickListener(view -> {
            // The same button serves three roles: finish after completion, ask to stop during an
            // upgrade, or start.
            if (isAllUpdateComplete){
                //所有升级完成
                finish();
                return;
            }

            //判断升级设备进程是否处于升级中
            if (mViewModel.isOtaUpgradeProcess()){
                showExitUpdateDialog();
            }else {
                //发起升级读取
                checkOtaUpdatePermission();
            }
        });
    }

    protected void initObserve(){

        // The view model can ask to leave; the request goes through the back dispatcher like a
        // normal back press.
        mViewModel.getActivityExitLiveData().observe(this, isExit -> {
            if (isExit){
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // On a restore-data completion isAllUpdateComplete stays false, so the next tap runs the
        // permission check and starts another pass.
        mViewModel.setOnUpdateResultLisenter(new OtaVersionUpdateViewModel.OnUpdateResultLisenter() {
            @Override
            public void onAllComplete(boolean isRestoreData) {
                mBinding.pbStartUpdateDevice.reset();
                if (isRestoreData){
                    // Button text reads "restore device data".
                    mBinding.pbStartUpdateDevice.setText("恢复设备数据");
                }else {
                    isAllUpdateComplete = true;
                    // Button text reads "upgrade complete".
                    mBinding.pbStartUpdateDevice.setText("升级完成");
                }
            }

            @Override
            public void setProgress(int progress) {
                mBinding.pbStartUpdateDevice.setProgress(progress);
                mBinding.pbStartUpdateDevice.setText("正在升级 " + progress + "%");
            }
        });

        mViewModel.getAimeshMessageLiveData().observe(this, bean -> {
            // Reply to the upgrade notice. An opCode of "-1" counts as failure, and the next
            // device is scheduled 3 s later in either case.
            if (bean.getCode().equals("0FFFF0")){

                OtaUpdateDeviceInfo currentUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();

                // Success needs both a non "-1" opCode and an upgrade still in progress; otherwise
                // the current device is reported as failed.
                if (!bean.getOpCode().equals("-1") && mViewModel.isOtaUpgradeProcess()){

                    if (currentUpdateDeviceInfo != null){

                        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING);
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("已收到升级通知,升级中");
                    }
                }else {
                    if (currentUpdateDeviceInfo != null){
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("通知升级失败");
                        mViewModel.deviceOtaUpdateResult(false,currentUpdateDeviceInfo);
                    }
                }

                //延时发起下一个升级
                myHandler.postDelayed(() -> mViewModel.executeNextUpdateDevice(true),3000L);

            }else if (bean.getCode().equals("0FFFF4")){
                //配置智能网关WIFI

                OtaUpdateDeviceInfo currentUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();

                // Unlike the 0FFFF0 branch, this one does not check whether the upgrade process is
                // still running.
                if (!bean.getOpCode().equals("-1")){

                    if (currentUpdateDeviceInfo != null){
                        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG);
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("已通知设备，配置中");
                    }
                }else {
                    if (currentUpdateDeviceInfo != null){
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("通知配置失败");
                        mViewModel.deviceOtaUpdateResult(false,currentUpdateDeviceInfo);
                    }
                }

                //延时发起下一个升级
                myHandler.postDelayed(() -> mViewModel.executeNextUpdateDevice(true),3000L);
            }
        });
    }

    @Override
    protected void initData() {
        // Keeps the display on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MyApplication.getMyApp().setBleDeviceConnect(false);

        // The first extra is a JSON array of OtaProductVersionBean; the location string goes to
        // the view model unparsed.
        String needUpdateList = getIntent().getStringExtra("NEED_UPDATE_OTA_LIST");
        String locations = getIntent().getStringExtra("SELECT_LOCATION_OTA_LIST");
        if (!TextUtils.isEmpty(needUpdateList)){
            Type type = new TypeToken<List<OtaProductVersionBean>>(){}.getType();
            List<OtaProductVersionBean> list = GsonFactory.getSingletonGson().fromJson(needUpdateList, type);
            mViewModel.initDeviceUpdateList(list,locations);
        }else {
            // A null or empty list shows an error toast and finishes. finish() does not return, so
            // the setup below still runs.
            ToastUtils.show("数据异常！");
            finish();
        }

        WifiUtils.getInstance().init(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads rows from the same OtaUpdateLiveData that the upgrade steps update.
        versionUpdateAdapter = new OtaVersionUpdateAdapter(this,mViewModel.getOtaLiveData());
        mBinding.recyclerView.setAdapter(versionUpdateAdapter);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((SimpleItemAnimator)mBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void checkOtaUpdatePermission(){
        // Write-settings comes first. Without it the system page opens, and when the user returns,
        // onStart calls this again.
        if (WifiUtils.getInstance().isGrantedWriteSettings(this)){
            if (Build.VERSION.SDK_INT >= 33){
                //Android13以上增加临近WIFI权限
                requestPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.NEARBY_WIFI_DEVICES"};
            }
            //检测位置权限
            PermissionsUtil.getInstence().checkAndRequestPermission(this, 0, new PermissionCallbacks() {
                @Override
                public void onPermissionsResult(int requestCode, int resultCode) {
                    // A resultCode of 101 is treated as granted; any other value shows a dialog
                    // that opens the app's settings page.
                    if (resultCode == 101){
                        //权限通过
                        onClickOtaUpdate();
                    }else {
                        new CommonAllDialog.Builder(OtaVersionUpdateActivity.this)
                                .setTitleContent("附近的设备权限")
                                .setDescContent("请将[附近的设备]权限关闭后重新打开，否则设备无法升级")
                                .setOnConfirmListener(() -> {
                                //跳转权限设置
                                OpenSettingUtil.openSettingPage(OtaVersionUpdateActivity.this,0);
                                }).build();
                    }
                }
            },requestPermissions);
        }else {
            //跳转权限设置
            WifiUtils.getInstance().requestWriteSettings(this);
        }
    }

    private long startOtaUpdateTime = 0;
    private void onClickOtaUpdate(){
        //开始升级
        if (System.currentTimeMillis() - startOtaUpdateTime < 2000){
            return;
        }
        startOtaUpdateTime = System.currentTimeMillis();
        showLoading("",10);
        // Retry rule: on the first failure errorOpenApCount is 1, and openWifiAp is retried after
        // 2 s with this same callback. On the second failure the count goes back to 0 and the
        // error dialog is shown, so each accepted click gets at most two attempts.
        openWifiAp(new MyCallback() {
            @Override
            public void doError(int code) {
                errorOpenApCount ++;
                //WIFI开启失败，尝试再次
                if (errorOpenApCount >= 2){
                    errorOpenApCount = 0;
                    dismissLoadingDialog();
                    new CommonAllDialog.Builder(OtaVersionUpdateActivity.this)
                            .setDescContent("固件升级需要开启安卓设备的WIFI热点，WIFI热点开启失败，请检查WIFI热点是否占用，或安卓设备的不支持WIFI热点")
                            .setIsSingleButton(true)
                            .build();
                }else {
                    if (myHandler != null) myHandler.postDelayed(() -> openWifiAp(this),2000L);
                }
            }

            @Override
            public void doSuccess() {
                //WIFI开启成功
                dismissLoadingDialog();
                errorOpenApCount = 0;
                // Drops the current connection before the view model starts its device sequence.
                mViewModel.disconnect(false);
                //开始升级
                mViewModel.startOtaUpdateDevices(OtaVersionUpdateActivity.this);
            }
        });
    }

    private void showExitUpdateDialog(){
        // In config-data mode the dialog only warns and has no confirm action, so that upgrade
        // cannot be stopped from here. In upgrade mode, confirming stops it.
        if (mViewModel.isConfigDataMode()){
            new CommonAllDialog.Builder(this)
                    .setTitleContent("数据配置中")
                    .setDescContent("请勿退出App，否则设备数据丢失，无法控制")
                    .build();
        }else {
            new CommonAllDialog.Builder(this)
                    .setTitleContent("退出升级")
                    .setDescContent("设备正在升级中，确定要退出吗？")
                    .setOnConfirmListener(() -> {
                        mViewModel.stopUpdateDevice();
                    }).build();
        }
    }

    @Override
    public void onConnectBleDevice() {
        //开始连接设备
        OtaUpdateDeviceInfo otaUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();
        // With no current device there is nothing to scan, and no result is reported.
        if (otaUpdateDeviceInfo == null){
            return;
        }

        // Scan results update the device's row. A failed scan reports failure at once; a failed
        // connect reports it 1.5 s later.
        mViewModel.startScanAndConnect(otaUpdateDeviceInfo.getMacAddress(), new ScanAndConnectCallback() {
            @Override
            public void onScanSuccess() {
                otaUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                otaUpdateDeviceInfo.addUpgradeLogToList("设备扫描成功开始连接");
                otaUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_CONNECT);
                // postUpdate makes the adapter show the new status and log line.
                mViewModel.getOtaLiveData().postUpdate();
            }

            @Override
            public void onScanFailed() {
                otaUpdateDeviceInfo.addUpgradeLogToList("未发现设备，请检查设备状态");
                mViewModel.deviceOtaUpdateResult(false,otaUpdateDeviceInfo);
                mViewModel.getOtaLiveData().postUpdate();
            }

            @Override
            public void onConnectSuccess() {
                //连接成功

                if (mViewModel.isConfigDataMode()){
                    //配置数据模式
                    connectSuccessConfigData();
                }else {
                    //升级设备模式
                    connectSuccessUpdateDevice();
                }
            }

            @Override
            public void onConnectFailed(int errorCode) {
                otaUpdateDeviceInfo.addUpgradeLogToList("设备连接失败, 请重试");
                if (myHandler != null) myHandler.postDelayed(() -> mViewModel.deviceOtaUpdateResult(false,otaUpdateDeviceInfo),1500L);
            }
        });
    }

    private void connectSuccessConfigData(){
        //配置数据模式
        OtaUpdateDeviceInfo currentUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();
        if (currentUpdateDeviceInfo == null){
            return;
        }
        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
        currentUpdateDeviceInfo.addUpgradeLogToList("设备已连接:通知配置");

        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_NOTICE);
        mViewModel.getOtaLiveData().updateOtaDeviceInfo(currentUpdateDeviceInfo);

        OtaUpdateLiveData otaLiveData = mViewModel.getOtaLiveData();

        // The Wi-Fi config PDU carries the hotspot SSID and password saved by openWifiAp, so those
        // must be set before this runs. It is sent with request code 102.
        String wifiConfigDevicePdu = AIMeshUtils.getInstance().getWifiConfigDevicePdu(otaLiveData.getSsidAp(), otaLiveData.getPassWordAp());

        SendMeshPduBean meshPduBean = new SendMeshPduBean(currentUpdateDeviceInfo.getUnicastAddress(), wifiConfigDevicePdu);

        mViewModel.sendPduData(meshPduBean, 102);

    }

    private void connectSuccessUpdateDevice(){
        //升级设备模式
        OtaUpdateDeviceInfo currentUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();
        if (currentUpdateDeviceInfo == null){
            return;
        }
        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
        currentUpdateDeviceInfo.addUpgradeLogToList("设备已连接:查询信息");

        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_SOFTWARE_VERSION_READ);
        mViewModel.getOtaLiveData().updateOtaDeviceInfo(currentUpdateDeviceInfo);
        //先设置设备订阅状态
        ProxyConfigSetFilterType proxyConfigSetFilterType = new ProxyConfigSetFilterType(new ProxyFilterType(1));
        mViewModel.getMeshManagerApi().createMeshPdu(0,proxyConfigSetFilterType);
        //先查询都需要的信息
        String pduData = AIMeshUtils.getInstance().getSoftwareVersionVersion();
        // The same version query is sent three times in a row.
        mViewModel.createUnicastMeshPdu(currentUpdateDeviceInfo.getUnicastAddress(),pduData);
        mViewModel.createUnicastMeshPdu(currentUpdateDeviceInfo.getUnicastAddress(),pduData);
        mViewModel.createUnicastMeshPdu(currentUpdateDeviceInfo.getUnicastAddress(),pduData);

        // After 1 s, the version read into the node is compared. A missing node or an empty
        // version on either side reports failure after 1.5 s. A case-insensitive match such as
        // "v1.2" with "V1.2" reports success with no upgrade. Any other pair sends the upgrade
        // notice with request code 101.
        myHandler.postDelayed(() -> {
            //延时处理版本对比
            currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_CHECK);
            ProvisionedMeshNode node = mViewModel.getNode(currentUpdateDeviceInfo.getUnicastAddress());
            if (node != null){

                String newSoftwareVersion = currentUpdateDeviceInfo.getNewSoftwareVersion();
                String bleSoftwareVersion = node.getBleSoftwareVersion();

                if (!TextUtils.isEmpty(newSoftwareVersion) && !TextUtils.isEmpty(bleSoftwareVersion)){
                    //版本号不为空
                    currentUpdateDeviceInfo.setOldSoftwareVersion(bleSoftwareVersion);
                    if (bleSoftwareVersion.equalsIgnoreCase(newSoftwareVersion)){
                        //当前已最新版本不进行升级
                        currentUpdateDeviceInfo.addUpgradeLogToList("当前已最新版本,不进行升级");
                        myHandler.postDelayed(() -> {
                            mViewModel.deviceOtaUpdateResult(true,currentUpdateDeviceInfo);
                        },1500L);
                    }else {
                        //发送升级通知要进行OTA升级

                        OtaUpdateLiveData otaLiveData = mViewModel.getOtaLiveData();

                        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_NOTICE);

                        // The local Wi-Fi config PDU also carries the hotspot credentials, so the
                        // device gets them with the upgrade notice.
                        String pduData1 = AIMeshUtils.getInstance().getWifiLocalConfigPdu(otaLiveData.getSsidAp(),
                                otaLiveData.getPassWordAp());

                        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(currentUpdateDeviceInfo.getUnicastAddress(), pduData1);

                        mViewModel.sendPduData(sendMeshPduBean, 101);

                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("已通知升级,等待中");
                    }
                    // The row is refreshed here only when both versions were present; the failure
                    // branches rely on the result report.
                    mViewModel.getOtaLiveData().updateOtaDeviceInfo(currentUpdateDeviceInfo);
                }else {
                    currentUpdateDeviceInfo.addUpgradeLogToList("版本号异常,请检查版本号");
                    myHandler.postDelayed(() -> {
                        mViewModel.deviceOtaUpdateResult(false,currentUpdateDeviceInfo);
                    },1500L);
                }
            }else {
                currentUpdateDeviceInfo.addUpgradeLogToList("新升级的版本号异常,请检查版本号");
                myHandler.postDelayed(() -> {
                    mViewModel.deviceOtaUpdateResult(false,currentUpdateDeviceInfo);
                },1500L);
            }
        },1000L);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar back button gets the same handling as the hardware back key while an
        // upgrade runs.
        if (mViewModel.isOtaUpgradeProcess()){
            showExitUpdateDialog();
        }else {
            super.onLeftClick(titleBar);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key during an upgrade so the dialog decides whether to stop.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewModel.isOtaUpgradeProcess()){
            showExitUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (myHandler != null){
            // Removes pending retries, version checks and next-device steps, so none of them run
            // after destruction.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        // On API 26 and above the hotspot lease is released; on older versions the access point is
        // closed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (mReservation != null){
                mReservation.close();
            }
        }else {
            WifiUtils.getInstance().closeAp(this);
        }
        super.onDestroy();
    }

    /**
     * 开启WIFI热点
     */
    private void openWifiAp(MyCallback callback){

        // Any earlier lease is released first, so a retry never holds two reservations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (mReservation != null){
                mReservation.close();
            }
        }

        // Called on every API level before a new hotspot is requested.
        WifiUtils.getInstance().closeAp(this);

        Random random = new Random();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            WifiManager mManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            // The system picks the SSID and key. Both are stored in the live data before
            // doSuccess, so the config PDUs can read them. onFailed maps to error code 2, and
            // onStopped takes no action.
            mManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);
                    WifiConfiguration configuration = reservation.getWifiConfiguration();
                    String ssid = configuration.SSID;
                    String preSharedKey = configuration.preSharedKey;
                    mViewModel.getOtaLiveData().setSsidAp(ssid);
                    mViewModel.getOtaLiveData().setPassWordAp(preSharedKey);
                    LogUtils.d("startWifiAp-> ssid:" + ssid);
                    // Kept so a later openWifiAp call or onDestroy can close it.
                    mReservation = reservation;
                    callback.doSuccess();
                }

                @Override
                public void onStopped() {
                    super.onStopped();
                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    callback.doError(2);
                }
            },new Handler(Looper.getMainLooper()));
        }else {
            //Android 8.0以下直接开启WIFI热点
            String ssid = "AndroidShare_" + (random.nextInt(9000) + 1000);
            // nextInt(9000) gives 0 to 8999, so the suffix is 1000 to 9999, for example
            // "AndroidShare_1000".
            mViewModel.getOtaLiveData().setSsidAp(ssid);
            String password = MyOneUtils.generateRandomWifiPassword();
            mViewModel.getOtaLiveData().setPassWordAp(password);
            WifiUtils.getInstance().openAp(this,ssid,password);
            // openAp gives no callback, so after 2 s the access point state is checked; if it is
            // off, the error code is 3.
            myHandler.postDelayed(() -> {
                if (WifiUtils.getInstance().isApEnable()){
                    callback.doSuccess();
                }else {
                    callback.doError(3);
                }
            },2000L);
        }
    }


}
