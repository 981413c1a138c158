/*
 * Sends a list of mesh PDUs to nodes one at a time and reports a single pass or fail outcome for
 * the whole list to an OnResultListener, along with the key position and spinner type the caller
 * passed in. sendPduListData resets the run state, registers the BLE reply listener and calls
 * handlerNextMessage, which sends the current entry and arms a 2000 ms timeout. When a reply's
 * header is a prefix of the current PDU, the reply callback advances the index and sends the next
 * entry. A first timeout resends the entry and a second one reports failure. The send, timeout and
 * reply paths all lock on the view model instance, because the timeout runs on the Timer's own
 * thread.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.repository.DeviceConfigAttrRepository;
import com.tj.smarthome.view.dialog.SmartSwitchAttrDialog;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class ConfigSmartSwitchViewModel extends BaseViewModel {

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Index of the entry whose reply is awaited; it reaches myPduList.size() once every entry has
     * been acknowledged.
     */
    private int sendPduIndex = 0;
    /**
     * Not used for sending; it is passed back unchanged in every setResult call so the caller
     * knows which key the outcome belongs to.
     */
    private int keyPosition = 0;
    private int retryCount = 0;//重试次数

    /**
     * Holds the caller's list object itself (assigned, not copied), so the caller must not change
     * that list while a run is in progress.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    /**
     * Header of the last accepted reply; a later reply with the same header is dropped as a
     * duplicate.
     */
    private String lastMessageHeader = "";

    private SmartSwitchAttrDialog.SpinnerType spinnerType;

    /**
     * result is true only after every entry has been acknowledged, or at once for an empty list;
     * it is false when the proxy is disconnected or a resend also times out.
     */
    public interface OnResultListener{
        void setResult(boolean result, int position, SmartSwitchAttrDialog.SpinnerType type);
    }

    private OnResultListener listener;

    /**
     * Set once an outcome has been reported, so it is reported only once per run; the reply
     * callback ignores input while it is true.
     */
    private boolean isFinashStatus = false;

    private DeviceConfigAttrRepository deviceConfigAttrRepository;

    @Inject
    ConfigSmartSwitchViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
        deviceConfigAttrRepository = new DeviceConfigAttrRepository();
    }

    /**
     * setOnResultListener must be called before this, because every outcome path calls the
     * listener without a null check. With an empty list, handlerNextMessage reports success right
     * away.
     */
    public synchronized void sendPduListData(List<SendMeshPduBean> listBean,int keyPosition, SmartSwitchAttrDialog.SpinnerType spinnerType){
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        this.keyPosition = keyPosition;
        this.spinnerType = spinnerType;
        myPduList = listBean;
        sendPduIndex = 0;
        retryCount = 0;
        lastMessageHeader = "";
        isFinashStatus = false;
        handlerNextMessage();
    }

    //开始处理下一条消息
    private void handlerNextMessage(){

        if (sendPduIndex < myPduList.size()){
            // The LiveData value can be null before any connection state is posted, and null is
            // treated as disconnected.
            Boolean isConnected = isConnectedToProxy().getValue();

            if (isConnected == null || !isConnected){
                if (!isFinashStatus){
                    isFinashStatus = true;
                    listener.setResult(false, keyPosition, spinnerType);
                }
                return;
            }

            // Cleared before sending so the reply callback, which ignores input while this flag is
            // true, accepts the reply to this entry.
            isFinashStatus = false;
            SendMeshPduBean sendData = myPduList.get(sendPduIndex);

            createUnicastMeshPdu(sendData.getUnicastAddress(),sendData.getPduData());
            // The timeout's resend comes back through this method with retryCount already 1, so a
            // second timeout on the same entry reports failure.
            startWaitResultTimer();
        }else {
            if (!isFinashStatus){
                isFinashStatus = true;
                listener.setResult(true, keyPosition, spinnerType);
            }
            cancelTimerTask();
        }
    }

    private void startWaitResultTimer(){
        // Only one timeout may be pending; a Timer cannot schedule again once cancelled, so a new
        // one is created for each wait.
        cancelTimerTask();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so retries and setResult happen off
                // the main thread. The first 2000 ms timeout resends once and the second reports
                // failure. retryCount goes back to 0 after an accepted reply or a new run.
                synchronized (ConfigSmartSwitchViewModel.this) {
                    // If cancelTimerTask or a newer wait replaced timerTask while this run waited
                    // for the lock, the task is stale and must do nothing.
                    if (timerTask != this) return;
                    if (retryCount == 0){
                        retryCount = 1;
                        handlerNextMessage();
                    }else {
                        isFinashStatus = true;
                        listener.setResult(false, keyPosition, spinnerType);
                    }
                }
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 2000);
    }



    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean data) {
          synchronized (ConfigSmartSwitchViewModel.this) {

            // Replies are ignored when there is nothing to send or once the outcome has been
            // reported.
            if (myPduList.size() == 0 || isFinashStatus) return;

            if (sendPduIndex < myPduList.size()){

                SendMeshPduBean sendData = myPduList.get(sendPduIndex);
                // A reply matches when its header string is a prefix of the current entry's PDU
                // string; replies for other entries are ignored.
                if (sendData.getPduData().startsWith(data.getMessageHeader())){
                    //跳过重复的应答消息
                    if (data.getMessageHeader().equals(lastMessageHeader)){
                        return;
                    }
                    lastMessageHeader = data.getMessageHeader();

                    // Cancelled before advancing so that a timeout for the entry just acknowledged
                    // cannot resend it or report failure.
                    cancelTimerTask();

                    retryCount = 0;

                    sendPduIndex++;

                    data.getParameter();
                    data.getSrcAddress();
                    // Both values are parsed as hexadecimal, so a non-hex string throws
                    // NumberFormatException here, before the next entry is sent.
                    int messageCode = Integer.parseInt(data.getCode(),16);
                    int opcode = Integer.parseInt(data.getOpCode(),16);
                    data.getSrcPort();
                    handlerNextMessage();

                }
            }
          }
        }
    };

    /**
     * Replaces the switch key config list on the currently selected node and stores the node
     * through updateMeshNode. A selected node must be set, because its value is used without a
     * null check.
     */
    public void saveChildInfoDatabase(List<SwitchKeyConfigInfo> listInfo){
        ProvisionedMeshNode mNodeInfo = getSelectOperateMeshNode().getValue();
        mNodeInfo.setSwitchKeyConfigList(listInfo);
        mNrfMeshRepository.updateMeshNode(mNodeInfo, true);
    }

    //获取主终端或者子子终端位置属性共有值
    public String getCommonLocationValue(String deviceType, String lastAttrValue){
        // Takes the node list snapshot that is current when the call is made.
        List<ProvisionedMeshNode> listNodes = getNodeListLiveData().getValue();
        return deviceConfigAttrRepository.getCommonLocationValue(listNodes, deviceType, lastAttrValue);
    }

    public List<DeviceOptionAttrInfo> getCommonNodeList(String deviceType){
        List<ProvisionedMeshNode> listNodes = getNodeListLiveData().getValue();
        return deviceConfigAttrRepository.getCommonNodeList(listNodes, deviceType);
    }


    /**
     * 取消计时器
     */
    public synchronized void cancelTimerTask(){
        // Setting both fields to null is what makes a task that is already running see itself as
        // stale and return.
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout and detaches the reply listener, so no outcome is reported
        // after the view model is cleared.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();

    }

    public void setOnResultListener(OnResultListener listener){
        this.listener = listener;
    }
}
