/*
 * Sends lists of mesh PDUs one at a time, publishes loading state through loadingStatusLiveData
 * and publishes every accepted reply through aimeshMessageLiveData. The lists come from the caller
 * (sendPduData, sendPduListData) or are built by startConfigLocationInfo for main, second and
 * secondary location settings, which can include messages to other devices that share the second
 * location. handlerNextMessage sends the current entry and arms a 2000 ms timeout, and the reply
 * listener advances when a reply's header is a prefix of that entry. A first timeout resends the
 * entry and a second one ends the run. A completed list posts the final loading state, then
 * uploads the selected node and the phone node to the server. queryLocationList separately fetches
 * custom locations from the server.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.DeviceConfigAttrRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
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

public class DeviceConfigLocationViewModel extends BaseViewModel {
    private Timer timer;
    private TimerTask timerTask;

    /**
     * A single LoadingStatusInfo object is changed and posted again for every state, so observers
     * always receive the same instance.
     */
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();

    /**
     * Copied into the final loading state so observers can tell which operation ended;
     * startConfigLocationInfo sets it to 114.
     */
    private int eventCode = 0;
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();

    private int sendPduIndex = 0;

    /**
     * 0 or 1; becomes 1 after the one allowed resend and goes back to 0 after an accepted reply,
     * on completion or when the run ends.
     */
    private int retryCount = 0;        //重试次数

    /**
     * Cleared and refilled in place by each start method, so later changes to the caller's list do
     * not affect a run.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    private String lastMessageHeader = "";

    private DeviceConfigAttrRepository deviceConfigAttrRepository;

    @Inject
    DeviceConfigLocationViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
        deviceConfigAttrRepository = new DeviceConfigAttrRepository();
    }


    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void sendPduData(SendMeshPduBean bean, int eventCode){
        this.eventCode = eventCode;

        myPduList.clear();
        myPduList.add(bean);
        sendPduIndex = 0;

        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    public void sendPduListData(List<SendMeshPduBean> listBean, int eventCode){
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.addAll(listBean);
        sendPduIndex = 0;

        // For eventCode 102 no loading state is shown. If the shared LoadingStatusInfo is not
        // showing loading at that moment, a failed 102 run posts nothing, because
        // requestTimeoutFail only posts when loading is shown.
        if (eventCode != 102){
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
        }
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }



    /**
     * The timer calls this with isRetry true and a failed send calls it with false. Trace: the
     * first timeout (retryCount 0) resends the entry; the second (retryCount 1) ends the run. A
     * failed send ends the run at once with no resend.
     */
    public void requestTimeoutFail(boolean isRetry){

        if (retryCount == 0 && isRetry){
            retryCount = 1;
            handlerNextMessage();
            return;
        }

        // Posts a final state only while loading is shown, using postValue because this can run on
        // the timer's thread.
        if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()){
            //本次请求结束，目前不需要重试
            sendPduIndex = 100;
            // A failed location run (eventCode 114) is dismissed with 1003; other events use the
            // plain dismiss.
            if (eventCode == 114){
                loadingStatusInfo.dismissLoading(1003);
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }else {
                loadingStatusInfo.dismissLoading();
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }
        }
        //取消计时器，停止此次操作
        retryCount = 0;
        cancelTimerTask();
    }

    private void handlerNextMessage(){
        if (sendPduIndex < myPduList.size()){
            SendMeshPduBean mBean = myPduList.get(sendPduIndex);
            // If the PDU cannot be created or sent, no timer is armed and the run ends without a
            // resend.
            boolean result = createUnicastMeshPdu(mBean.getUnicastAddress(), mBean.getPduData());
            if (result){
                startWaitResultTimer();
            }else {
                requestTimeoutFail(false);
            }
        }else {
            // Reached once every entry has been acknowledged, or at once for an empty list. In
            // both cases 1002 is posted and both uploads run, whatever the eventCode.
            retryCount = 0;
            loadingStatusInfo.dismissLoading(1002);
            loadingStatusInfo.setEventCode(eventCode);
            loadingStatusLiveData.postValue(loadingStatusInfo);
            addOrUpdateDeviceInfo();
            updatePhoneDeviceInfo();
            cancelTimerTask();
        }
    }

    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean data) {
            if (myPduList.size() == 0) return;

            if (sendPduIndex < myPduList.size()){
                SendMeshPduBean sendData = myPduList.get(sendPduIndex);
                // A reply is accepted only if its header is a prefix of the current entry's PDU
                // string and differs from the last accepted header.
                if (sendData.getPduData().startsWith(data.getMessageHeader())){
                    if (data.getMessageHeader().equals(lastMessageHeader)){
                        return;
                    }
                    lastMessageHeader = data.getMessageHeader();
                    // Cancelled before advancing so the timeout for this entry cannot resend it or
                    // end the run.
                    cancelTimerTask();
                    handlerReceiveResult(data);
                }
            }
        }
    };

    /**
     * The reply is posted before the index advances, and the next entry is sent right after.
     */
    private void handlerReceiveResult(MeshMessageDataBean data){
        aimeshMessageLiveData.postValue(data);
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    public void startConfigLocationInfo(String productId, int unicastAddress, String mainLocationValue, String secondLocationValue){

        // Refuses to start when the proxy is not connected or the address is 0xFF or lower,
        // leaving the current list untouched.
        if (isConnectedToProxy().getValue() == null || !isConnectedToProxy().getValue() || unicastAddress <= 0xFF){
            ToastUtils.show("设备未连接");
            return;
        }
        myPduList.clear();

        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);

        //配置主位置
        String messageStr = AIMeshUtils.getInstance().setDeviceMainLocation(mainLocationValue);
        SendMeshPduBean messageBean = new SendMeshPduBean(unicastAddress, messageStr);
        myPduList.add(messageBean);

        //配置次位置
        messageStr = AIMeshUtils.getInstance().setDevicTwoLocation(TextUtils.isEmpty(secondLocationValue) ? "FF" : secondLocationValue);
        messageBean = new SendMeshPduBean(unicastAddress, messageStr);
        myPduList.add(messageBean);


        // Only these product types, and ids with this prefix, get secondary location messages in
        // addition to the main and second location.
        if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())
                || productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())
                || productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())
                || productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())
                || productId.startsWith("4153030")){

            List<ProvisionedMeshNode> listNodes = getNodeListLiveData().getValue();
            if (mainLocationValue.equals("FD")){
                // When the main location is "FD", the common value found for the second location
                // is sent as this device's secondary location.
                String lastSecond = deviceConfigAttrRepository.getCommonLocationValue(listNodes, secondLocationValue, "");
                if (lastSecond.length() >= 0){
                    messageStr = AIMeshUtils.getInstance().setDeviceSecondaryLocation(lastSecond);
                    messageBean = new SendMeshPduBean(unicastAddress, messageStr);
                    myPduList.add(messageBean);
                }
            }else {//主位置不是FD时，清除本设备的次级位置
                // Otherwise this device's secondary location is cleared with an empty value, and
                // other devices that share the second location are then updated.
                messageStr = AIMeshUtils.getInstance().setDeviceSecondaryLocation("");
                messageBean = new SendMeshPduBean(unicastAddress, messageStr);
                myPduList.add(messageBean);

                if (!TextUtils.isEmpty(secondLocationValue) && !secondLocationValue.equals("FF")){
                    //查找同一次位置下的设备
                    List<DeviceOptionAttrInfo> listCommonDevices = deviceConfigAttrRepository.getCommonNodeList(listNodes, secondLocationValue);
                    if (!listCommonDevices.isEmpty()){
                        // Here the common value is computed with this device's main location as
                        // the last attribute value; no peers are updated if it comes back empty.
                        String secondLocation = deviceConfigAttrRepository.getCommonLocationValue(listNodes, secondLocationValue, mainLocationValue);
                        if (!TextUtils.isEmpty(secondLocation)){
                            //更新这些设备的次级位置
                            for (DeviceOptionAttrInfo mAttrInfo : listCommonDevices){
                                // Main devices are addressed directly. For a child device, the
                                // message carries the child address but is sent to its main
                                // device's address.
                                if (mAttrInfo.isMainDeviceType()){
                                    //主终端
                                    messageStr = AIMeshUtils.getInstance().setDeviceSecondaryLocation(secondLocation);
                                    messageBean = new SendMeshPduBean(mAttrInfo.getMainAddress(), messageStr);
                                    myPduList.add(messageBean);
                                }else {
                                    //子终端
                                    messageStr = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(mAttrInfo.getChildAddress(), secondLocation);
                                    messageBean = new SendMeshPduBean(mAttrInfo.getMainAddress(), messageStr);
                                    myPduList.add(messageBean);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Set after the list is built, so a failure on any of these messages is dismissed with
        // 1003.
        eventCode = 114;
        sendPduIndex = 0;
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Uploads the selected node. A new non-zero id from the server replaces the node id and sets
     * the update status to 0. A successful reply without a new id only clears a status of 1. A
     * failed request or failed reply sets the status to 1, and each change is stored through
     * updateOperateMeshNode.
     */
    public void addOrUpdateDeviceInfo(){
        long networkorderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, networkorderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null){
                    long deviceId = result.getData();
                    if (deviceId != 0 && meshNodeInfo.getNodeId() != deviceId){
                        meshNodeInfo.setNodeId(deviceId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo, true);
                    }else {
                        if (meshNodeInfo.getUpdateStatus() == 1){
                            meshNodeInfo.setUpdateStatus(0);
                            updateOperateMeshNode(meshNodeInfo, true);
                        }
                    }
                }else {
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
     * Uploads the phone's own node; the server result is not acted on.
     */
    public void updatePhoneDeviceInfo(){
        long networkorderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, networkorderId, meshNodeInfo, new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {

            }

            @Override
            public void onHttpFail(Exception e) {

            }
        });
    }

    /**
     * Every path calls onComplete exactly once, with null when there is no network order id, the
     * version is empty, isDiffUpdateVersion returns false for the target, or the request fails.
     * showLoadding is always followed by dismissLoadding before onComplete.
     */
    public void queryLocationList(String version, OnLoaddingStatusListener<List<CustomLocationSceneInfo>> listener){
        long networkorderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (networkorderId != 0 && !TextUtils.isEmpty(version)){
            //检查设备版本是否满足 1.3.3.1000_1000_1000
            String targetVersion = "1.3.3.1000_1000_1000";
            boolean isDiff = GeneralUtils.getInstence().isDiffUpdateVersion(targetVersion, version);
            if (!isDiff){
                listener.onComplete(null);
                return;
            }

            listener.showLoadding();

            // The path ends with the current network's order id, for example /position/get/user/42
            // when the order id is 42.
            String url = "/position/get/user/" + networkorderId;

            EasyHttp.get(this)
                    .api(url)
                    .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {
                        @Override
                        public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                            listener.dismissLoadding();
                            if (result != null){
                                if (result.isRequestSucceed() && result.getData() != null){
                                    listener.onComplete(result.getData());
                                }else {
                                    listener.onComplete(null);
                                }
                            }else {
                                listener.onComplete(null);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            listener.dismissLoadding();
                            listener.onComplete(null);
                        }
                    });
        }else {
            listener.onComplete(null);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout and detaches the reply listener so no callbacks reach a
        // cleared view model.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    private void startWaitResultTimer(){
        // Only one timeout may be pending; a new Timer is needed for each wait because a cancelled
        // Timer cannot schedule again.
        cancelTimerTask();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's thread, which is why requestTimeoutFail posts its states
                // with postValue.
                requestTimeoutFail(true);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 2000);
    }

    /**
     * 取消计时器
     */
    public void cancelTimerTask(){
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
}
