/*
 * Sends a queue of mesh PDUs to child nodes behind a main device one at a time, and syncs node
 * data with a cloud server. Callers fill myPduList through sendPduData or startConfigLocationInfo.
 * handlerNextMessage then sends the PDU at sendPduIndex and arms a 2-second timer. The BLE
 * listener accepts a reply whose header is a prefix of that PDU, which advances the index and
 * sends the next one. A timeout resends the current PDU once, then ends the run with status 1003,
 * while passing the end of the list posts 1002. The listener, the timer task and
 * requestTimeoutFail share one lock on this instance, because the timer fires on its own thread.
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

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 类描述：触发器配置ViewModel
 */
public class SwitchKeyConfigViewModel extends BaseViewModel {
    /**
     * Index in myPduList of the PDU being sent or awaited. requestTimeoutFail sets it to 100,
     * which fails every index check for lists shorter than that, so late replies are rejected and
     * nothing more is sent.
     */
    private int sendPduIndex = 0;
    /**
     * Copied into the final LoadingStatusInfo of a run so observers can tell which operation
     * finished.
     */
    private int eventCode = 0;
    /**
     * A new Timer is created for each wait and discarded by cancelTimerTask. The timer task
     * compares itself with timerTask so that a replaced task does nothing when it fires.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Either 0 or 1. A value of 1 means the current PDU has already been resent once after a
     * timeout, so the next timeout ends the run.
     */
    private int retryCount = 0;

    /**
     * The send queue. Each entry pairs the address a PDU goes to with its hex data.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();

    /**
     * A single instance that is mutated and posted again for every state change, so observers
     * receive the same object each time.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();

    /**
     * Header of the last accepted reply. A reply repeating it is ignored, so a duplicate
     * notification cannot advance the queue twice. It is not reset between runs.
     */
    private String lastMessageHeader = "";

