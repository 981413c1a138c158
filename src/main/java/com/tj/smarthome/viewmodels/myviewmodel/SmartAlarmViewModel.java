/*
 * Sends mesh PDUs to one unicast node one at a time for the Wi-Fi, server-URL, network-ID and
 * reboot operations, and reports progress through two SingleLiveEvents. sendPduData and
 * sendPduListData reset sendPduIndex, retryCount and eventCode, register bleReceiveResultListener
 * and call handlerNextMessage. handlerNextMessage sends myPduList[sendPduIndex] and arms a timer.
 * A reply cancels the timer and goes through handlerReceiveResult, which posts matching replies
 * and moves to the next PDU. A timeout goes to requestTimeoutFail, which resends once and then
 * posts a failure and dismisses loading. The reply listener and the timer task both lock on the
 * view model, so only one of them handles a given wait.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.os.Handler;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SmartAlarmViewModel extends BaseViewModel {

    /**
     * At most one reply wait is pending; startWaitResultTimer replaces both fields and
     * cancelTimerTask sets both to null.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Position in myPduList of the PDU waiting for a reply; once it reaches the list size,
     * handlerNextMessage finishes instead of sending.
     */
    private int sendPduIndex = 0;
    /**
     * Set by each request; copied into posted messages and loading info, and checked by
     * handlerReceiveResult (112, 256) and requestTimeoutFail (110, 101).
     */
    private int eventCode = 0;

    /**
     * 0 means the current PDU may still be resent once on timeout; it is reset to 0 whenever the
     * queue advances or a new request starts.
     */
    private int retryCount = 0;
    /**
     * Reply wait in milliseconds used by startWaitResultTimer; each start method sets it (1500 for
     * queries and the URL write, 2500 for the Wi-Fi config, 0 before reboot) and it stays until
     * the next one changes it.
     */
    private int messageOuttime = 1500;



    /**
     * Queue sent by handlerNextMessage; only sendPduData (one entry) and startQueryWifiInfo (two
     * entries) clear and refill it.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    /**
     * The single loadingStatusInfo object is changed and posted again each time, so every observer
     * receives the same instance.
     */
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();

    /**
     * Receives both real replies and failure messages built here with opcode "-1" and message
     * "FFFFFF".
     */
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();

    /**
     * Cancelling first stops a pending timeout; the shared lock keeps the timer task from running
     * requestTimeoutFail during this reply.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean aimeshMessageBean) {
            synchronized (SmartAlarmViewModel.this) {
                cancelTimerTask();
                handlerReceiveResult(aimeshMessageBean);
            }
        }
    };

    /**
     * The repositories go to BaseViewModel, which exposes them as mNrfMeshRepository and
     * mNetWorkRepository.
     */
    @Inject
    public SmartAlarmViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);

    }




    /**
     * Posts a reply only when its code is "0FFFF0" or "0FFFF1" and its opcode is not "-1", tagged
     * with the current eventCode. Other replies are not posted but still advance the queue.
     * Example for startQueryWifiInfo: the "0FFFF0" reply is posted and the index goes from 0 to 1,
     * so the light-state query is sent. Its reply makes the index 2, and handlerNextMessage then
     * dismisses loading.
     */
    private void handlerReceiveResult(MeshMessageDataBean aimeshMessage) {
        if (aimeshMessage.getCode().equals("0FFFF0") || aimeshMessage.getCode().equals("0FFFF1")) {
            if (!aimeshMessage.getOpCode().equals("-1")) {
                aimeshMessage.setEventCode(eventCode);
                aimeshMessageLiveData.postValue(aimeshMessage);
            }
        }
        // events 112 and 256 do not advance the pdu queue
        if(eventCode!=112 && eventCode!=256 ){
            // The next PDU gets its own single retry; replies to reboot polling (eventCode 112)
            // never reach this point.
            retryCount = 0;
            sendPduIndex++;
            handlerNextMessage();
        }

    }

    /**
     * Replaces the queue with one PDU even when nothing is sent. Sending needs a proxy connection
     * and a unicast address other than -1; otherwise only a toast is shown. For eventCode 110 the
     * device-info upload starts right after the first send, without waiting for a reply.
     */
    public void sendPduData(SendMeshPduBean sendMeshPduBean, int eventCode) {
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(sendMeshPduBean);
        sendPduIndex = 0;
        retryCount = 0;
        // Boolean.TRUE.equals counts a null LiveData value as not connected.
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && sendMeshPduBean.getUnicastAddress() != -1){
            loadingStatusInfo.showLoading();
            // LiveData.setValue must run on the main thread, so both send methods must be called
            // from it.
            loadingStatusLiveData.setValue(loadingStatusInfo);
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
            if (eventCode == 110) {
                addOrUpdateDeviceInfo(sendMeshPduBean.getParameter());
            }
        }else{
            ToastUtils.show("设备未连接");
        }

    }

    /**
     * Sends whatever myPduList holds, starting from index 0. The list must be non-empty and its
     * first entry must have an address other than -1. For eventCode 101 a failed check is silent.
     */
    public void sendPduListData(int eventCode) {
        this.eventCode = eventCode;
        sendPduIndex = 0;
        retryCount = 0;

        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && !(myPduList.size() == 0) &&myPduList.get(0).getUnicastAddress() != -1) {
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            if(eventCode!=101){
                ToastUtils.show("设备未连接");
            }

        }
    }


    /**
     * Called from the timer with true and from handlerNextMessage with false when a send fails. On
     * a first timeout the same PDU is resent and the timer is armed again, so with a 1500 ms wait
     * a PDU that gets no reply fails after about 3000 ms.
     */
    public void requestTimeoutFail(boolean needRepeate) {
        if (retryCount == 0 && needRepeate) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            // Reports a failure only while loading is shown, so a second failure after dismissal
            // posts nothing.
            if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
                if (sendPduIndex < myPduList.size()) {
                    SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
                    // Only events 110 and 101 produce a failure message; the message takes the
                    // code of the failed PDU, so observers can tell which query was lost.
                    if (eventCode == 110) {
                        MeshMessageDataBean aimeshMessage = new MeshMessageDataBean();
                        aimeshMessage.setCode(sendMeshPduBean.getOpcode());
                        aimeshMessage.setMessage("FFFFFF");
                        aimeshMessage.setOpCode("-1");
                        aimeshMessage.setEventCode(eventCode);
                        aimeshMessageLiveData.postValue(aimeshMessage);
                    }else if (eventCode == 101) {
                        MeshMessageDataBean aimeshMessage = new MeshMessageDataBean();
                        aimeshMessage.setCode(sendMeshPduBean.getOpcode());
                        aimeshMessage.setMessage("FFFFFF");
                        aimeshMessage.setOpCode("-1");
                        aimeshMessage.setEventCode(eventCode);
                        aimeshMessageLiveData.postValue(aimeshMessage);
                    }
                }
                loadingStatusInfo.setEventCode(eventCode);
                // The 1001 argument marks this dismissal as a failure; the completion path calls
                // dismissLoading without it.
                loadingStatusInfo.dismissLoading(1001);
                // 100 is past the end of any list built here. A late reply then raises the index
                // to 101, and handlerNextMessage only dismisses loading again without sending.
                sendPduIndex = 100;
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }
            cancelTimerTask();
        }

    }

    /**
     * A send that returns false goes straight to the failure path and is not retried. Going past
     * the end of the queue is the success path and dismisses loading without a code.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            if (createUnicastMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMeshPduBean.getPduData())) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            retryCount = 0;
            loadingStatusInfo.setEventCode(eventCode);
            loadingStatusInfo.dismissLoading();
            loadingStatusLiveData.postValue(loadingStatusInfo);
            cancelTimerTask();
        }
    }

    /**
     * Keeps the reboot polling loop running; stopCheckConnectStatus and startReboot clear it, and
     * onCleared clears it through stopCheckConnectStatus.
     */
    private boolean isCheckWifiConnect = false;
    //每隔1.2s发送一次查询，最多11次
    private void startCheckConnectStatus(int unicastAddr) {
        // With eventCode 112, poll replies are still posted but handlerReceiveResult does not
        // advance the PDU queue.
        isCheckWifiConnect = true;
        eventCode = 112;

        // The no-argument Handler uses the calling thread's Looper, so this method must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            loadingStatusInfo.setEventCode(112);
            loadingStatusInfo.showLoading("正在连接...");
            loadingStatusLiveData.postValue(loadingStatusInfo);
        }, 100);

        // The loop runs on ThreadUtils' shared cached pool and checks the flag only after each
        // 1200 ms sleep, so a stop takes effect at the next check. Poll replies arrive through
        // bleReceiveResultListener; an interrupt is rethrown as RuntimeException.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000); //等待3s
                    int count = 0;
                    while (isCheckWifiConnect) {
                        if (count > 10) {
                            return;
                        }
                        count = count + 1;
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(1048560, 0x03, 1, 0);
                        String pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcode, "");
                        createUnicastMeshPdu(unicastAddr, pdu);
                        Thread.sleep(1200);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

            }
        });

    }

    /**
     * Posts a failure message with event 112 but leaves the loading state unchanged.
     */
    private void sendWifiConnectFail(){
        MeshMessageDataBean aimeshMessage = new MeshMessageDataBean();
        aimeshMessage.setCode("0FFFF0");
        aimeshMessage.setMessage("FFFFFF");
        aimeshMessage.setOpCode("-1");
        aimeshMessage.setEventCode(112);
        aimeshMessageLiveData.postValue(aimeshMessage);
    }


    /**
     * 配置wifi信息
     *
     * @param unicastAddr
     * @param ssid
     * @param pwd
     */
    public void startConfigWifiInfo(int unicastAddr, String ssid, String pwd) {

        // The Wi-Fi config reply gets a longer 2500 ms wait.
        messageOuttime = 2500;
        String pdu = AIMeshUtils.getInstance().getWifiRemoteConfigPdu(ssid, pwd);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddr, pdu);
        // Keeps the SSID so that, under eventCode 110, sendPduData passes it to
        // addOrUpdateDeviceInfo as the node's Wi-Fi name.
        sendMeshPduBean.setParameter(ssid);
        sendPduData(sendMeshPduBean, 110);
    }

    /**
     * 查询状态
     *
     * @param unicastAddr
     */
    public void startQueryWifiInfo(int unicastAddr,boolean localLight) {
        // Queues two queries, Wi-Fi info first and then light state, each tagged with the code
        // handlerReceiveResult filters on. localLight selects event 101, which hides the
        // not-connected toast and yields a failure message on timeout; otherwise event 113 is
        // used.
        messageOuttime = 1500;
        String opcodeQueryWifiRemoteInfo = AIMeshUtils.getInstance().getAiMeshOpCode(1048560, 0x03, 1, 0);
        String pduQueryWifiRemoteInfo = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcodeQueryWifiRemoteInfo, "");
        SendMeshPduBean sendMeshPduBean2 = new SendMeshPduBean(unicastAddr, pduQueryWifiRemoteInfo);
        sendMeshPduBean2.setOpcode("0FFFF0");   //用于回调结果使用
        String opcodeQueryLightState = AIMeshUtils.getInstance().getAiMeshOpCode(1048561, 0x03, 1, 0);
        String pduQueryLightState = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcodeQueryLightState, "");
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddr, pduQueryLightState);
        sendMeshPduBean.setOpcode("0FFFF1");   //用于回调结果使用
        myPduList.clear();
        myPduList.add(sendMeshPduBean2);
        myPduList.add(sendMeshPduBean);
        sendPduIndex = 0;
        retryCount = 0;
        sendPduListData(localLight?101:113);
    }


    /**
     * 重启
     *
     * @param unicastAddr
     */
    public void startReboot(int unicastAddr) {
        // Sends the restart PDU directly, with no queue or timer. If the send succeeds, polling
        // starts; if not, a connect failure is posted. The 0 wait applies to any timer armed later
        // until another start method sets a new one.
        messageOuttime = 0;
        isCheckWifiConnect = false;
        String opcodeRestart = AIMeshUtils.getInstance().getAiMeshOpCode(16, 0x01, 0, 0);
        String pduRestart = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcodeRestart, "");
        boolean oper = createUnicastMeshPdu(unicastAddr,pduRestart);
        if(oper){
            startCheckConnectStatus(unicastAddr);
        }else{
            sendWifiConnectFail();
        }
    }

    /**
     * 配置服务器地址
     *
     * @param unicastAddr
     * @param serviceUrl
     */
    public void startConfigServiceUrl(int unicastAddr, String serviceUrl) {
        messageOuttime = 1500;
        String serviceUrlHex = HexUtils.asciiToHex(serviceUrl);
        // The count is the URL's length in bytes, which is the hex length divided by two: a
        // 10-character ASCII URL gives 20 hex digits and a count of 10.
        String length = HexUtils.toHex(0x02, serviceUrlHex.length() / 2);
        String  pget = length + "0204" + serviceUrlHex + "746A746A6B6A"; // 0204 and 746A746A6B6A are fixed params
        String opcodeWriteUrl = AIMeshUtils.getInstance().getAiMeshOpCode(1048561, 0x03, 0, 0);
        String pduWriteUrl = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcodeWriteUrl, pget);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddr, pduWriteUrl);
        sendPduData(sendMeshPduBean, 111);
    }

    /**
     * 查询状态、配置网络ID
     *
     * @param unicastAddr
     * @param isNeedQuery
     */
    public void startConfigNetworkId(int unicastAddr, boolean isNeedQuery) {
        // The optional query goes through the queue with event 113. The network-ID write is then
        // sent directly with createUnicastMeshPdu, outside the queue and timer, so no reply is
        // awaited for it. It is skipped when orderId is 0. Example: orderId 12345 becomes the five
        // ASCII bytes of "12345", ten hex digits, with a count of 5 placed in front.
        if (isNeedQuery) {
            messageOuttime = 1500;
            String opcodeQueryWifiRemoteInfo = AIMeshUtils.getInstance().getAiMeshOpCode(1048561, 0x03, 1, 0);
            String pduQueryWifiRemoteInfo = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcodeQueryWifiRemoteInfo, "");
            SendMeshPduBean sendMeshPduBean2 = new SendMeshPduBean(unicastAddr, pduQueryWifiRemoteInfo);
            sendMeshPduBean2.setOpcode("0FFFF1");   //用于回调结果使用
            sendPduData(sendMeshPduBean2, 113);
        }
        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(1048563, 0x03, 0, 0);
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderId != 0) {
            String networkId = String.valueOf(orderId);
            String networkIdHex = HexUtils.asciiToHex(networkId);
            String length = HexUtils.toHex(0x02, networkIdHex.length() / 2);
            networkId = length + networkIdHex;
            String pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("01", opcode, networkId);
            createUnicastMeshPdu(unicastAddr, pdu);
        }
    }

    /**
     * Casts the selected node to ProvisionedMeshNode and sets its Wi-Fi name before uploading it.
     * A null selection throws; the HTTP result is ignored.
     */
    public void addOrUpdateDeviceInfo(String deviceName) {
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode selectNode = (ProvisionedMeshNode) getSelectOperateMeshNode().getValue();
        selectNode.setWifiName(deviceName);
        mNetWorkRepository.addOrUpdateDeviceInfo(SmartAlarmViewModel.this, orderId, selectNode, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {

            }

            @Override
            public void onHttpFail(Exception e) {

            }
        });
    }

    /**
     * Stops the reply timer and polling and removes the reply listener, so no callback reaches
     * this view model after it is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelTimerTask();
        stopCheckConnectStatus();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    /**
     * A new Timer is made for each wait. The identity check inside the task drops a run whose task
     * was replaced or cancelled while it waited for the lock.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SmartAlarmViewModel.this) {
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        timer.schedule(timerTask, messageOuttime);
    }

    /**
     * Can be called repeatedly because both fields are set to null; Timer.cancel also ends that
     * timer's background thread.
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

    /**
     * The polling loop sees this only after its current sleep ends.
     */
    public void stopCheckConnectStatus() {
        isCheckWifiConnect = false;
    }
}
