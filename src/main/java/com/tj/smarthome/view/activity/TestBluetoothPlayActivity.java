/*
 * Runs a firmware-upgrade screen. At start it loads the config file list through the view model,
 * stores it as JSON and starts the web server. If configured nodes exist, it checks permissions
 * and opens a phone hotspot whose SSID and password go into the view model's OtaUpdateLiveData.
 * For each device the view model calls onConnectBleDevice, and the activity scans and connects by
 * MAC, then sends a mesh PDU carrying those hotspot credentials. A mesh reply with code 0FFFF4
 * records configuring or failure and schedules the next device. One main-thread handler carries
 * every delayed step and is cleared and nulled in onDestroy.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.eurigo.wifilib.WifiUtils;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.adapter.OtaVersionUpdateAdapter;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.bean.OtaConfigFileInfo;
import com.tj.smarthome.callback.MyCallback;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.databinding.ActivityTestBluetoothPlayBinding;
import com.tj.smarthome.entity.OtaUpdateDeviceInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.MmkvServiceStorage;
import com.tj.smarthome.utils.MyOneUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.OtaUpdateLiveData;
import com.tj.smarthome.viewmodels.myviewmodel.TestBluetoothPlayViewModel;

import java.util.List;
import java.util.Random;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 测试的类
 */
@AndroidEntryPoint
public class TestBluetoothPlayActivity extends Hilt_TestBluetoothPlayActivity implements TestBluetoothPlayViewModel.OtaUpdateDeviceEventListener {


    /**
     * Assigned only in getViewBinding, so initData's use of rvDeviceList depends on that having
     * run first.
     */
    private ActivityTestBluetoothPlayBinding mBinding;
    private TestBluetoothPlayViewModel mViewModel;