    /**
     * A reply is accepted only while a queue is active and the current PDU's data starts with the
     * reply header. For example, PDU data "AB12..." matches header "AB12".
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean data) {
            // Holding this lock means a reply and a timeout for the same PDU are handled one after
            // the other, never both at once.
            synchronized (SwitchKeyConfigViewModel.this) {
            if (myPduList.size() != 0 && sendPduIndex < myPduList.size()) {
                if (myPduList.get(sendPduIndex).getPduData().startsWith(data.getMessageHeader()) && !data.getMessageHeader().equals(lastMessageHeader)) {
                    lastMessageHeader = data.getMessageHeader();
                    cancelTimerTask();
                    handlerReceiveResult(data);
                }
            }
            }
        }
    };

    private DeviceConfigAttrRepository deviceConfigAttrRepository = new DeviceConfigAttrRepository();

    @Inject
    public SwitchKeyConfigViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * Publishes the matched reply, clears the retry count, and moves on to the next PDU, so the
     * queue advances by chaining replies.
     */
    private void handlerReceiveResult(MeshMessageDataBean data) {
        aimeshMessageLiveData.postValue(data);
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    /**
     * Replaces the queue with one PDU. setValue is a LiveData call that must run on the main
     * thread. The listener is registered before the send so that an early reply is not missed.
     */
    public void sendPduData(SendMeshPduBean pduBean, int eventCode) {
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(pduBean);
        sendPduIndex = 0;
        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }


    /**
     * Same as sendPduData, but sends the queue the caller has already built in myPduList.
     */
    private void sendPduListData(int eventCode) {
        this.eventCode = eventCode;
        sendPduIndex = 0;
        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * b is true when the wait timer expires and false when a send fails, and only the timer case
     * can retry. The first timeout resends the same PDU without changing the index. A second
     * timeout, roughly 4 s after the first send, ends the run.
     */
    public synchronized void requestTimeoutFail(boolean b) {
        if (retryCount == 0 && b) {
            retryCount = 1;
            handlerNextMessage();
            return;
        }
        // A result is posted only while loading is still showing, so a late timeout cannot
        // overwrite a finished run's 1002 status.
        if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
            sendPduIndex = 100;//停止循环发送
            loadingStatusInfo.dismissLoading(1003);//消息发送超时
            loadingStatusInfo.setEventCode(eventCode);
            loadingStatusLiveData.postValue(loadingStatusInfo);
        }
        retryCount = 0;
        cancelTimerTask();
    }

    /**
     * An empty queue goes straight to the completion branch and posts 1002. When
     * createUnicastMeshPdu returns false, the run fails immediately with no retry.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean pduBean = myPduList.get(sendPduIndex);
            boolean bool = createUnicastMeshPdu(pduBean.getUnicastAddress(), pduBean.getPduData());
            if (bool) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            retryCount = 0;
            loadingStatusInfo.dismissLoading(1002);//消息list发送完成
            loadingStatusInfo.setEventCode(eventCode);
            loadingStatusLiveData.postValue(loadingStatusInfo);
            cancelTimerTask();
        }
    }

    /**
     * 保存自节点触发列表
     *
     * @param keyList
     */
    public void saveChildInfoDatabase(List<SwitchKeyConfigInfo> keyList) {
        // The selected node must be non-null. Its trigger list is replaced and then persisted
        // through the repository.
        ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
        node.setSwitchKeyConfigList(keyList);
        mNrfMeshRepository.updateMeshNode(node, true);
    }

    /**
     * 配置子节的位置值
     *
     * @param mainUnicastAddress
     * @param switchKeyBean
     * @param locationValue
     */
    public void startConfigLocationInfo(int mainUnicastAddress, SwitchKeyConfigInfo switchKeyBean, String locationValue, String secLocationValue) {
        // Builds the queue in a fixed order: the location PDU, the second-location PDU, then the
        // keystroke PDUs for key values 1 and 2, followed by secondary-location PDUs. Nothing is
        // built unless the proxy is connected and mainUnicastAddress is above 0xFF; otherwise only
        // a toast is shown.
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && mainUnicastAddress > 0xFF) {
            myPduList.clear();

            String locationPdu = AIMeshUtils.getInstance().getChildNodeDeviceLocation(switchKeyBean.getUnicastAddress(), locationValue);
            myPduList.add(new SendMeshPduBean(mainUnicastAddress, locationPdu));

            //配置组
            String childNodeTwoLocation = AIMeshUtils.getInstance().getChildNodeTwoLocation(switchKeyBean.getUnicastAddress(), TextUtils.isEmpty(secLocationValue) ? "FF" : secLocationValue);
            // An empty secLocationValue is sent as "FF".
            myPduList.add(new SendMeshPduBean(mainUnicastAddress, childNodeTwoLocation));

            //功能触发
            String keyStrokePdu1 = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyBean.getUnicastAddress(), switchKeyBean.getKeyValue1(), switchKeyBean.getKeyType(), switchKeyBean.getSceneValue(), locationValue, switchKeyBean.getTypeValue(), secLocationValue, switchKeyBean.isKeyOftenLamp());
            // The two keystroke PDUs differ only in the key value they carry.
            String keyStrokePdu2 = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyBean.getUnicastAddress(), switchKeyBean.getKeyValue2(), switchKeyBean.getKeyType(), switchKeyBean.getSceneValue(), locationValue, switchKeyBean.getTypeValue(), secLocationValue, switchKeyBean.isKeyOftenLamp());
            myPduList.add(new SendMeshPduBean(mainUnicastAddress, keyStrokePdu1));
            myPduList.add(new SendMeshPduBean(mainUnicastAddress, keyStrokePdu2));
            //设置其余通用二级位置
            List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
            // In this branch only the child's own secondary location is set, and only when the
            // lookup returns at least two characters.
            if (locationValue.contains("FD")) {//主设备为通用二级位置
                //设置子设备二级位置
                if (!TextUtils.isEmpty(secLocationValue) && !secLocationValue.equals("FF")) {
                    String loca = deviceConfigAttrRepository.getCommonLocationValue(meshNodeList, secLocationValue, "");
                    if (loca.length() >= 2) {
                        String pdu = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(switchKeyBean.getUnicastAddress(), loca);
                        myPduList.add(new SendMeshPduBean(mainUnicastAddress, pdu));
                    }
                }
            } else {//主设备不是通用二级位置
                //设置子设备二级位置
                String pdu = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(switchKeyBean.getUnicastAddress(), "");
                // The child's secondary location is first cleared with an empty value. Other
                // devices that share secLocationValue are then given the common location value.
                myPduList.add(new SendMeshPduBean(mainUnicastAddress, pdu));

                if (!TextUtils.isEmpty(secLocationValue) && !secLocationValue.equals("FF")) {
                    List<DeviceOptionAttrInfo> optionAttrInfoList = deviceConfigAttrRepository.getCommonNodeList(meshNodeList, secLocationValue);
                    if (!optionAttrInfoList.isEmpty()) {//否则其余设备顺位
                        String commonLocationValue = deviceConfigAttrRepository.getCommonLocationValue(meshNodeList, secLocationValue, locationValue);
                        if (!TextUtils.isEmpty(commonLocationValue)) {
                            // The entry for this same main and child pair is skipped. A main-type
                            // entry gets a device-level PDU sent to its own address, and a child
                            // entry gets a child PDU routed through its main address.
                            for (DeviceOptionAttrInfo optionAttrInfo : optionAttrInfoList) {
                                if (mainUnicastAddress == optionAttrInfo.getMainAddress() && optionAttrInfo.getChildAddress() == switchKeyBean.getUnicastAddress()) {//自己不处理
                                } else {
                                    if (optionAttrInfo.isMainDeviceType()) {
                                        String locationPdu1 = AIMeshUtils.getInstance().setDeviceSecondaryLocation(commonLocationValue);
                                        myPduList.add(new SendMeshPduBean(optionAttrInfo.getMainAddress(), locationPdu1));
                                    } else {
                                        String childPdu = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(optionAttrInfo.getChildAddress(), commonLocationValue);
                                        myPduList.add(new SendMeshPduBean(optionAttrInfo.getMainAddress(), childPdu));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            sendPduListData(114);
        } else {
            ToastUtils.show("设备未连接");
        }
    }

    /**
     * 控制自节点开关
     *
     * @param mainUnicastAddress
     * @param childDeviceBean
     */
    public void startSwitchDevice(int mainUnicastAddress, SwitchKeyConfigInfo childDeviceBean) {
        // Sends the opposite of the stored switch status. The stored status is not changed here,
        // and the reply arrives through aimeshMessageLiveData.
        boolean isOn = !childDeviceBean.isSwitchStatus();
        String pduData = AIMeshUtils.getInstance().setChildDeviceOnOff(childDeviceBean.getUnicastAddress(), isOn);
        sendPduData(new SendMeshPduBean(mainUnicastAddress, pduData), 109);
    }

    /**
     * 添加到上云服务器
     */
    public void addOrUpdateDeviceInfo() {
        // updateStatus 1 marks the node as not yet synced, and 0 marks it synced. Example: local
        // nodeId is 0 and the server returns 57, so the node stores 57 with status 0 and is saved.
        // Any failed result or error sets the status to 1.
        long userId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, userId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    long nodeId = result.getData();
                    if (nodeId != 0 && meshNodeInfo.getNodeId() != nodeId) {
                        meshNodeInfo.setNodeId(nodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        updateOperateMeshNode(meshNodeInfo, true);
                    } else {
                        if (meshNodeInfo.getUpdateStatus() == 1) {
                            meshNodeInfo.setUpdateStatus(0);
                            updateOperateMeshNode(meshNodeInfo, true);
                        }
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
     * 更新手机设备到云端
     */
    public void updatePhoneDeviceInfo() {
        // The response is ignored on both success and failure.
        long userId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode phoneNodeInfo = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, userId, phoneNodeInfo, new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
            }

            @Override
            public void onHttpFail(Exception e) {
            }
        });
    }

    /**
     * 查询远程位置列表
     *
     * @param version  版本号
     * @param listener 监听器
     */
    public void queryLocationList(String version, OnLoaddingStatusListener<List<CustomLocationSceneInfo>> listener) {
        // The listener's onComplete is called once on each path. It receives null for a zero user
        // id, an empty version, an unsupported version, a failed or empty response, or an error.
        // showLoadding is paired with dismissLoadding only on the request path.
        long userId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (userId != 0 && !TextUtils.isEmpty(version)) {
            if (!GeneralUtils.getInstence().isDiffUpdateVersion("1.3.3.1000_1000_1000", version)) {//1.3.3之前版本不支持接口
                listener.onComplete(null);
            } else {
                listener.showLoadding();
                EasyHttp.get(this)
                        .api("/position/get/user/" + userId)
                        .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {

                            @Override
                            public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                                listener.dismissLoadding();
                                if (result != null) {
                                    if (result.isRequestSucceed() && result.getData() != null) {
                                        listener.onComplete(result.getData());
                                    } else {
                                        listener.onComplete(null);
                                    }
                                } else {
                                    listener.onComplete(null);
                                }
                            }

                            @Override
                            public void onHttpFail(Exception e) {
                                listener.dismissLoadding();
                                listener.onComplete(null);
                            }
                        });
            }

        } else {
            listener.onComplete(null);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the timer so it cannot call requestTimeoutFail after the view model is cleared,
        // then detaches the BLE listener.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    /**
     * Cancels any previous wait first, so at most one 2000 ms one-shot timeout is pending.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SwitchKeyConfigViewModel.this) {
                    // cancelTimerTask cannot stop a run that has already started. A task waiting
                    // on the lock while a reply replaces timerTask therefore sees the mismatch
                    // here and does nothing.
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        timer.schedule(timerTask, 2000L);
    }

    /**
     * Calling this when nothing is scheduled does nothing, because both fields are checked for
     * null first.
     */
    public void cancelTimerTask() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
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
