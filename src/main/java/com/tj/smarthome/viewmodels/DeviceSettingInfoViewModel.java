/*
 * Runs a request/reply exchange over a Bluetooth mesh. A caller queues one or more PDUs with an
 * event code, and each PDU is sent to its unicast address in turn. The next PDU goes out only
 * after a matching reply arrives through the repository listener, or after one retry following a
 * timeout. A 1.5-second Timer guards each send. The index, retry count and last header are guarded
 * by this object's monitor because replies and timeouts arrive on other threads. Progress is
 * published through one reused LoadingStatusInfo, and a finished batch can push node data to the
 * backend.
 */
package com.tj.smarthome.viewmodels;

import android.text.TextUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceQueryApi;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceSettingInfoViewModel extends BaseViewModel {

    //是否重试查询
    private int retryCount = 0;

    //当前执行pdu数据消息下标
    private int sendPduIndex = 0;
    //网络事件code
    private int eventCode = 0;
    //定时器
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The batch being sent. sendPduIndex points into it, and both are reset together by
     * sendPduData and sendPduListData before the first send.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    //Mesh消息数据
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    /**
     * This one object is changed and posted again for every state change, so observers always
     * receive the same instance.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();

    /**
     * Header of the last accepted reply. A reply repeating it is dropped so a duplicate
     * notification cannot advance the index twice. It is reset to empty for each new batch.
     */
    private String lastMessageHeader = "";
    /**
     * Snapshot of the selected node taken at construction. Reply handling writes light settings
     * into it, and event 102 saves it back when the batch ends.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    @Inject
    DeviceSettingInfoViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        mProvisionedMeshNode = getSelectOperateMeshNode().getValue();
    }

    private final OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean messageDataBean) {
            synchronized (DeviceSettingInfoViewModel.this) {
            // No request is outstanding when the batch is empty or the index is past its end,
            // including after a failure set the index to 100, so the reply is ignored.
            if (myPduList.size() == 0 || sendPduIndex >= myPduList.size()){
                return;
            }
            // A reply counts only when the pending PDU's data begins with its header. For example,
            // if the pending data is "AB12", a reply with header "AB" matches and one with header
            // "CD" is ignored.
            if (myPduList.get(sendPduIndex).getPduData().startsWith(messageDataBean.getMessageHeader())){
                //与上一条消息头相同则忽略
                if (messageDataBean.getMessageHeader().equals(lastMessageHeader)){
                    return;
                }
                lastMessageHeader = messageDataBean.getMessageHeader();
                // The timer is stopped before handling so the timeout cannot fire for a request
                // that already has its reply.
                cancelTimerTask();
                handlerReceiveResult(messageDataBean);
            }
            }
        }
    };


    /**
     * @Description:  当消息全部类型处理
     *  1、先处理本地临时逻辑需要
     *  2、收到消息继续往下一条发
     */
    private void handlerReceiveResult(MeshMessageDataBean messageDataBean) {
        //处理最新的特效类型标记
        String parameter = messageDataBean.getParameter();
        // Only these two codes, with a non-empty parameter, change the node's light attributes.
        // The parameter's first two characters select the state, and any other prefix leaves the
        // attributes unchanged.
        if (messageDataBean.getCode().equals("0FFFFA") && !TextUtils.isEmpty(parameter)){
            //常亮临时状态记录
            if (parameter.startsWith("01")){
                mProvisionedMeshNode.getAttrDetailInfo().setOpenPowerLightCode(1);
                // The code and the display name are always written together, so they stay paired.
                mProvisionedMeshNode.getAttrDetailInfo().setOpenPowerLightName("\u5e38\u4eae");
            }else if (parameter.startsWith("00")){
                //熄灭
                mProvisionedMeshNode.getAttrDetailInfo().setOpenPowerLightCode(0);
                mProvisionedMeshNode.getAttrDetailInfo().setOpenPowerLightName("\u7184\u706d");
            }

        } else if (messageDataBean.getCode().equals("0FFFFB") && !TextUtils.isEmpty(parameter)) {
            if (parameter.startsWith("00")){
                //熄灭
                mProvisionedMeshNode.getAttrDetailInfo().setAwakenLightCode(0);
                mProvisionedMeshNode.getAttrDetailInfo().setAwakenLightName("\u7184\u706d");
            }else if (parameter.startsWith("01")){
                //闪烁
                mProvisionedMeshNode.getAttrDetailInfo().setAwakenLightCode(1);
                mProvisionedMeshNode.getAttrDetailInfo().setAwakenLightName("\u95ea\u70c1");
            }
        }
        // postValue is used because this runs on whatever thread delivered the reply, which is not
        // necessarily the main thread.
        aimeshMessageLiveData.postValue(messageDataBean);
        // A reply resets the retry budget, so each PDU gets its own single retry. The index then
        // advances, and the next PDU is sent or the batch finishes once the index reaches the list
        // size.
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    /**
     * Starts a one-item batch. It always shows loading and uses setValue, which LiveData allows
     * only on the main thread.
     */
    public synchronized void sendPduData(SendMeshPduBean sendMeshPduBean,int eventCode){
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(sendMeshPduBean);
        sendPduIndex = 0;
        retryCount = 0;
        lastMessageHeader = "";
        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);
        // The listener is registered before the first send so that an early reply is not missed.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Works like sendPduData but for a list. With event 102, loading is not shown. An empty list
     * goes straight to the completion branch of handlerNextMessage.
     */
    public synchronized void sendPduListData(List<SendMeshPduBean> pduDataList, int eventCode){
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.addAll(pduDataList);
        sendPduIndex = 0;
        retryCount = 0;
        lastMessageHeader = "";
        //102 事件不显示加载状态
        if (eventCode != 102){
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
        }
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * @Description:  这里第一次如果超时需要重新查询。
     *   第二次的时候如果没收到就会超时失败弹窗提示
     */
    public synchronized void requestTimeoutFail(boolean isTimeout){
        // The timer calls this with true, and a failed send calls it with false. Only the first
        // timeout retries the same PDU: on the first timeout retryCount goes from 0 to 1 and the
        // PDU is resent, and on the second timeout retryCount is already 1, so the call falls
        // through to failure. A send failure never retries.
        if (retryCount == 0 && isTimeout){
            retryCount = 1;
            handlerNextMessage();
            return;
        }

        // Failure is reported only while loading is shown, so a 102 batch started by
        // sendPduListData reaches only the timer cancellation below.
        if (getLoadingStatusLiveData().getValue() != null && getLoadingStatusLiveData().getValue().isShowLoading()) {
            // Moving the index past the list makes the listener's bounds check drop any late
            // reply, for any batch shorter than 100 entries.
            sendPduIndex = 100;
            if (eventCode == 102){
                // Event 102 closes loading without a result code. Every other event closes it with
                // 1003, the code this path uses.
                loadingStatusInfo.dismissLoading();
                loadingStatusInfo.setEventCode(eventCode);
                getLoadingStatusLiveData().postValue(loadingStatusInfo);
            }else {
                //表示失败
                loadingStatusInfo.dismissLoading(1003);
                loadingStatusInfo.setEventCode(eventCode);
                getLoadingStatusLiveData().postValue(loadingStatusInfo);
            }
        }
        cancelTimerTask();
    }

    private void handlerNextMessage(){
        // Sends the PDU at the current index. If the send call returns false, the batch fails at
        // once through requestTimeoutFail(false); otherwise a timeout is armed for the reply.
        if (sendPduIndex < myPduList.size()){
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            if (createUnicastMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMeshPduBean.getPduData())) {
                startWaitResultTimer();
            }else {
                requestTimeoutFail(false);
            }
        }else {
            // All PDUs are answered at this point. Event 102 saves the locally updated node, other
            // events close loading with 1002, and the phone's device info is uploaded for every
            // event.
            retryCount = 0;
            if (eventCode == 102){
                //更新手机待的本地数据
                updateOperateMeshNode(mProvisionedMeshNode,true);
                loadingStatusInfo.dismissLoading();
                loadingStatusInfo.setEventCode(eventCode);
                getLoadingStatusLiveData().postValue(loadingStatusInfo);
            }else {
                //表示成功
                loadingStatusInfo.dismissLoading(1002);
                loadingStatusInfo.setEventCode(eventCode);
                getLoadingStatusLiveData().postValue(loadingStatusInfo);
            }

            //105、106 事件需要同步设备数据到后台
            if (eventCode == 105 || eventCode == 106){
                // Only events 105 and 106 also push the selected node to the backend.
                addOrUpdateDeviceInfo();
            }


            updatePhoneDeviceInfo();
            cancelTimerTask();
        }
    }


    /**
     * @Description:  添加或者更新设备数据
     */
    public void addOrUpdateDeviceInfo(){
        // Sends the currently selected node, not the construction snapshot. The callback
        // reconciles the node id and the updateStatus flag, where 1 marks a node whose last sync
        // failed.
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, orderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null){
                    // A different non-zero id from the backend replaces the local one. For
                    // example, a local id of 0 and a returned 42 give nodeId 42 and updateStatus
                    // 0. A returned 0 or the same id only clears a pending failure flag.
                    long realtimeNodeId = result.getData();
                    //后台返回数据不一致，前台更新
                    if (realtimeNodeId != 0 && meshNodeInfo.getNodeId() != realtimeNodeId){
                        //更新本地nodeId值
                        meshNodeInfo.setNodeId(realtimeNodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo,true);
                    }else if (meshNodeInfo.getUpdateStatus() == 1){
                        //如果是错误类型，后台返回成功，才把状态还原
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo,true);
                    }
                }else {
                    //后台返回失败状态更新-本地数据
                    meshNodeInfo.setUpdateStatus(1);
                    // A response that lacks success or data is treated like a network failure, and
                    // the node is marked with updateStatus 1.
                    updateOperateMeshNode(meshNodeInfo,true);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                //后台返回失败状态更新-本地数据
                meshNodeInfo.setUpdateStatus(1);
                updateOperateMeshNode(meshNodeInfo,true);
            }
        });
    }

    /**
     * @Description: 更新手机在网络设备的一些信息
     */
    public void updatePhoneDeviceInfo(){
        // The result of this upload is ignored on both success and failure.
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode phoneNodeInfo = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, orderId, phoneNodeInfo, new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
            }
            @Override
            public void onHttpFail(Exception e) {}
        });
    }


    /**
     * @Description: 查询某一个设备的最新网络彩平状态信息节点数据
     */
    public void queryNetworkDeviceInfo(OnQueryDeviceInfoListener listener){
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode selectProvisionedNode = getSelectOperateMeshNode().getValue();
        // Without an order id or a node id there is nothing to query, so the listener fails at
        // once and no request is made.
        if (orderId == 0 || selectProvisionedNode.getNodeId() == 0){
            listener.setFail();
            return;
        }
        EasyHttp.post(this)
                .api(new DeviceQueryApi().setNodeId(selectProvisionedNode.getNodeId()))
                .request(new OnHttpListener<HttpData<FileMeshNetworkInfo.FileNodeProvisionedInfo>>() {
                    @Override
                    public void onHttpSuccess(HttpData<FileMeshNetworkInfo.FileNodeProvisionedInfo> result) {
                        // Each query ends in exactly one call to either setSuccess or setFail.
                        if (result != null && result.isRequestSucceed() &&  result.getData() != null){
                            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = result.getData();
                            listener.setSuccess(nodeInfo);
                        }else {
                            listener.setFail();
                        }

                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        listener.setFail();
                    }
                });


    }

    public void queryLocationList(String clientVersion, OnLoaddingStatusListener<List<CustomLocationSceneInfo>> listener){
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        // Returns null without a request when there is no order id or client version, or when
        // GeneralUtils.isDiffUpdateVersion returns false for the version against the fixed
        // reference string.
        if (orderId == 0 || TextUtils.isEmpty(clientVersion)){
            listener.onComplete(null);
            return;
        }
        if (!GeneralUtils.getInstence().isDiffUpdateVersion("1.3.3.1000_1000_1000",clientVersion)){
            listener.onComplete(null);
            return;
        }
        //显示弹窗
        listener.showLoadding();
        // Loading is shown only once a request is made. Every response path dismisses it and then
        // calls onComplete once, passing null for a null result, an unsuccessful result or a
        // failed request.
        EasyHttp.get(this)
                .api("/position/get/user/" + orderId)
                .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                        //隐藏弹窗
                        listener.dismissLoadding();
                        if (result != null){
                            if (result.isRequestSucceed() && result.getData() != null){
                                List<CustomLocationSceneInfo> locationSceneBeanList = result.getData();
                                listener.onComplete(locationSceneBeanList);
                            }else {
                                listener.onComplete(null);
                            }
                        }else {
                            listener.onComplete(null);
                        }
                    }
                    @Override
                    public void onHttpFail(Exception e) {
                        //隐藏弹窗
                        listener.dismissLoadding();
                        listener.onComplete(null);
                    }
                });
    }

    /**
     * @Description: 删除网络中的某一个设备
     */
    public void deleteNetworkDevice(long nodeId, OnHttpListener<HttpData<Object>> listener){
        mNetWorkRepository.deleteNetworkDevice(this,nodeId,listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout and detaches the reply listener so neither calls into this
        // cleared instance.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    //开始计时
    private void startWaitResultTimer() {
        // Each send gets a new Timer and task, and the previous ones are cancelled first.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceSettingInfoViewModel.this) {
                    // The identity check under the lock drops a task that was already running when
                    // it was cancelled or replaced, so an old timeout cannot fail the next PDU.
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        // Waits 1500 ms for a reply, then requestTimeoutFail(true) runs on the timer's own thread.
        timer.schedule(timerTask, 1500L);
    }

    /**
     * Both fields are set to null after cancelling, so a repeated call does nothing.
     */
    public synchronized void cancelTimerTask() {
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null){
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
     * Callback for queryNetworkDeviceInfo, which makes exactly one of these calls per query.
     */
    public interface OnQueryDeviceInfoListener{
        void setSuccess(FileMeshNetworkInfo.FileNodeProvisionedInfo info);
        void setFail();
    }

}
