/*
 * Runs the app's home screen: a bottom bar switches among the device, scene and mine fragments,
 * and a title bar shows the active home scheme and the connection state. The view model supplies
 * scan results, proxy connection state, version info and scheme-file helpers, and this activity
 * reacts by starting or stopping BLE scans, connecting to a chosen device and refreshing the
 * fragments. The active scheme is a JSON file name kept in MMKV under home_scheme_show_title.
 * Switching schemes imports that file into the mesh API, and the view model's load-state message
 * then either stores the new name and refreshes the page or shows a failure toast. On resume the
 * activity also tells the MQTT presenter whether remote operation is on, and on destroy it stops
 * scanning and releases the MQTT client.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.ITitleBarStyle;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.AppVersionInfo;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.ble.ScannerActivity;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.databinding.ActivityMainBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.presenter.MyMqttPresenter;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.DevicesUtil;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MarketUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.MyTwoUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.activity.scene.SceneManagerActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.HomeSchemeQrcodeDialog;
import com.tj.smarthome.view.dialog.HomeSchemeTitleDialog;
import com.tj.smarthome.view.fragment.MainDeviceFragment;
import com.tj.smarthome.view.fragment.MainMineFragment;
import com.tj.smarthome.view.fragment.MainSceneFragment;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class MainActivity extends Hilt_MainActivity implements NavigationBarView.OnItemSelectedListener {
    /**
     * Binding created in getViewBinding; every view access below goes through it, so it must exist
     * before initView and the listeners run.
     */
    private ActivityMainBinding mBinding;
    private MainViewModel mainViewModel;
    private MyMqttPresenter myMqttPresenter;
    private MainDeviceFragment mDevicesFragment;
    private MainSceneFragment mScenesFragment;
    private MainMineFragment mMineFragment;
    /**
     * Menu id of the selected bottom tab; it picks which title-bar popup opens and whether
     * refreshHomePage also refreshes the scene fragment.
     */
    private int mItemSelected;

    /**
     * Set true once the BLE and location permissions are confirmed; onResume and the disconnect
     * handler scan only when it is true.
     */
    private boolean isGrantBlePerm = false;
    /**
     * Makes the full node query in updateDeviceConnectStauts run only on the first successful
     * connection in this activity's lifetime.
     */
    private boolean isFirstPage = true;
    /**
     * Defaults to fine location only; initPermission replaces it with the Bluetooth connect, scan
     * and advertise permissions plus location on Android 12 and above.
     */
    private String[] requestPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Directory of the home-scheme files, filled by initData; while it stays empty, taps on the
     * title do nothing.
     */
    private String homeSchemePath = "";
    /**
     * Target scheme file name for a switch in progress, set in loadMeshNetwork and used by the
     * network-load observer when the import reports its result.
     */
    private String tempHomeSchemeName = "";
    /**
     * True only between loadMeshNetwork and the next load-state message, so load results not
     * caused by a scheme switch do not change the stored scheme.
     */
    private boolean isImportFileConfig = false;
    public boolean isUnconnectMeshTip=true;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept in a field as well as returned, because the rest of the activity
        // uses mBinding directly.
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // Crash reporting starts first so that failures during view-model setup and the observers
        // are also captured.
        MyApplication.getMyApp().initCrashReport();
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        myMqttPresenter = new MyMqttPresenter();
        //获取加载网络状态
        mainViewModel.getNetworkLoadState().observe(this, msg -> {
            // The flag is cleared before the result is checked, so each switch is handled once
            // even if later load messages arrive.
            if (isImportFileConfig) {
                isImportFileConfig = false;
                // Success is detected only by the text "successfully" in the message; a null
                // message, other text or an empty target name all count as failure.
                if (msg != null && msg.contains("successfully") && !TextUtils.isEmpty(tempHomeSchemeName)) {
                    //激活更换新的方案
                    MmkvUtil.putString("home_scheme_show_title", tempHomeSchemeName);
                    // Refreshes only after the new name is stored, because refreshHomePage ends by
                    // calling onResume, which reads the title back from MMKV.
                    refreshHomePage();
                } else {
                    ToastUtils.show("加载失败");
                }
            }
            // Cleared on every emission, including ones that did not come from a scheme switch.
            tempHomeSchemeName = "";
        });

        //获取蓝牙设备
        mainViewModel.getScannerRepository().getScannerResults().setObserveListener(scannerLiveData -> {
            //假如没有手机没有启动蓝牙
            if (!MyApplication.getMyApp().isBleDeviceConnect()) {
                // If the app's BLE flag is off, any running scan is stopped and the results are
                // ignored.
                stopScannerDevices();
                return;
            }
            // Once a proxy connection exists, new results are ignored and scanning stops, so a
            // second connection is not started.
            Boolean isCanStartScan = mainViewModel.isConnectedToProxy().getValue();
            if (isCanStartScan != null && isCanStartScan) {
                stopScannerDevices();
                return;
            }
            if (scannerLiveData == null || scannerLiveData.size() == 0) {
                return;
            }
            LogUtils.d("MainActivity-observe-观察收到设备列表，开始连接" + scannerLiveData.size());
            // The view model chooses one device from the results; when it returns null, scanning
            // continues and later results are checked again.
            ExtendedBluetoothDevice bluetoothDevice = mainViewModel.getConnectDevice(scannerLiveData);
            if (bluetoothDevice != null) {
                mainViewModel.connect(this, bluetoothDevice);
                // Scanning stops right after the connect call, so later scan batches cannot start
                // another connection.
                stopScannerDevices();
            }
        });

        mainViewModel.getAppVersionLiveData().observe(this, appVersionInfo -> {
            // Every version-info emission opens the update dialog.
            showVersionUpdateDialog(appVersionInfo);
        });

        myMqttPresenter.setOnMqttSwitchMessageListener(mqttDeviceSwitchMessage -> {
            // Switch commands that arrive over MQTT are passed to the view model, which sends them
            // to the device.
            mainViewModel.controlDeviceSwitch(mqttDeviceSwitchMessage);
        });

    }

    @Override
    protected void initView() {
        // Uses mainViewModel, so initViewMode must already have run.
        setLeftIcon(null);
        String homeSchemeTitle = MmkvUtil.getString("home_scheme_show_title", "");
        // A stored name containing ".json" is a scheme file name, which the view model turns into
        // a display name; otherwise the default home name is shown and a new file name is
        // generated and stored for it.
        if (!TextUtils.isEmpty(homeSchemeTitle) && homeSchemeTitle.contains(".json")) {
            String showName = mainViewModel.getShowName(homeSchemeTitle);
            mBinding.tvTitleContent.setText(showName);
        } else {
            String showName = this.getResources().getString(R.string.ai_home);
            mBinding.tvTitleContent.setText(showName);
            MmkvUtil.putString("home_scheme_show_title", mainViewModel.generateNewFileName(showName));
        }
        // The three fragments are declared in the layout and found by id; onNavigationItemSelected
        // shows and hides them, so all three must be present.
        mDevicesFragment = (MainDeviceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main_device);
        mScenesFragment = (MainSceneFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main_scene);
        mMineFragment = (MainMineFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_main_mine);
        initConnectStatusListener(mainViewModel);
        mBinding.bottomNavigationView.setOnItemSelectedListener(this);
        mBinding.bottomNavigationView.setItemIconTintList(null);
        mItemSelected = R.id.bottom_menu_main_device;
        // The first child of the bottom bar holds the item views; a long-click listener that
        // returns true is set on each item.
        View childAt = mBinding.bottomNavigationView.getChildAt(0);
        childAt.findViewById(R.id.bottom_menu_main_device).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //消费长按事件
                return true;
            }
        });
        childAt.findViewById(R.id.bottom_menu_main_scene).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //消费长按事件
                return true;
            }
        });
        childAt.findViewById(R.id.bottom_menu_main_mine).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //消费长按事件
                return true;
            }
        });
        // Setting the listener does not select anything, so the device tab is applied by hand to
        // set the initial fragment visibility and status icon.
        onNavigationItemSelected(mBinding.bottomNavigationView.getMenu().findItem(mItemSelected));
        // Permissions are checked after the fragments are set up, and that check can start a scan
        // at once.
        initPermission();
    }

    public void updateDeviceSize(int deviceRoomSize) {
        // The count is followed by the device unit word, for example 5 gives "5设备".
        mBinding.tvTitleDeviceNumber.setText(deviceRoomSize + "设备");
    }

    @Override
    protected void initData() {
        // If the view model returns no directory, homeSchemePath stays empty and the scheme popup
        // cannot be opened.
        File file = mainViewModel.getHomeSchemeDir(this);
        if (file!=null){
            homeSchemePath = file.getPath();
        }

        //检查是否有新版本升级
        int versionCode = DevicesUtil.INSTANCE.getVersionCode(this);
        mainViewModel.checkAppVersionUpdate(this, versionCode);
        //检查网络异常数据
        mainViewModel.checkNetworkExceptionData();
    }

    @Override
    protected void initListener() {
        mBinding.clMainTitleClick.setOnClickListener(view -> {
            //切换方案，显示所有家的数据图层
            if (TextUtils.isEmpty(homeSchemePath)) {
                return;
            }
            showHomeSchemeDialog(mBinding.ivSwitchHome, homeSchemePath);
        });

        // The right title area uses the title bar style's right-side background so that it matches
        // the rest of the title bar.
        ITitleBarStyle currentStyle = getTitleBar().getCurrentStyle();
        mBinding.llTitleRightLayout.setBackground(currentStyle.getRightTitleBackground(this));

        mBinding.llTitleRightLayout.setOnClickListener(view -> {
            //场景页显示场景菜单，其它页显示设备菜单
            if (mItemSelected == R.id.bottom_menu_main_scene) {
                // The scene popup is anchored to the tapped area, while the device popup is
                // anchored to the connection-status icon.
                showTitleSceneManagerDialog(view);
            } else {
                showTitleDeviceManagerDialog(mBinding.ivTitleConnectStatus);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read again on every resume so it follows the stored scheme name, including
        // right after a scheme switch.
        String homeSchemeTitle = MmkvUtil.getString("home_scheme_show_title", "");
        if (!TextUtils.isEmpty(homeSchemeTitle) && homeSchemeTitle.contains(".json")) {
            String showName = mainViewModel.getShowName(homeSchemeTitle);
            mBinding.tvTitleContent.setText(showName);
        }

        // The scan starts 200 ms later on the main looper; if permissions are not yet known to be
        // granted, they are checked again first, so permissions granted in system settings are
        // picked up.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //检查系统权限
            if (isGrantBlePerm) {
                startScanDevices();
            } else {
                isGrantBlePerm = PermissionsUtil.getInstence().checkPermission(this, requestPermissions);
                if (isGrantBlePerm) {
                    startScanDevices();
                }
            }
        }, 200);

        //检测mqtt
        long orderId = mainViewModel.getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderId != 0) {
            // The node list is read before the async query, so the callback uses the list as it
            // was at resume time.
            List<ProvisionedMeshNode> provisionedMeshNodeList = mainViewModel.getNodeListLiveData().getValue();
            mainViewModel.queryOrderRemoteOperateSwitch((DbOrderConfigInfo orderConfigInfo) -> {
                //连接mqtt网络服务
                if (provisionedMeshNodeList == null || provisionedMeshNodeList.size() == 0 || orderConfigInfo.getRemoteOperateSwitch() != 1) {
                    myMqttPresenter.checkMqttServiceConnect(MainActivity.this,orderId, false);
                } else {
                    myMqttPresenter.checkMqttServiceConnect(MainActivity.this,orderId, true);
                }
            });
        }
    }

    protected void initPermission() {
        String permname = "[精确位置]";
        // On Android 12 (S) and above the Bluetooth runtime permissions are added, and the name
        // shown in the denial toast grows to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION};
            permname = "[精确位置/附近的设备]";
        }
        List<ProvisionedMeshNode> value = mainViewModel.getNodeListLiveData().getValue();
        // With no provisioned nodes there is nothing to connect to, so permissions are only
        // checked silently and the system request dialog is not shown.
        if (value == null || value.size() == 0) {
            isGrantBlePerm = PermissionsUtil.getInstence().checkPermission(this, requestPermissions);
            return;
        }

        // Copied into a final local so the anonymous callback can use it.
        String finalPermname = permname;
        PermissionsUtil.getInstence().checkAndRequestPermission(this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int result) {
                // A result of 101 counts as granted; then the scan starts if Bluetooth is on, or
                // the Bluetooth enable request opens. Any other result shows a toast and opens the
                // app's settings page.
                if (result == 101) {
                    //检查蓝牙是否打开
                    boolean isBleEnabled = MyTwoUtils.isBleEnabled();
                    if (isBleEnabled) {
                        startScanDevices();
                    } else {
                        GeneralUtils.getInstence().startBleIntent(MainActivity.this, 0);
                    }
                } else {
                    ToastUtils.show("请开启" + finalPermname + "权限，否则App无法与设备通讯");
                    OpenSettingUtil.openSettingPage(MainActivity.this, 0);
                }
            }
        }, requestPermissions);
    }

    private void refreshHomePage() {
        // The loading dialog covers a fixed 1000 ms delay before the fragments are refreshed.
        showLoading();
        // The no-argument Handler uses the calling thread's looper, which is the main thread for
        // the observer and onActivityResult callers.
        new Handler().postDelayed(() -> {
            dismissLoadingDialog();
            //保留第一页显示
            if (mDevicesFragment != null) {
                mDevicesFragment.resetTabPosition();
                mDevicesFragment.refeshDeviceTabList();
            }
            //在第二页面，进行刷新
            if (mScenesFragment != null && mItemSelected == R.id.bottom_menu_main_scene) {
                mScenesFragment.refreshScenesFragment();
            }
            // onResume is called directly to run its steps again: reload the title, restart
            // scanning and re-check MQTT for the network just loaded.
            onResume();
        }, 1000);
    }

    @Override
    protected void updateDeviceConnectStauts() {
        super.updateDeviceConnectStauts();
        // isConnectStatus is kept by the base class, which has just updated it in the super call.
        if (isConnectStatus) {
            mBinding.ivTitleConnectStatus.setImageResource(R.drawable.icon_menu_connect_device);
            // On each connection the current device time from AIMeshUtils is sent with the
            // constant address argument.
            mainViewModel.createUnicastMeshPdu(61439, AIMeshUtils.getInstance().getDeviceTime());
            if (isFirstPage) {
                isFirstPage = false;
                //获取所有设备的状态以及添加meshAddress
                mainViewModel.queryNetworkNodeList(this);
            }
            //存在缓存数据
            String msg = mainViewModel.checkSendCacheMessage();
            if (!TextUtils.isEmpty(msg)) {
                Type type = new TypeToken<List<CommonOptionNameInfo>>() {
                }.getType();
                List<CommonOptionNameInfo> cacheCommonOptionNameInfoList = GsonFactory.getSingletonGson().fromJson(msg, type);
                if (cacheCommonOptionNameInfoList != null && cacheCommonOptionNameInfoList.size() != 0) {
                    //有缓存的消息，打开测试页面
                    Intent intent = new Intent(this, TestBluetoothPlayActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            LogUtils.e("MainActivity-updateDeviceConnectStauts-蓝牙断开连接");
            mBinding.ivTitleConnectStatus.setImageResource(R.drawable.icon_menu_unconnect_device);

            //已开始过扫描且有权限时，自动扫描重连
            if (MyApplication.getMyApp().isBleDeviceConnect() && isGrantBlePerm) {
                LogUtils.e("MainActivity-updateDeviceConnectStauts-自动扫描重连");
                startScanDevices();
            }
        }
        //刷新设备连接状态
        if (mDevicesFragment != null) {
            mDevicesFragment.refreshConnectDeviceStatus(isConnectStatus);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        mItemSelected = itemId;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (itemId == R.id.bottom_menu_main_device) {
            // Exactly one fragment is shown per tab; the connection icon is hidden only on the
            // scene tab.
            fragmentTransaction.show(mDevicesFragment).hide(mScenesFragment).hide(mMineFragment);
            mBinding.ivTitleConnectStatus.setVisibility(View.VISIBLE);
        } else if (itemId == R.id.bottom_menu_main_scene) {
            fragmentTransaction.hide(mDevicesFragment).show(mScenesFragment).hide(mMineFragment);
            mBinding.ivTitleConnectStatus.setVisibility(View.GONE);
        } else if (itemId == R.id.bottom_menu_main_mine) {
            mBinding.ivTitleConnectStatus.setVisibility(View.VISIBLE);
            fragmentTransaction.hide(mDevicesFragment).hide(mScenesFragment).show(mMineFragment);
        }
        // For an unknown item id the transaction commits with no change, but mItemSelected is
        // still updated and the item is still reported as selected.
        fragmentTransaction.commit();
        return true;
    }

    private void startScanDevices() {
        try {
            // The BLE flag is set before the checks below, so it becomes true even when no scan
            // starts.
            MyApplication.getMyApp().setBleDeviceConnect(true);
            List<ProvisionedMeshNode> provisionedMeshNodeList = mainViewModel.getNodeListLiveData().getValue();
            // Without provisioned nodes there is no proxy to find, so no scan starts.
            if (provisionedMeshNodeList == null || provisionedMeshNodeList.isEmpty()) {
                LogUtils.d("MainActivity-startScan-mesh设备列表为空");
                return;
            }
            //已连接到代理设备
            Boolean isCanStartScan  = mainViewModel.isConnectedToProxy().getValue();
            if (isCanStartScan != null && isCanStartScan) {
                LogUtils.d("MainActivity-startScan-已连接代理设备，不再创建扫描");
                return;
            }
            LogUtils.d("MainActivity-startScan-开始扫描mesh设备");
            // The connect source depends on network size: for example 3 nodes set source 1, while
            // 1 or 2 nodes set source 0.
            if (provisionedMeshNodeList.size() > 2) {
                mainViewModel.getScannerRepository().setConnectSource(1);
            } else mainViewModel.getScannerRepository().setConnectSource(0);

            // Scans for the mesh proxy service UUID with no address filter and a 60000 ms timeout;
            // any exception from the scan setup is swallowed.
            mainViewModel.getScannerRepository().startScan(BleMeshManager.MESH_PROXY_UUID, null, 60000);
        } catch (Exception ignored) {
        }
    }


    private OnSelectListener onSelectSceneListener = new OnSelectListener() {
        @Override
        public void onSelect(int position, String text) {
            // Position 0 asks the scene fragment to show its add-scene flow; 1 and 2 open the
            // scene and region manager screens.
            if (position == 0) {
                mScenesFragment.showAddScenes();
            } else if (position == 1) {
                Intent intent = new Intent(MainActivity.this, SceneManagerActivity.class);
                startActivity(intent);
            } else if (position == 2) { //区域管理
                Intent intent = new Intent(MainActivity.this, RegionManagerActivity.class);
                startActivity(intent);
            }
        }
    };

    //点击title-rightIcon
    private void showTitleSceneManagerDialog(View atView) {
        // The popup lists one entry, so only position 0 of onSelectSceneListener can be chosen
        // from it.
        String[] data = {"添加场景"};
        int cornerRadius = SizeUtils.dp2px(2);
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .isCoverSoftInput(true)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .atView(atView)  // 如果不设置，弹窗的位置在手指点击点
                .offsetY(cornerRadius)
                .offsetX(SizeUtils.dp2px(10))
                .asAttachList(data, new int[]{}, onSelectSceneListener, 0, 0)
                .show();
    }


    //点击title-rightIcon
    private void showTitleDeviceManagerDialog(View atView) {
        // The entry order must match the position checks in onSelectDeviceListener: add device,
        // switch connection, scan code.
        String[] data = {"添加设备", "切换连接", "扫一扫"};
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .isCoverSoftInput(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .offsetY(SizeUtils.dp2px(8))
                .offsetX(SizeUtils.dp2px(10))
                .atView(atView)  // 如果不设置，弹窗的位置在手指点击点
                .asAttachList(data, new int[]{}, onSelectDeviceListener, 0, 0)
                .show();

    }

    private OnSelectListener onSelectDeviceListener = new OnSelectListener() {
        @Override
        public void onSelect(int position, String text) {
            // Each branch stops scanning before leaving, so the observer does not auto-connect
            // while another screen is working with devices.
            if (position == 0) {
                //手动添加设备
                stopScannerDevices();
                Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
                intent.putExtra("PAGE_TITLE_NAME", "添加设备");
                startActivity(intent);
            } else if (position == 1) {
                //切换连接
                stopScannerDevices();
                toScannerConnectPage(mainViewModel);
            } else if (position == 2) {
                //扫一扫，进入鉴权状态
                if (mainViewModel != null) {
                    // The current mesh connection is dropped before the code scan starts; the
                    // screen opens with request code 1011, which onActivityResult checks.
                    mainViewModel.disconnect(false);
                }
                stopScannerDevices();
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                intent.putExtra("OPEN_FAST_MATCH_SCAN_CODE", true);
                startActivityForResult(intent, 1011);
            }
        }
    };

    private void showHomeSchemeDialog(View atView, String homeSchemePath) {
        // The default "我的家" is used only when nothing is stored under the key.
        String currentHomeSchemeName = MmkvUtil.getString("home_scheme_show_title", "我的家");
        //寻找最新的方案
        List<FileConfigInfo> fileInfoList = mainViewModel.getFileConfigList(new File(homeSchemePath));

        // If the stored scheme file is not among the directory's files, an entry for it is added
        // so the popup can still show and mark the current scheme.
        boolean isFind = false;
        for (FileConfigInfo fileConfigInfo : fileInfoList) {
            if (fileConfigInfo.getFileName().equals(currentHomeSchemeName)) {
                isFind = true;
                break;
            }
        }

        String homeSchemeFilePath = homeSchemePath + File.separator + currentHomeSchemeName;
        if (isFind == false) {
            FileConfigInfo existFileConfigInfo = new FileConfigInfo();
            existFileConfigInfo.setFilePath(homeSchemeFilePath);
            existFileConfigInfo.setFileName(currentHomeSchemeName);
            existFileConfigInfo.setShowName(mainViewModel.getShowName(currentHomeSchemeName));
            fileInfoList.add(existFileConfigInfo);
        }

        //写入当前方案文件
        mainViewModel.writeHomeSchemeFile(homeSchemeFilePath);

        //倒序显示方案列表
        Collections.reverse(fileInfoList);
        HomeSchemeTitleDialog titleDialog = new HomeSchemeTitleDialog(this, currentHomeSchemeName, fileInfoList);
        titleDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position -2 is the dialog's create-scheme entry; all other positions index
                // fileInfoList.
                if (position == -2) {
                    //创建方案
                    Intent intent = new Intent(MainActivity.this, HomeSchemeManagerActivity.class);
                    startActivity(intent);
                } else {
                    FileConfigInfo fileConfigInfo = fileInfoList.get(position);
                    if (fileConfigInfo.getFileName().equals(currentHomeSchemeName)) {
                        //当前方案，不处理
                    } else {
                        //切换方案模式
                        if (null != mainViewModel) mainViewModel.disconnect(false);

                        loadMeshNetwork(fileConfigInfo);
                    }
                }
            }
        });
        titleDialog.setOnItemClickQrcodeListener(new HomeSchemeTitleDialog.OnItemClickQrcodeListener() {
            @Override
            public void showQrcodeContent(long orderId, String name) {
                // The QR request uses the order id and name passed back by the dialog.
                showQrcodeDialog(orderId, name);
            }
        });
        new XPopup.Builder(this)
                .atView(atView)  // 如果不设置，弹窗的位置在手指点击点
                .offsetY(SizeUtils.dp2px(6))
                .asCustom(titleDialog)
                .show();
    }

    private void showQrcodeDialog(long orderId, String name) {
        mainViewModel.requestQrcodeContent(orderId, new OnLoaddingStatusListener<String>() {
            @Override
            public void showLoadding() {
                // The loading dialog opens with the message and the argument 5 while the view
                // model fetches the QR content; errors are shown as a toast.
                showLoading("请稍等...", 5);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onComplete(String msg) {
                // The fetched string is handed to the QR dialog with the scheme name.
                HomeSchemeQrcodeDialog homeSchemeQrcodeDialog = new HomeSchemeQrcodeDialog(MainActivity.this, name, msg);
                new XPopup.Builder(MainActivity.this).asCustom(homeSchemeQrcodeDialog).show();
            }
        });
    }

    private void loadMeshNetwork(FileConfigInfo fileConfigInfo) {
        // These two fields are set before the async import so that the network-load observer can
        // finish the switch when the result arrives.
        tempHomeSchemeName = fileConfigInfo.getFileName();
        isImportFileConfig = true;
        DownloadMeshHandlerRepository downloadMeshHandlerRepository = new DownloadMeshHandlerRepository();
        String msg = StreamUtils.readTextContent(fileConfigInfo.getFilePath());
        FileMeshNetworkInfo currentConfigInfo = GsonFactory.getSingletonGson().fromJson(msg, FileMeshNetworkInfo.class);
        // The view model looks up the phone's unicast address and sequence number for this order;
        // -1 in either means none is known, and the file is left as it is.
        mainViewModel.getPhoneUnicastAddress(currentConfigInfo.getOrderId(), new OnUnicastAddressListener() {
            @Override
            public void setUnicastAddress(int unicastAddress, int seqNumber) {
                //判断文件配置表中的设备是否存在冲突地址段
                boolean isValidateUnicastAddress = true;
                // Example: phone address 5 and sequence 100. A node at 0x0005 is skipped; the
                // first node found below 255, other than 0 and not equal to 5, gets address 5 in
                // hex and sequence 120. Then the loop stops.
                if (unicastAddress != -1 && seqNumber != -1 && currentConfigInfo.getNodes() != null && currentConfigInfo.getNodes().size() != 0) {
                    //判断网络内存在使用的手机单播地址，可能刚刚连接同一个家
                    for (FileMeshNetworkInfo.FileNodeProvisionedInfo fileNodeProvisionedInfo : currentConfigInfo.getNodes()) {
                        int meshAddress = GeneralUtils.getInstence().str16toInt(fileNodeProvisionedInfo.getUnicastAddress());
                        if (meshAddress != 0 && meshAddress < 255) {
                            //地址已与手机单播地址一致则跳过
                            if (meshAddress == unicastAddress) {
                                continue;
                            }
                            fileNodeProvisionedInfo.setUnicastAddress(HexUtils.toHex(4, unicastAddress));
                            fileNodeProvisionedInfo.setSeqNumber(seqNumber + 20);
                            isValidateUnicastAddress = false;
                            break;
                        }
                    }
                }

                //32版本格式解析
                if (downloadMeshHandlerRepository.checkMeshVersion32(currentConfigInfo.getVersion())) {
                    FileMeshNetworkInfo meshNetworkInfo = downloadMeshHandlerRepository.convertV32MeshNetworkData(currentConfigInfo, msg);
                    String json = GsonFactory.getSingletonGson().toJson(meshNetworkInfo);
                    //更新文件配置表头
                    StreamUtils.writeFile(fileConfigInfo.getFilePath(), json);
                    mainViewModel.getMeshManagerApi().importMeshNetworkJson(json);
                } else {
                    //更新文件配置表头
                    if (!isValidateUnicastAddress) {
                        String json = GsonFactory.getSingletonGson().toJson(currentConfigInfo);
                        StreamUtils.writeFile(fileConfigInfo.getFilePath(), json);
                        mainViewModel.getMeshManagerApi().importMeshNetworkJson(json);
                    } else {
                        //直接加载
                        mainViewModel.getMeshManagerApi().importMeshNetworkJson(msg);
                    }
                }
            }
        });
    }


    private void showVersionUpdateDialog(AppVersionInfo versionInfo) {
        // The server message, when present, replaces the default update text.
        String msg = "新版本已上线，点击更新，体验全新优化与功能！";
        if (!TextUtils.isEmpty(versionInfo.getMessage())) {
            msg = versionInfo.getMessage();
        }
        //1-强制更新
        int forceStatus = versionInfo.getMode();
        new CommonAllDialog.Builder(this)
                .setTitleContent("发现新版本")
                .setDescContent(msg)
                .setLeftButtonText("暂不更新")
                .setRightButtonText("立即更新")
                .setIsBackKeyDismiss(forceStatus != 1)
                .setOnTouchOutside(forceStatus != 1)
                .setIsSingleButton(forceStatus == 1)
                .setOnConfirmListener(() -> {
                    // Brand code 100 goes to the alternate store that MarketUtils checks; any
                    // other code opens the general app market, and a toast is shown if it cannot
                    // be opened.
                    if (versionInfo.getBrandCode() != 100) {
                        if (!MarketUtils.getInstence().startMarket(MainActivity.this)) {
                            ToastUtils.show("请前往[应用商店]更新App");
                        }
                    } else {
                        if (MarketUtils.getInstence().isCheckTencentYYB(this)) {
                            if (!MarketUtils.getInstence().openTencentYYB(this)) {
                                ToastUtils.show("请前往[应用宝]更新App");
                            }
                        } else {
                            ToastUtils.show("请前往[应用宝]更新App");
                        }
                    }
                })
                .build();
    }


    /**
     * 监听操作返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code-scan screen started with 1011 that returns result code 202 causes a page
        // refresh.
        if (requestCode == 1011 && resultCode == 202) {
            refreshHomePage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On Android 12 and above the activity finishes itself on Back before the default key
            // handling runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void stopScannerDevices() {
        // Used before leaving to other device screens and after a connection is started, so that
        // scanning does not run in the background.
        mainViewModel.getScannerRepository().stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scanning stops and the MQTT client is released after the super call; the presenter is
        // checked for null.
        stopScannerDevices();
        if (myMqttPresenter != null) {
            myMqttPresenter.releaseMqttClient();
        }
    }
}
