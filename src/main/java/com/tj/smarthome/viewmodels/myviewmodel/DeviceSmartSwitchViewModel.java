/*
 * Runs on/off, status, scene and key-order exchanges with a Bluetooth-mesh smart switch node by
 * sending queued SendMeshPduBean entries from myPduList one at a time. Each send goes through the
 * inherited createUnicastMeshPdu and arms a 1.5 s timer. A reply matched by
 * bleReceiveResultListener, or a timeout handled in requestTimeoutFail with at most one resend,
 * moves sendPduIndex to the next pdu. Replies change the SwitchKeyConfigInfo entries of the
 * selected node, and a key-map reply may reorder those entries and upload the node. Progress and
 * results reach observers through loadingStatusLiveData and keyConfigLiveData, and initViewModel
 * must run before any method that reads mProvisionedMeshNode.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

@HiltViewModel
public class DeviceSmartSwitchViewModel extends BaseViewModel {
    /**
     * Set once in initViewModel and null until then; every sender and reply handler dereferences
     * it.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Position in myPduList of the pdu awaiting a reply; setting it to 100 marks a run as stopped
     * by pushing it past the end of any queue of up to 100 pdus, so late replies no longer match.
     */
    private int sendPduIndex = 0;
    /**
     * Either 0 or 1; becomes 1 after the current pdu has been resent once following a timeout, and
     * is reset on each reply, final failure or completion.
     */
    private int retryCount = 0;
    /**
     * Send queue shared by every flow; each builder method clears and refills it, and
     * sendPduListData sends whatever it holds.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private SmartSwitchRepository smartSwitchRepository;
    private Timer timer;
    private TimerTask timerTask;
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    /**
     * One instance is mutated and republished for every loading change, so observers always
     * receive the same object.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();
    private SingleLiveEvent<List<SwitchKeyConfigInfo>> keyConfigLiveData = new SingleLiveEvent<>();
    /**
     * Chosen by the caller and steers reporting: 101 suppresses the not-connected toast and
     * reports a timeout on the first pdu with a message, 109 skips failed pdus and carries on, and
     * any other value stops the run on failure.
     */
    private int eventCode = 0;
    /**
     * Header of the last accepted reply; a reply whose header equals the previous one is handled
     * only once.
     */
    private String lastMessageHeader = "";

    @Inject
    public DeviceSmartSwitchViewModel(NrfMeshRepository repository, NetWorkRepository netWorkRepository) {
        super(repository, netWorkRepository);
        // Created directly rather than injected, so each view model has its own repository.
        smartSwitchRepository = new SmartSwitchRepository();
    }

    public NrfMeshRepository getNrfMeshRepository() {
        return mNrfMeshRepository;
    }

    /**
     * Reads the selected node's current value once; later changes to that LiveData are not picked
     * up.
     */
    public void initViewModel() {
        mProvisionedMeshNode = getSelectOperateMeshNode().getValue();
    }

    /**
     * Handles a reply already matched to the current pdu, then always resets the retry, advances
     * and sends the next pdu, whatever the reply held.
     */
    private void handlerReceiveResult(MeshMessageDataBean bean) {
        String parameter = bean.getParameter();
        // Replies from source port 2 with code "05" carry key on/off status.
        if (bean.getSrcPort() == 2 && bean.getCode().equals("05") && !TextUtils.isEmpty(parameter)) {

            List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
            // A four-char parameter holds the key index, then the status; e.g. "0101" gives index
            // 1, on. parseInt reads the index as decimal, so a hex digit such as "0A" throws
            // NumberFormatException.
            if (parameter.length() == 4) {//key index + on/off status
                String keyIndex = parameter.substring(0, 2);
                String onOffStatus = parameter.substring(2);
                int index = Integer.parseInt(keyIndex);
                SendMeshPduBean bean1 = myPduList.get(sendPduIndex);
                for (SwitchKeyConfigInfo info : keyConfigList) {
                    // A key is updated only when the current pdu is addressed to this node and the
                    // key's unicast address equals the reported index.
                    if (bean1.getUnicastAddress() == mProvisionedMeshNode.getUnicastAddress()
                            && info.getUnicastAddress() == index) {
                        info.setSwitchStatus(!TextUtils.isEmpty(onOffStatus) && onOffStatus.equals("01"));
                    }
                }

            } else if (parameter.length() == 2) {//single key status
                // A two-char reply carries only the status, so the key is found through the index
                // stored on the pdu, which the status queries set to the key's unicast address.
                int index = myPduList.get(sendPduIndex).getIndex();
                for (SwitchKeyConfigInfo info : keyConfigList) {
                    if (info.getUnicastAddress() == index) {
                        info.setSwitchStatus(!TextUtils.isEmpty(parameter) && parameter.equals("01"));
                    }
                }
            }

        } else if (bean.getCode().equals("0FFE10") && !TextUtils.isEmpty(parameter)) {
            checkKeySort(parameter);
        }
        // Runs even when the reply matched neither branch, so an unexpected payload still moves
        // the queue on.
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    /**
     * Replaces the queue with one pdu and starts only when the proxy is connected and the address
     * is not -1; otherwise it only shows a toast, and not even that for 101.
     */
    public void sendPduData(SendMeshPduBean bean, int eventCode) {
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(bean);
        sendPduIndex = 0;
        // The proxy-connection value may be null, and Boolean.TRUE.equals treats null as not
        // connected.
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && myPduList.size() != 0 && myPduList.get(0).getUnicastAddress() != -1) {
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            // The listener is registered again at every start so replies reach this view model.
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            if (eventCode != 101) {
                ToastUtils.show("设备未连接");
            }
        }
    }

    /**
     * Sends the queue as it stands without clearing it, so callers must fill myPduList first.
     */
    public void sendPduListData(int eventCode) {
        this.eventCode = eventCode;
        sendPduIndex = 0;
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && myPduList.size() != 0 && myPduList.get(0).getUnicastAddress() != -1) {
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
     * Called by the timer with true and after a failed send with false. A first timeout resends
     * the same pdu once; a second timeout or a failed send ends the pdu according to eventCode.
     */
    public void requestTimeoutFail(boolean needResend) {
        if (retryCount == 0 && needResend) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            retryCount = 0;
            // Nothing is published when loading is not showing, so a failure that arrives after
            // the run finished leaves the state as it is.
            if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
                // Under 101 only a failure of the first pdu gets the timeout message; a later
                // failure under 101 falls through to the final branch.
                if (eventCode == 101 && sendPduIndex == 0) {
                    loadingStatusInfo.setEventCode(eventCode);
                    loadingStatusInfo.dismissLoading("设备连接超时");
                    sendPduIndex = 100;
                    // postValue is used because this can run on the Timer thread.
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                } else if (eventCode == 109) {
                    sendPduIndex++;
                    if (sendPduIndex < myPduList.size()) {
                        handlerNextMessage();
                    } else {
                        List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
                        keyConfigLiveData.postValue(keyConfigList);
                        loadingStatusInfo.dismissLoading(1003);
                        sendPduIndex = 100;
                        loadingStatusLiveData.postValue(loadingStatusInfo);
                    }
                } else {
                    sendPduIndex = 100;//no send next pdu data
                    loadingStatusInfo.dismissLoading(1003);
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                }

            }
        }
    }

    /**
     * Sends the current pdu, or finishes the queue once all pdus have been sent.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean pduBean = myPduList.get(sendPduIndex);
            // A false return means the pdu was not handed off, and it is treated as a final
            // timeout with no resend.
            boolean isSendMesh = createUnicastMeshPdu(pduBean.getUnicastAddress(), pduBean.getPduData());
            if (isSendMesh) {
                // The wait timer is armed only after a successful send; a matching reply cancels
                // it.
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {//all pdus sent
            // Completion: 101 dismisses loading with no code, others with 1002, and the key list
            // is posted so the UI shows statuses changed during the run.
            retryCount = 0;
            if (eventCode == 101) {
                loadingStatusInfo.dismissLoading();
            } else {
                loadingStatusInfo.dismissLoading(1002);
            }
            loadingStatusLiveData.postValue(loadingStatusInfo);
            List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
            keyConfigLiveData.postValue(keyConfigList);
            cancelTimerTask();
        }
    }

    /**
     * Sends the opposite of the key's stored status to that key on this node, then queues the same
     * command for each device that qureyOtherControlDevice links to the key. Main-device entries
     * get a whole-device on/off at the main address, and child entries a child command for the
     * child address sent via the main address.
     */
    public void startSwitchDevice(SwitchKeyConfigInfo keyConfigInfo) {
        boolean isOpenDevice = !keyConfigInfo.isSwitchStatus();
        myPduList.clear();
        String pduData = AIMeshUtils.getInstance().setChildDeviceOnOff(keyConfigInfo.getUnicastAddress(), isOpenDevice);
        SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pduData);
        myPduList.add(bean);
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        List<DeviceOptionAttrInfo> attrInfoList = smartSwitchRepository.qureyOtherControlDevice(mProvisionedMeshNode, meshNodeList, keyConfigInfo);
        if (attrInfoList.size() > 0) {
            for (DeviceOptionAttrInfo attrInfo : attrInfoList) {
                if (attrInfo.isMainDeviceType()) {
                    String onOffData = AIMeshUtils.getInstance().setDeviceOnOff(isOpenDevice);
                    SendMeshPduBean pduBean = new SendMeshPduBean(attrInfo.getMainAddress(), onOffData);
                    myPduList.add(pduBean);
                } else {
                    String onOffData = AIMeshUtils.getInstance().setChildDeviceOnOff(attrInfo.getChildAddress(), isOpenDevice);
                    SendMeshPduBean pduBean = new SendMeshPduBean(attrInfo.getMainAddress(), onOffData);
                    myPduList.add(pduBean);
                }
            }
        }

        // Event code 109 lets a silent linked device be skipped without stopping the rest.
        sendPduListData(109);
    }

    /**
     * Repeats startSwitchDevice for every key, so the queue is grouped per key: the key's own pdu
     * comes first, then its linked devices.
     */
    public void startAllSwitch(boolean isOpenDevice) {
        myPduList.clear();
        List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        if (keyConfigList != null && keyConfigList.size() != 0) {
            for (SwitchKeyConfigInfo configInfo : keyConfigList) {
                String pduData = AIMeshUtils.getInstance().setChildDeviceOnOff(configInfo.getUnicastAddress(), isOpenDevice);
                SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pduData);
                myPduList.add(bean);

                List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
                List<DeviceOptionAttrInfo> attrInfoList = smartSwitchRepository.qureyOtherControlDevice(mProvisionedMeshNode, meshNodeList, configInfo);
                if (attrInfoList.size() > 0) {
                    for (DeviceOptionAttrInfo attrInfo : attrInfoList) {
                        if (attrInfo.isMainDeviceType()) {
                            String onOffData = AIMeshUtils.getInstance().setDeviceOnOff(isOpenDevice);
                            SendMeshPduBean pduBean = new SendMeshPduBean(attrInfo.getMainAddress(), onOffData);
                            myPduList.add(pduBean);
                        } else {
                            String onOffData = AIMeshUtils.getInstance().setChildDeviceOnOff(attrInfo.getChildAddress(), isOpenDevice);
                            SendMeshPduBean pduBean = new SendMeshPduBean(attrInfo.getMainAddress(), onOffData);
                            myPduList.add(pduBean);
                        }
                    }
                }
            }
            if (myPduList.size() != 0) {
                sendPduListData(109);
            } else {
                ToastUtils.show("请先完成按键配置");
            }

        } else {
            ToastUtils.show("请先完成按键配置");
        }
    }

    /**
     * Reconciles key scene assignments with the mesh network's scenes, reorders keys through the
     * repository, then starts a 101 run with either reset pdus for keys whose scene is gone or a
     * software-version query.
     */
    public void checkKeySceneConfig() {
        List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        List<Scene> sceneList = getMeshManagerApi().getMeshNetwork().getSceneList();
        boolean isSendPdu = false;
        myPduList.clear();
        for (SwitchKeyConfigInfo configInfo : keyConfigList) {
            String sceneName = configInfo.getSceneName();
            if (!TextUtils.isEmpty(sceneName) && !sceneName.equals("未配置")) {
                // The first two chars of the scene value are dropped and the rest is compared with
                // the scene location id, e.g. "0812" gives "12"; an empty remainder or the value
                // "08FE" skips the key.
                String sceneNum = configInfo.getSceneValue().substring(2);
                if (TextUtils.isEmpty(sceneNum) || configInfo.getSceneValue().equals("08FE")) {
                    continue;
                }
                boolean isHasScene = false;
                for (Scene scene : sceneList) {
                    // A scene counts as present when the key's name contains the scene name and
                    // the location ids are equal.
                    if (sceneName.contains(scene.getName()) && sceneNum.equals(scene.getSceneLocationId())) {
                        isHasScene = true;
                        break;
                    }
                }
                // Otherwise the key is marked unconfigured locally and a keystroke pdu is queued
                // to clear it on the device.
                if (!isHasScene) {
                    configInfo.setSceneName("未配置");
                    configInfo.setSceneValue("FF");
                    isSendPdu = true;
                    String pduData = AIMeshUtils.getInstance().getChildKeyStrokePdu(8, configInfo.getKeyValue1(), 1, "FFFE", "", "", "", false);
                    myPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pduData));
                }
            }
        }
        //keySort
        int keySize = smartSwitchRepository.getKeySize(mProvisionedMeshNode.getProductId());
        List<SwitchKeyConfigInfo> configInfoList = smartSwitchRepository.checkSceneKeySort(keyConfigList, keySize);
        // A reference comparison, so a change is detected only when checkSceneKeySort returns a
        // different list instance.
        if (configInfoList != keyConfigList) {
            mProvisionedMeshNode.setSwitchKeyConfigList(configInfoList);
            keyConfigLiveData.postValue(configInfoList);
            // Past a fixed epoch-seconds threshold the node is uploaded through
            // addOrUpdateDeviceInfo; before it, it is only saved locally.
            if (System.currentTimeMillis() / 1000 > 1753977600L) {
                addOrUpdateDeviceInfo();
            } else {
                updateOperateMeshNode(mProvisionedMeshNode, true);
            }
        }
        // When no reset pdu was queued, the version query still starts a 101 run so loading opens
        // and closes.
        if (isSendPdu && myPduList.size() != 0) {
            sendPduListData(101);
        } else {
            String pduData = AIMeshUtils.getInstance().getSoftwareVersionVersion();
            sendPduData(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pduData), 101);
        }
    }

    /**
     * Queues one status query per key, tagged with the key's unicast address for two-char replies,
     * and on 2- and 3-key models appends the key-map query (port 1, opcode 0FFE10) last.
     * isShowDialog chooses 101 or 0; under 0 a failure stops the run and a missing connection
     * shows a toast.
     */
    public void checkKeySwitchStatus(boolean isShowDialog) {
        myPduList.clear();
        for (SwitchKeyConfigInfo configInfo : mProvisionedMeshNode.getSwitchKeyConfigList()) {
            String childSwitchPduData = AIMeshUtils.getInstance().getChildDeviceOnOff(configInfo.getUnicastAddress());
            SendMeshPduBean pduBean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), childSwitchPduData);
            pduBean.setIndex(configInfo.getUnicastAddress());
            myPduList.add(pduBean);
        }
        if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId()) || mProvisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {//query key sort pdu data
            String deviceSwitchStatusParameter = AIMeshUtils.getInstance().getAiMeshOpCode(0x0FFE10, 3, 1, 0);
            String deviceSwitchStatusPduData = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", deviceSwitchStatusParameter, "");
            SendMeshPduBean pduBean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), deviceSwitchStatusPduData);
            pduBean.setPort("1");
            pduBean.setOpcode("0FFE10");
            myPduList.add(pduBean);
        }
        // Empty only for a node with no keys that is not a 2- or 3-key model; nothing is sent then
        // and no loading appears.
        if (myPduList.size() != 0) {
            if (isShowDialog) {
                sendPduListData(101);
            } else {
                sendPduListData(0);
            }
        }
    }

    /**
     * Single-key form of checkKeySwitchStatus with the same event-code choice.
     */
    public void queryKeySwitchStatus(boolean isShowDialog, SwitchKeyConfigInfo keyConfigInfo) {
        myPduList.clear();
        String childSwitchPduData = AIMeshUtils.getInstance().getChildDeviceOnOff(keyConfigInfo.getUnicastAddress());
        SendMeshPduBean pduBean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), childSwitchPduData);
        pduBean.setIndex(keyConfigInfo.getUnicastAddress());
        myPduList.add(pduBean);
        if (isShowDialog) {
            sendPduListData(101);
        } else {
            sendPduListData(0);
        }
    }

    /**
     * The payload must be exactly 18 chars. The raw map is stored on the node, and the device's
     * key order (normalized by hanlderKeySortResult) is compared with the local order; at most one
     * swap aligns them, and the node is then uploaded.
     */
    private void checkKeySort(String keyMapData) {
        if (TextUtils.isEmpty(keyMapData) || keyMapData.length() != 18) {
            return;
        }
        DeviceAttrDetailInfo detailInfo = mProvisionedMeshNode.getAttrDetailInfo();
        if (detailInfo == null) {
            detailInfo = new DeviceAttrDetailInfo();
        }
        detailInfo.setSmartSwitchKeyMap(keyMapData);
        mProvisionedMeshNode.setAttrDetailInfo(detailInfo);
        String replyKeyMap = hanlderKeySortResult(keyMapData);

        StringBuffer sb = new StringBuffer();
        List<SwitchKeyConfigInfo> configInfoList = mProvisionedMeshNode.getSwitchKeyConfigList();
        int keySize = configInfoList.size();
        // With no keys, the raw map stays stored on the node but no reorder or upload happens.
        if (keySize == 0) {
            return;
        }
        for (SwitchKeyConfigInfo configInfo : configInfoList) {
            // Each keyMapValue is prefixed with '0', so values are taken as single digits; e.g. 1,
            // 2, 3 give "010203".
            sb.append('0').append(configInfo.getKeyMapValue());
        }
        String keyMap = sb.toString();
        // All-zero maps count as never assigned: each key gets its unicast address plus one, and
        // keyMap becomes "010203" for both two and three keys.
        if (keyMap.equals("0000") || keyMap.equals("000000")) {
            if (configInfoList.size() == 2) {
                SwitchKeyConfigInfo keyConfigInfo1 = configInfoList.get(0);
                SwitchKeyConfigInfo keyConfigInfo2 = configInfoList.get(1);
                keyConfigInfo1.setKeyMapValue(keyConfigInfo1.getUnicastAddress() + 1);
                keyConfigInfo2.setKeyMapValue(keyConfigInfo2.getUnicastAddress() + 1);
                keyMap = "010203";
            } else if (configInfoList.size() == 3) {
                SwitchKeyConfigInfo keyConfigInfo1 = configInfoList.get(0);
                SwitchKeyConfigInfo keyConfigInfo2 = configInfoList.get(1);
                SwitchKeyConfigInfo keyConfigInfo3 = configInfoList.get(2);
                keyConfigInfo1.setKeyMapValue(keyConfigInfo1.getUnicastAddress() + 1);
                keyConfigInfo2.setKeyMapValue(keyConfigInfo2.getUnicastAddress() + 1);
                keyConfigInfo3.setKeyMapValue(keyConfigInfo3.getUnicastAddress() + 1);
                keyMap = "010203";
            }
        }

        // Three keys: e.g. reply "020103" against local "010203" has equal third pairs and the
        // reply's first equals the local second, so entries 0 and 1 are swapped.
        if (keyMap.length() == 6 && configInfoList.size() == 3 && !replyKeyMap.equals(keyMap)) {
            String keyMapValue1 = replyKeyMap.substring(0, 2);
            String keyMapValue2 = replyKeyMap.substring(2, 4);
            String keyMapValue3 = replyKeyMap.substring(4);
            String keyMapValue4 = "0" + configInfoList.get(0).getKeyMapValue();
            String keyMapValue5 = "0" + configInfoList.get(1).getKeyMapValue();
            String keyMapValue6 = "0" + configInfoList.get(2).getKeyMapValue();
            if (keyMapValue3.equals(keyMapValue6)) {
                if (keyMapValue1.equals(keyMapValue5)) {
                    java.util.Collections.swap(configInfoList, 0, 1);
                    mProvisionedMeshNode.setSwitchKeyConfigList(configInfoList);
                    addOrUpdateDeviceInfo();
                }
            } else {
                if (keyMapValue1.equals(keyMapValue4)) {
                    if (keyMapValue2.equals(keyMapValue6)) {
                        java.util.Collections.swap(configInfoList, 1, 2);
                        mProvisionedMeshNode.setSwitchKeyConfigList(configInfoList);
                        addOrUpdateDeviceInfo();
                    }
                } else {
                    if (keyMapValue2.equals(keyMapValue5)) {
                        if (keyMapValue1.equals(keyMapValue6)) {
                            java.util.Collections.swap(configInfoList, 0, 2);
                            mProvisionedMeshNode.setSwitchKeyConfigList(configInfoList);
                            addOrUpdateDeviceInfo();
                        }
                    }
                }
            }
        } else if (keyMap.length() >= 4 && configInfoList.size() == 2 && !replyKeyMap.equals(keyMap)) {
            String keyMapValue1 = replyKeyMap.substring(0, 2);
            String keyMapValue2 = replyKeyMap.substring(4);
            String keyMapValue3 = "0" + configInfoList.get(0).getKeyMapValue();
            String keyMapValue4 = "0" + configInfoList.get(1).getKeyMapValue();
            if (keyMapValue1.equals(keyMapValue4) && keyMapValue2.equals(keyMapValue3)) {
                java.util.Collections.swap(configInfoList, 0, 1);
                mProvisionedMeshNode.setSwitchKeyConfigList(configInfoList);
                addOrUpdateDeviceInfo();
            }
        }
    }

    /**
     * Reads only the first six of the 18 chars and maps each pair 04, 05, 06 to 03, 02, 01,
     * leaving other pairs unchanged; e.g. "040501" becomes "030201".
     */
    private String hanlderKeySortResult(String keyMapData) {
        String keyMapValue1 = keyMapData.substring(0, 2);
        String keyMapValue2 = keyMapData.substring(2, 4);
        String keyMapValue3 = keyMapData.substring(4, 6);
        if (keyMapValue1.equals("04")) {
            keyMapValue1 = "03";
        } else if (keyMapValue1.equals("05")) {
            keyMapValue1 = "02";
        } else if (keyMapValue1.equals("06")) {
            keyMapValue1 = "01";
        }

        if (keyMapValue2.equals("04")) {
            keyMapValue2 = "03";
        } else if (keyMapValue2.equals("05")) {
            keyMapValue2 = "02";
        } else if (keyMapValue2.equals("06")) {
            keyMapValue2 = "01";
        }

        if (keyMapValue3.equals("04")) {
            keyMapValue3 = "03";
        } else if (keyMapValue3.equals("05")) {
            keyMapValue3 = "02";
        } else if (keyMapValue3.equals("06")) {
            keyMapValue3 = "01";
        }
        return keyMapValue1 + keyMapValue2 + keyMapValue3;
    }


    /**
     * Accepts a reply only when the queue is non-empty, the index is in range and the current
     * pdu's hex data starts with the reply's header. It locks the view model, the same lock the
     * timer uses, so a reply and a timeout cannot both advance the same pdu. The timer is
     * cancelled before handling.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageData) {
            synchronized (DeviceSmartSwitchViewModel.this) {
                if (myPduList.size() != 0) {
                    if (sendPduIndex < myPduList.size() && myPduList.get(sendPduIndex).getPduData().startsWith(meshMessageData.getMessageHeader())) {
                        if (!meshMessageData.getMessageHeader().equals(lastMessageHeader)) {
                            lastMessageHeader = meshMessageData.getMessageHeader();
                            cancelTimerTask();
                            handlerReceiveResult(meshMessageData);
                        }
                    }
                }
            }
        }
    };


    /**
     * Returns the repository's initial key list for the version and, as a side effect, starts a
     * 101 version query; with no proxy connection nothing is sent and no toast appears.
     */
    public List<SwitchKeyConfigInfo> initSwitchKeyData(String version) {
        List<SwitchKeyConfigInfo> configInfoList = smartSwitchRepository.initSwitchKeyData(version);
        String pduData = AIMeshUtils.getInstance().getSoftwareVersionVersion();
        sendPduData(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pduData), 101);
        return configInfoList;
    }

    /**
     * Scene keys (type 1) show the scene name. Other keys need a main location name, a location
     * value other than "FF" and a type name. The second-level location is added in parentheses
     * when present, and isUsed appends a marker for frequently used lamps; anything else gives
     * "未配置".
     */
    public String getDeviceKeyName(SwitchKeyConfigInfo configInfo, boolean isUsed) {
        if (configInfo != null) {
            if (configInfo.getKeyType() == 1) {
                String name = configInfo.getSceneName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                } else {
                    return "未配置";
                }
            } else {
                String lightName = configInfo.getMainLocName();
                String lightLocation = configInfo.getMainLocValue();
                String deviceName = configInfo.getTypeName();
                if (!TextUtils.isEmpty(lightName) && !lightLocation.equals("FF") && !TextUtils.isEmpty(deviceName)) {
                    String deviceLocation = GeneralUtils.getInstence().formatTwoLocationName(configInfo.getTwoLocName(), "(", ")");
                    if (isUsed) {
                        String usedStr = "";
                        if (configInfo.isKeyOftenLamp()) {
                            usedStr = "/常用灯";
                        }
                        if (!TextUtils.isEmpty(configInfo.getTwoLocName())) {
                            return lightName + deviceLocation + " - " + deviceName + usedStr;
                        } else {
                            return lightName + " - " + deviceName + usedStr;
                        }
                    } else {
                        if (!TextUtils.isEmpty(configInfo.getTwoLocName())) {
                            return lightName + deviceLocation + " - " + deviceName;
                        } else {
                            return lightName + " - " + deviceName;
                        }
                    }
                } else {
                    return "未配置";
                }
            }

        } else {
            return "未配置";
        }

    }

    /**
     * Uploads the node currently held by getSelectOperateMeshNode, which may differ from
     * mProvisionedMeshNode, with the network order id. An unsuccessful response or a failure sets
     * updateStatus to 1 and saves the node locally.
     */
    public void addOrUpdateDeviceInfo() {
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNodeInfo = getSelectOperateMeshNode().getValue();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, orderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    long nodeId = result.getData();
                    // A returned id of 0 or the same id saves only when the node was flagged 1,
                    // avoiding a needless write; a different id is adopted and saved.
                    if (nodeId == 0 || meshNodeInfo.getNodeId() == nodeId) {
                        if (meshNodeInfo.getUpdateStatus() == 1) {
                            meshNodeInfo.setUpdateStatus(0);
                            updateOperateMeshNode(meshNodeInfo, true);
                        }
                    } else {
                        meshNodeInfo.setNodeId(nodeId);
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
     * A fresh Timer is made for each wait because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceSmartSwitchViewModel.this) {
                    // The identity check drops a task that fired after it was cancelled or
                    // replaced, e.g. one that was waiting for the lock while a reply was handled.
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        timer.schedule(timerTask, 1500);
    }

    /**
     * Also called on each accepted reply and at queue completion; it clears both fields so the
     * timer's identity check fails.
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

    @Override
    protected void onCleared() {
        super.onCleared();
        mNrfMeshRepository.clearBleReceiveResultListener();
        cancelTimerTask();
    }

    public SingleLiveEvent<List<SwitchKeyConfigInfo>> getKeyConfigLiveData() {
        return keyConfigLiveData;
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }
}
