/*
 * Sends mesh PDUs to nodes one at a time and waits for a reply to each before sending the next.
 * sendPduData or sendPduListData fills myPduList, resets the index, registers
 * bleReceiveResultListener on the mesh repository and calls handlerNextMessage. A matching reply
 * is posted to aimeshMessageLiveData and advances the index. If no reply arrives, a 2000 ms Timer
 * calls requestTimeoutFail. Separately, updateBleSoftwareVersion uploads a node's info to the
 * server and stores the returned node id and upload status through updateOperateMeshNode.
 * onCleared stops the timer and removes the listener.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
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

public class DeviceInfoViewModel extends BaseViewModel {
    /**
     * Index of the PDU awaiting a reply; it reaches myPduList.size() once every queued PDU has
     * been answered.
     */
    private int sendPduIndex = 0;
    /**
     * Set by each send call; requestTimeoutFail posts a null result only when this is 101.
     */
    private int eventCode=0;
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Header of the reply last accepted. handlerNextMessage resets it to "" before each send, so a
     * reply to the next PDU is still accepted when it has the same header as the previous reply.
     */
    private String lastMessageHeader = "";

    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageDataBean) {
            // Replies that arrive while nothing is queued are dropped.
            if (myPduList.size() == 0)
                return;
            // Only accept a reply to the pending PDU, and ignore a repeat of the last handled header
            if (sendPduIndex < myPduList.size() && myPduList.get(sendPduIndex).getPduData().startsWith(meshMessageDataBean.getMessageHeader()) && !meshMessageDataBean.getMessageHeader().equals(lastMessageHeader)) {
                // Example: pending PDU data "AB12..." with reply header "AB" passes the startsWith
                // test; a second reply with header "AB" for the same PDU then fails the equals
                // test and is ignored.
                lastMessageHeader = meshMessageDataBean.getMessageHeader();
                // The wait timer is cancelled before the reply is handled, so a timeout for this
                // PDU does not also fire.
                cancelTimerTask();
                handlerReceiveResult(meshMessageDataBean);
            }
        }
    };

    private void handlerReceiveResult(MeshMessageDataBean meshMessageDataBean) {
        // postValue allows this to run off the main thread; observers receive the value on the
        // main thread.
        aimeshMessageLiveData.postValue(meshMessageDataBean);
        // Advancing before handlerNextMessage makes it send the next PDU, or cancel the timer if
        // the list is finished.
        sendPduIndex++;
        handlerNextMessage();
    }

    @Inject
    DeviceInfoViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * Replaces any queued PDUs with this single one and restarts from index 0, so any sequence
     * still in progress is dropped.
     */
    public void sendPduData(SendMeshPduBean sendMeshPduBean, int eventCode) {
        this.eventCode=eventCode;
        myPduList.clear();
        myPduList.add(sendMeshPduBean);
        sendPduIndex = 0;
        // The listener is registered before the first send so that a fast reply is not missed.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Works like sendPduData but queues the whole list. An empty list sends nothing and only
     * cancels the timer, and a null list makes addAll throw.
     */
    public void sendPduListData(List<SendMeshPduBean> sendMeshPduBeans,int eventCode) {
        this.eventCode=eventCode;
        myPduList.clear();
        myPduList.addAll(sendMeshPduBeans);
        sendPduIndex = 0;
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Runs on the Timer thread on timeout, and directly when a send fails. It does not advance
     * sendPduIndex, so the remaining PDUs are not sent. A late reply to the same PDU still matches
     * in the listener and resumes the sequence.
     */
    public void requestTimeoutFail() {
        if(eventCode==101){
            aimeshMessageLiveData.postValue(null);
        }
        cancelTimerTask();
    }

    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean meshPduBean = myPduList.get(sendPduIndex);
            lastMessageHeader = "";
            // A false result from createUnicastMeshPdu is handled like a timeout, and no timer is
            // started.
            boolean isPduSendSuccess = createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData());
            if (isPduSendSuccess) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail();
            }
        } else {
            cancelTimerTask();
        }
    }


    /**
     * The upload is skipped when the network's order id or the node's id is 0.
     */
    public void updateBleSoftwareVersion(final ProvisionedMeshNode meshNodeInfo) {
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderId == 0 || meshNodeInfo.getNodeId() == 0) {
            return;
        }
        mNetWorkRepository.addOrUpdateDeviceInfo(this, orderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    long newNodeId = result.getData();
                    // Example: the node id is 5. If the server returns 0 or 5, the id is kept and
                    // the status is cleared only if it was 1. If it returns 7, the id becomes 7
                    // and the status is cleared.
                    if (newNodeId == 0 || meshNodeInfo.getNodeId() == newNodeId) {
                        if (meshNodeInfo.getUpdateStatus() == 1) {
                            meshNodeInfo.setUpdateStatus(0);
                            updateOperateMeshNode(meshNodeInfo, true);
                        }
                    } else {
                        meshNodeInfo.setNodeId(newNodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo, true);
                    }
                } else {
                    // Mark the node so its info is uploaded again later
                    meshNodeInfo.setUpdateStatus(1);
                    updateOperateMeshNode(meshNodeInfo, true);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                // A failed request marks the node with status 1, the same as an unsuccessful
                // response.
                meshNodeInfo.setUpdateStatus(1);
                updateOperateMeshNode(meshNodeInfo, true);
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling the timer stops a pending timeout from running after the view model is
        // cleared.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    /**
     * Replaces any running timer with a new one-shot Timer that calls requestTimeoutFail after
     * 2000 ms. Each PDU sent gets its own Timer and thread.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                requestTimeoutFail();
            }
        };
        timer.schedule(timerTask, 2000L);
    }

    /**
     * Nulling both fields makes repeated calls do nothing until startWaitResultTimer creates a new
     * timer.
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

}
