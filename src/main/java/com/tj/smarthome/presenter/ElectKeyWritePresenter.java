/*
 * Scans for nearby BLE devices, connects to one over GATT and writes a JSON configuration file to
 * it in packages, reporting scan hits, connection changes, progress and the outcome to the
 * activity and the listener. GATT callbacks are moved onto handlers: connection changes go to a
 * background HandlerThread, and discovery, write and notification callbacks go to the main looper,
 * so most transfer state is changed on the main thread. A transfer is a state machine in
 * mWriteStatus: a start trigger is written, its write completion and an acknowledgement move it on
 * to sending packages, each package's blocks are written one per write callback, and a
 * notification carrying a checksum confirms each package. After the last package a stop trigger is
 * written, and its acknowledgement ends the transfer; a 5-second timer ends a stalled one.
 */
package com.tj.smarthome.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.ElectPackageBean;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.callback.BleConnectionListener;
import com.tj.smarthome.repository.BleMeshAdvertiserRepository;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.activity.ElectKeyWriteActivity;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ElectKeyWritePresenter {

    /**
     * Receives scan results, UI status and progress updates, and serves as the Context for
     * connectGatt.
     */
    private ElectKeyWriteActivity mActivity;
    private BleConnectionListener mListener;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBleScanner;//扫描器
    private BluetoothGatt mBluetoothGatt;// 蓝牙连接的gatt
    //写入特征
    private BluetoothGattCharacteristic writeCharacteristicInfo;
    /**
     * Kept so tryReConnection can reconnect to the same device after a failed status.
     */
    private BluetoothDevice currentBleDevice;

    /**
     * A failed status allows one reconnect attempt while not yet connected (retryCount < 1); it is
     * reset only in connectElectronKey.
     */
    private int retryCount = 0;
    /**
     * Set and cleared in connectionStateChange; it guards discoverServices, disConnection and
     * closeConnection.
     */
    private boolean isConnected = false;
    private ScanSettings mScanSettings;
    /**
     * Both UUIDs are compared case-insensitively against characteristic UUIDs, not service UUIDs,
     * in servicesDiscovered.
     */
    private String WRITE_SERVICE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private String NOTIFY_SERVICE_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    /**
     * The scan tip timer and the result timeout share this one timer slot, so starting or
     * cancelling one affects whichever task the slot holds.
     */
    private Timer timer;//计时器
    private TimerTask timerTask;//计时任务
    /**
     * Seconds since the scan started, incremented once per tick of the scan tip timer.
     */
    private int scanCount = 0;
    private Handler mAsyncHandler;
    private Handler mMainHandler;
    /**
     * Packages built from the JSON; a bean's status is 0 while pending and set to 1 when its
     * checksum reply matches.
     */
    private List<ElectPackageBean> packckageDataList;
    /**
     * Blocks of the package being sent; they are written one at a time, each after the previous
     * write completes.
     */
    private List<byte[]> currentPackageData;
    /**
     * Index of the package awaiting confirmation; it advances only when a checksum reply matches,
     * so a mismatch resends the same package.
     */
    private int indexPackageMain = 0;
    private int indexPackageBlock = 0;
    private WriteStatus mWriteStatus;
    /**
     * Consecutive checksum mismatches; it resets on any match, and the third mismatch ends the
     * transfer as failed.
     */
    private int tryReSendPackageCount = 0;
    private BleMeshAdvertiserRepository bleMeshAdvertiserRepository;
    private LocalStorageRepository localStorageRepository;
    private BluetoothDataRepository bluetoothDataRepository;

    /**
     * Results with RSSI above this value in dBm reach the activity; the scan tip timer lowers it
     * every 15 seconds so weaker devices are let through over time.
     */
    private int defaultRssi = -38;//扫描范围
    /**
     * Strongest RSSI seen among rejected results; it starts at -55, so only rejected results above
     * -55 are recorded, and it feeds the threshold reset at 30 seconds.
     */
    private int deviceScanRssi = -55;//扫描最大的设备
    /**
     * Cleared on the first call to synchronizedConfig that finds no write characteristic, and only
     * cleared there, so services are rediscovered at most once per presenter.
     */
    private boolean isRetryDiscoverServices = true;//是否重新查询gatt

    /**
     * Requested on every connection state change.
     */
    private final int MTU_SIZE_MAX = 512;// 最大传输单元

    /**
     * Connect calls and connection-state handling run on the "BleConnection" handler thread, and
     * UI work is posted to the activity's main looper.
     */
    public ElectKeyWritePresenter(ElectKeyWriteActivity activity, BleConnectionListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        this.bleMeshAdvertiserRepository = new BleMeshAdvertiserRepository();
        this.localStorageRepository = new LocalStorageRepository();
        this.bluetoothDataRepository = new BluetoothDataRepository();
        HandlerThread handlerThread = new HandlerThread("BleConnection");
        handlerThread.start();
        this.mAsyncHandler = new Handler(handlerThread.getLooper());
        this.mMainHandler = new Handler(activity.getMainLooper());
        // 获取蓝牙适配器对象
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        this.mBluetoothAdapter = bluetoothManager.getAdapter();
        // 获取BluetoothLeScanner对象
        this.mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
        // Needs mBluetoothAdapter already assigned, because it checks batching support.
        initScanSettings();
    }

    //获取检索文件夹路径
    public File getSaveAllJsonDir(Context context) {
        return localStorageRepository.getSaveAllJsonDir(context);
    }

    //获取解析后的列表信息
    public List<FileConfigInfo> getFileConfigList(File dir) {
        return localStorageRepository.getFileConfigList(dir);
    }

    //开始扫描设备
    public void startScanDevice() {
        //开始扫描
        mBleScanner.startScan(null, mScanSettings, mScanCallback);
        //开始扫描的 每一秒心跳
        startScannerTipTimer();
    }

    /**
     * Needs a connection with services discovered, so that writeCharacteristicInfo is set. Without
     * it, the first call starts a rediscovery but still reports failure after 1 s, and later calls
     * report that the device does not support the write.
     */
    public void synchronizedConfig(String path) {
        if (writeCharacteristicInfo == null) {
            if (isRetryDiscoverServices) {
                isRetryDiscoverServices = false;
                discoverServices();
                mMainHandler.postDelayed(() -> {
                    mActivity.updataUiStatus(ElectKeyWriteActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                    ToastUtils.show("配置写入失败，请重试");
                }, 1000);
            } else {
                mActivity.updataUiStatus(ElectKeyWriteActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
                ToastUtils.show("该设备不支持同步配置");
            }
            return;
        }
        //获取json文件的内容，生成数据包，准备发送
        String jsonContent = StreamUtils.readTextContent(path);
        // A null or empty list means the content could not be packaged, which the else branch
        // reports.
        packckageDataList = bleMeshAdvertiserRepository.getElectronicKeyTransferOfData(jsonContent, 492);
        if (packckageDataList != null && packckageDataList.size() != 0) {
            //开始
            indexPackageMain = 0;
            tryReSendPackageCount = 0;
            mWriteStatus = WriteStatus.START;
            //开启启动通信
            String keyWriteConfigTrigger = bleMeshAdvertiserRepository.getElectronicKeysWriteDataTrigger(0);
            byte[] sendByte = bluetoothDataRepository.toByteArray(keyWriteConfigTrigger);
            writeCharacteristicInfo.setValue(sendByte);
            mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
            // This timeout covers the handshake and the first package's block writes; it is
            // replaced only when a package's last block has been written.
            startWaitResultTimer();
        } else {
            mActivity.updataUiStatus(ElectKeyWriteActivity.UIStatus.SYNCHRONIZED_EXCEPTION);
            ToastUtils.show("配置文件异常，写入失败");
        }
    }

    /**
     * If already connected, it only reports success again, even though currentBleDevice now points
     * to the new device. Otherwise it closes any old GATT and clears the characteristic so no
     * stale handle is used, then connects on the handler thread with autoConnect off over LE.
     */
    public void connectElectronKey(BluetoothDevice device) {
        this.currentBleDevice = device;
        if (!isConnected) {
            retryCount = 0;
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
            }
            writeCharacteristicInfo = null;
            mAsyncHandler.post(() -> {
                mBluetoothGatt = device.connectGatt(mActivity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            });
        } else {
            mListener.onConnectionSuccess();
        }
    }

    /**
     * Runs on the handler thread. On success, the listener hears about the connection at 800 ms,
     * before service discovery starts at 1200 ms, so an immediate synchronizedConfig can still
     * find no write characteristic.
     */
    private void connectionStateChange(int status, int newState) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                case BluetoothProfile.STATE_CONNECTING: {
                    isConnected = true;
                    mAsyncHandler.postDelayed(() -> mBluetoothGatt.discoverServices(), 1200);
                    mMainHandler.postDelayed(() -> mListener.onConnectionSuccess(), 800);
                    break;
                }
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING: {
                    isConnected = false;
                    mMainHandler.post(() -> mListener.disConnection());
                    break;
                }
            }
        } else {
            // On a failed status before any connection, it makes one reconnect. Otherwise it
            // snapshots isConnected, because closeConnection clears it before the posted runnable
            // runs, and then reports either a disconnection or a connection failure.
            if (retryCount < 1 && !isConnected) {
                tryReConnection();
            } else {
                boolean wasConnected = isConnected;
                mMainHandler.post(() -> {
                    if (wasConnected) {
                        mListener.disConnection();
                    } else {
                        mListener.onConnectionFail();
                    }
                });
                closeConnection();
            }
        }
    }

    /**
     * Does nothing while disconnected; discovery is issued from the handler thread.
     */
    private void discoverServices() {
        if (isConnected) {
            mAsyncHandler.post(() -> {
                mBluetoothGatt.discoverServices();
            });
        }
    }

    /**
     * Runs on the main thread and walks every characteristic of every service; if several match
     * the write UUID, the last one wins. A non-success status leaves writeCharacteristicInfo as it
     * was.
     */
    private void servicesDiscovered(int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
            if (gattServices != null) {
                if (gattServices.size() == 0) {
                    return;
                }
                for (int i = 0; i < gattServices.size(); i++) {
                    List<BluetoothGattCharacteristic> characteristicList = gattServices.get(i).getCharacteristics();
                    for (BluetoothGattCharacteristic item : characteristicList) {
                        String charactUuid = item.getUuid().toString();
                        Log.e("AAAAAA", "charactUuid:" + charactUuid);
                        if (charactUuid.equalsIgnoreCase(WRITE_SERVICE_UUID)) {
                            writeCharacteristicInfo = item;
                        } else if (charactUuid.equalsIgnoreCase(NOTIFY_SERVICE_UUID)) {
                            //通知返回结果
                            mBluetoothGatt.setCharacteristicNotification(item, true);
                        }
                    }
                }
            }
        }
    }

    //写入回调
    private void characteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        // Only a successful write advances the state. In TRANSPORT each completion sends the next
        // block, so there is never more than one block write outstanding; in STOP and
        // PREPARE_WRITE_CALLBACK it does nothing.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (characteristic != null) {
                byte[] data = characteristic.getValue();
                String content = bluetoothDataRepository.bytesToHex(data, false);
                Log.e("AAAAAA", "写入特征:" + content);
            }
            switch (mWriteStatus) {
                case START:
                    mWriteStatus = WriteStatus.PREPARE_WRITE_CALLBACK;
                    break;
                case PREPARE_NOTOFY:
                    startWriteConfigData();
                    break;
                case TRANSPORT:
                    sendNextBlockData();
                    break;
            }
        }
    }

    //通知的回调
    private void parseResponseNotify(BluetoothGattCharacteristic characteristic) {
        // Replies shorter than 8 hex characters are dropped. Characters 2–5 are matched against
        // "1190" and characters 6–7 select the reply type; any other key shows a toast, and any
        // other value is ignored.
        if (characteristic != null) {
            String content = bluetoothDataRepository.bytesToHexString(characteristic.getValue());
            Log.e("AAAAAA", "接收通知特征：" + content);
            if (content.length() < 8) {
                return;
            }
            String key = content.substring(2, 6);
            String value = content.substring(6, 8);
            if (key.equalsIgnoreCase("1190")) {
                // An A2 reply is acknowledged according to the state: in START it records the
                // acknowledgement, in STOP it ends the transfer successfully, and in
                // PREPARE_WRITE_CALLBACK it starts the data. In other states it is ignored.
                if (value.equalsIgnoreCase("A2")) {
                    //正常回调
                    switch (mWriteStatus) {
                        case START:
                            mWriteStatus = WriteStatus.PREPARE_NOTOFY;
                            break;
                        case STOP:
                            cancelTimerTask();
                            mActivity.synchronizedSuccess();
                            break;
                        case PREPARE_WRITE_CALLBACK:
                            startWriteConfigData();
                            break;
                    }
                } else if (value.equalsIgnoreCase("A0")) {
                    // The last byte is the checksum; it is zeroed so the sum covers only the other
                    // bytes.
                    byte[] sendByte = characteristic.getValue();
                    byte wordsCheck = sendByte[sendByte.length - 1];
                    sendByte[sendByte.length - 1] = 0;
                    int checkSum = bluetoothDataRepository.sumCheck(sendByte);
                    // Sums above 127 are cast to a signed byte to compare with wordsCheck: a sum
                    // of 200 becomes -56, which matches a trailing byte of 0xC8, and 300 becomes
                    // 44.
                    if (checkSum > 127) {
                        checkSum = (byte) (checkSum & 0xff);
                    }
                    if (wordsCheck == checkSum) {
                        tryReSendPackageCount = 0;
                        // Marks the package confirmed and advances. Progress uses integer
                        // division, so 3 of 8 packages gives 37.
                        packckageDataList.get(indexPackageMain).setStatus(1);
                        indexPackageMain += 1;
                        int progress = (indexPackageMain * 100 / packckageDataList.size());
                        mMainHandler.post(() -> {
                            mActivity.setWriteProgress(progress);
                        });
                    } else {
                        Log.e("AAAAAA", "校验失败，重新发送->" + wordsCheck + ":" + checkSum);
                        tryReSendPackageCount += 1;
                        if (tryReSendPackageCount >= 3) {
                            mWriteStatus = WriteStatus.STOP;
                            cancelTimerTask();
                            mActivity.synchronizedFail();
                            return;
                        }
                    }
                    //未发完之后继续发送
                    if (indexPackageMain < packckageDataList.size()) {
                        //发送当前数组
                        mAsyncHandler.postDelayed(this::startWriteConfigData, 500);
                    } else {
                        //发完了，准备停止通信指令
                        mWriteStatus = WriteStatus.STOP;
                        //发送停止指令
                        if (writeCharacteristicInfo != null) {
                            // The state is set to STOP before trigger 1 is written, so its write
                            // callback does nothing and its A2 reply finishes the transfer.
                            String keyWriteConfigTrigger = bleMeshAdvertiserRepository.getElectronicKeysWriteDataTrigger(1);
                            byte[] sendByte2 = bluetoothDataRepository.toByteArray(keyWriteConfigTrigger);
                            writeCharacteristicInfo.setValue(sendByte2);
                            mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                            //开启一个计时器，等待回调结果
                            startWaitResultTimer();
                        }
                    }
                }
            } else {
                ToastUtils.show("返回结果无效");
            }
        }
    }

    /**
     * Sets TRANSPORT before the first block so the write callback keeps the chain going. If no
     * pending package is found, nothing is written and only a running result timer can end the
     * transfer.
     */
    private void startWriteConfigData() {
        mWriteStatus = WriteStatus.TRANSPORT;
        //获取下一包数据
        currentPackageData = getNextPackData();
        if (currentPackageData != null && currentPackageData.size() != 0) {
            indexPackageBlock = 0;
            //发送当前数组
            sendNextBlockData();
        }
    }

    /**
     * Writes one block per call and is called again from each write callback. With 3 blocks, calls
     * 1–3 write blocks 0–2 and the fourth call switches to STOP and waits 5 s for the A0 reply.
     */
    private void sendNextBlockData() {
        if (currentPackageData == null || currentPackageData.size() == 0) {
            return;
        }
        if (indexPackageBlock < currentPackageData.size()) {

            if (writeCharacteristicInfo != null) {
                byte[] blockData = currentPackageData.get(indexPackageBlock);
                //发送当前包
                writeCharacteristicInfo.setValue(blockData);
                mBluetoothGatt.writeCharacteristic(writeCharacteristicInfo);
                // Incremented after the write so the next callback sends the following block; with
                // no write characteristic, nothing advances and the chain stops.
                indexPackageBlock++;
            }
        } else {
            //发完
            indexPackageBlock = 0;
            mWriteStatus = WriteStatus.STOP;
            //等待校验
            startWaitResultTimer();
        }
    }

    /**
     * Returns the blocks of the package at indexPackageMain when it is pending and non-empty;
     * otherwise it searches forward from that index for the first such package, without moving
     * indexPackageMain. It returns null when none is found or the index is past the end.
     */
    private List<byte[]> getNextPackData() {
        if (indexPackageMain < packckageDataList.size()) {
            ElectPackageBean item = packckageDataList.get(indexPackageMain);
            if (item.getStatus() == 0) {
                if (item.getPackageDataList() != null && item.getPackageDataList().size() != 0) {
                    return item.getPackageDataList();
                }
            }
            for (int i = indexPackageMain; i < packckageDataList.size(); i++) {
                ElectPackageBean nextItem = packckageDataList.get(i);
                if (nextItem.getStatus() == 0) {
                    if (nextItem.getPackageDataList() != null && nextItem.getPackageDataList().size() != 0) {
                        return nextItem.getPackageDataList();
                    }
                }
            }
        }
        return null;
    }

    //扫描回调
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null) {
                // Only results stronger than the threshold that also have a scan record reach the
                // activity; the others only update the strongest-seen value.
                if (result.getRssi() > defaultRssi && result.getScanRecord() != null) {
                    mActivity.handlerScanResult(result);
                } else {
                    if (result.getRssi() > deviceScanRssi) {
                        deviceScanRssi = result.getRssi();
                    }
                }
            }
        }
    };

    /**
     * Uses low-power scanning, reports every match and matches aggressively; the zero report delay
     * (results delivered at once) is set only where batching is supported.
     */
    private void initScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // 扫描模式
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        // 回调模式
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        // 匹配模式
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0L);
        }
        mScanSettings = builder.build();
    }

    // 蓝牙连接的回调函数
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            //设置mtu的最大传输单元
            gatt.requestMtu(MTU_SIZE_MAX);
            mAsyncHandler.post(() -> connectionStateChange(status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Discovery, write and notification handling run on the main thread, while the 500 ms
            // delayed package sends run on the handler thread.
            mMainHandler.post(() -> {
                servicesDiscovered(status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            mMainHandler.post(() -> {
                characteristicWrite(status, characteristic);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            mMainHandler.post(() -> {
                parseResponseNotify(characteristic);
            });
        }
    };

    /**
     * Disconnects but keeps the GATT open, and acts only while marked connected.
     */
    public void disConnection() {
        if (isConnected) {
            isConnected = false;
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Also closes the GATT and clears the characteristic, but does nothing when not marked
     * connected, which is why tryReConnection closes the GATT itself.
     */
    public void closeConnection() {
        if (isConnected) {
            isConnected = false;
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            writeCharacteristicInfo = null;
        }
    }

    /**
     * Closes the previous GATT and reconnects to currentBleDevice after 500 ms on the handler
     * thread.
     */
    private void tryReConnection() {
        retryCount++;
        closeConnection();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        mAsyncHandler.postDelayed(() -> {
            mBluetoothGatt = currentBleDevice.connectGatt(mActivity, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }, 500);
    }

    /**
     * Ticks every second. Every 15 s it shows a toast and lowers the threshold: at 15 s -38
     * becomes -43, at 30 s it becomes the strongest rejected RSSI minus 8 (for example -55 gives
     * -63), and at 45 s it drops another 5.
     */
    private void startScannerTipTimer() {
        scanCount = 0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                scanCount++;
                if (scanCount % 15 == 0) {
                    ToastUtils.show("请将电子钥匙靠近扫描设备");
                    if (scanCount == 30) {
                        defaultRssi = deviceScanRssi - 8;
                    } else {
                        defaultRssi -= 5;
                    }
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancels whatever task is in the timer slot, including the scan tip timer, then arms a
     * one-shot 5000 ms timeout. On expiry it sets STOP and reports failure on the main thread.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mMainHandler.post(() -> {
                    mWriteStatus = WriteStatus.STOP;
                    cancelTimerTask();
                    mActivity.synchronizedFail();
                });
            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * Also cancels whatever task is in the shared timer slot, which may be a running result
     * timeout.
     */
    public void stopScanner() {
        if (mBleScanner != null) {
            mBleScanner.stopScan(mScanCallback);
        }
        cancelTimerTask();
    }

    /**
     * Clearing goes through runOnUiThread, so it runs at once on the main thread but is queued
     * when called elsewhere, and then it cancels whatever the fields hold when it finally runs.
     */
    private void cancelTimerTask() {
        mActivity.runOnUiThread(() -> {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        });
    }

    /**
     * Drops all pending delayed work, such as reconnects, discovery, package sends and listener
     * calls, and stops the handler thread.
     */
    private void removeHandlerMessages() {
        if (mAsyncHandler != null) {
            mAsyncHandler.removeCallbacksAndMessages(null);
            mAsyncHandler.getLooper().quit();
            mAsyncHandler = null;
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    /**
     * Stops the scan and any timer, drops the handlers, then closes the connection if it is marked
     * connected.
     */
    public void onDestroy() {
        // 暂停扫描和蓝牙连接
        stopScanner();
        removeHandlerMessages();
        closeConnection();
        cancelTimerTask();
    }

    /**
     * START means the start trigger was written; PREPARE_NOTOFY means an A2 reply was seen and the
     * write completion is awaited; PREPARE_WRITE_CALLBACK is the reverse; TRANSPORT means blocks
     * are being written; STOP means a package result or the stop acknowledgement is awaited, or
     * the transfer has ended.
     */
    public enum WriteStatus {
        START,
        PREPARE_NOTOFY,
        PREPARE_WRITE_CALLBACK,
        TRANSPORT,
        STOP
    }
}