    /**
     * Held from the local-only hotspot's onStarted; closed before any new hotspot is opened and
     * again in onDestroy.
     */
    private WifiManager.LocalOnlyHotspotReservation mReservation;
    /**
     * Passed to checkAndRequestPermission; replaced by a two-entry array on API 33 and above.
     */
    private String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set to null in onDestroy, which is why several posting paths test it for null first.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last accepted startOpenDownloadService run; starting at 0 lets the first call
     * through.
     */
    private long startOtaUpdateTime = 0;
    /**
     * Hotspot failures within one run; reset to 0 on success or once the failure dialog has been
     * shown.
     */
    private int errorOpenApCount = 0;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityTestBluetoothPlayBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // Scoped to this activity, so the ViewModelProvider returns the same instance across
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(TestBluetoothPlayViewModel.class);
        initConnectStatusListener(mViewModel);
        mViewModel.getAimeshMessageLiveData().observe(this, meshMessageDataBean -> {

            // Only replies carrying code 0FFFF4 are handled here; every other mesh message is
            // ignored by this observer.
            if (meshMessageDataBean.getCode().equals("0FFFF4")) {

                OtaUpdateDeviceInfo currentUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();

                // An opCode of "-1" takes the failure branch; any other value counts as the device
                // accepting the notice.
                if (!meshMessageDataBean.getOpCode().equals("-1")) {
                    if (currentUpdateDeviceInfo != null) {
                        // Moving to the file-config status and refreshing lastMessageTime records
                        // that the device took the hotspot notice.
                        currentUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG);
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("\u5df2\u901a\u77e5\u8bbe\u5907\uff0c\u914d\u7f6e\u4e2d");
                    }

                } else {
                    if (currentUpdateDeviceInfo != null) {
                        currentUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                        currentUpdateDeviceInfo.addUpgradeLogToList("\u901a\u77e5\u914d\u7f6e\u5931\u8d25");
                        // Reports the failure to the view model, which owns the per-device result.
                        mViewModel.deviceOtaUpdateResult(false, currentUpdateDeviceInfo);
                    }

                }
                // Runs on both branches, even when no current device exists, and asks for the next
                // device after 3000 ms (1500 * 2).
                myHandler.postDelayed(() -> {
                    mViewModel.executeNextUpdateDevice(true);
                }, 1500 * 2);
            }

        });


    }

    @Override
    protected void initListener() {
        // Both callbacks are empty, so progress and completion reach the screen only through the
        // adapter's live data.
        mViewModel.setOnUpdateResultLisenter(new TestBluetoothPlayViewModel.OnUpdateResultLisenter() {
            @Override
            public void setProgress(int percent) {
            }

            @Override
            public void onAllComplete() {
            }
        });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // While an upgrade is running, the title-bar back button shows a warning instead of
        // leaving.
        if (mViewModel.isOtaUpgradeProcess()) {
            showExitUpdateDialog();
        } else {
            super.onLeftClick(titleBar);
        }
    }

    @Override
    protected void initData() {
        // Keeps the screen on so the upgrade is not interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MyApplication.getMyApp().setBleDeviceConnect(false);
        // Must run before checkOtaUpdatePermission and openWifiAp, which both call WifiUtils.
        WifiUtils.getInstance().init(this);
        mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the view model's OtaUpdateLiveData, so list rows follow the updates
        // and postUpdate calls made below.
        OtaVersionUpdateAdapter adapter = new OtaVersionUpdateAdapter(this, mViewModel.getOtaLiveData());
        mBinding.rvDeviceList.setAdapter(adapter);
        // 添加分隔线
        mBinding.rvDeviceList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // 禁用 RecyclerView 的变更动画
        ((SimpleItemAnimator) mBinding.rvDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Loading callbacks drive the dialog; onError does nothing, so a failed load leaves the
        // screen without server or hotspot.
        mViewModel.testOpenService(new OnLoaddingStatusListener<List<OtaConfigFileInfo>>() {
            @Override
            public void showLoadding() {
                showLoading("\u52a0\u8f7d\u4e2d...", 5);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(List<OtaConfigFileInfo> osInfoList) {
                // Stores the fetched list as JSON under "ota_update_device_list" before the web
                // server starts.
                MmkvServiceStorage.putString("ota_update_device_list", GsonFactory.getSingletonGson().toJson(osInfoList));
                //启动Web服务
                MyApplication.getMyApp().initWebServer();
                //有配置过的设备时才检查权限
                List<CommonOptionNameInfo> configNodeList = mViewModel.getConfigNodeList();
                // With a null or empty node list, no permission check runs and no hotspot is
                // opened.
                if (configNodeList != null && configNodeList.size() != 0) {
                    checkOtaUpdatePermission();
                }
            }

            @Override
            public void onError(String msg) {


            }
        });


    }

    /// 检查读写权限与打开手机热点权限
    private void checkOtaUpdatePermission() {
        // Write-settings access is required first; without it, this branch only requests it and
        // goes no further.
        if (WifiUtils.getInstance().isGrantedWriteSettings(this)) {

            if (Build.VERSION.SDK_INT >= 33) {
                requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES};
            }
            PermissionsUtil.getInstence().checkAndRequestPermission(this, 0, new PermissionCallbacks() {

                @Override
                public void onPermissionsResult(int requestCode, int resultCode) {
                    // A result code of 101 counts as granted and starts the hotspot; any other
                    // result shows a dialog whose confirm button opens the app settings page.
                    if (resultCode == 101) {
                        startOpenDownloadService();

                    } else {
                        new CommonAllDialog.Builder(TestBluetoothPlayActivity.this)
                                .setTitleContent("\u9644\u8fd1\u7684\u8bbe\u5907\u6743\u9650")
                                .setDescContent("\u8bf7\u5c06[\u9644\u8fd1\u7684\u8bbe\u5907]\u6743\u9650\u5173\u95ed\u540e\u91cd\u65b0\u6253\u5f00\uff0c\u5426\u5219\u8bbe\u5907\u65e0\u6cd5\u5347\u7ea7")
                                .setOnConfirmListener(() -> OpenSettingUtil.openSettingPage(TestBluetoothPlayActivity.this, 0)).build();

                    }

                }
            }, requestPermissions);
        } else {
            WifiUtils.getInstance().requestWriteSettings(this);
        }
    }

    @Override
    public void onConnectBleDevice() {
        // Reads the device the view model has selected; with none selected, no scan is started.
        OtaUpdateDeviceInfo otaUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();
        if (otaUpdateDeviceInfo == null) return;
        mViewModel.startScanAndConnect(otaUpdateDeviceInfo.getMacAddress(), new ScanAndConnectCallback() {
            @Override
            public void onScanSuccess() {
                // Refreshing lastMessageTime and moving to the BLE-connect status marks the scan
                // step as done before connecting.
                otaUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
                otaUpdateDeviceInfo.addUpgradeLogToList("\u8bbe\u5907\u626b\u63cf\u6210\u529f\u5f00\u59cb\u8fde\u63a5");
                otaUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_CONNECT);
                mViewModel.getOtaLiveData().postUpdate();
            }

            @Override
            public void onScanFailed() {
                otaUpdateDeviceInfo.addUpgradeLogToList("\u672a\u53d1\u73b0\u8bbe\u5907\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u72b6\u6001");
                // A failed scan is reported at once, unlike a failed connection, which waits 1500
                // ms.
                mViewModel.deviceOtaUpdateResult(false, otaUpdateDeviceInfo);
                mViewModel.getOtaLiveData().postUpdate();
            }

            @Override
            public void onConnectSuccess() {
                connectSuccessConfigData();

            }

            @Override
            public void onConnectFailed(int error) {
                otaUpdateDeviceInfo.addUpgradeLogToList("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25, \u8bf7\u91cd\u8bd5");
                // Skips the failure report if the activity is already destroyed and the handler
                // has been nulled.
                if (myHandler == null) return;
                myHandler.postDelayed(() -> {
                    mViewModel.deviceOtaUpdateResult(false, otaUpdateDeviceInfo);

                }, 1500);
            }
        });

    }

    /**
     * 连接成功后的逻辑
     */
    private void connectSuccessConfigData() {
        // Reads the current device again, not the scan callback's captured copy, and stops if none
        // is selected.
        OtaUpdateDeviceInfo otaUpdateDeviceInfo = mViewModel.getOtaLiveData().getCurrentUpdateDeviceInfo();
        if (otaUpdateDeviceInfo == null) return;

        otaUpdateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
        otaUpdateDeviceInfo.addUpgradeLogToList("\u8bbe\u5907\u5df2\u8fde\u63a5:\u901a\u77e5\u914d\u7f6e");
        otaUpdateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_NOTICE);
        mViewModel.getOtaLiveData().updateOtaDeviceInfo(otaUpdateDeviceInfo);

        OtaUpdateLiveData otaLiveData = mViewModel.getOtaLiveData();
        // Uses the SSID and password that openWifiAp stored, so the hotspot must have started
        // before any device connects.
        String wifiConfigDevicePdu = AIMeshUtils.getInstance().getWifiConfigDevicePdu(otaLiveData.getSsidAp(), otaLiveData.getPassWordAp());

        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(otaUpdateDeviceInfo.getUnicastAddress(), wifiConfigDevicePdu);
        //发送热点配置给设备 (after the proxy connection, posted by onDeviceReady, is published)
        if (myHandler == null) return;
        // Posting defers the send until the current connect callback has returned.
        myHandler.post(() -> mViewModel.sendPduData(sendMeshPduBean));


    }

    /**
     * 显示退出升级对话框
     */
    private void showExitUpdateDialog() {
        // Informs the user only; no button here ends the upgrade or closes the screen.
        new CommonAllDialog.Builder(this)
                .setTitleContent("\u6b63\u5728\u914d\u7f6e\u6570\u636e")
                .setDescContent("\u8bf7\u52ff\u9000\u51faApp\uff0c\u5426\u5219\u8bbe\u5907\u6570\u636e\u4e22\u5931\uff0c\u65e0\u6cd5\u63a7\u5236")
                .build();
    }

    /**
     * 监听返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key during an upgrade so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewModel.isOtaUpgradeProcess()) {
            showExitUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开启下载服务
     */
    private void startOpenDownloadService() {
        // Ignores repeat calls within 2000 ms; for example, a call at t=5000 after one at t=4000
        // gives 1000 < 2000 and returns.
        if ((System.currentTimeMillis() - startOtaUpdateTime) < 2000)
            return;

        startOtaUpdateTime = System.currentTimeMillis();
        showLoading("", 10);
        openWifiAp(new MyCallback() {
            @Override
            public void doError(int errorCode) {
                // The first failure retries after 2000 ms; the second reaches 2, resets the count
                // and shows the failure dialog.
                errorOpenApCount++;
                if (errorOpenApCount >= 2) {
                    errorOpenApCount = 0;
                    dismissLoadingDialog();
                    new CommonAllDialog.Builder(TestBluetoothPlayActivity.this)
                            .setDescContent("\u56fa\u4ef6\u5347\u7ea7\u9700\u8981\u5f00\u542f\u5b89\u5353\u8bbe\u5907\u7684WIFI\u70ed\u70b9\uff0cWIFI\u70ed\u70b9\u5f00\u542f\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5WIFI\u70ed\u70b9\u662f\u5426\u5360\u7528\uff0c\u6216\u5b89\u5353\u8bbe\u5907\u7684\u4e0d\u652f\u6301WIFI\u70ed\u70b9")
                            .setIsSingleButton(true)
                            .build();

                } else if (myHandler != null) {
                    myHandler.postDelayed(() -> {
                        // Passes the same callback again so failures accumulate in
                        // errorOpenApCount.
                        openWifiAp(this);
                    }, 2000);
                }
            }

            @Override
            public void doSuccess() {
                dismissLoadingDialog();
                // Calls disconnect(false) before startSendConfigMessage begins the per-device
                // sequence.
                mViewModel.disconnect(false);
                errorOpenApCount = 0;
                mViewModel.startSendConfigMessage(TestBluetoothPlayActivity.this);

            }
        });
    }

    /**
     * 开启wifi热点
     *
     */
    private void openWifiAp(MyCallback myCallback) {

        //先关闭可能还在打开的WIFI热点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Closes an earlier local-only reservation so a new one can start.
            if (mReservation != null) {
                mReservation.close();
            }
        }
        // Runs on every API level to shut down any hotspot WifiUtils may have opened.
        WifiUtils.getInstance().closeAp(this);


        Random random = new Random();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WifiManager manager = (WifiManager) getSystemService(WIFI_SERVICE);
            // On API 26+, the system picks the local-only hotspot's SSID and key, and callbacks
            // arrive on the main looper.
            manager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);

                    WifiConfiguration configuration = reservation.getWifiConfiguration();
                    String name = configuration.SSID;
                    String pwd = configuration.preSharedKey;
                    // Stores the credentials that connectSuccessConfigData later packs into the
                    // wifi config PDU.
                    mViewModel.getOtaLiveData().setSsidAp(name);
                    mViewModel.getOtaLiveData().setPassWordAp(pwd);
                    LogUtils.d("startWifiAp-> ssid:" + name);
                    mReservation = reservation;
                    myCallback.doSuccess();

                }

                @Override
                public void onStopped() {
                    super.onStopped();

                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    // Error code 2 marks a local-only hotspot failure; code 3 marks the older
                    // path's failed check.
                    myCallback.doError(2);
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            //热点名称
            String ssid = "AndroidShare_" + (random.nextInt(9000) + 1000);
            //随机密码
            String password = MyOneUtils.generateRandomWifiPassword();
            // The SSID suffix is random.nextInt(9000) + 1000, a four-digit number from 1000 (draw
            // 0) to 9999 (draw 8999).
            mViewModel.getOtaLiveData().setSsidAp(ssid);
            mViewModel.getOtaLiveData().setPassWordAp(password);
            WifiUtils.getInstance().openAp(this, ssid, password);

            // The older API gives no callback here, so the hotspot state is checked once after
            // 2000 ms.
            myHandler.postDelayed(() -> {
                //判断热点是否打开
                if (WifiUtils.getInstance().isApEnable()) {
                    myCallback.doSuccess();
                } else {
                    myCallback.doError(3);
                }
            }, 2000);

        }


    }


    @Override
    protected void onDestroy() {

        if (myHandler != null) {
            // Drops pending retries, failure reports and next-device steps so none run after
            // destruction.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        // Stops the server started after the config list loaded.
        MyApplication.getMyApp().shutdownAndServer();

        // API 26+ releases the local-only reservation; older versions close the hotspot opened
        // through WifiUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mReservation != null) {
                mReservation.close();
            }
        } else {
            WifiUtils.getInstance().closeAp(this);
        }
        super.onDestroy();
    }


}
