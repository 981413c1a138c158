/*
 * Runs a screen that scans for a BLE device whose advertising data matches fixed values, connects
 * to it through ElectronKeyPresenter, and then copies mesh network JSON to or from it. Button
 * handlers and BleConnectionListener callbacks move the shared connectionStatus field between
 * states, and updataUiStatus mirrors each change on screen. A read ends in readConfigSuccess,
 * which checks the JSON with Gson and imports it into the mesh manager; the view model's
 * load-state observer then reports success or failure. While a read or write runs, a
 * java.util.Timer counts elapsed seconds, and back or title-bar exits go through checkExitTask.
 */
package com.tj.smarthome.view.activity;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.callback.BleConnectionListener;
import com.tj.smarthome.databinding.ActivityElectronKeyBinding;
import com.tj.smarthome.presenter.ElectronKeyPresenter;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel;

import java.util.Timer;
import java.util.TimerTask;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ElectronKeyActivity extends Hilt_ElectronKeyActivity {

    private ActivityElectronKeyBinding mBinding;
    private ElectronKeyPresenter mPresenter;
    private CommonViewModel mViewModel;
    /**
     * Central state gate: click handlers check it to refuse overlapping transfers, and
     * updataUiStatus reads it to pick result messages before overwriting it.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECTION;
    /**
     * Set only when a scan result matches both target values; the connect button does nothing
     * while it is null.
     */
    private ScanResult currentConnectResult;

    /**
     * Compared with the first two bytes of the parsed advertising data after their order is
     * swapped.
     */
    private String TARGET_DEVICE_ID = "4A54";
    /**
     * The whole parsed advertising string must equal this, ignoring case, for a result to be
     * accepted.
     */
    private String TARGET_DEVICE_DATA = "544A004B4559";
    private BluetoothDataRepository bluetoothDataRepository;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Elapsed seconds of the current transfer; it is incremented on the Timer thread and read on
     * the UI thread through runOnUiThread.
     */
    private int synchronizedCount = 0;
    /**
     * Kept so the sync result cases in updataUiStatus can dismiss it once the transfer ends.
     */
    private BasePopupView exitTipDialog;

    @Override
    protected ViewBinding getViewBinding() {
        // mBinding is assigned only here, so every view update and listener depends on this having
        // run first.
        mBinding = ActivityElectronKeyBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // The provisioner address of the current mesh network is passed to the presenter together
        // with the connection listener.
        int adress = mViewModel.getMeshManagerApi().getMeshNetwork().getProvisionerAddress();
        mPresenter = new ElectronKeyPresenter(this, adress,bleConnectionListener);
        // Any load-state text containing "successfully" counts as success and anything else as
        // failure. The success message then depends on connectionStatus still being START_READ,
        // which readConfigSuccess leaves unchanged.
        mViewModel.getNetworkLoadState().observe(this, networkState->{
            if(networkState.contains("successfully")){
                showSuccess();
                updataUiStatus(UIStatus.SYNCHRONIZED_SUCCESS);
            }else {
                showFail();
                updataUiStatus(UIStatus.SYNCHRONIZED_FAIL);
            }
        });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // A true result means an exit dialog was built for a running transfer, so the default
        // close is skipped.
        if (!checkExitTask()) {
            super.onLeftClick(titleBar);
        }
    }

    @Override
    protected void initData() {
        // Keeps the screen on during scan and transfer, because onPause warns that backgrounding
        // makes a transfer fail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        connectionStatus = ConnectionStatus.SEARCHING_DEVICE;
        updataUiStatus(UIStatus.START_SCANNER_DEVICE);
        // handlerScanResult needs this repository to parse advertising bytes.
        bluetoothDataRepository = new BluetoothDataRepository();
    }

    public void updataUiStatus(UIStatus status) {
        // Each case changes only the views it names and leaves the rest as they were, so callers
        // sometimes apply two states in a row, as handlerScanResult does with STOP then SUCCESS.
        switch (status) {
            case START_SCANNER_DEVICE:
                mBinding.rippleView.setDrawStatus(true);
                mBinding.btnSearchKey.setText("停止搜索");
                mBinding.btnSearchKey.setBackgroundResource(R.drawable.custom_button_bg_shape);
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipStatus.setText("正在搜索中...");
                mBinding.tvTipStatus.setVisibility(View.VISIBLE);
                mBinding.llKeyLayout.setVisibility(View.GONE);
                mBinding.btnConnectKey.setVisibility(View.GONE);
                break;
            case STOP_SCANNER_DEVICE:
                mBinding.tvTipStatus.setVisibility(View.INVISIBLE);
                mBinding.btnSearchKey.setText("继续搜索");
                mBinding.btnSearchKey.setBackgroundResource(R.drawable.custom_progress_bar_bg);
                mBinding.rippleView.setDrawStatus(false);
                break;
            case SCANNER_DEVICE_SUCCESS:
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipStatus.setText("已搜索到电子钥匙");
                mBinding.tvTipStatus.setVisibility(View.VISIBLE);
                mBinding.llKeyLayout.setVisibility(View.VISIBLE);
                mBinding.btnConnectKey.setVisibility(View.VISIBLE);
                mBinding.rippleView.setDrawStatus(false);
                if (currentConnectResult != null) {
                    mBinding.tvKeyName.setText(currentConnectResult.getDevice().getName());
                }
                break;
            case CONNECTION_SUCCESS:
                showSuccess();
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipStatus.setText("连接成功");
                mBinding.llBottomLayout1.setVisibility(View.GONE);
                mBinding.llBottomLayout2.setVisibility(View.VISIBLE);
                mBinding.btnWriteData.setVisibility(View.VISIBLE);
                break;
            case CONNECTION_FAIL:
                mBinding.tvTipStatus.setTextColor(0xffff412e);
                mBinding.tvTipStatus.setText("连接中断");
                mBinding.llBottomLayout1.setVisibility(View.VISIBLE);
                mBinding.llBottomLayout2.setVisibility(View.GONE);
                mBinding.tvTipTimer.setVisibility(View.GONE);
                mBinding.tvTipTimer.setText("0s");
                mBinding.tvBottomTip.setVisibility(View.INVISIBLE);
                break;
            case DIS_CONNECTION:
                showSuccess();
                break;
            case START_READ:
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipStatus.setText("正在导入数据...");
                mBinding.tvTipTimer.setVisibility(View.VISIBLE);
                mBinding.tvBottomTip.setVisibility(View.VISIBLE);
                mBinding.tvBottomTip.setText("请勿退出当前页面或者置于后台，否则将会导致导入失败");
                break;
            case START_WRITE:
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipStatus.setText("正在导出数据...");
                mBinding.tvTipTimer.setVisibility(View.VISIBLE);
                mBinding.tvBottomTip.setVisibility(View.VISIBLE);
                mBinding.tvBottomTip.setText("请勿退出当前页面或者置于后台，否则将会导致导出失败");
                break;
            case SYNCHRONIZED_SUCCESS:
                // The transfer has finished, so any pending exit prompt no longer applies.
                if(exitTipDialog!=null&&exitTipDialog.isShow()){
                    exitTipDialog.dismiss();
                }
                mBinding.tvTipStatus.setTextColor(0xff24C74F);
                if(connectionStatus==ConnectionStatus.START_WRITE){
                    mBinding.tvTipStatus.setText("已导出到电子钥匙");
                }else if(connectionStatus==ConnectionStatus.START_READ){
                    mBinding.tvTipStatus.setText("已导入到手机");
                }
                connectionStatus = ConnectionStatus.SYNCHRONIZED_SUCCESS;
                mBinding.llBottomLayout1.setVisibility(View.VISIBLE);
                mBinding.llBottomLayout2.setVisibility(View.GONE);
                mBinding.tvTipTimer.setVisibility(View.GONE);
                mBinding.tvTipTimer.setText("0s");
                mBinding.tvBottomTip.setVisibility(View.INVISIBLE);
                break;
            case SYNCHRONIZED_FAIL:
                if(exitTipDialog!=null&&exitTipDialog.isShow()){
                    exitTipDialog.dismiss();
                }
                showFail();
                cancelTimerTask();
                // A failure leaves the connection state at NOT_CONNECTION, so read and write
                // refuse until the device is connected again.
                if(connectionStatus==ConnectionStatus.START_WRITE){
                    mBinding.tvTipStatus.setText("导出数据失败");
                }else if(connectionStatus==ConnectionStatus.START_READ){
                    mBinding.tvTipStatus.setText("导入数据失败");
                }else {
                    mBinding.tvTipStatus.setText("连接中断");
                }
                connectionStatus = ConnectionStatus.NOT_CONNECTION;
                mBinding.tvTipStatus.setTextColor(0xffff412e);
                mBinding.llBottomLayout1.setVisibility(View.VISIBLE);
                mBinding.llBottomLayout2.setVisibility(View.GONE);
                mBinding.tvTipTimer.setVisibility(View.GONE);
                mBinding.tvTipTimer.setText("0s");
                mBinding.tvBottomTip.setVisibility(View.INVISIBLE);
                break;
            case SYNCHRONIZED_EXCEPTION:
                if(exitTipDialog!=null&&exitTipDialog.isShow()){
                    exitTipDialog.dismiss();
                }
                showFail();
                cancelTimerTask();
                if(connectionStatus==ConnectionStatus.START_WRITE){
                    mBinding.tvTipStatus.setText("导出数据失败");
                }else if(connectionStatus==ConnectionStatus.START_READ){
                    mBinding.tvTipStatus.setText("导入数据失败");
                }else {
                    mBinding.tvTipStatus.setText("连接中断");
                }
                // Unlike a failure, an exception keeps the state at CONNECTION_SUCCESS and leaves
                // the bottom layouts as they are, so read or write can be retried without
                // reconnecting.
                connectionStatus = ConnectionStatus.CONNECTION_SUCCESS;
                mBinding.tvTipStatus.setTextColor(0xff0853CC);
                mBinding.tvTipTimer.setVisibility(View.GONE);
                mBinding.tvTipTimer.setText("0s");
                mBinding.tvBottomTip.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initListener() {
        //搜索
        mBinding.btnSearchKey.setOnClickListener(view -> {
            // The same button toggles: it stops while searching and restarts search in every other
            // state.
            if (connectionStatus == ConnectionStatus.SEARCHING_DEVICE) {
                mPresenter.stopScanner();
                connectionStatus = ConnectionStatus.NOT_CONNECTION;
                showLoading("正在停止...");
                // The stop UI is applied one second later on the main looper, after the loading
                // indicator has been shown.
                new Handler().postDelayed(() -> {
                    showSuccess("已停止搜素");
                    updataUiStatus(UIStatus.STOP_SCANNER_DEVICE);
                }, 1000);
            } else {
                connectionStatus = ConnectionStatus.SEARCHING_DEVICE;
                updataUiStatus(UIStatus.START_SCANNER_DEVICE);
                mPresenter.startScanDevice();
            }
        });
        //连接
        mBinding.btnConnectKey.setOnClickListener(view -> {
            if (currentConnectResult != null) {
                // Only a connectable advert is handed to the presenter; otherwise the user is told
                // the device can't connect.
                if (currentConnectResult.isConnectable()) {
                    showLoading("连接中...");
                    mPresenter.connectElectronKey(currentConnectResult.getDevice());
                } else {
                    ToastUtils.show("匹配设备不支持连接");
                }
            }
        });

        //导入数据
        mBinding.btnReadData.setOnClickListener(view -> {
            // Refuses a new read while any transfer is running, so two transfers never share the
            // timer or the state.
            if (connectionStatus == ConnectionStatus.START_READ){
                ToastUtils.show("正在导入数据，请稍等...");
                return;
            }else if(connectionStatus == ConnectionStatus.START_WRITE){
                ToastUtils.show("正在导出数据，请稍等...");
                return;
            }
            if (connectionStatus == ConnectionStatus.CONNECTION_SUCCESS) {
                connectionStatus = ConnectionStatus.START_READ;
                updataUiStatus(UIStatus.START_READ);
                mPresenter.readConfigData();
                // The counter is reset before the timer starts, so the display restarts from 1s on
                // the first tick.
                synchronizedCount = 0;
                startSynchronizedTimer();
            } else {
                ToastUtils.show("请先连接设备");
            }
        });
        //导出数据
        mBinding.btnWriteData.setOnClickListener(view -> {
            if (connectionStatus == ConnectionStatus.START_READ){
                ToastUtils.show("正在导入数据，请稍等...");
                return;
            }else if(connectionStatus == ConnectionStatus.START_WRITE){
                ToastUtils.show("正在导出数据，请稍等...");
                return;
            }
            // Exports the current mesh as JSON; an empty result means there is nothing to send.
            // Unlike the read handler, this path does not check CONNECTION_SUCCESS.
            String json = mViewModel.getMeshManagerApi().exportMeshNetwork();
            if (!TextUtils.isEmpty(json)) {
                updataUiStatus(UIStatus.START_WRITE);
                connectionStatus = ConnectionStatus.START_WRITE;
                mPresenter.writeConfigData(json);
                synchronizedCount = 0;
                startSynchronizedTimer();
            } else {
                ToastUtils.show("请先配置一些设备在进行导出");
            }
        });
    }


    public void handlerScanResult(ScanResult result) {
        // Raw advertising bytes are parsed into a hex string by the repository before any
        // comparison.
        byte[] scanRecord = result.getScanRecord().getBytes();
        if (scanRecord != null && scanRecord.length > 0) {
            String advertisingData = bluetoothDataRepository.parseBleADData(scanRecord);
            // A length above 6 guarantees that both substrings below are in range.
            if (!TextUtils.isEmpty(advertisingData) && advertisingData.length() > 6) {
              // Swaps the first two byte pairs, so "ABCD12..." gives "CDAB", before comparing with
              // TARGET_DEVICE_ID.
              String str =   advertisingData.substring(2, 4) + advertisingData.substring(0, 2);

                if (str.equalsIgnoreCase(TARGET_DEVICE_ID)) {
                    if (advertisingData.equalsIgnoreCase(TARGET_DEVICE_DATA)) {
                        currentConnectResult = result;
                        // Scanning stops on the first full match, so currentConnectResult is not
                        // replaced by later results.
                        mPresenter.stopScanner();
                        connectionStatus = ConnectionStatus.SEARCHING_SUCCESS;
                        updataUiStatus(UIStatus.STOP_SCANNER_DEVICE);
                        updataUiStatus(UIStatus.SCANNER_DEVICE_SUCCESS);
                    }
                }
            }
        }
    }


    /**
     * Called with the JSON read from the device. The timer and connection are closed first; then
     * Gson parsing and the field reads must succeed before the import, and the import result
     * arrives through the load-state observer.
     */
    public void readConfigSuccess(String json) {
        cancelTimerTask();
        mPresenter.closeConnection();
        try{
            Gson gson = new Gson();
            FileMeshNetworkInfo meshNetworkInfo = gson.fromJson(json,FileMeshNetworkInfo.class);
            // touch the parsed fields so malformed data fails before import
            meshNetworkInfo.getNodes().size();
            meshNetworkInfo.getMeshUuid();
            showLoading();
            mViewModel.getMeshManagerApi().importMeshNetworkJson(json);
        }catch (Exception e){
            synchronizedFail();
        }
    }

    /**
     * connectionStatus is still START_WRITE here, so the success case shows the export message.
     */
    public void writeConfigSuccess(){
        cancelTimerTask();
        mPresenter.closeConnection();
        updataUiStatus(UIStatus.SYNCHRONIZED_SUCCESS);
    }

    /**
     * The UI update runs before the connection closes and uses the current read or write state to
     * choose the failure text, then resets the state to NOT_CONNECTION.
     */
    public void synchronizedFail() {
        cancelTimerTask();
        updataUiStatus(UIStatus.SYNCHRONIZED_FAIL);
        mPresenter.closeConnection();
    }


    @SuppressLint("SetTextI18n")
    private void startSynchronizedTimer() {
        // A cancelled java.util.Timer cannot be scheduled again, so any old one is stopped and a
        // new one is built; this also prevents two tasks from both incrementing the counter.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; only the text update is posted to the UI thread.
                synchronizedCount++;
                ElectronKeyActivity.this.runOnUiThread(() -> {
                    mBinding.tvTipTimer.setText(getTimeStr(synchronizedCount));
                });
            }
        };
        // The first tick comes after one second and then repeats every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Formats seconds: up to 60 it shows "Ns" (60 gives "60s"); above 60 it shows zero-padded
     * minutes and seconds, so 61 gives "01:01", 125 gives "02:05" and 600 gives "10:00".
     */
    private String getTimeStr(int time) {
        StringBuffer buffer = new StringBuffer();
        if (time > 60) {
            int min = time / 60;
            int sec = time % 60;
            if (min < 10) {
                if (sec < 10) {
                    buffer.append('0').append(min).append(':').append('0').append(sec);
                } else {
                    buffer.append('0').append(min).append(':').append(sec);
                }
            } else {
                if (sec < 10) {
                    buffer.append(min).append(':').append('0').append(sec);
                } else {
                    buffer.append(min).append(':').append(sec);
                }
            }
        } else {
            buffer.append(time).append('s');
        }
        return buffer.toString();
    }

    /**
     * 当前Activity失去焦点，一般都是要跳转其他页面或者Home按钮点击
     */
    @Override
    protected void onPause() {
        super.onPause();
        // It only warns; the transfer and its timer keep running.
        if (connectionStatus == ConnectionStatus.START_READ) {
            ToastUtils.show("App置于后台将会导致导入失败，请立即恢复");
        } else if (connectionStatus == ConnectionStatus.START_WRITE) {
            ToastUtils.show("App置于后台将会导致导出失败，请立即恢复");
        }
    }


    /**
     * Unlike the listener's onConnectionFail, this sets NOT_CONNECTION instead of CONNECTION_FAIL,
     * though both show the same failure views.
     */
    public void connectionFail() {
        connectionStatus = ConnectionStatus.NOT_CONNECTION;
        updataUiStatus(UIStatus.CONNECTION_FAIL);
    }

    /**
     * Shows or hides the read button.
     */
    public void setReadJSONStatus(boolean isRead) {
        if (isRead) {
            mBinding.btnReadData.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnReadData.setVisibility(View.GONE);
        }
    }

    /**
     * 检查退出任务，决定是否中断当前操作并退出。
     * 该方法主要用于处理用户界面在不同连接状态下的退出逻辑，特别是数据写入和读取过程中的中断处理。
     *
     * @return 返回true，表示已执行退出页面的任务；返回false，表示无需执行退出页面的任务。
     */
    private boolean checkExitTask() {
        // 当连接状态为正在写入时
        if (connectionStatus == ConnectionStatus.START_WRITE) {
            // 构建写入中断提示对话框
            exitTipDialog = new CommonAllDialog.Builder(this)
                    .setDescContent("当前正在导出数据到电子钥匙")
                    .setLeftButtonText("稍等一下")
                    .setRightButtonText("仍要退出")
                    .setOnConfirmListener(() -> {
                        // 设置连接状态为未连接，关闭连接，并结束当前Activity
                        connectionStatus = ConnectionStatus.NOT_CONNECTION;
                        mPresenter.closeConnection();
                        finish();
                    }).build();
            return true;
        } else if (connectionStatus == ConnectionStatus.START_READ) {
            // 当连接状态为正在读取时
            exitTipDialog = new CommonAllDialog.Builder(this)
                    .setDescContent("当前正在导入数据到手机")
                    .setLeftButtonText("稍等一下")
                    .setRightButtonText("仍要退出")
                    .setOnConfirmListener(() -> {
                        // 设置连接状态为未连接，关闭连接，并结束当前Activity
                        connectionStatus = ConnectionStatus.NOT_CONNECTION;
                        mPresenter.closeConnection();
                        finish();
                    }).build();
            return true;
        }
        // 默认情况下，返回false，表示无需执行退出页面的任务
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press during a transfer is consumed once checkExitTask has built the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkExitTask()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick posts to a destroyed activity, then lets the presenter
        // release its resources.
        super.onDestroy();
        cancelTimerTask();
        mPresenter.onDestroy();
    }

    /**
     * Safe to call repeatedly: both fields are nulled after cancelling, so later calls skip them.
     */
    private void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A field initializer runs during construction, so this listener already exists when
     * initViewMode passes it to the presenter.
     */
    private BleConnectionListener bleConnectionListener = new BleConnectionListener() {
        @Override
        public void onConnectionSuccess() {
            connectionStatus = ConnectionStatus.CONNECTION_SUCCESS;
            updataUiStatus(UIStatus.CONNECTION_SUCCESS);
        }

        @Override
        public void onConnectionFail() {
            // With this state the read button asks the user to connect first.
            connectionStatus = ConnectionStatus.CONNECTION_FAIL;
            updataUiStatus(UIStatus.CONNECTION_FAIL);
        }

        @Override
        public void disConnection() {
            connectionStatus = ConnectionStatus.NOT_CONNECTION;
            // Only showSuccess runs for this state, so the views keep whatever the last state
            // showed.
            updataUiStatus(UIStatus.DIS_CONNECTION);
        }
    };

    /**
     * Visual states applied by updataUiStatus; they are separate from ConnectionStatus, which
     * gates the user's actions.
     */
    public enum UIStatus {
        START_SCANNER_DEVICE,
        STOP_SCANNER_DEVICE,
        SCANNER_DEVICE_SUCCESS,
        CONNECTION_SUCCESS,
        CONNECTION_FAIL,
        DIS_CONNECTION,
        START_READ,
        START_WRITE,
        SYNCHRONIZED_SUCCESS,
        SYNCHRONIZED_FAIL,
        SYNCHRONIZED_EXCEPTION
    }

    /**
     * Logical connection and transfer states held in connectionStatus.
     */
    public enum ConnectionStatus {
        NOT_CONNECTION,
        CONNECTION_SUCCESS,
        SEARCHING_DEVICE,
        SEARCHING_SUCCESS,
        CONNECTION_FAIL,
        SYNCHRONIZED_SUCCESS,
        START_READ,
        START_WRITE
    }
}
