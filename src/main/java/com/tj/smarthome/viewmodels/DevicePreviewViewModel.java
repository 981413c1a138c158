/*
 * Sends mesh PDUs to a node one at a time and reports progress through one reused
 * LoadingStatusInfo. sendPduData or sendPduListData resets the queue, registers the BLE reply
 * listener and calls handlerNextMessage, which sends the PDU at sendPduIndex and arms a 1.5 s
 * timer. A reply (handlerReceiveResult) moves on to the next PDU, while a timeout
 * (requestTimeoutFail) resends once and then ends the batch or skips the PDU, depending on
 * eventCode. When the index passes the end, the batch finishes: it may post the PID flag or sync
 * the selected node to the server, and then it reports the phone node. The index, retry count and
 * event code are shared by the reply, timeout and timer paths, which synchronize on the view
 * model; separately it scans for a proxy device by MAC and connects, and loads a location list
 * over HTTP.
 */
package com.tj.smarthome.viewmodels;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.DeviceConfigAttrRepository;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class DevicePreviewViewModel extends BaseViewModel {

    private SmartSwitchRepository smartSwitchRepository;
    private DeviceConfigAttrRepository deviceConfigAttrRepository;
    /**
     * Nothing in this class reads the flag except its getter; it defaults to true.
     */
    private boolean showConfigInfoDialog = true;

    /**
     * Index of the PDU awaiting a reply. Setting it to 100 ends a batch, because every handler
     * compares it against myPduList.size() and returns or finishes once it is not smaller.
     */
    private int sendPduIndex = 0;
    /**
     * Chooses the end and failure handling: 101 shows no not-connected toast and ends without a
     * result code, 102 marks a PID query, 105 to 108 sync the selected node on success, and 106
     * skips a failed PDU instead of aborting.
     */
    private int eventCode = 0;
    /**
     * Holds 0 or 1: a PDU is resent once after its first timeout, and the counter is reset
     * whenever the index moves.
     */
    private int retryCount = 0;
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    /**
     * This one instance is changed and posted again for every status change, so observers receive
     * the same object each time.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();
    private SingleLiveEvent<Boolean> pidLiveData = new SingleLiveEvent<>();
    /**
     * Carries selected AIMesh replies, matched in handlerReceiveResult, to the UI; posting them
     * does not affect batch progress.
     */
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    /**
     * Timer and task for the current reply wait; both are replaced on every send and cleared by
     * cancelTimerTask.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Inject
    DevicePreviewViewModel(NrfMeshRepository repository, NetWorkRepository netWorkRepository) {
        super(repository, netWorkRepository);
        smartSwitchRepository = new SmartSwitchRepository();
        deviceConfigAttrRepository = new DeviceConfigAttrRepository();
    }

    /**
     * Any reply while PDUs remain advances the batch, whatever its code. Only "00A0"/"01A0" with an
     * empty parameter, or one starting with "FFFFFFFFFFFF", takes the failure path instead, with no
     * resend.
     */
    private synchronized void handlerReceiveResult(MeshMessageDataBean meshMsg) {
        // The "00A0"/"01A0" test comes first, so those codes are never forwarded to
        // aimeshMessageLiveData, even with a valid parameter.
        if (meshMsg.getCode().equals("00A0") || meshMsg.getCode().equals("01A0")) {
            if (TextUtils.isEmpty(meshMsg.getParameter()) || meshMsg.getParameter().startsWith("FFFFFFFFFFFF")) {
                requestTimeoutFail(false);
                return;
            }
        } else if (meshMsg.getSrcPort() == 1 && meshMsg.getCode().equals("02") && meshMsg.getOpCode().equals("22") && !TextUtils.isEmpty(meshMsg.getParameter())) {
            aimeshMessageLiveData.postValue(meshMsg);
        } else if (meshMsg.getCode().equals("0FFFFC")) {
            aimeshMessageLiveData.postValue(meshMsg);
        } else if (meshMsg.getCode().equals("0FFFF0") && !meshMsg.getOpCode().equals("-1")) {
            aimeshMessageLiveData.postValue(meshMsg);
        }
        // A reply that arrives after the batch has ended, or after an abort set the index to 100,
        // is dropped here, so a late reply cannot restart sending.
        if (sendPduIndex >= myPduList.size()) {
            return;
        }
        // Reset before advancing so the next PDU gets its own single retry; the pending timer is
        // replaced when handlerNextMessage arms a new one, or cancelled when the batch finishes.
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }


    /**
     * Wraps one PDU as a batch of one; the resets below discard any unfinished batch.
     */
    public void sendPduData(SendMeshPduBean meshPduBean, int eventCode) {
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(meshPduBean);
        sendPduIndex = 0;
        retryCount = 0;
        // Sending needs a live proxy connection and an address other than -1; otherwise nothing is
        // sent, no loading shows and the listener is not registered.
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && meshPduBean.getUnicastAddress() != -1) {
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            // Registered before the first send so that the reply to PDU 0 reaches
            // handlerReceiveResult.
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            // Event code 101 fails silently; every other code shows a not-connected toast.
            if (eventCode != 101) {
                ToastUtils.show("设备未连接");
            }
        }
    }

    /**
     * Works like sendPduData for a list; only the first PDU's address is checked, and an empty
     * list takes the not-connected branch.
     */
    public void sendPduListData(List<SendMeshPduBean> pduList, int eventCode) {
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.addAll(pduList);
        sendPduIndex = 0;
        retryCount = 0;

        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && pduList.size() != 0 && pduList.get(0).getUnicastAddress() != -1) {
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            if (eventCode != 101) {
                ToastUtils.show("设备未连接");
            }
        }
    }

    /**
     * 蓝牙返回消息的监听
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMsg) {
            handlerReceiveResult(meshMsg);
        }
    };

    /**
     * The reply timer calls this with true; a failed send or an error reply calls it with false.
     * Example: with eventCode 106 and three PDUs, if PDU 1 times out twice, the first timeout
     * resends it and the second moves on to PDU 2; if PDU 2 then times out twice, the batch ends
     * with 1003.
     */
    public synchronized void requestTimeoutFail(boolean isRetry) {
        if (sendPduIndex >= myPduList.size()) {
            return;
        }
        // Only a timer timeout earns the one resend; a failed send or an error reply goes straight
        // to the ending logic.
        if (retryCount == 0 && isRetry) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            // Nothing happens unless the last loading status still shows loading; in that case the
            // index is left as it is and no new timer is armed.
            if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
                // A 101 batch reports the timeout text only when its first PDU fails; a later
                // failure of a 101 batch falls through to the generic 1003 branch below.
                if ((eventCode == 101 && sendPduIndex == 0) || eventCode == 102) {
                    loadingStatusInfo.setEventCode(eventCode);
                    loadingStatusInfo.dismissLoading("设备连接超时");
                    // 100 marks the batch as ended, so further replies and timeouts return early.
                    sendPduIndex = 100;
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                } else if (eventCode == 106) {
                    // With 106 the failed PDU is skipped, and sending continues with a fresh retry
                    // count.
                    sendPduIndex++;
                    retryCount = 0;
                    if (sendPduIndex < myPduList.size()) {
                        handlerNextMessage();
                    } else {
                        loadingStatusInfo.dismissLoading(1003);
                        sendPduIndex = 100;
                        loadingStatusLiveData.postValue(loadingStatusInfo);
                    }
                } else {
                    loadingStatusInfo.dismissLoading(1003);
                    sendPduIndex = 100;
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                }
            }
        }
    }

    /**
     * Sends the PDU at sendPduIndex or, once the index reaches the list size, finishes the batch.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean meshPduBean = myPduList.get(sendPduIndex);
            // A false return from the base-class send counts as a failure without retry, so no
            // timer is armed for that PDU.
            boolean isSendSuccess = createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData());
            if (isSendSuccess) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            // Reached only after a reply has advanced the index past the last PDU; 101 ends
            // without a result code and every other event code ends with 1002.
            retryCount = 0;
            if (eventCode == 101) {
                loadingStatusInfo.dismissLoading();
            } else {
                loadingStatusInfo.dismissLoading(1002);
            }
            loadingStatusLiveData.postValue(loadingStatusInfo);
            // The timer for the last PDU may still be pending; cancelling it keeps a late timeout
            // from firing, though requestTimeoutFail would also return because the index equals
            // the list size.
            cancelTimerTask();
            if (eventCode == 102) {
                pidLiveData.postValue(true);
            } else if (eventCode == 105 || eventCode == 106 || eventCode == 107 || eventCode == 108) {
                addOrUpdateDeviceInfo();
            }
            // Runs for every finished batch, whatever its event code.
            updatePhoneDeviceInfo();
        }
    }

    /**
     * Reports the selected node to the server, using the mesh network's order id as the space id.
     * A successful response with a non-zero id that differs from the stored one stores that id and
     * clears updateStatus. A failed or empty response, or an HTTP error, sets updateStatus to 1,
     * and a later successful response with data clears it; each change is saved through
     * updateOperateMeshNode.
     */
    public void addOrUpdateDeviceInfo() {
        long spaceId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = (ProvisionedMeshNode) getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, spaceId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {

            @Override
            public void onHttpSuccess(HttpData<Long> longHttpData) {
                if (longHttpData.isRequestSucceed() && longHttpData.getData() != null) {
                    long nodeId = longHttpData.getData();
                    if (nodeId != 0 && meshNodeInfo.getNodeId() != nodeId) {
                        meshNodeInfo.setNodeId(nodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo, true);
                    } else if (meshNodeInfo.getUpdateStatus() == 1) {
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo, true);
                    }
                } else {
                    meshNodeInfo.setUpdateStatus(1);
                    updateOperateMeshNode(meshNodeInfo, true);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                meshNodeInfo.setUpdateStatus(1);
                updateOperateMeshNode(meshNodeInfo, true);
            }
        });
    }

    /**
     * Sends the phone's own node to the server under the same space id; both success and failure
     * are ignored.
     */
    public void updatePhoneDeviceInfo() {
        long spaceId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, spaceId, meshNodeInfo, new OnHttpListener<HttpData<Object>>() {

            @Override
            public void onHttpSuccess(HttpData<Object> httpData) {
            }

            @Override
            public void onHttpFail(Exception e) {
            }
        });
    }

    public void deleteNetworkDevice(long spaceId, OnHttpListener<HttpData<Object>> httpDataListener) {
        mNetWorkRepository.deleteNetworkDevice(this, spaceId, httpDataListener);
    }

    /**
     * Uses event code 102, so success posts true on pidLiveData, and a timeout that outlasts the
     * single resend ends with the timeout message.
     */
    public void queryDevicePid(int unicastAddress) {
        String getPidCommand = AIMeshUtils.getInstance().getDevicePid();
        sendPduData(new SendMeshPduBean(unicastAddress, getPidCommand), 102);
    }

    public List<DeviceOptionAttrInfo> qureyOtherControlDevice(ProvisionedMeshNode meshNode) {
        List<ProvisionedMeshNode> allMeshNodeList = getNodeListLiveData().getValue();
        return smartSwitchRepository.qureyOtherControlDevice(meshNode, allMeshNodeList);
    }

    public String getCommonLocationValue(String attr) {
        List<ProvisionedMeshNode> allMeshNodeList = getNodeListLiveData().getValue();
        return deviceConfigAttrRepository.getCommonLocationValue(allMeshNodeList, attr, "");
    }

    private BluetoothLeScannerCompat bluetoothLeScanner;
    private ScanCallback scanBleCallback;
    private boolean isScannerBleProgress = false;

    /**
     * A scan already in progress is stopped first, so only one scan callback is live. The filter
     * matches both the mesh proxy service UUID and the given MAC, and setLegacy(false) lets the
     * scan also report extended advertisements.
     */
    public void startScanAndConnect(String bleMacAddress, ScanAndConnectCallback scanCallback) {
        if (isScannerBleProgress) {
            stopBluetoothScan();
        }
        isScannerBleProgress = true;
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setLegacy(false).build();
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleMeshManager.MESH_PROXY_UUID)).setDeviceAddress(bleMacAddress).build());
        bluetoothLeScanner = BluetoothLeScannerCompat.getScanner();
        scanBleCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The address is checked again and the flag must still be set, so a result
                // delivered after the scan was stopped does not start a second connect.
                if (result.getDevice().getAddress().equals(bleMacAddress) && isScannerBleProgress) {
                    // Scanning stops before connecting; the connection is tried with up to 3
                    // retries 200 ms apart, and its outcome goes to the caller's callback.
                    stopBluetoothScan();
                    scanCallback.onScanSuccess();
                    getBleMeshManager().connect(result.getDevice())
                            .retry(3, 200)
                            .fail((device, status) -> scanCallback.onConnectFailed(status))
                            .done(device -> scanCallback.onConnectSuccess())
                            .enqueue();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // isScannerBleProgress stays set here; the next startScanAndConnect calls
                // stopBluetoothScan first.
                scanCallback.onScanFailed();
            }
        };
        bluetoothLeScanner.startScan(filters, settings, scanBleCallback);
    }

    /**
     * Clears the flag first so pending scan results are ignored; calling it twice, or before any
     * scan, does nothing more.
     */
    public void stopBluetoothScan() {
        isScannerBleProgress = false;
        if (scanBleCallback != null && bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanBleCallback);
            scanBleCallback = null;
        }
    }

    /**
     * Stops the reply timer, unregisters the BLE reply listener and stops scanning, so none of
     * them call back into a cleared view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
        stopBluetoothScan();
    }

    /**
     * Completes with null, without showing loading, when there is no space id, no MAC, or
     * GeneralUtils.isDiffUpdateVersion returns false for the given version string and MAC.
     * Otherwise it fetches the space's positions and hides loading before it delivers the list. It
     * delivers null instead on a failed response, missing data or an HTTP error.
     */
    public void queryLocationList(String macAddress,OnLoaddingStatusListener<List<CustomLocationSceneInfo>> onSleviwoUtilListener) {
        long spaceId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (spaceId == 0 || TextUtils.isEmpty(macAddress)) {
            onSleviwoUtilListener.onComplete(null);
            return;
        }
        if (!GeneralUtils.getInstence().isDiffUpdateVersion("1.3.3.1000_1000_1000",macAddress)){
            onSleviwoUtilListener.onComplete(null);
            return;
        }
        onSleviwoUtilListener.showLoadding();
        EasyHttp.get(this).api("/position/get/user/" + spaceId).request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {
            @Override
            public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> httpData) {
                onSleviwoUtilListener.dismissLoadding();
                if (httpData != null){
                    if (httpData.isRequestSucceed() && httpData.getData() != null) {
                        onSleviwoUtilListener.onComplete(httpData.getData());
                    } else {
                        onSleviwoUtilListener.onComplete(null);
                    }
                } else {
                    onSleviwoUtilListener.onComplete(null);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                onSleviwoUtilListener.dismissLoadding();
                onSleviwoUtilListener.onComplete(null);
            }
        });
    }

    /**
     * Every send gets a fresh Timer; cancelTimerTask first clears the previous wait.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task acts only while it is still the current one; a task that had started
                // when a reply replaced it finds a different timerTask under the lock and does
                // nothing, so a stale timeout cannot fail the next PDU.
                synchronized (DevicePreviewViewModel.this) {
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        // 1500 ms without a reply counts as a timeout.
        timer.schedule(timerTask, 1500);
    }

    /**
     * Timer.cancel also ends the timer's background thread; both fields are nulled, so repeated
     * calls do nothing more.
     */
    public void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public SingleLiveEvent<MeshMessageDataBean> getAimeshMessageLiveData() {
        return aimeshMessageLiveData;
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    public SingleLiveEvent<Boolean> getPidLiveData() {
        return pidLiveData;
    }

    public boolean isShowConfigInfoDialog() {
        return showConfigInfoDialog;
    }

    public void setShowConfigInfoDialog(boolean showConfigInfoDialog) {
        this.showConfigInfoDialog = showConfigInfoDialog;
    }
}
