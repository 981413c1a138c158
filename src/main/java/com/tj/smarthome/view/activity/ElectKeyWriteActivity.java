/*
 * Drives a screen that scans for a Bluetooth LE electronic key, connects to it and writes a chosen
 * configuration file to it. The spinner lists files the presenter loads from a saved-JSON
 * directory. The search button starts or stops scanning, and handlerScanResult stops the scan once
 * an advertisement matches the target values. The connect button then connects, starts the write
 * or closes the page, depending on connectionStatus, which bleConnectionListener and the public
 * callbacks synchronizedSuccess, synchronizedFail and setWriteProgress move forward.
 * updataUiStatus turns each UIStatus into widget changes, and back or title-left presses are held
 * back while a write runs.
 */
package com.tj.smarthome.view.activity;

import android.animation.ObjectAnimator;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.callback.BleConnectionListener;
import com.tj.smarthome.databinding.ActivityElectKeyWriteBinding;
import com.tj.smarthome.presenter.ElectKeyWritePresenter;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.dialog.CommonAllDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElectKeyWriteActivity extends BaseActivity {

    private ActivityElectKeyWriteBinding mBinding;
    /**
     * Filled in initData; when it is empty the spinner is never set up and the connect button
     * refuses to sync.
     */
    private List<FileConfigInfo> fileConfigList;
    //已选中文件角标
    private int currentFilePosition = 0;
    private File saveSuccessJsonDir;
    /**
     * Decides what both buttons do; it starts as NOT_CONNECTION and is changed by the click
     * handlers, the sync callbacks and bleConnectionListener.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECTION;
    //搜索页面连接服务
    private ElectKeyWritePresenter mPresenter;
    private ObjectAnimator radarScanAnim;
    /**
     * Stores the matched scan result under the spinner position that was selected when it matched.
     * The connect button and SCANNER_DEVICE_SUCCESS read it with the current position, so a lookup
     * under another position returns null and the connect button shows the unsupported-device
     * toast.
     */
    private HashMap<Integer, ScanResult> bluetoothHashMap = new HashMap<>();
    /**
     * Set when a connection is started so synchronizedSuccess can record that device's address.
     */
    private ScanResult connectedScanResult;
    private BluetoothDataRepository bluetoothDataRepository;
    /**
     * Addresses of keys already written in this screen; handlerScanResult skips them so a finished
     * key is not matched again.
     */
    private List<String> synchronizedSuccessList = new ArrayList<String>();
    /**
     * Compared case-insensitively with the byte-swapped first four characters of the parsed
     * advertisement.
     */
    private String TARGET_DEVICE_ID = "4A54";
    /**
     * The whole parsed advertisement must equal this string, ignoring case, for a device to match.
     */
    private String TARGET_DEVICE_DATA = "544A004B4559";

    /**
     * Set when a write starts; checkExitTask uses it to estimate the remaining time.
     */
    private long startWriteTime = 0;

    //当前是否正在搜索设备
    private boolean isSearchProgress = false;

    /**
     * Connection and write state that controls the buttons, as opposed to UIStatus, which only
     * names view updates.
     */
    public enum ConnectionStatus {
        SEARCHING_DEVICE,
        NOT_CONNECTION,
        CONNECTION_SUCCESS,
        SYNCHRONIZED_PROGRESS,
        CONNECTION_FAIL,
        SYNCHRONIZED_SUCCESS,
    }

    /**
     * Events passed to updataUiStatus, each mapped to a fixed set of view changes.
     */
    public enum UIStatus {
        START_SCANNER_DEVICE,
        STOP_SCANNER_DEVICE,
        SCANNER_DEVICE_SUCCESS,
        CONNECTION_SUCCESS,
        CONNECTION_FAIL,
        DIS_CONNECTION,
        START_SYNCHRONIZED,
        SYNCHRONIZED_SUCCESS,
        SYNCHRONIZED_FAIL,
        SYNCHRONIZED_EXCEPTION,
    }


    @Override
    protected ViewBinding getViewBinding() {
        // Assigns and returns the binding in one expression so mBinding is ready for every later
        // method.
        return mBinding = ActivityElectKeyWriteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        // Connection results reach this activity through bleConnectionListener, which is handed to
        // the presenter here.
        mPresenter = new ElectKeyWritePresenter(this, bleConnectionListener);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // checkExitTask returns true and shows a confirm dialog during a write, so the default
        // navigation is skipped.
        if (!checkExitTask()) {
            super.onLeftClick(titleBar);
        }
    }

    @Override
    protected void initData() {
        //获取文件配置列表
        saveSuccessJsonDir = mPresenter.getSaveAllJsonDir(ElectKeyWriteActivity.this);
        bluetoothDataRepository = new BluetoothDataRepository();
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("success_file_name");
        fileConfigList = mPresenter.getFileConfigList(saveSuccessJsonDir);
        // With no files, the method returns before the spinner gets its list or listener, and
        // currentFilePosition stays 0.
        if (fileConfigList.size() <= 0) {
            return;
        }
        // Preselects the file whose show name equals the extra; if nothing matches or the extra is
        // absent, the first file stays selected.
        for (int i = 0; i < fileConfigList.size(); i++) {
            String showName = fileConfigList.get(i).getShowName();
            if (showName.equals(fileName)) {
                currentFilePosition = i;
                break;
            }
        }
        mBinding.spinnerList.setListBean(fileConfigList);
        mBinding.spinnerList.setSelectedIndex(currentFilePosition);
        mBinding.spinnerList.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int originalSelectedIndex, int selectedIndex, String strItem) {
                // An index of -1 is ignored, so the previous selection is kept.
                if (selectedIndex != -1) {
                    currentFilePosition = selectedIndex;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.btnSearchKey.setOnClickListener((view -> {
            // While a write is running, the search button only shows a wait toast.
            if (connectionStatus == ConnectionStatus.SYNCHRONIZED_PROGRESS) {
                ToastUtils.show("正在写入数据，请耐心等待...");
                return;
            }
            // When already connected, a new search needs confirmation; on confirm the connection
            // is closed, the state is reset and scanning restarts through START_SCANNER_DEVICE.
            if (connectionStatus == ConnectionStatus.CONNECTION_SUCCESS) {
                new CommonAllDialog.Builder(this)
                        .setDescContent("当前已经连接电子钥匙，重新搜索将会与电子钥匙断开连接，确定断开并开启新的搜索？")
                        .setOnConfirmListener(() -> {
                            mPresenter.closeConnection();
                            connectionStatus = ConnectionStatus.NOT_CONNECTION;
                            updataUiStatus(UIStatus.DIS_CONNECTION);
                            isSearchProgress = true;
                            updataUiStatus(ElectKeyWriteActivity.UIStatus.START_SCANNER_DEVICE);
                        }).build();
            } else {
                // isSearchProgress makes this one button act as a toggle: stop when a scan is
                // running, start otherwise.
                if (isSearchProgress) {
                    isSearchProgress = false;
                    mPresenter.stopScanner();
                    connectionStatus = ConnectionStatus.NOT_CONNECTION;
                    updataUiStatus(ElectKeyWriteActivity.UIStatus.STOP_SCANNER_DEVICE);
                    // The stop loading dialog is shown briefly and dismissed by a handler after
                    // 1000 ms, whatever the scanner is doing.
                    showLoading("停止中...", 10);
                    new Handler().postDelayed(() -> dismissLoadingDialog(), 1000);
                } else {
                    // START_SCANNER_DEVICE both updates the views and calls the presenter's
                    // startScanDevice.
                    isSearchProgress = true;
                    connectionStatus = ConnectionStatus.NOT_CONNECTION;
                    updataUiStatus(ElectKeyWriteActivity.UIStatus.START_SCANNER_DEVICE);
                }
            }
        }));

        mBinding.btnConnectKey.setOnClickListener((view -> {
            if (connectionStatus == ConnectionStatus.SYNCHRONIZED_PROGRESS) {
                ToastUtils.show("正在写入数据，请耐心等待...");
                return;
            }
            // SYNCHRONIZED_PROGRESS has already returned above; any state not listed, such as
            // SEARCHING_DEVICE, does nothing.
            switch (connectionStatus) {
                case CONNECTION_SUCCESS:
                    if (fileConfigList.isEmpty()) {
                        ToastUtils.show("暂无可同步的配置文件");
                        break;
                    }
                    // The status changes before the write starts, so further clicks and back
                    // presses are blocked, and the start time feeds the remaining-time estimate.
                    connectionStatus = ConnectionStatus.SYNCHRONIZED_PROGRESS;
                    updataUiStatus(UIStatus.START_SYNCHRONIZED);
                    String filePath = fileConfigList.get(currentFilePosition).getFilePath();
                    startWriteTime = System.currentTimeMillis();
                    mPresenter.synchronizedConfig(filePath);
                    break;
                // After a successful write the button reads 配置完成 and closes the page.
                case SYNCHRONIZED_SUCCESS:
                    finish();
                    break;
                // Uses the scan result stored for the current spinner position; a null or
                // non-connectable result only shows a toast.
                case NOT_CONNECTION:
                case CONNECTION_FAIL:
                    ScanResult scanResult = bluetoothHashMap.get(currentFilePosition);
                    if (scanResult != null && scanResult.isConnectable()) {
                        // The loading dialog is dismissed by the CONNECTION_SUCCESS or
                        // DIS_CONNECTION view updates.
                        showLoading("连接中...", 10);
                        connectedScanResult = scanResult;
                        mPresenter.connectElectronKey(scanResult.getDevice());
                    } else {
                        ToastUtils.show("匹配设备不支持连接");
                    }
                    break;
            }
        }));
    }

    /**
     * 更新UI状态
     */
    public void updataUiStatus(ElectKeyWriteActivity.UIStatus uiStatus) {
        // Only changes views, except START_SCANNER_DEVICE, which also starts the presenter's scan.
        switch (uiStatus) {
            case START_SCANNER_DEVICE:
                //切换按钮，显示进度动画
                mBinding.spinnerList.setClickable(false);
                mBinding.btnSearchKey.setText("停止搜索");
                mBinding.btnSearchKey.setBackgroundResource(R.drawable.custom_button_bg_shape);
                mBinding.tvTipStatus.setTextColor(0xFF0853CC);
                mBinding.tvTipStatus.setText("正在搜索中...");
                mBinding.tvTipStatus.setVisibility(View.VISIBLE);
                mBinding.llKeyLayout.setVisibility(View.GONE);
                mBinding.btnConnectKey.setVisibility(View.GONE);

                // The animator is created once and reused; it turns the sweep image 0 to 360
                // degrees every 3000 ms at a steady rate, repeating until cancelled.
                if (radarScanAnim == null) {
                    radarScanAnim = ObjectAnimator.ofFloat(mBinding.ivRadarScanSweep, "rotation", 0, 360);
                }
                radarScanAnim.setDuration(3000);
                radarScanAnim.setInterpolator(new LinearInterpolator());
                radarScanAnim.setRepeatCount(ObjectAnimator.INFINITE);
                radarScanAnim.start();

                mPresenter.startScanDevice();
                break;
            case STOP_SCANNER_DEVICE:
                mBinding.spinnerList.setClickable(true);
                //隐藏提示，取消进度动画
                mBinding.tvTipStatus.setVisibility(View.INVISIBLE);
                mBinding.btnSearchKey.setText("查找电子钥匙");
                mBinding.btnSearchKey.setBackgroundResource(R.drawable.custom_progress_bar_bg);
                if (radarScanAnim != null) {
                    radarScanAnim.cancel();
                }
                break;
            case SCANNER_DEVICE_SUCCESS:
                mBinding.spinnerList.setClickable(true);
                //文本框显示发现设备
                mBinding.tvTipStatus.setTextColor(0xFF0853CC);
                mBinding.tvTipStatus.setText("已搜索到电子钥匙");
                mBinding.tvTipStatus.setVisibility(View.VISIBLE);
                mBinding.llKeyLayout.setVisibility(View.VISIBLE);
                mBinding.btnConnectKey.setVisibility(View.VISIBLE);
                // Reads the entry handlerScanResult stored just before it sent this status.
                ScanResult scanResult = bluetoothHashMap.get(currentFilePosition);
                mBinding.tvKeyName.setText(scanResult.getDevice().getName());
                break;
            case CONNECTION_SUCCESS:
                dismissLoadingDialog();
                mBinding.tvTipStatus.setTextColor(0xFF0853CC);
                mBinding.tvTipStatus.setText("连接成功");
                mBinding.btnConnectKey.setText("同步配置");
                mBinding.spinnerList.setClickable(true);
                mBinding.tvProgress.setVisibility(View.INVISIBLE);
                mBinding.pbProgress.setVisibility(View.INVISIBLE);
                break;
            case CONNECTION_FAIL:
                mBinding.tvTipStatus.setText("连接中断");
                mBinding.btnConnectKey.setText("连接设备");
                mBinding.spinnerList.setClickable(true);
                mBinding.tvTipStatus.setTextColor(0xFFFF412E);
                mBinding.tvProgress.setVisibility(View.INVISIBLE);
                mBinding.pbProgress.setVisibility(View.INVISIBLE);
                break;
            case DIS_CONNECTION:
                dismissLoadingDialog();
                mBinding.btnConnectKey.setText("连接设备");
                mBinding.spinnerList.setClickable(true);
                break;
            case START_SYNCHRONIZED:
                mBinding.tvProgress.setText("开始写入...");
                mBinding.pbProgress.setProgress(0);
                mBinding.tvProgress.setVisibility(View.VISIBLE);
                mBinding.pbProgress.setVisibility(View.VISIBLE);
                mBinding.spinnerList.setClickable(false);
                break;
            case SYNCHRONIZED_SUCCESS:
                mBinding.spinnerList.setClickable(true);
                mBinding.tvTipStatus.setTextColor(0xFF24C74F);
                mBinding.tvTipStatus.setText("配置同步成功");
                mBinding.btnConnectKey.setText("配置完成");
                break;
            case SYNCHRONIZED_FAIL:
                mBinding.tvTipStatus.setText("配置同步失败");
                mBinding.btnConnectKey.setText("连接设备");
                mBinding.spinnerList.setClickable(true);
                mBinding.tvTipStatus.setTextColor(0xFFFF412E);
                break;
            case SYNCHRONIZED_EXCEPTION:
                mBinding.spinnerList.setClickable(true);
                mBinding.tvTipStatus.setTextColor(0xFF0853CC);
                mBinding.tvProgress.setVisibility(View.INVISIBLE);
                mBinding.pbProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void handlerScanResult(ScanResult result) {
        String macAddress = result.getDevice().getAddress();
        byte[] data = result.getScanRecord().getBytes();
        // A key already written is ignored before its advertisement is parsed.
        if (synchronizedSuccessList.contains(macAddress)) {
            return;
        }
        if (data != null && data.length > 0) {
            //广播数据
            String parsedData = bluetoothDataRepository.parseBleADData(data);
            if (!TextUtils.isEmpty(parsedData)) {
                if (parsedData.length() > 6) {
                    // Swaps the first two character pairs: for "ABCD…" it gives "CDAB".
                    String deviceId = parsedData.substring(2, 4) + parsedData.substring(0, 2);
                    //找到匹配条件的设备
                    if (deviceId.equalsIgnoreCase(TARGET_DEVICE_ID) && parsedData.equalsIgnoreCase(TARGET_DEVICE_DATA)) {
                        // Scanning stops before the result is stored. STOP_SCANNER_DEVICE resets
                        // the button and hides the tip, then SCANNER_DEVICE_SUCCESS shows the tip
                        // and the key layout again.
                        mPresenter.stopScanner();
                        isSearchProgress = false;
                        bluetoothHashMap.put(currentFilePosition, result);
                        updataUiStatus(UIStatus.STOP_SCANNER_DEVICE);
                        updataUiStatus(UIStatus.SCANNER_DEVICE_SUCCESS);
                    }
                }
            }
        }
    }

    /**
     * 同步失败
     */
    public void synchronizedFail() {
        // The connection is closed and the status goes back to NOT_CONNECTION, so the connect
        // button tries to connect again.
        mPresenter.closeConnection();
        connectionStatus = ConnectionStatus.NOT_CONNECTION;
        updataUiStatus(UIStatus.SYNCHRONIZED_FAIL);
    }

    /**
     * 同步成功
     */
    public void synchronizedSuccess() {
        mPresenter.closeConnection();
        ScanResult scanResult = connectedScanResult;
        // connectedScanResult was set by the connect click that started this connection.
        synchronizedSuccessList.add(scanResult.getDevice().getAddress());
        connectionStatus = ConnectionStatus.SYNCHRONIZED_SUCCESS;
        updataUiStatus(UIStatus.SYNCHRONIZED_SUCCESS);
    }

    /**
     * 设置进度条
     */
    public void setWriteProgress(int progress) {
        // The bar value is also read by checkExitTask for its time estimate, so it is taken as a
        // percentage.
        mBinding.pbProgress.setProgress(progress);
        mBinding.tvProgress.setText("已写入" + progress + "%");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // During a write the back key is consumed and the exit dialog is shown instead.
            if (checkExitTask()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 正在同步时弹出退出确认框
     *
     * @return 是否拦截退出
     */
    private boolean checkExitTask() {
        if (connectionStatus == ConnectionStatus.SYNCHRONIZED_PROGRESS) {
            long nowTime = System.currentTimeMillis();
            // Elapsed milliseconds divided by the percent written gives milliseconds per percent,
            // which is multiplied by the percent left. For 30000 ms at 25%: renshi 1200, chusheng
            // 90000, yucishu 90, shown as 1分30秒. Integer division truncates each step.
            long timeCha = nowTime - startWriteTime;
            int pregess = mBinding.pbProgress.getProgress();
            StringBuffer stringBuffer = new StringBuffer();
            // At 0% no rate can be computed, which also avoids dividing by zero, so a general
            // warning is shown instead.
            if (pregess != 0) {
                long renshi = timeCha / pregess;
                long chusheng = (100 - pregess) * renshi;
                int yucishu = (int) (chusheng / 1000);
                stringBuffer.append("预计还剩");
                // Exactly 60 seconds is still shown as 60秒, because minutes are only used above
                // 60.
                if (yucishu > 60) {
                    int fengzhong = yucishu / 60;
                    int miao = yucishu % 60;
                    stringBuffer.append(fengzhong);
                    stringBuffer.append('分');
                    stringBuffer.append(miao);
                    stringBuffer.append('秒');
                } else {
                    stringBuffer.append(yucishu);
                    stringBuffer.append('秒');
                }
                stringBuffer.append("写入完成，退出页面数据写入将会终止，确定要退出吗？");
            } else {
                stringBuffer.append("当前正在同步数据中，退出将会导致同步失败，确定要退出吗？");
            }
            // Returns true even before the user answers; only confirming closes the connection and
            // finishes the page.
            new CommonAllDialog.Builder(this).setDescContent(stringBuffer.toString())
                    .setOnConfirmListener(() -> {
                        mPresenter.closeConnection();
                        finish();
                    }).build();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to clean up and the radar animation is stopped so it does not keep
        // running after the views are gone.
        mPresenter.onDestroy();
        if (radarScanAnim != null) {
            radarScanAnim.cancel();
        }
    }

    /**
     * Each callback sets connectionStatus first and then updates the views, so button handlers see
     * the new state.
     */
    private BleConnectionListener bleConnectionListener = new BleConnectionListener() {
        @Override
        public void onConnectionSuccess() {
            //连接成功
            connectionStatus = ConnectionStatus.CONNECTION_SUCCESS;
            updataUiStatus(UIStatus.CONNECTION_SUCCESS);
        }

        @Override
        public void onConnectionFail() {
            //连接失败
            connectionStatus = ConnectionStatus.CONNECTION_FAIL;
            updataUiStatus(UIStatus.CONNECTION_FAIL);
        }

        @Override
        public void disConnection() {
            // Resetting to NOT_CONNECTION makes the connect button look up the stored scan result
            // again on the next click.
            connectionStatus = ConnectionStatus.NOT_CONNECTION;
            //断开连接
            updataUiStatus(UIStatus.DIS_CONNECTION);
        }
    };
}
