/*
 * Shows the mesh node entries of a chosen JSON configuration file, lets the user bind each entry
 * to a real device by scanning its QR code, and then runs a verification pass that marks each
 * bound node as found when it shows up in Bluetooth scan results. initViewMode builds the
 * presenter, view model and adapter before initData loads the file list and picks the current
 * file. A verification run goes through permission checks, Bluetooth enabling and a prepare dialog
 * before startMatchNetwork fills needMatchList and readyTaskList. Scan results passed to
 * handlerScanResult then advance nodes one at a time until matchAllDeviceComplete or a stop saves
 * the outcome through the presenter.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.FirstMatchConfigAdapter;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.databinding.ActivityFastMatchMeshBinding;
import com.tj.smarthome.myenum.BindStatus;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.presenter.FastMatchMeshPresenter;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.dialog.BindDeviceInfoDialog;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.HomeSchemeDeleteDialog;
import com.tj.smarthome.view.dialog.HouseMatchNetworkPrepareDialog;
import com.tj.smarthome.view.dialog.MatchTimeoutDialog;
import com.tj.smarthome.viewmodels.myviewmodel.FastMatchMeshViewModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class FastMatchMeshActivity extends Hilt_FastMatchMeshActivity {

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult: a device bind scan
     * for one list row, the Bluetooth enable screen, and a title-bar scan of a configuration or
     * device code.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 1001;
    private static final int REQUEST_CODE_SCAN_CONFIG = 1002;
    private static final int REQUEST_CODE_OPEN_BLUETOOTH = 1003;

    private ActivityFastMatchMeshBinding mBinding;
    private FastMatchMeshViewModel mViewModel;
    private FastMatchMeshPresenter mPresenter;
    private FirstMatchConfigAdapter mNodeConfigAdapter;

    /**
     * Row index the pending bind scan belongs to; it is set just before the scanner opens and read
     * back by diffScanResult and saveNewJsonSuccess, so it stays -1 until the first bind scan.
     */
    private int scanQRcodePosition = -1;    //当前要绑定二维码的产品
    private int currentJsonFilePosition = 0;//当前选择的json文件位置
    private String DETECT_TARGET_UUID = "00001827-0000-1000-8000-00805F9B34FB";
    /**
     * Compared against the first service UUID in each scan record; a match puts that device's MAC
     * into readyTaskList.
     */
    private String MATCH_TARGET_UUID = "00001828-0000-1000-8000-00805F9B34FB";
    /**
     * Nodes finished in the current run, counted by both success and failure; progress is this
     * times 100 divided by the size of needMatchList.
     */
    private int matchDeviceProgress = 0;
    /**
     * MACs of devices ready to be marked as found, in insertion order; matchDeviceResult walks it
     * from the front and only acts on nodes still at status 2, so entries are left in place and
     * cannot count twice.
     */
    private final Deque<String> readyTaskList = new ArrayDeque<>();
    /**
     * MACs of the nodes this run has to finish; its size is the denominator for progress and the
     * target that triggers matchAllDeviceComplete.
     */
    private final ArrayList<String> needMatchList = new ArrayList<>();

    /**
     * Keyed by index into the file config list, not by row; a true value makes back navigation
     * return the file path as a result and makes the start button ask before re-verifying.
     */
    private HashMap<Integer, Boolean> matchStatusHashMap = new HashMap<>();//保存每个json的配网结果
    private boolean isMatchProgress = false;

    /**
     * Gate that lets only one scan callback at a time mark a node; matchDeviceResult clears it and
     * handlerScanResult sets it again after progress is counted.
     */
    private boolean isHandlerNextNode = true;   //可以处理下一个扫描结果
    private boolean isReleastMatchMode = true;  //是否是发布模式

    /**
     * Product id prefixes whose bound nodes go straight into readyTaskList when a run starts, so
     * they are marked without having to advertise MATCH_TARGET_UUID.
     */
    private String[] PID_SUCCESS_ARR = {"5753000", "1000000000000000000000000"};
    private int successDeviceNumber = 0;
    private boolean isShowTimeFailDialog = false;//是否显示timeOut弹窗
    /**
     * File path just downloaded or passed in; showAdapterContent uses it to treat that file as
     * already verified when it holds status-3 nodes.
     */
    private String newDownloadFile = "";

    private boolean isShowNotExitDialog = false;
    /**
     * Title clicks counted outside a run; eight of them open the reset dialog.
     */
    private int clickManagerNumber = 0;
    private String houstLoadMatchFile = "";
    private boolean isShowResetDeviceDialog = true;


    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityFastMatchMeshBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mPresenter = new FastMatchMeshPresenter(this);
        mViewModel = new ViewModelProvider(this).get(FastMatchMeshViewModel.class);
        initConnectStatusListener(mViewModel);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // An empty or missing extra makes initData fall back to the index stored in MMKV instead
        // of searching by file path.
        houstLoadMatchFile = getIntent().getStringExtra("HOUST_LOAD_MATCH_FILE");
        int houstFileType = getIntent().getIntExtra("HOUST_LOAD_FILE_TYPE", 2);
        mPresenter.setHoustLoadFileType(houstFileType);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row clicks go to scanQRcodeStatusCheck, which blocks rebinding during a run and for rows
        // at status 3.
        mNodeConfigAdapter = new FirstMatchConfigAdapter((position) -> {
            scanQRcodeStatusCheck(position);
        });
        mBinding.recyclerView.setAdapter(mNodeConfigAdapter);
    }

    @Override
    protected void initData() {
        // Each file gets a false entry in matchStatusHashMap so getOrDefault lookups start from
        // not verified; the current index then comes from the passed file path if found, otherwise
        // from the stored index, and is reset to 0 when out of range, e.g. stored 5 with 3 files
        // gives 0.
        List<FileConfigInfo> listBean = mPresenter.initFileConfigList(houstLoadMatchFile);
        if (listBean.size() > 0) {
            mBinding.tvTipNotconfig.setVisibility(View.GONE);

            for (int i = 0; i < listBean.size(); i++) {
                matchStatusHashMap.put(i, false);
            }

            if (!TextUtils.isEmpty(houstLoadMatchFile)) {
                newDownloadFile = houstLoadMatchFile;
                for (int i = 0; i < listBean.size(); i++) {
                    if (listBean.get(i).getFilePath().equals(houstLoadMatchFile)) {
                        currentJsonFilePosition = i;
                        break;
                    }
                }
            } else {
                currentJsonFilePosition = MmkvUtil.getInt("location_defaule_position", 0);
            }

            if (currentJsonFilePosition >= listBean.size()) {
                currentJsonFilePosition = 0;
            }
            initSpinner(listBean);
            mPresenter.initCurrentConfigInfo(currentJsonFilePosition);
        } else {
            // With no files the adapter has no rows, so checkDeviceBindingStatus returns UNBIND
            // and the start button is disabled.
            updateUI(checkDeviceBindingStatus(false) == BindStatus.UNBIND ? UIStatus.BOTTOM_BUTTON_DISABLE_STATUS : UIStatus.BOTTOM_BUTTON_ENABLE_STATUS);

            mBinding.tvTipNotconfig.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLeftClick(TitleBar titleBar) {
        // During a run leaving is refused with a dialog, because the advertiser must keep running
        // until the run stops.
        if (isMatchProgress) {
            showNotExitDialog();
            return;
        }

        // Same exit path as the back key in onKeyDown: stop advertising, then hand the file path
        // back as a result only if this file was verified.
        boolean isMatchSuccess = matchStatusHashMap.getOrDefault(currentJsonFilePosition, false);
        mPresenter.stopAdvertiser();
        if (isMatchSuccess) {
            setMatchSuccessResult();
        }
        super.onLeftClick(titleBar);
    }

    @Override
    public void onTitleClick(TitleBar titleBar) {
        // Hidden reset: eight title clicks outside a run open a confirm dialog. Since
        // isShowResetDeviceDialog is set false once the dialog is offered and nothing here sets it
        // true again, it appears at most once per activity instance.
        if (!isMatchProgress) {
            clickManagerNumber += 1;
        }
        if (clickManagerNumber >= 8 && isShowResetDeviceDialog) {
            clickManagerNumber = 0;
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigList = mNodeConfigAdapter.getDataList();
            if (nodeConfigList == null || nodeConfigList.size() == 0) {
                return;
            }
            isShowResetDeviceDialog = false;
            Boolean isConnectProxy = mViewModel.isConnectedToProxy().getValue();
            String message = "";
            // When a proxy is connected the reset message is sent at once; otherwise a 5-second
            // scan runs first so that, on confirm, getScanDeviceNumber can tell whether any device
            // is still advertising.
            if (isConnectProxy != null && isConnectProxy) {
                message = "所有设备将会清空数据并恢复出厂设置，您可重新关联核验，进行恢复数据，确定要继续吗？";
            } else {
                mViewModel.startScanDevice();
                new Handler().postDelayed(() -> {
                    mViewModel.stopScanDevice();
                }, 5000);

                message = "请检查所有设备是否已全部恢复出厂设置，如果已恢复出厂设置，请继续核验，否则会导致核验失败";
            }
            HomeSchemeDeleteDialog homeSchemeDeleteDialog = new HomeSchemeDeleteDialog(this, "重置所有设备数据", message, () -> {
                mPresenter.deleteAllChildInfo();
                // Reset proceeds only when connected or when the scan found no devices; every row
                // is then put at status 1, the success count is cleared and the normal permission
                // and Bluetooth path starts a new run.
                if ((isConnectProxy != null && isConnectProxy) || mViewModel.getScanDeviceNumber() == 0) {
                    mViewModel.sendAdvertRestoreFactoryMessage();

                    for (FileMeshNetworkInfo.FileNodeProvisionedInfo configInfo : nodeConfigList) {
                        configInfo.setMatchStatus(1);
                    }
                    successDeviceNumber = 0;
                    mNodeConfigAdapter.notifyDataSetChanged();

                    updateUI(UIStatus.BOTTOM_BUTTON_ENABLE_STATUS);
                    checkBluetoothPermission();

                } else {
                    ToastUtils.show("请连接设备后再试");
                }
            });
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(homeSchemeDeleteDialog)
                    .show();
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Scanning from the title bar is blocked during a run because it can replace the loaded
        // file list.
        if (isMatchProgress) {
            ToastUtils.show("正在核验中，请先停止核验操作");
            return;
        }
        scanRightTitleQrcode();
    }

    @Override
    protected void initListener() {
        mBinding.pbMatchNerwork.setOnClickListener((view) -> {
            // Runs need API 26 or later; on older systems the button only shows a toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ToastUtils.show("手机设备不支持该功能！");
                return;
            }

            // Pressing during a run offers to stop it; stopping turns nodes still at status 2 into
            // status 4 and resets the button.
            if (isMatchProgress) {
                new CommonAllDialog.Builder(FastMatchMeshActivity.this)
                        .setDescContent("正在核验中，是否停止核验操作？")
                        .setOnConfirmListener(() -> {
                            stopMatchNetworkStatus();
                            updateUI(UIStatus.FAIL_MATCH_STATUS);
                        }).build();
            } else {
                // BIND_ALL here counts every node not at status 0, so a file whose nodes are all
                // bound or already found still counts as fully bound; a file already verified asks
                // before starting again.
                if (checkDeviceBindingStatus(true) == BindStatus.BIND_ALL) {
                    boolean isMatchSuccess = matchStatusHashMap.getOrDefault(currentJsonFilePosition, false);
                    if (isMatchSuccess || (mPresenter.getCurrentConfigInfo() != null && mPresenter.getCurrentConfigInfo().getMatchSuccess())) {
                        new CommonAllDialog.Builder(this)
                                .setDescContent("当前已配置成功，是否要重新核验？")
                                .setOnConfirmListener(() -> {
                                    checkBluetoothPermission();
                                }).build();
                    } else {
                        checkBluetoothPermission();
                    }

                } else {
                    // With unbound rows the list scrolls to the first status-0 row before asking
                    // whether to go on anyway.
                    int position = getUnbindDevicePosition();
                    if (position != -1) {
                        mBinding.recyclerView.scrollToPosition(position);
                    }
                    new CommonAllDialog.Builder(this)
                            .setDescContent("您还存在未绑定的设备，确定要继续核验吗？")
                            .setOnConfirmListener(() -> {
                                checkBluetoothPermission();
                            }).build();
                }
            }
        });
    }


    /**
     * Maps a UI state to button and spinner changes; the spinner is made unclickable while a run
     * is in progress so the file cannot change under it.
     */
    private void updateUI(UIStatus status) {
        switch (status) {
            case BOTTOM_BUTTON_ENABLE_STATUS:
                mBinding.pbMatchNerwork.setBackgroundResource(R.drawable.custom_progress_bar_bg);
                mBinding.pbMatchNerwork.setEnabled(true);
                break;
            case BOTTOM_BUTTON_DISABLE_STATUS:
                mBinding.pbMatchNerwork.setBackgroundResource(R.drawable.custom_progress_bar_bg_false_enable);
                mBinding.pbMatchNerwork.setEnabled(false);
                break;
            case START_MATCH_STATUS:
                mBinding.spinnerList.setClickable(false);
                mBinding.pbMatchNerwork.setProgress(0);
                mBinding.pbMatchNerwork.setText("正在核验 " + "0" + "%");
                break;
            case CONTINUE_MATCH_STATUS:
                ToastUtils.show("开始核验");
                mBinding.spinnerList.setClickable(false);
                // Integer progress, e.g. 3 of 7 nodes gives 300 / 7 = 42.
                int _progress = matchDeviceProgress * 100 / needMatchList.size();
                mBinding.pbMatchNerwork.setProgress(_progress);
                mBinding.pbMatchNerwork.setText("正在核验 " + _progress + "%");
                break;
            case FAIL_MATCH_STATUS:
                mBinding.spinnerList.setClickable(true);
                mBinding.pbMatchNerwork.reset();
                mBinding.pbMatchNerwork.setText("关联核验");
                break;
            case SUCCESS_MATCH_STATUS:
                mBinding.spinnerList.setClickable(true);
                mBinding.pbMatchNerwork.reset();
                mBinding.pbMatchNerwork.setText("关联核验");
                break;
            case EXCEPTION_MATCH_STATUS:
                mBinding.spinnerList.setClickable(true);
                mBinding.pbMatchNerwork.reset();
                mBinding.pbMatchNerwork.setText("关联核验");
                break;
        }
    }

    /**
     * Rebuilds the list for one config file: rows keep their original index in totalIndex, rows
     * without a MAC are forced to status 0, and status-3 nodes are counted before filtering, so
     * successDeviceNumber includes nodes that do not pass the isBluetoothDevice check on their hex
     * unicast address.
     */
    public void showAdapterContent(FileMeshNetworkInfo configInfo) {
        if (configInfo == null) return;

        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeProvisionedList = configInfo.getNodes();
        successDeviceNumber = 0;
        if (nodeProvisionedList == null || nodeProvisionedList.size() == 0) {
            mNodeConfigAdapter.setNodeConfigList(new ArrayList<>());
            mBinding.tvTipNotconfig.setVisibility(View.VISIBLE);
        } else {
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> adapterSetList = new ArrayList<>();
            for (int i = 0; i < nodeProvisionedList.size(); i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = nodeProvisionedList.get(i);
                nodeConfigInfo.setTotalIndex(i);
                if (TextUtils.isEmpty(nodeConfigInfo.getMacAddress())) {
                    nodeConfigInfo.setMatchStatus(0);
                }

                if (nodeConfigInfo.getMatchStatus() == 3) {
                    successDeviceNumber += 1;
                }

                int unicastAddress = GeneralUtils.getInstence().str16toInt(nodeConfigInfo.getUnicastAddress());
                if (GeneralUtils.getInstence().isBluetoothDevice(unicastAddress)) {
                    adapterSetList.add(nodeConfigInfo);
                }
            }

            // Rows are shown in sortLocationIndex order; Collections.sort is stable, so equal keys
            // keep file order.
            Collections.sort(adapterSetList, new Comparator<FileMeshNetworkInfo.FileNodeProvisionedInfo>() {
                @Override
                public int compare(FileMeshNetworkInfo.FileNodeProvisionedInfo d1, FileMeshNetworkInfo.FileNodeProvisionedInfo d2) {
                    return Integer.compare(d1.getSortLocationIndex(), d2.getSortLocationIndex());
                }
            });
            mNodeConfigAdapter.setNodeConfigList(adapterSetList);
            if (adapterSetList.isEmpty()) {
                mBinding.tvTipNotconfig.setVisibility(View.VISIBLE);
            } else {
                mBinding.tvTipNotconfig.setVisibility(View.GONE);

            }

            //新下载的配置文件已有成功设备时，记为已核验成功
            String fileName = mPresenter.getFileConfigList(false).get(currentJsonFilePosition).getFilePath();
            // A freshly downloaded file that already holds found nodes is treated as verified
            // without a new run, which enables the success result on exit.
            if (!TextUtils.isEmpty(newDownloadFile)
                    && newDownloadFile.equals(fileName)
                    && successDeviceNumber != 0) {
                matchStatusHashMap.put(currentJsonFilePosition, true);
            }
        }

        // This check counts only status 1 and 4, so a list whose nodes are all at status 3 or 0
        // reports UNBIND and disables the start button.
        updateUI(checkDeviceBindingStatus(false) == BindStatus.UNBIND ? UIStatus.BOTTOM_BUTTON_DISABLE_STATUS : UIStatus.BOTTOM_BUTTON_ENABLE_STATUS);
    }

    private void initSpinner(List<FileConfigInfo> listBean) {
        mBinding.spinnerList.setListBean(listBean);
        mBinding.spinnerList.setSelectedIndex(currentJsonFilePosition);//初始化时显示的数据
        mBinding.spinnerList.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, int position, String text) {
                // Position -1 is ignored; any other selection makes the presenter load that file,
                // replacing the current rows.
                if (position != -1) {
                    currentJsonFilePosition = position;
                    mPresenter.initCurrentConfigInfo(currentJsonFilePosition);
                }
            }
        });
    }


    /**
     * Resets all run state before selecting nodes. With isReleastMatchMode set, status-3 nodes are
     * skipped entirely, including the prefix check; other nodes not at status 0 are set to status
     * 2 with cleared advert time and RSSI and their MAC joins needMatchList.
     */
    private void startMatchNetwork() {//开始扫描
        mViewModel.disconnect(false);
        readyTaskList.clear();
        needMatchList.clear();
        matchDeviceProgress = 0;
        isHandlerNextNode = true;
        isShowTimeFailDialog = false;

        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigInfos = mNodeConfigAdapter.getDataList();
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo : nodeConfigInfos) {
            if (isReleastMatchMode && nodeInfo.getMatchStatus() == 3) {
                continue;
            } else {
                if (nodeInfo.getMatchStatus() != 0) {
                    nodeInfo.setMatchStatus(2);
                    nodeInfo.setSendAdvertTime(0);
                    nodeInfo.setBleRssi(0);
                    needMatchList.add(nodeInfo.getMacAddress());
                }
            }

            // Bound nodes whose product id starts with one of the listed prefixes are queued as
            // ready at once, so they complete on the first scan callback that reaches
            // matchDeviceResult.
            for (int i = 0; i < PID_SUCCESS_ARR.length; i++) {
                if (!TextUtils.isEmpty(nodeInfo.getMacAddress()) && nodeInfo.getProductId().startsWith(PID_SUCCESS_ARR[i])) {
                    readyTaskList.add(nodeInfo.getMacAddress());
                    break;
                }
            }
        }

        // Nothing to verify, e.g. all nodes already at status 3, so no run starts and the
        // advertiser is not touched.
        if (needMatchList.size() == 0) {
            ToastUtils.show("请绑定新的设备进行核验");
            return;
        }
        updateUI(UIStatus.START_MATCH_STATUS);

        isMatchProgress = true;
        ToastUtils.show("开始核验");
        mNodeConfigAdapter.notifyDataSetChanged();
        mPresenter.startMatchNetwork();
    }


    /**
     * Ends a run: nodes left at status 2 become status 4 and are counted as failures, status-3
     * nodes as successes. The file is saved only when successes exceed the count from before the
     * run, e.g. 2 before and 4 after saves, 2 and 2 does not.
     */
    private void stopMatchNetworkStatus() {
        isMatchProgress = false;
        mPresenter.stopAdvertiser();
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigInfos = mNodeConfigAdapter.getDataList();
        int failNumber = 0;
        int successNumber = 0;
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo configInfo : nodeConfigInfos) {
            if (configInfo.getMatchStatus() == 2 || configInfo.getMatchStatus() == 4) {
                failNumber++;
                configInfo.setMatchStatus(4);
            } else if (configInfo.getMatchStatus() == 3) {
                successNumber += 1;
            }
        }
        if (failNumber != 0) {
            mNodeConfigAdapter.notifyDataSetChanged();
        }

        if (successNumber > successDeviceNumber) {//更新成功保存
            successDeviceNumber = successNumber;
            matchStatusHashMap.put(currentJsonFilePosition, true);

            // The loading dialog stays until the presenter's save callback; with no failures the
            // screen sets its result and closes one second later.
            showLoading("",10);
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> dataList = mNodeConfigAdapter.getDataList();
            mPresenter.updateDefaultSceneList();
            int finalFailNumber = failNumber;
            mPresenter.saveSuccessJsonFile(currentJsonFilePosition, dataList, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dismissLoadingDialog();

                    if (isReleastMatchMode && finalFailNumber == 0) {
                        new Handler().postDelayed(() -> {
                            setMatchSuccessResult();
                            finish();
                        }, 1000);
                    }
                }
            });
        }
    }


    /**
     * The first block only updates rows and readyTaskList for MACs in needMatchList with at least
     * one service UUID. A name from the device or scan record starting with "AM" updates the row
     * name and, when the first service UUID equals MATCH_TARGET_UUID, marks the MAC ready; other
     * names update RSSI only.
     */
    public void handlerScanResult(ScanResult result) {
        synchronized (this) {
            if (result.getScanRecord().getServiceUuids() != null && result.getScanRecord().getServiceUuids().size() != 0) {

                String macAddress = result.getDevice().getAddress();
                if (needMatchList.contains(macAddress)) {

                    String bleName = result.getDevice().getName();
                    String scanDeviceName = result.getScanRecord().getDeviceName();
                    if ((!TextUtils.isEmpty(bleName) && bleName.startsWith("AM")) || (!TextUtils.isEmpty(scanDeviceName) && scanDeviceName.startsWith("AM"))) {
                        if (result.getScanRecord().getServiceUuids().get(0).getUuid().toString().equalsIgnoreCase(MATCH_TARGET_UUID)) {
                            if (!readyTaskList.contains(macAddress)) {
                                readyTaskList.add(macAddress);
                            }
                        }

                        if (!TextUtils.isEmpty(bleName) && bleName.startsWith("AM")) {
                            updataItemRssiAndName(macAddress, bleName, result.getRssi());
                        } else if (!TextUtils.isEmpty(scanDeviceName) && scanDeviceName.startsWith("AM")) {
                            updataItemRssiAndName(macAddress, scanDeviceName, result.getRssi());
                        }
                    } else {
                        updataItemRssiStatus(macAddress, result.getRssi());
                    }
                }
            }
        }

        // At most one node is marked per callback; reaching the size of needMatchList ends the
        // run, otherwise the button shows the new percentage.
        if (matchDeviceResult()) {
            matchDeviceProgress += 1;
            if (matchDeviceProgress == needMatchList.size()) {
                matchAllDeviceComplete();
            } else {
                int progress = (matchDeviceProgress * 100 / needMatchList.size());
                mBinding.pbMatchNerwork.setProgress(progress);
                mBinding.pbMatchNerwork.setText("正在核验 " + progress + "%");
            }

            isHandlerNextNode = true;
        }
    }

    /**
     * Only rows at status 2 are updated. The row is redrawn when it has no RSSI yet or the change
     * exceeds 20, e.g. -60 to -85 redraws, -60 to -75 does not; the first matching row ends the
     * search.
     */
    private void updataItemRssiStatus(String macAddress, int scanRssi) {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigList = mNodeConfigAdapter.getDataList();
        for (int i = 0; i < nodeConfigList.size(); i++) {
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = nodeConfigList.get(i);

            if (nodeConfigInfo.getMatchStatus() != 2) {
                continue;
            }

            if (macAddress.equalsIgnoreCase(nodeConfigInfo.getMacAddress())) {
                int oldScanRssi = nodeConfigInfo.getBleRssi();
                if (oldScanRssi == 0 || Math.abs(oldScanRssi - scanRssi) > 20) {
                    nodeConfigInfo.setBleRssi(scanRssi);
                    mNodeConfigAdapter.setItemNodeConfig(i, nodeConfigInfo);
                    mNodeConfigAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Same rule as updataItemRssiStatus, but the name is stored on every call and only shows on
     * screen when the RSSI change triggers a redraw.
     */
    private void updataItemRssiAndName(String macAddress, String bleName, int scanRssi) {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigList = mNodeConfigAdapter.getDataList();
        for (int i = 0; i < nodeConfigList.size(); i++) {
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = nodeConfigList.get(i);

            if (nodeConfigInfo.getMatchStatus() != 2) {
                continue;
            }

            if (macAddress.equalsIgnoreCase(nodeConfigInfo.getMacAddress())) {
                int oldScanRssi = nodeConfigInfo.getBleRssi();
                nodeConfigInfo.setBleName(bleName);
                if (oldScanRssi == 0 || Math.abs(oldScanRssi - scanRssi) > 20) {
                    nodeConfigInfo.setBleRssi(scanRssi);
                    mNodeConfigAdapter.setItemNodeConfig(i, nodeConfigInfo);
                    mNodeConfigAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Walks readyTaskList in order and marks the first row still at status 2 whose MAC matches as
     * status 3, telling the presenter; it returns true with the gate still closed. With no match
     * the gate is reopened and false is returned.
     */
    private boolean matchDeviceResult() {//匹配到设备可以改变
        if (isHandlerNextNode) {
            isHandlerNextNode = false;

        } else {//不能处理下一个节点
            return false;
        }
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigInfos = mNodeConfigAdapter.getDataList();
        for (String str : readyTaskList) {
            for (int i = 0; i < nodeConfigInfos.size(); i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = nodeConfigInfos.get(i);
                if (nodeInfo.getMatchStatus() == 2 && str.equalsIgnoreCase(nodeInfo.getMacAddress())) {
                    nodeInfo.setMatchStatus(3);
                    mNodeConfigAdapter.setItemNodeConfig(i, nodeInfo);
                    mNodeConfigAdapter.notifyItemChanged(i);

                    mPresenter.updateNodeProvisionedInfo(nodeInfo);
                    return true;
                }
            }
        }

        isHandlerNextNode = true;
        return false;
    }

    /**
     * Stops and saves through stopMatchNetworkStatus, resets the button, then sets its enabled
     * state from the binding check; if any node timed out during the run the timeout dialog offers
     * a retry.
     */
    public void matchAllDeviceComplete() {
        stopMatchNetworkStatus();
        updateUI(UIStatus.SUCCESS_MATCH_STATUS);
        updateUI(checkDeviceBindingStatus(false) == BindStatus.UNBIND ? UIStatus.BOTTOM_BUTTON_DISABLE_STATUS : UIStatus.BOTTOM_BUTTON_ENABLE_STATUS);

        if (isShowTimeFailDialog) {
            showMatchTimeoutDialog();
        }
    }

    /**
     * Posted to the UI thread. A failed node still counts toward progress, so a run can end with
     * failures; it also flags the timeout dialog for completion. MACs not in the list are ignored.
     */
    public void updateFailAdapterItem(String macAddress) {
        runOnUiThread(() -> {
            int position = -1;
            for (int i = 0; i < mNodeConfigAdapter.getDataList().size(); i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = mNodeConfigAdapter.getDataList().get(i);
                if (!TextUtils.isEmpty(nodeConfigInfo.getMacAddress()) && macAddress.equals(nodeConfigInfo.getMacAddress())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                isShowTimeFailDialog = true;
                mNodeConfigAdapter.notifyItemChanged(position);
                matchDeviceProgress += 1;
                if (matchDeviceProgress == needMatchList.size()) {
                    matchAllDeviceComplete();
                } else {
                    int progress = (matchDeviceProgress * 100 / needMatchList.size());
                    mBinding.pbMatchNerwork.setProgress(progress);

                    mBinding.pbMatchNerwork.setText("正在核验 " + progress + "%");
                }

            }
        });
    }

    /**
     * Confirming the dialog calls startMatchNetwork directly, skipping the permission and prepare
     * steps.
     */
    private void showMatchTimeoutDialog() {
        MatchTimeoutDialog matchTimeoutDialog = new MatchTimeoutDialog(this, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startMatchNetwork();
            }
        });

        new XPopup.Builder(this)
                .isRequestFocus(false)
                .asCustom(matchTimeoutDialog)
                .show();
    }

    public void saveNewJsonSuccess() {
        ToastUtils.show("绑定成功");
        mNodeConfigAdapter.notifyItemChanged(scanQRcodePosition);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stores the current file index so the next start without a passed file reopens it.
        MmkvUtil.putInt("location_defaule_position", currentJsonFilePosition);
    }

    /**
     * Posted to the UI thread; ends the run with the usual stop and save path before showing the
     * optional Bluetooth error dialog.
     */
    public void advertiseException(boolean isShowExceptionDialog) {
        runOnUiThread(() -> {
            stopMatchNetworkStatus();
            updateUI(UIStatus.EXCEPTION_MATCH_STATUS);

            if (isShowExceptionDialog) {
                showScanExceptionDialog();
            }
        });
    }

    public List<FileMeshNetworkInfo.FileNodeProvisionedInfo> getConfigAdapterList() {
        return mNodeConfigAdapter.getDataList();
    }


    //扫描设备绑定二维码
    private void scanQRcodeStatusCheck(int position) {
        // Rows at status 0 open the scanner directly, rows at status 3 are refused, and any other
        // bound row asks before being rebound.
        if (isMatchProgress) {
            ToastUtils.show("正在核验中，请先停止核验操作");
            return;
        }

        int matchStatus = mNodeConfigAdapter.getDataList().get(position).getMatchStatus();
        if (matchStatus == 0) {
            openScanQRcode(position);

        } else {
            if (matchStatus == 3) {
                ToastUtils.show("已成功的设备不能重新绑定");
                return;
            }

            new CommonAllDialog.Builder(this)
                    .setDescContent("当前设备已完成绑定，是否重新绑定该设备？")
                    .setOnConfirmListener(() -> {
                        openScanQRcode(position);

                    }).build();
        }
    }

    private void openScanQRcode(int position) {
        PermissionsUtil.getInstence().checkAndRequestPermission(FastMatchMeshActivity.this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int resultCode) {
                // Result code 101 records the row and opens the scanner; any other code sends the
                // user to the app settings page.
                if (resultCode == 101) {
                    scanQRcodePosition = position;//记住绑定位置
                    Intent intent = new Intent(FastMatchMeshActivity.this, ScanQrcodeDefinedActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_ONE);

                } else {
                    ToastUtils.show("请开启相机权限，否则无法使用");
                    OpenSettingUtil.openSettingPage(FastMatchMeshActivity.this, 0);

                }
            }
        }, Manifest.permission.CAMERA);
    }


    /**
     * The scan matches when both product ids contain "0A02000" or when they are equal. A match
     * clears the file's verified flag, binds the scanned MAC at status 1 and saves the file;
     * otherwise a toast names the expected product when ProductTypeCode knows it.
     */
    private void diffScanResult(String scanCode, String scanMacAddress, String snCodeStr) {//比较产品是否一致
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigList = mNodeConfigAdapter.getDataList();
        FileMeshNetworkInfo.FileNodeProvisionedInfo configInfo = mNodeConfigAdapter.getDataList().get(scanQRcodePosition);
        boolean compareFlag = false;
        if (configInfo.getProductId().contains("0A02000") && scanCode.contains("0A02000")) {
            compareFlag = true;
        } else if (scanCode.equals(configInfo.getProductId())) {
            compareFlag = true;
        } else {
            compareFlag = false;
        }

        if (compareFlag) {
            matchStatusHashMap.put(currentJsonFilePosition,false);

            configInfo.setMatchStatus(1);
            configInfo.setMacAddress(scanMacAddress);

            nodeConfigList.set(scanQRcodePosition, configInfo);
            mPresenter.saveNewJsonFile(currentJsonFilePosition, configInfo, false);

            mPresenter.updateNodeProvisionedInfo(configInfo);
        } else {
            String productName = ProductTypeCode.getProductName(configInfo.getProductId());
            if (!TextUtils.isEmpty(productName)) {
                ToastUtils.show("请扫描“" + productName + "”二维码");
            } else {
                ToastUtils.show("检查产品类型");
            }
        }
    }


    //手机端扫码
    private void scanRightTitleQrcode() {
        String[] storagePermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        String dialogTitle = "相机/存储权限";
        String dialogDes = "扫描设备二维码需要开启[相机] 和 [存储]权限，用于扫描设备二维码和读取相册，以供您方便选择相册中二维码图片";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
            dialogTitle = "相机/照片与视频权限";
            dialogDes = "扫描设备二维码需要开启[相机] 和 [照片与视频]权限，用于扫描设备二维码和读取相册，以供您方便选择相册中二维码图片";
        }

        if (PermissionsUtil.getInstence().checkPermission(this, storagePermission)) {
            Intent intent = new Intent(FastMatchMeshActivity.this, ScanQrcodeDefinedActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN_CONFIG);

        } else {
            new CommonAllDialog.Builder(this)
                    .setTitleContent(dialogTitle)
                    .setDescContent(dialogDes)
                    .setLeftButtonText("暂不开启")
                    .setRightButtonText("开启权限")
                    .setOnConfirmListener(() -> {
                        openCameraPermissions();
                    }).build();
        }

    }


    private void openCameraPermissions() {
        String[] camerAndStoragePermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            camerAndStoragePermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        PermissionsUtil.getInstence().checkAndRequestPermission(this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int resultCode) {
                if (resultCode == 101) {
                    Intent intent = new Intent(FastMatchMeshActivity.this, ScanQrcodeDefinedActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_CONFIG);
                } else {
                    OpenSettingUtil.openSettingPage(FastMatchMeshActivity.this, 0);
                }
            }
        }, camerAndStoragePermission);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code is JSON with "sn" and "mac" fields; the product code is the part of sn before
        // the first "-", uppercased, e.g. "ab12-0001" gives "AB12".
        if (requestCode == REQUEST_CODE_SCAN_ONE && data != null) {//绑定扫描结果
            HmsScan obj = data.getParcelableExtra("scanResult");
            if (obj != null) {
                String s1 = obj.getOriginalValue();

                try {
                    JSONObject jObject = new JSONObject(s1);
                    String snCodeStr = jObject.getString("sn");
                    String scanCode = snCodeStr.split("-")[0].toUpperCase();
                    String scanMacAddress = jObject.getString("mac").toUpperCase();

                    // A bare MAC is split into pairs, e.g. "AABBCCDDEEFF" becomes
                    // "AA:BB:CC:DD:EE:FF"; a shorter string throws StringIndexOutOfBoundsException
                    // and ends in the catch.
                    if (!scanMacAddress.contains(":")) {
                        String m0 = scanMacAddress.substring(0, 2);
                        String m1 = scanMacAddress.substring(2, 4);
                        String m2 = scanMacAddress.substring(4, 6);
                        String m3 = scanMacAddress.substring(6, 8);
                        String m4 = scanMacAddress.substring(8, 10);
                        String m5 = scanMacAddress.substring(10, 12);

                        scanMacAddress = m0 + ":" + m1 + ":" + m2 + ":" + m3 + ":" + m4 + ":" + m5;
                    }

                    if (TextUtils.isEmpty(scanCode) || TextUtils.isEmpty(scanMacAddress) || TextUtils.isEmpty(snCodeStr)) {
                        ToastUtils.show("请扫描设备二维码");

                    } else {
                        // A device already bound at another non-zero-status row with the same
                        // product id and MAC is shown instead of being bound twice.
                        int position = checkListExist(scanCode, scanMacAddress);
                        if (position != -1) {
                            showBindDeviceDialog(position, "该设备已在列表中绑定");

                        } else {
                            diffScanResult(scanCode, scanMacAddress, snCodeStr);
                        }
                    }

                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    ToastUtils.show("请扫描设备二维码");
                }
            }

            updateUI(checkDeviceBindingStatus(false) == BindStatus.UNBIND ? UIStatus.BOTTOM_BUTTON_DISABLE_STATUS : UIStatus.BOTTOM_BUTTON_ENABLE_STATUS);

            //打开蓝牙
        } else if (requestCode == REQUEST_CODE_OPEN_BLUETOOTH) {
            if (!mPresenter.checkBluetoothStatus()) {
                new CommonAllDialog.Builder(this)
                        .setTitleContent("开启蓝牙")
                        .setDescContent("为了保证功能正常使用，您需要开启蓝牙功能")
                        .setOnConfirmListener(() -> {
                            GeneralUtils.getInstence().startBleIntent(this, REQUEST_CODE_OPEN_BLUETOOTH);
                        })
                        .setOnCancelListener(() -> {
                            finish();
                        }).build();
            } else {
                showMatchNetworkPrepareDialog();
            }

        } else if (requestCode == REQUEST_CODE_SCAN_CONFIG && data != null) {
            HmsScan obj = data.getParcelableExtra("scanResult");
            if (obj != null) {
                String s1 = obj.getOriginalValue();

                // With no config files the scanned text is used to download one; otherwise it is
                // first parsed as a device code.
                if (mPresenter.getFileConfigList(false).size() == 0) {
                    mPresenter.downloadNetworkJson(s1);
                } else {
                    parseTitleScanQrCodeValue(s1);
                }
            }
        }
    }

    /**
     * 重新加载数据
     *
     * @param fileNewName 新下载的文件名称
     */
    public void loadPageData(String fileNewName) {
        houstLoadMatchFile = "";
        this.newDownloadFile = fileNewName;

        List<FileConfigInfo> fileConfigInfoList = mPresenter.getFileConfigList(true);

        for (int i = 0; i < fileConfigInfoList.size(); i++) {
            FileConfigInfo configInfo = fileConfigInfoList.get(i);
            if (configInfo.getFilePath().equals(fileNewName)) {
                MmkvUtil.putInt("location_defaule_position", i);
                break;
            }
        }

        initData();
    }


    /**
     * Device codes only highlight and show their row when already bound; MACs shorter than 12
     * characters are left as they are. Text that is not JSON falls through to downloadNetworkJson
     * as a config code.
     */
    private void parseTitleScanQrCodeValue(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            String snCodeStr = jObject.getString("sn");
            String scanCode = snCodeStr.split("-")[0].toUpperCase();
            String scanMacAddress = jObject.getString("mac").toUpperCase();

            if (!scanMacAddress.contains(":") && scanMacAddress.length() >= 12) {
                String m0 = scanMacAddress.substring(0, 2);
                String m1 = scanMacAddress.substring(2, 4);
                String m2 = scanMacAddress.substring(4, 6);
                String m3 = scanMacAddress.substring(6, 8);
                String m4 = scanMacAddress.substring(8, 10);
                String m5 = scanMacAddress.substring(10, 12);

                scanMacAddress = m0 + ":" + m1 + ":" + m2 + ":" + m3 + ":" + m4 + ":" + m5;
            }

            if (TextUtils.isEmpty(scanCode) || TextUtils.isEmpty(scanMacAddress) || TextUtils.isEmpty(snCodeStr)) {
                ToastUtils.show("请扫描方案二维码");
            } else {
                int position = checkListExist(scanCode, scanMacAddress);
                if (position != -1) {
                    mNodeConfigAdapter.setItemStatus(position, true);
                    mBinding.recyclerView.scrollToPosition(position);
                    showBindDeviceDialog(position, "该设备已绑定");
                } else {
                    ToastUtils.show("请扫描方案二维码");
                }
            }
        } catch (JSONException e) {
            mPresenter.downloadNetworkJson(result);
        }
    }

    /**
     * The highlight set before calling this is cleared when the dialog closes.
     */
    private void showBindDeviceDialog(int position, String tipStr) {
        FileMeshNetworkInfo.FileNodeProvisionedInfo currentNodeInfo = mNodeConfigAdapter.getDataList().get(position);
        BindDeviceInfoDialog bindDeviceInfoDialog = new BindDeviceInfoDialog(this, tipStr, currentNodeInfo);

        new XPopup.Builder(this)
                .isRequestFocus(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        mNodeConfigAdapter.setItemStatus(position, false);
                    }
                })
                .asCustom(bindDeviceInfoDialog)
                .show();
    }

    /**
     * Matches product id and MAC case-insensitively and skips status-0 rows, so unbound entries
     * never count as existing.
     */
    private int checkListExist(String scanCode, String scanMacAddress) {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeConfigList = mNodeConfigAdapter.getDataList();
        if (nodeConfigList == null || nodeConfigList.size() == 0) return -1;

        for (int i = 0; i < nodeConfigList.size(); i++) {
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = nodeConfigList.get(i);
            if (scanCode.equalsIgnoreCase(nodeConfigInfo.getProductId())
                    && scanMacAddress.equalsIgnoreCase(nodeConfigInfo.getMacAddress())
                    && nodeConfigInfo.getMatchStatus() != 0) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The left button opens the system Bluetooth settings and the right one closes the screen.
     */
    public void showScanExceptionDialog() {
        new CommonAllDialog.Builder(this)
                .setTitleContent("出错了")
                .setDescContent("蓝牙似乎出了点问题，无法发送广播数据，请重启蓝牙或退出重试")
                .setLeftButtonText("重启蓝牙")
                .setRightButtonText("退出重试")
                .setOnCancelListener(() -> {
                    startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                })
                .setOnConfirmListener(() -> {
                    finish();
                }).build();
    }

    private void showNotExitDialog() {
        // The flag keeps repeated back presses from stacking dialogs; it is cleared when the
        // dialog is dismissed.
        if (!isShowNotExitDialog) {
            isShowNotExitDialog = true;
            new CommonAllDialog.Builder(this)
                    .setDescContent("正在核验中，请耐心等待核验完成，中途退出将会导致设备核验异常，无法正常控制")
                    .setIsSingleButton(true)
                    .setOnDismissListener(() -> {
                        isShowNotExitDialog = false;
                    }).build();
        }
    }


    private boolean isContainsDevice(List<DeviceOptionAttrInfo> deviceAttrInfoSettingList, DeviceOptionAttrInfo deviceInfo) {
        for (DeviceOptionAttrInfo info : deviceAttrInfoSettingList) {
            if (info.getMainLocationName().equals(deviceInfo.getMainLocationName())
                    && info.getTypeName().equals(deviceInfo.getTypeName())
                    && info.getTwoLocationName().equals(deviceInfo.getTwoLocationName())) {
                info.setNumber(info.getNumber() + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * With isCheckMatchSuccess true any non-zero status counts as bound; with false only status 1
     * and 4 count. E.g. statuses 1, 3, 4, 0 give 3 of 4 in the first mode and 2 of 4 in the
     * second, both BIND_PART.
     */
    private BindStatus checkDeviceBindingStatus(boolean isCheckMatchSuccess) {
        if (mNodeConfigAdapter.getDataList() == null || mNodeConfigAdapter.getDataList().size() == 0) {
            return BindStatus.UNBIND;
        } else {
            int number = 0;
            for (FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo : mNodeConfigAdapter.getDataList()) {
                if (isCheckMatchSuccess) {
                    if (nodeConfigInfo.getMatchStatus() != 0) {
                        number += 1;
                    }
                } else {
                    if (nodeConfigInfo.getMatchStatus() == 1 || nodeConfigInfo.getMatchStatus() == 4) {
                        number += 1;
                    }
                }
            }
            if (number == mNodeConfigAdapter.getDataList().size()) {
                return BindStatus.BIND_ALL;
            } else if (number != 0) {
                return BindStatus.BIND_PART;
            } else {
                return BindStatus.UNBIND;
            }
        }
    }

    private int getUnbindDevicePosition() {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> listBean = mNodeConfigAdapter.getDataList();
        if (listBean == null || listBean.size() == 0) {
            return -1;
        }
        for (int i = 0; i < listBean.size(); i++) {
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigInfo = listBean.get(i);

            if (nodeConfigInfo.getMatchStatus() == 0) {
                return i;
            }
        }
        return -1;
    }

    private void setMatchSuccessResult() {
        // && binds tighter than ||: type 2 always sets the result, type 1 only when a run has
        // filled needMatchList in this session. Result code 200 carries the current file path.
        if (mPresenter.getHoustLoadFileType() == 2 ||
                mPresenter.getHoustLoadFileType() == 1 && needMatchList.size() != 0) {//防止用户打开但没走核验操作
            String fileName = mPresenter.getFileConfigList(false).get(currentJsonFilePosition).getFilePath();
            Intent intent = new Intent();
            intent.putExtra("match_success_file_path", fileName);

            setResult(200, intent);
        }
    }

    private void checkBluetoothPermission() {

        String[] checkPermissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        String permTipStr = "[精确位置权限]";
        // From API 31 the Bluetooth connect, scan and advertise permissions are required as well
        // as fine location; older systems only need fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermissionArray = new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            permTipStr = "[精确位置权限]和[附近的设备]";
        }

        if (!PermissionsUtil.getInstence().checkPermission(FastMatchMeshActivity.this, checkPermissionArray)) {
            String finalPermToStr = permTipStr;
            String dialogMessage = "与设备配网，需要开启" + finalPermToStr + "权限后才能进行配网";
            new CommonAllDialog.Builder(FastMatchMeshActivity.this)
                    .setTitleContent("提示")
                    .setDescContent(dialogMessage)
                    .setLeftButtonText("暂不开启")
                    .setRightButtonText("开启权限")
                    .setOnConfirmListener(() -> {
                        openBluetoothPermissions();
                    }).build();

        } else {
            // With permissions granted, Bluetooth off opens the system enable screen, whose result
            // returns through REQUEST_CODE_OPEN_BLUETOOTH.
            if (mPresenter.checkBluetoothStatus()) {
                showMatchNetworkPrepareDialog();
            } else {
                GeneralUtils.getInstence().startBleIntent(this, REQUEST_CODE_OPEN_BLUETOOTH);
            }
        }
    }

    private void openBluetoothPermissions() {
        String[] checkPermissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        String finalPermTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[位置信息]开启权限";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermissionArray = new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            finalPermTipStr = "请开启权限，否则App无法与您的设备进行通讯，请选择[权限]->[附近的设备/位置信息]开启权限";
        }
        String finalPermTipStr1 = finalPermTipStr;

        PermissionsUtil.getInstence().requestPermissions(FastMatchMeshActivity.this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int resultCode) {
                // Result code 101 continues to the Bluetooth check; any other code offers the app
                // settings page.
                if (resultCode == 101) {
                    if (mPresenter.checkBluetoothStatus()) {
                        showMatchNetworkPrepareDialog();
                    } else {
                        GeneralUtils.getInstence().startBleIntent(FastMatchMeshActivity.this, REQUEST_CODE_OPEN_BLUETOOTH);
                    }
                } else {
                    new CommonAllDialog.Builder(FastMatchMeshActivity.this)
                            .setTitleContent("开启权限")
                            .setDescContent(finalPermTipStr1)
                            .setLeftButtonText("拒绝")
                            .setRightButtonText("去授权")
                            .setOnConfirmListener(() -> {
                                OpenSettingUtil.openSettingPage(FastMatchMeshActivity.this, 0);
                            }).build();
                }
            }
        }, checkPermissionArray);
    }


    /**
     * The prepare dialog cannot be dismissed by back or outside touches, so a run starts only
     * through its confirm action.
     */
    private void showMatchNetworkPrepareDialog() {
        HouseMatchNetworkPrepareDialog houseMatchNetworkPrepareDialog = new HouseMatchNetworkPrepareDialog(this, () -> {
            startMatchNetwork();
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(houseMatchNetworkPrepareDialog)
                .show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onLeftClick; returning true during a run swallows the back key so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMatchProgress) {
                showNotExitDialog();
                return true;
            }

            boolean isMatchSuccess = matchStatusHashMap.getOrDefault(currentJsonFilePosition, false);
            mPresenter.stopAdvertiser();
            if (isMatchSuccess) {
                setMatchSuccessResult();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops advertising so a run cannot keep broadcasting after the screen is gone.
        mPresenter.stopAdvertiser();
    }


    /**
     * UI states passed to updateUI; the three end states all reset the button text and unlock the
     * file spinner.
     */
    enum UIStatus {
        BOTTOM_BUTTON_DISABLE_STATUS, //按钮状态不可点击
        BOTTOM_BUTTON_ENABLE_STATUS, //按钮状态可点击

        START_MATCH_STATUS,//开始核验结果
        CONTINUE_MATCH_STATUS,//继续核验
        FAIL_MATCH_STATUS,//停止核验结果
        SUCCESS_MATCH_STATUS,//核验完成结果
        EXCEPTION_MATCH_STATUS,//核验异常结果
    }


}
