/*
 * Drives the scene edit page: it turns a stored scene's JSON device list into display rows, sends
 * per-device scene configuration over the mesh one unicast message at a time, then saves the scene
 * to the local mesh network and uploads it. Three flows share one send queue (readyTaskList with
 * sendMessageIndex, sendMessageSize and retryCount): scene configuration from
 * startConfigSceneInfo, single-device removal from deleteDevice, and a firmware version query from
 * queryAllDeviceVersion. Each flow fills the queue, registers bleReceiveResultListener and calls
 * handlerNextMessage. That method sends one task and starts a 1500 ms timer. A matching reply
 * (handlerReceiveMessageResult) or a timeout (requestTimeoutFail) moves the walk on, and the end
 * of the queue triggers the flow's finish step. currentEventCode and isDeleteMode decide which
 * flow's rules apply at each step.
 */
package com.tj.smarthome.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.HomeBindDeviceBean;
import com.tj.smarthome.bean.SceneAddUpdateApi;
import com.tj.smarthome.bean.SceneConfigMessageInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.OldSceneDeviceInfo;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneConfigProgressBean;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.SceneConfigDataRepository;
import com.tj.smarthome.repository.SceneDataUpdateRepository;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 场景编辑
 */
public class SceneEditViewModel extends BaseViewModel {

    /**
     * Scene that the save and upload steps work on. startConfigSceneInfo and saveSceneToDatabase2
     * overwrite it, and the asynchronous HTTP callbacks later read it.
     */
    private Scene currentSceneInfo;

    /**
     * Progress updates for the page, each built from a total, a position and a message text.
     * postValue is used because updates are also produced on the Timer thread, not only on the
     * main thread.
     */
    private MutableLiveData<SceneConfigProgressBean> sceneConfigProgressLiveData = new MutableLiveData<>();

    /**
     * Callbacks for the scene-save flow. onStartConfig fires once at least one PDU was built.
     * onThrowable fires when none could be built. onComplete fires after the upload attempt, or at
     * once when no task is left unfinished.
     */
    public interface SceneConfigStatusListener {
        void onStartConfig();
        void onComplete();
        void onThrowable();
    }

    /**
     * Listener from the last startConfigSceneInfo call. sendNetworkSceneInfo also reports through
     * it when reached from saveSceneToDatabase2.
     */
    private SceneConfigStatusListener mSceneConfigStatusListener;
    /**
     * Rows shown on the edit page, posted by initPageData. getSceneDeviceConfigInfo reads its
     * current value as a second lookup source.
     */
    private MutableLiveData<List<SceneAdapterDeviceInfo>> deviceListLivedata = new MutableLiveData<>();

    /**
     * Device list given to the last startConfigSceneInfo call. It is the first place searched when
     * a completed task is turned back into a stored entry.
     */
    private List<SceneAdapterDeviceInfo> mAddDeviceList;

    /**
     * Send queue shared by all three flows; each flow clears or refills it before sending. In
     * configuration mode tasks carry a complete flag, so calling sendSceneMessagePduList again
     * resends only the unfinished ones.
     */
    private List<SceneConfigMessageInfo> readyTaskList = new ArrayList<>();

    /**
     * Index of the task that is waiting for a reply. It only moves forward, and it is set to 100
     * once the walk reaches the end.
     */
    private int sendMessageIndex = 0;
    /**
     * Upper bound of the walk. Every flow sets it to the full queue size before starting.
     */
    private int sendMessageSize = 0;
    /**
     * Resends spent on the current task. It is put back to 0 each time the index moves to another
     * task.
     */
    private int retryCount = 0;

    /**
     * Resend limit for configuration and delete modes. A task is sent once, then resent up to 3
     * more times, so at most 4 sends are made before the flow gives up on it.
     */
    private final int RETRY_MAX_NUMBER = 3;
    /**
     * True only for the deleteDevice flow. In that mode a reply just advances the walk, the end
     * calls onComplete(false), and running out of retries aborts the whole flow with onError.
     */
    private boolean isDeleteMode = false;

    /**
     * One-shot timeout timer. A new Timer is created for every send, and cancelTimerTask discards
     * the old one.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Selects the reply and timeout rules: LOAD_PAGE_DATA_EVENT_CODE for the version query,
     * SCEN_CONFIG_EVENT_CODE for scene configuration. It starts at 0, and only
     * sendSceneMessagePduList and queryAllDeviceVersion assign it.
     */
    private int currentEventCode = 0;
    private final int LOAD_PAGE_DATA_EVENT_CODE = 150;
    private final int SCEN_CONFIG_EVENT_CODE = 151;

    /**
     * Loading and result callbacks for the version query and delete flows.
     */
    private OnLoaddingStatusListener<Boolean> onLoaddingStatusListener;

    private SceneDataUpdateRepository sceneDataUpdateRepository;

    private SmartSwitchRepository smartSwitchRepository;

    /**
     * Passed to mNrfMeshRepository each time a flow starts sending, so incoming mesh messages
     * reach handlerReceiveMessageResult.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessage) {
            handlerReceiveMessageResult(meshMessage);
        }
    };

    //添加灯光时候如果存在同名的就不做新增处理，标记处理主键，这个是将同灯名的数据保存下来，在更新主键页面数据中用到
    private ArrayList<String> lampNameList = new ArrayList<>();
    /**
     * Lamp rows hidden because an earlier lamp row has the same title. initPageData attaches their
     * addresses to the shown lamp's bind list.
     */
    private ArrayList<SceneAdapterDeviceInfo> deleteLampList = new ArrayList<>();

    /**
     * Builds the action and delay PDUs and checks stored device lists. It is created in the
     * constructor and exposed through a getter.
     */
    private SceneConfigDataRepository sceneConfigDataRepository;

    /**
     * A reply counts only if its source address equals the current task's unicast address; replies
     * from other nodes leave the timer running. In the version query any such reply advances the
     * walk. In the other modes only codes "0C" or "0D" end the wait. In configuration mode a
     * parameter made entirely of 'F' characters, e.g. "FFFF", leaves the task incomplete. Any
     * other parameter, e.g. "01FF", marks it complete. Both cases post progress and move on.
     */
    private void handlerReceiveMessageResult(MeshMessageDataBean meshMessage) {
        // Once the walk has finished and the index sits past the size, late replies fall through
        // this check and are ignored.
        if (sendMessageIndex < sendMessageSize) {
            int srcAddress = meshMessage.getSrcAddress();
            SceneConfigMessageInfo currentTask = readyTaskList.get(sendMessageIndex);
            if (srcAddress == currentTask.getUnicastAddress()) {
                // The version query does not inspect the reply content here; the reply's arrival
                // from the node is enough to stop the timer and go to the next node.
                if (currentEventCode == LOAD_PAGE_DATA_EVENT_CODE) {
                    cancelTimerTask();
                    retryCount = 0;
                    sendMessageIndex++;
                    handlerNextMessage();
                } else {
                    // Both codes end the wait in the same way. What decides completion below is
                    // the parameter, not which of the two codes came back.
                    boolean isSucc = meshMessage.getCode().equals("0C");
                    boolean isFail = meshMessage.getCode().equals("0D");
                    if (isSucc || isFail) {
                        cancelTimerTask();
                        // Delete mode skips completion marking and progress, because its finish
                        // step does not read the complete flags.
                        if (!isDeleteMode) {
                            String errorMs = "";
                            // Builds a run of 'F' characters as long as the parameter, so the
                            // comparison below is true only when every character of the parameter
                            // is 'F'.
                            for (int i = 0; i < meshMessage.getParameter().length(); i++) {
                                errorMs += "F";
                            }
                            if (errorMs.equals(meshMessage.getParameter())) {
                                SceneConfigProgressBean progressBean = new SceneConfigProgressBean(sendMessageSize, sendMessageIndex, "");
                                sceneConfigProgressLiveData.postValue(progressBean);
                                LogUtils.d("场景:场景发送检测:保存失败:");
                            } else {
                                // Only tasks marked here are merged into the stored device list by
                                // saveSceneToDatabase1. A task that failed stays out of the saved
                                // scene.
                                currentTask.setComplete(true);
                                SceneConfigProgressBean progressBean = new SceneConfigProgressBean(sendMessageSize, sendMessageIndex, "");
                                sceneConfigProgressLiveData.postValue(progressBean);
                            }
                        }
                        // Clearing the retries before advancing means the next task starts with
                        // the full resend allowance.
                        retryCount = 0;
                        sendMessageIndex++;
                        handlerNextMessage();
                    }
                }
            }
        }
    }

    /**
     * 保存场景信息到手机数据库
     */
    public void startConfigSceneInfo(List<SceneAdapterDeviceInfo> addDeviceList, Scene currentSceneInfo, SceneConfigStatusListener listener) {
        // These are kept in fields because the flow ends asynchronously, through replies, timeouts
        // and the HTTP callback, after this method has returned.
        this.mSceneConfigStatusListener = listener;
        this.currentSceneInfo = currentSceneInfo;
        this.mAddDeviceList = addDeviceList;

        // Starting again from an empty queue drops any complete flags from an earlier run, so
        // every built PDU is sent again.
        readyTaskList.clear();
        isDeleteMode = false;

        //将各设备的场景pdu信息取出来
        for (SceneAdapterDeviceInfo deviceInfo : addDeviceList) {
            // Hidden duplicate lamp rows are skipped. Their addresses reach the devices through
            // the shown lamp's bind list instead.
            if (!deviceInfo.isShow()) continue;
            // A lamp key gives one task for itself plus one per bound device, all using the key's
            // switch state. Each task records the child address and switch state so the save step
            // can match it to a row and store that state.
            if (deviceInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                String pdu = sceneConfigDataRepository.getSmartCommonLampPdu(deviceInfo.getChildAddress(), deviceInfo.isDeviceSwitch(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId());
                if (!TextUtils.isEmpty(pdu)) {
                    SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), pdu);
                    messageInfo.setChildAddress(deviceInfo.getChildAddress());
                    messageInfo.setSwitchStatus(deviceInfo.isDeviceSwitch());
                    readyTaskList.add(messageInfo);
                }
                ArrayList<HomeBindDeviceBean> bindDeviceList = deviceInfo.getBindDeviceList();
                // A lamp without bound devices skips the bind loop and continues with the next
                // row.
                if (bindDeviceList == null || bindDeviceList.size() == 0) {
                    continue;
                }
                for (HomeBindDeviceBean bindDeviceBean : bindDeviceList) {
                    String bindDevicePdu = sceneConfigDataRepository.getSmartCommonLampPdu(bindDeviceBean.getChildAddress(), deviceInfo.isDeviceSwitch(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId());
                    if (!TextUtils.isEmpty(bindDevicePdu)) {
                        SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(bindDeviceBean.getUnicastAddress(), bindDevicePdu);
                        messageInfo.setChildAddress(bindDeviceBean.getChildAddress());
                        messageInfo.setSwitchStatus(deviceInfo.isDeviceSwitch());
                        readyTaskList.add(messageInfo);
                    }
                }
            } else if (deviceInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                String pdu = sceneConfigDataRepository.getAirConditionPanelPdu(deviceInfo, currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId());
                if (!TextUtils.isEmpty(pdu)) {
                    SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), pdu);
                    messageInfo.setChildAddress(deviceInfo.getChildAddress());
                    readyTaskList.add(messageInfo);
                }
            } else {
                // Any other product gives one task keyed only by the main unicast address. No
                // child address is set on the task.
                String pdu = sceneConfigDataRepository.getCommonMainDeviceScene(deviceInfo.getProductId(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId(), deviceInfo);
                if (!TextUtils.isEmpty(pdu)) {
                    SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), pdu);
                    readyTaskList.add(messageInfo);
                }
            }
        }

        //将延时pdu的信息取出来
        for (SceneAdapterDeviceInfo deviceInfo : addDeviceList) {
            // The delay pass runs after the whole action pass, so every delay PDU is queued behind
            // every action PDU. A delayed time of -1 adds no delay task.
            if (!deviceInfo.isShow()) continue;
            if (deviceInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                if (deviceInfo.getDelayedTime() != -1) {
                    String delayedPdu = sceneConfigDataRepository.getSwitchLampDelayedPdu(deviceInfo.getChildAddress(), deviceInfo.getDelayedTime(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId());
                    if (!TextUtils.isEmpty(delayedPdu)) {
                        SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), delayedPdu);
                        messageInfo.setChildAddress(deviceInfo.getChildAddress());
                        messageInfo.setSwitchStatus(deviceInfo.isDeviceSwitch());
                        readyTaskList.add(messageInfo);
                    }
                    ArrayList<HomeBindDeviceBean> bindDeviceList = deviceInfo.getBindDeviceList();
                    if (bindDeviceList == null || bindDeviceList.size() == 0) {
                        continue;
                    }
                    for (HomeBindDeviceBean bindDeviceBean : bindDeviceList) {
                        // Bound devices get the same delay value as the key they are bound to,
                        // built with their own child address.
                        String bindLampDelayedPdu = sceneConfigDataRepository.getSwitchLampDelayedPdu(bindDeviceBean.getChildAddress(), deviceInfo.getDelayedTime(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId());
                        if (!TextUtils.isEmpty(bindLampDelayedPdu)) {
                            SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(bindDeviceBean.getUnicastAddress(), bindLampDelayedPdu);
                            messageInfo.setChildAddress(bindDeviceBean.getChildAddress());
                            messageInfo.setSwitchStatus(deviceInfo.isDeviceSwitch());
                            readyTaskList.add(messageInfo);
                        }
                    }
                }
            } else if (deviceInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                if (deviceInfo.getDelayedTime() != -1) {
                    // The panel's delay PDU is built from the row's main location value, not from
                    // its child address.
                    String childDelayedPdu = sceneConfigDataRepository.getChildDelayedPdu(deviceInfo.getMainLocValue(), currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId(), deviceInfo.getDelayedTime());
                    if (!TextUtils.isEmpty(childDelayedPdu)) {
                        SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), childDelayedPdu);
                        messageInfo.setChildAddress(deviceInfo.getChildAddress());
                        readyTaskList.add(messageInfo);
                    }
                }
            } else {
                if (deviceInfo.getDelayedTime() != -1) {
                    String delayedPdu = sceneConfigDataRepository.getDeviceDelayedPdu(currentSceneInfo.getSceneId(), currentSceneInfo.getSceneLocationId(), deviceInfo.getDelayedTime());
                    if (!TextUtils.isEmpty(delayedPdu)) {
                        SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(deviceInfo.getUnicastAddress(), delayedPdu);
                        readyTaskList.add(messageInfo);
                    }
                }
            }
        }

        // Order matters here: the UI is told configuration started and shown 0 of 100 before the
        // first message goes out.
        if (readyTaskList.size() != 0) {
            mSceneConfigStatusListener.onStartConfig();
            SceneConfigProgressBean progressBean = new SceneConfigProgressBean(100, 0, "");
            sceneConfigProgressLiveData.postValue(progressBean);
            sendSceneMessagePduList();
        } else {
            // If no device produced any PDU, the progress is shown as finished with a prompt
            // message and the flow ends through onThrowable. Nothing is sent and nothing is saved.
            SceneConfigProgressBean progressBean = new SceneConfigProgressBean(100, 100, "请配置执行动作");
            sceneConfigProgressLiveData.postValue(progressBean);
            if(mSceneConfigStatusListener!=null){
                mSceneConfigStatusListener.onThrowable();
            }
        }
    }


    public void sendSceneMessagePduList() {
        // The configuration rules are selected before the first send, so the first reply is judged
        // by its code.
        currentEventCode = SCEN_CONFIG_EVENT_CODE;
        sendMessageIndex = 0;
        // The listener is registered again on every run, so replies reach this ViewModel even if
        // another screen registered its own listener in between.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        int count = 0;
        for (SceneConfigMessageInfo taskInfo : readyTaskList) {
            if (!taskInfo.isComplete()) {
                count++;
            }
        }
        // sendMessageSize is the size of the whole list. handlerNextMessage walks it in list
        // order and skips completed tasks.
        if (count == 0) {
            // If every task is already complete, onComplete is called directly. In that case
            // saveSceneToDatabase1 and the upload are not run.
            mSceneConfigStatusListener.onComplete();
        } else {
            sendMessageSize = readyTaskList.size();
            handlerNextMessage();
        }
    }

    /**
     * 处理下一条消息，向设备发送配置
     */
    private void handlerNextMessage() {
        // Skips tasks already marked complete. Only configuration mode sets that flag, so in the
        // other flows this loop never moves the index.
        while (sendMessageIndex < sendMessageSize && readyTaskList.get(sendMessageIndex).isComplete()) {
            sendMessageIndex++;
        }
        if (sendMessageIndex < sendMessageSize) {
            SceneConfigMessageInfo sceneConfigMessageInfo = readyTaskList.get(sendMessageIndex);
            // A false return means the message could not be sent. That counts as an immediate
            // failure, without a resend, because isNextExecute is false.
            boolean isSending = createUnicastMeshPdu(sceneConfigMessageInfo.getUnicastAddress(), sceneConfigMessageInfo.getPdudata());
            if (isSending) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            retryCount = 0;
            // Moving the index past the queue makes late replies fail the index check in
            // handlerReceiveMessageResult.
            sendMessageIndex = 100;
            // The version query always reports success at the end, even if some nodes never
            // answered.
            if (currentEventCode == LOAD_PAGE_DATA_EVENT_CODE) {
                retryCount = 0;
                if (onLoaddingStatusListener != null) {
                    onLoaddingStatusListener.dismissLoadding();
                    onLoaddingStatusListener.onComplete(true);
                }
            } else {
                // The delete flow reports onComplete(false) after walking all removal tasks.
                // deleteDevice reports true when it had nothing to send.
                if (isDeleteMode) {
                    if (onLoaddingStatusListener != null) {
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onComplete(false);
                    }
                } else {
                    // The end of configuration posts 100 of 100 and saves even if some tasks
                    // failed. Only tasks flagged complete reach the stored list.
                    SceneConfigProgressBean progressBean = new SceneConfigProgressBean(100, 100, "执行成功");
                    sceneConfigProgressLiveData.postValue(progressBean);
                    saveSceneToDatabase1();
                }
                cancelTimerTask();
            }
        }
    }

    /**
     * 接收消息失败
     */
    private void requestTimeoutFail(boolean isNextExecute) {
        // isNextExecute is true when called by the 1500 ms timer, which runs on the Timer thread,
        // and false when a send could not be started. In the version query a node gets one resend
        // after its first timeout. A second timeout, or a failed send, skips that node.
        if (currentEventCode == LOAD_PAGE_DATA_EVENT_CODE) {
            if (retryCount == 0 && isNextExecute) {
                retryCount = 1;
                handlerNextMessage();
            } else {
                retryCount = 0;
                sendMessageIndex++;
                handlerNextMessage();
            }
        } else {
            if (isDeleteMode) {
                // In delete mode each timeout adds one resend of the same task, up to
                // RETRY_MAX_NUMBER. After that, or after a failed send, onError is raised and the
                // method returns before handlerNextMessage. The remaining removal tasks are then
                // never sent.
                if (isNextExecute && retryCount < RETRY_MAX_NUMBER) {
                    retryCount++;
                } else {
                    if (onLoaddingStatusListener != null) {
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onError("删除失败，请重试");
                    }
                    retryCount = 0;
                    return;
                }
            } else {
                // Example for configuration mode: three timeouts post "重试1次", "重试2次" and "重试3次",
                // and the same task is resent each time. The fourth timeout posts "发送失败" and moves
                // on to the next task.
                if (isNextExecute) {
                    if (retryCount < RETRY_MAX_NUMBER) {
                        retryCount++;
                        SceneConfigProgressBean progressBean = new SceneConfigProgressBean(sendMessageSize, sendMessageIndex, "重试" + retryCount + "次");
                        sceneConfigProgressLiveData.postValue(progressBean);
                    } else {
                        SceneConfigProgressBean progressBean = new SceneConfigProgressBean(sendMessageSize, sendMessageIndex, "发送失败");
                        sceneConfigProgressLiveData.postValue(progressBean);
                        sendMessageIndex++;
                        retryCount = 0;
                    }
                } else {
                    // A send that could not start is not retried in configuration mode. It is
                    // reported as failed and skipped.
                    SceneConfigProgressBean progressBean = new SceneConfigProgressBean(sendMessageSize, sendMessageIndex, "发送失败");
                    sceneConfigProgressLiveData.postValue(progressBean);
                    sendMessageIndex++;
                    retryCount = 0;
                }
            }
            // With the index unchanged this resends the same task; after an increment it sends the
            // next one.
            handlerNextMessage();
        }
    }

    public void deleteDevice(Scene sceneBean, SceneAdapterDeviceInfo deviceInfo, OnLoaddingStatusListener<Boolean> listener) {
        // Delete mode is set before anything else, so replies and timeouts from here on follow the
        // delete rules.
        isDeleteMode = true;
        readyTaskList.clear();
        onLoaddingStatusListener = listener;
        String deviceList = sceneBean.getDeviceList();
        if (!TextUtils.isEmpty(deviceList)) {
            Type type = new TypeToken<List<SceneDeviceConfigInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<SceneDeviceConfigInfo> deviceBeanList = gson.fromJson(deviceList, type);
            // Messages are built only when the device is found in the scene's stored list.
            // Otherwise onComplete(true) is reported without sending anything.
            boolean isExistDevice = sceneConfigDataRepository.isExistDevice(deviceBeanList, deviceInfo.getMacAddress(), deviceInfo.getUnicastAddress(), deviceInfo.getChildAddress());
            if (isExistDevice) {
                String sceneId = sceneBean.getSceneId();
                String sceneLocationId = sceneBean.getSceneLocationId();
                int unicastAddress = deviceInfo.getUnicastAddress();
                String pid = deviceInfo.getProductId();
                if (pid.equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                    // The removal message for a lamp key is the scene head for "2", then the child
                    // address through HexUtils.toHex(2, …), then sceneId, sceneLocationId and
                    // "02". Each bound device gets the same message built with its own child
                    // address and unicast address.
                    String pdu = AIMeshUtils.getInstance().getSceneHeadPdu("2") + HexUtils.toHex(2, deviceInfo.getChildAddress()) + sceneId + sceneLocationId + "02";
                    readyTaskList.add(new SceneConfigMessageInfo(unicastAddress, pdu));
                    if(deviceInfo.getBindDeviceList()!=null&&deviceInfo.getBindDeviceList().size()!=0){
                        for(HomeBindDeviceBean bindDeviceBean:deviceInfo.getBindDeviceList()){
                            String pdu1 = AIMeshUtils.getInstance().getSceneHeadPdu("2") + HexUtils.toHex(2, bindDeviceBean.getChildAddress()) + sceneId + sceneLocationId + "02";
                            readyTaskList.add(new SceneConfigMessageInfo(bindDeviceBean.getUnicastAddress(), pdu1));
                        }
                    }
                } else if (pid.equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                    // The panel removal message is only the scene head for "1" followed by the
                    // scene id and location id, with no child address.
                    String pdu = AIMeshUtils.getInstance().getSceneHeadPdu("1") + sceneId + sceneLocationId;
                    readyTaskList.add(new SceneConfigMessageInfo(unicastAddress, pdu));
                } else {
                    // Other products get a customization message whose command argument is 12
                    // formatted by HexUtils.toHex, with sceneId plus sceneLocationId as payload.
                    String pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", HexUtils.toHex(2, 12L), sceneId + sceneLocationId);
                    readyTaskList.add(new SceneConfigMessageInfo(unicastAddress, pdu));
                }
                int size = readyTaskList.size();
                if (size != 0) {
                    sendMessageSize = size;
                    sendMessageIndex = 0;
                    // The listener must be registered before the first send so the first reply is
                    // not lost.
                    mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
                    listener.showLoadding();
                    handlerNextMessage();
                } else {
                    listener.onComplete(true);
                }
            } else {
                listener.onComplete(true);
            }
        } else {
            listener.onComplete(true);
        }
    }

    /**
     * Merges the outcome into the stored scene. It starts from the existing JSON entries; each
     * completed task then replaces the entry with the same unicast and child address, or is
     * appended. A lamp with a delay produces two completed tasks for one address pair, and the
     * second one overwrites the first, so the list keeps one entry per pair. A task with no
     * matching row is left out.
     */
    private void saveSceneToDatabase1() {
        ArrayList<SceneDeviceConfigInfo> hasDeviceList = new ArrayList<>();
        String deviceList1 = currentSceneInfo.getDeviceList();
        if (!TextUtils.isEmpty(deviceList1)) {
            Type type = new TypeToken<List<SceneDeviceConfigInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<SceneDeviceConfigInfo> deviceBeanList1 = gson.fromJson(currentSceneInfo.getDeviceList(), type);
            if (deviceBeanList1 != null && deviceBeanList1.size() != 0) {
                hasDeviceList.addAll(deviceBeanList1);
            }
        }
        for (SceneConfigMessageInfo taskInfo : readyTaskList) {
            if (!taskInfo.isComplete()) continue;
            int findIndex = findDeviceIndex(hasDeviceList, taskInfo);
            SceneDeviceConfigInfo deviceConfigInfo = getSceneDeviceConfigInfo(taskInfo);
            if(deviceConfigInfo!=null){
                if (findIndex == -1) {
                    hasDeviceList.add(deviceConfigInfo);
                } else {
                    hasDeviceList.set(findIndex, deviceConfigInfo);
                }
            }
        }

        Gson gson = GsonFactory.getSingletonGson();
        String localDeviceList = gson.toJson(hasDeviceList);
        currentSceneInfo.setDeviceList(localDeviceList);

        currentSceneInfo.setSceneType(0);
        // The scene number is the scene id followed by the location id, read as one hex number.
        // For example "01" and "02" give "0102", which is 258. Characters that are not hex digits
        // would make parseInt throw NumberFormatException.
        int number = Integer.parseInt(currentSceneInfo.getSceneId() + currentSceneInfo.getSceneLocationId(), 16);
        currentSceneInfo.setNumber(number);
        LogUtils.d("更新场景",currentSceneInfo);
        MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
        // When updateScene returns false the scene is added instead, so a new scene and an edited
        // one are saved by the same call.
        boolean isUpdateSuccess = meshNetwork.updateScene(currentSceneInfo);
        if (!isUpdateSuccess) {
            meshNetwork.addScene(currentSceneInfo);
        }
        sendNetworkSceneInfo(currentSceneInfo);
    }

    /**
     * Rebuilds a stored entry for a task. It searches mAddDeviceList first and uses that row's
     * switch state. If nothing matches there, it searches the page rows and takes the switch state
     * recorded on the task. It returns null when neither list has the unicast and child address
     * pair, and the caller then skips the task.
     */
    private SceneDeviceConfigInfo getSceneDeviceConfigInfo(SceneConfigMessageInfo taskInfo) {
        for(SceneAdapterDeviceInfo deviceInfo:mAddDeviceList){
            if(taskInfo.getUnicastAddress() ==deviceInfo.getUnicastAddress()&&taskInfo.getChildAddress()==deviceInfo.getChildAddress()){
                return new SceneDeviceConfigInfo(deviceInfo.getUnicastAddress(),deviceInfo.getChildAddress(),deviceInfo.getMacAddress(),
                deviceInfo.getProductId(),deviceInfo.isSelect(),deviceInfo.isDeviceSwitch(),deviceInfo.getDelayedTime(),deviceInfo.getSmartBirghtDimmingInfo(),
                        deviceInfo.getSmartCurtainConfigInfo(),deviceInfo.getAirConditionWallSocketInfo());
            }
        }
        for(SceneAdapterDeviceInfo deviceInfo:deviceListLivedata.getValue()){
            if(taskInfo.getUnicastAddress() ==deviceInfo.getUnicastAddress()&&taskInfo.getChildAddress()==deviceInfo.getChildAddress()) {
                return new SceneDeviceConfigInfo(deviceInfo.getUnicastAddress(),deviceInfo.getChildAddress(),deviceInfo.getMacAddress(),
                        deviceInfo.getProductId(),deviceInfo.isSelect(),taskInfo.isSwitchStatus(),deviceInfo.getDelayedTime(),deviceInfo.getSmartBirghtDimmingInfo(),
                        deviceInfo.getSmartCurtainConfigInfo(),deviceInfo.getAirConditionWallSocketInfo());
            }
        }
        return null;
    }

    public void saveSceneToDatabase2(Scene sceneBean, SceneAdapterDeviceInfo deviceInfo) {
        // Overwriting the field makes the upload callbacks later update this scene, not the last
        // configured one.
        this.currentSceneInfo = sceneBean;
        String deviceList = sceneBean.getDeviceList();
        if (!TextUtils.isEmpty(deviceList)) {
            Type type = new TypeToken<List<SceneDeviceConfigInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<SceneDeviceConfigInfo> deviceConfigInfoList = gson.fromJson(deviceList, type);
            if (deviceConfigInfoList != null && deviceConfigInfoList.size() != 0) {
                ArrayList<HomeBindDeviceBean> bindDeviceList = deviceInfo.getBindDeviceList();
                // Entries of the device's bound devices are removed first. Whether anything is
                // saved depends only on the main device's own entry, handled below.
                if (bindDeviceList!=null&&bindDeviceList.size() != 0) {
                    for(HomeBindDeviceBean bindDeviceBean:bindDeviceList){
                        Iterator<SceneDeviceConfigInfo> iterator = deviceConfigInfoList.iterator();
                        while (iterator.hasNext()) {
                            // This loop variable hides the field of the same name; inside the loop
                            // the name refers to the stored entry.
                            SceneDeviceConfigInfo currentSceneInfo = iterator.next();
                            if (currentSceneInfo.getUnicastAddress() == bindDeviceBean.getUnicastAddress() && currentSceneInfo.getChildAddress() == bindDeviceBean.getChildAddress()) {
                                iterator.remove();
                            }
                        }
                    }
                }
                boolean isChange = false;
                Iterator<SceneDeviceConfigInfo> iterator = deviceConfigInfoList.iterator();
                while (iterator.hasNext()) {
                    SceneDeviceConfigInfo currentSceneInfo = iterator.next();
                    if (currentSceneInfo.getUnicastAddress() == deviceInfo.getUnicastAddress() && currentSceneInfo.getChildAddress() == deviceInfo.getChildAddress()) {
                        iterator.remove();
                        isChange = true;
                    }
                }
                // If only bound entries matched, or nothing matched, isChange stays false and the
                // trimmed list is neither saved nor uploaded.
                if(isChange){
                    Gson gson1 = GsonFactory.getSingletonGson();
                    String currentDeviceList = gson1.toJson(deviceConfigInfoList);
                    // Outside the loops the name refers to the field again, which holds sceneBean.
                    currentSceneInfo.setDeviceList(currentDeviceList);

                    LogUtils.d("更新场景",currentSceneInfo);
                    MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
                    boolean isUpdateSuccess = meshNetwork.updateScene(currentSceneInfo);
                    if (!isUpdateSuccess) {
                        meshNetwork.addScene(currentSceneInfo);
                    }
                    sendNetworkSceneInfo(currentSceneInfo);
                }
            }
        }
    }


    /**
     * Saves the list to the local mesh network only. Unlike the other save paths it does not
     * upload and does not fall back to addScene.
     */
    public void updateSceneDeviceList(Scene sceneBean, List<SceneDeviceConfigInfo> deviceList) {
        Gson gson = GsonFactory.getSingletonGson();
        String currentDeviceList = gson.toJson(deviceList);
        sceneBean.setDeviceList(currentDeviceList);
        getNetworkLiveData().getMeshNetwork().updateScene(sceneBean);
    }

    /**
     * An order id of 0 means the upload is skipped: the save counts as finished with the local
     * copy only.
     */
    private void sendNetworkSceneInfo(Scene currentSceneInfo) {
        long fileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (fileId == 0) {
            if(mSceneConfigStatusListener!=null){
                mSceneConfigStatusListener.onComplete();
            }
            return;
        }

        SceneAddUpdateApi addUpdateApi = new SceneAddUpdateApi();
        addUpdateApi.setId(currentSceneInfo.getId());
        addUpdateApi.setOrderFileId(fileId);
        addUpdateApi.setSceneId(currentSceneInfo.getSceneId());
        addUpdateApi.setSceneLocationId(currentSceneInfo.getSceneLocationId());
        addUpdateApi.setAddresses(currentSceneInfo.getAddresses());
        addUpdateApi.setName(currentSceneInfo.getName());
        // The number is sent as hex text produced by HexUtils.toHex with width argument 4.
        addUpdateApi.setNumber(HexUtils.toHex(4, currentSceneInfo.getNumber()));
        addUpdateApi.setDeviceList(currentSceneInfo.getDeviceList());
        addUpdateApi.setVersion(1);
        addUpdateApi.setDelayedTime(currentSceneInfo.getDelayedTime());

        // If the current Unix time in seconds is below a fixed cutoff, the device list is
        // converted to the older entry format. Version 0 is then sent, but only when the
        // conversion returned at least one entry; otherwise the version 1 list stays.
        long currentSecondTime =System.currentTimeMillis() / 1000L;
        long oldTiem = 1756656000;
        if(currentSecondTime<oldTiem){
            List<DbChildNodeInfo> allChildNodeList = getMeshManagerApi().getAllChildNodeList();
            List<OldSceneDeviceInfo> oldList = sceneDataUpdateRepository.updateSceneDataVersion1t0(currentSceneInfo.getDeviceList(),allChildNodeList);
            if(oldList.size()!=0){
                String oldDeviceList = GsonFactory.getSingletonGson().toJson(oldList);
                addUpdateApi.setDeviceList(oldDeviceList);
                addUpdateApi.setVersion(0);
            }
        }

        ((PostRequest) EasyHttp.post(SceneEditViewModel.this)
                .api(addUpdateApi))
                .request(new OnHttpListener<HttpData<Long>>() {
                    // If the server returns a non-zero id that differs from the local one, the id
                    // is stored locally. A request that did not succeed, or returned no data, sets
                    // update status 1 on the local scene. onComplete is called in every branch.
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                        if (result.isRequestSucceed() && result.getData() != null) {
                            long localSceneId = result.getData();
                            if (localSceneId != 0 && localSceneId != currentSceneInfo.getId()) {
                                currentSceneInfo.setId(localSceneId);
                                MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
                                meshNetwork.updateScene(currentSceneInfo);
                            }
                        } else {
                            currentSceneInfo.setUpdateStatus(1);
                            MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
                            meshNetwork.updateScene(currentSceneInfo);
                        }
                        if(mSceneConfigStatusListener!=null){
                            mSceneConfigStatusListener.onComplete();
                        }
                    }

                    // A network failure is handled like an unsuccessful response: update status 1
                    // is saved locally and the flow is still reported complete.
                    @Override
                    public void onHttpFail(Exception e) {
                        currentSceneInfo.setUpdateStatus(1);
                        MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
                        meshNetwork.updateScene(currentSceneInfo);
                        if(mSceneConfigStatusListener!=null){
                            mSceneConfigStatusListener.onComplete();
                        }
                    }
                });
    }


    /**
     * Sends the phone node's information together with the network's order id. Both callbacks are
     * empty, so the outcome is not reported anywhere.
     */
    public void updatePhoneDeviceInfo() {
        long mid = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode meshNode = getPhoneNodeLiveData().getValue();
        mNetWorkRepository.updatePhoneDeviceInfo(this, mid, meshNode, new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {

            }

            @Override
            public void onHttpFail(Exception e) {

            }
        });
    }

    /**
     * The two repositories come from injection and are passed to the base class; the scene helpers
     * are created directly here.
     */
    @Inject
    SceneEditViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        sceneConfigDataRepository = new SceneConfigDataRepository();
        smartSwitchRepository = new SmartSwitchRepository();
        sceneDataUpdateRepository = new SceneDataUpdateRepository();
    }

    public MutableLiveData<List<SceneAdapterDeviceInfo>> getDeviceListLivedata() {
        return deviceListLivedata;
    }

    /**
     * Builds the page rows from the stored scene. It first migrates version 0 data, then parses
     * the entries and matches each one to a mesh node. It builds a row per product kind, folds
     * same-named lamps into one shown row, and sorts the rows. Finally it posts them and removes
     * stored entries whose node no longer exists. curtainValId is not read.
     */
    public void initPageData(Scene sceneBean, String curtainValId) {
        lampNameList.clear();
        deleteLampList.clear();
        boolean sceneChange = false;
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        // Version 1 is set only when the migration returns entries. Otherwise the scene keeps
        // version 0 and its original list.
        if (sceneBean.getVersion() == 0) {
            //版本变化了
            List<SceneDeviceConfigInfo> newDeviceList = sceneDataUpdateRepository.updateSceneDataVersion0t1(sceneBean.getDeviceList(), meshNodeList);
            if (newDeviceList != null && newDeviceList.size() != 0) {
                sceneChange = true;
                String currentDeviceList = GsonFactory.getSingletonGson().toJson(newDeviceList);
                sceneBean.setDeviceList(currentDeviceList);
                sceneBean.setVersion(1);
            }
        }
        Type type = new TypeToken<List<SceneDeviceConfigInfo>>() {
        }.getType();
        List<SceneDeviceConfigInfo> deviceList = new Gson().fromJson(sceneBean.getDeviceList(), type);
        // Missing or empty JSON yields null from Gson, which is replaced by an empty list so the
        // loops below still run.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        if (meshNodeList != null && meshNodeList.size() != 0) {
            List<DbChildNodeInfo> allChildNodeList = mNrfMeshRepository.getMeshManagerApi().getMeshNetwork().getChildNodeList();
            ArrayList<SceneAdapterDeviceInfo> currentDeviceList = new ArrayList<>();
            for(SceneDeviceConfigInfo deviceConfigInfo:deviceList){
                // Every entry is first marked missing. Only a found node marks it existing, and
                // missing entries are removed from the stored list further down.
                deviceConfigInfo.setExist(false);
                ProvisionedMeshNode meshNodeInfo = findMeshNodeInfo(meshNodeList, deviceConfigInfo);
                if (meshNodeInfo != null) {
                    deviceConfigInfo.setExist(true);
                    SceneAdapterDeviceInfo deviceInfo = new SceneAdapterDeviceInfo();
                    deviceInfo.setMacAddress(deviceConfigInfo.getMacAddress());
                    deviceInfo.setUnicastAddress(deviceConfigInfo.getUnicastAddress());
                    deviceInfo.setChildAddress(deviceConfigInfo.getChildAddress());
                    deviceInfo.setProductId(deviceConfigInfo.getProductId());
                    deviceInfo.setSelect(deviceConfigInfo.isSelect());
                    deviceInfo.setDeviceSwitch(deviceConfigInfo.isDeviceSwitch());
                    // The delay shown is passed through the repository together with the node's
                    // product id and BLE software version, so the same stored value can display
                    // differently per device.
                    int showDelayedTime =sceneConfigDataRepository.getDelayedTime(meshNodeInfo.getProductId(),meshNodeInfo.getBleSoftwareVersion(),deviceConfigInfo.getDelayedTime());
                    deviceInfo.setDelayedTime(showDelayedTime);
                    // A panel row is added only if a child node matches the parent unicast
                    // address, the parent MAC and the child address. An entry with no such child
                    // counts as existing but gets no row.
                    if(deviceConfigInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())){
                        for(DbChildNodeInfo childNodeInfo:allChildNodeList){
                            boolean isFind = (meshNodeInfo.getUnicastAddress()==childNodeInfo.getParentUnicastAddress())&&(meshNodeInfo.getMacAddress().equals(childNodeInfo.getParentMac()))&&(deviceConfigInfo.getChildAddress()==childNodeInfo.getChildNodeAddress());
                            if(isFind){
                                deviceInfo.setMainLocName(childNodeInfo.getMainLocationName());
                                deviceInfo.setMainLocValue(childNodeInfo.getMainLocationValue());
                                String titleName = smartSwitchRepository.getChildTitleName(childNodeInfo);
                                deviceInfo.setTitleName(titleName);
                                deviceInfo.setDescName("");
                                deviceInfo.setAirConditionWallSocketInfo(deviceConfigInfo.getAirConditionWallSocketInfo());
                                DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(childNodeInfo.getMainLocationValue());
                                if(locationInfo!=null){
                                    // Unknown locations get 500 as their location sort index
                                    // instead of an index from LocationTypeConvertUtils.
                                    deviceInfo.setSortLocationIndex(locationInfo.getIndex());
                                }else {
                                    deviceInfo.setSortLocationIndex(500);
                                }
                                deviceInfo.setSortTypeIndex(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getIndex());
                                currentDeviceList.add(deviceInfo);
                                break;
                            }
                        }
                    }else if (deviceConfigInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                        // The lamp row is added whether or not a key with that child address is
                        // found. Without a match it has no title, locations or sort indexes.
                        List<SwitchKeyConfigInfo> configInfoList = meshNodeInfo.getSwitchKeyConfigList();
                        for(SwitchKeyConfigInfo switchKeyConfigInfo:configInfoList){
                            if(switchKeyConfigInfo.getUnicastAddress()==deviceConfigInfo.getChildAddress()){
                                String titleName = smartSwitchRepository.getSwitchKeyTitleName(switchKeyConfigInfo);
                                deviceInfo.setTitleName(titleName);
                                deviceInfo.setMainLocName(switchKeyConfigInfo.getMainLocName());
                                deviceInfo.setMainLocValue(switchKeyConfigInfo.getMainLocValue());
                                deviceInfo.setTwoLocName(switchKeyConfigInfo.getTwoLocName());
                                deviceInfo.setTwoLocValue(switchKeyConfigInfo.getTwoLocValue());
                                deviceInfo.setTypeName(switchKeyConfigInfo.getTypeName());
                                deviceInfo.setTypeValue(switchKeyConfigInfo.getTypeValue());
                                DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(switchKeyConfigInfo.getMainLocValue());
                                if(locationInfo!=null){
                                    deviceInfo.setSortLocationIndex(locationInfo.getIndex());
                                }else {
                                    deviceInfo.setSortLocationIndex(500);
                                }
                                deviceInfo.setSortTypeIndex(ProductTypeCode.SMART_COMMON_LAMP.getIndex());
                                break;
                            }
                        }
                        currentDeviceList.add(deviceInfo);
                    }else {
                        // Other products take their title, type and locations from the node
                        // itself. Some products get a default settings object when the stored
                        // entry has none: the curtain default is scale 100 with the scale switch
                        // off.
                        String titleName = GeneralUtils.getInstence().getShowNodeTitle(meshNodeInfo);
                        deviceInfo.setTitleName(titleName);
                        String deviceType = GeneralUtils.getInstence().getShowDeviceTypeTitle(meshNodeInfo.getDeviceTypeList(),meshNodeInfo.getOftenLampType(),"/");
                        deviceInfo.setDescName(deviceType);
                        deviceInfo.setMainLocName(meshNodeInfo.getMainLocName());
                        deviceInfo.setMainLocValue(meshNodeInfo.getMainLocValue());
                        deviceInfo.setTwoLocName(meshNodeInfo.getTwoLocName());
                        deviceInfo.setTwoLocValue(meshNodeInfo.getTwoLocValue());
                        NodeTypeInfo nodeMainTypeInfo = smartSwitchRepository.getNodeMainTypeInfo(meshNodeInfo.getDeviceTypeList(), meshNodeInfo.getOftenLampType());
                        deviceInfo.setTypeName(nodeMainTypeInfo.getTypeName());
                        deviceInfo.setTypeValue(nodeMainTypeInfo.getTypeValue());
                        if(meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())||meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())){
                            SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo = deviceConfigInfo.getSmartBirghtDimmingInfo();
                            if(smartBirghtDimmingInfo!=null){
                                deviceInfo.setSmartBirghtDimmingInfo(smartBirghtDimmingInfo);
                            }else {
                                deviceInfo.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo());
                            }
                        }else if(meshNodeInfo.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())){
                            if(deviceConfigInfo.getSmartCurtainConfigInfo()!=null){
                                deviceInfo.setSmartCurtainConfigInfo(deviceConfigInfo.getSmartCurtainConfigInfo());
                            }else {
                                SceneBaseDeviceInfo.SmartCurtainConfigInfo smartCurtainConfigInfo = new SceneBaseDeviceInfo.SmartCurtainConfigInfo();
                                smartCurtainConfigInfo.setTrackScaleVal(100);
                                smartCurtainConfigInfo.setTrackScaleSwitch(false);
                                deviceInfo.setSmartCurtainConfigInfo(smartCurtainConfigInfo);
                            }
                        }else if(meshNodeInfo.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())){
                            if(deviceConfigInfo.getAirConditionWallSocketInfo()!=null){
                                deviceInfo.setAirConditionWallSocketInfo(deviceConfigInfo.getAirConditionWallSocketInfo());
                            }else {
                                deviceInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo());
                            }
                        }
                        DeviceLocationCode locationInfo1 = LocationTypeConvertUtils.getInstence().getLocationInfo(meshNodeInfo.getMainLocValue());
                        if(locationInfo1!=null){
                            deviceInfo.setSortLocationIndex(locationInfo1.getIndex());
                        }else {
                            deviceInfo.setSortLocationIndex(500);
                        }
                        // Products unknown to ProductTypeCode get 500 as their type sort index.
                        ProductTypeCode productTypeCode = ProductTypeCode.getProductInfo(meshNodeInfo.getProductId());
                        if(productTypeCode!=null){
                            deviceInfo.setSortTypeIndex(productTypeCode.getIndex());
                        }else {
                            deviceInfo.setSortTypeIndex(500);
                        }
                        currentDeviceList.add(deviceInfo);
                    }
                }
            }
            // Every row is shown first. Then the first lamp with a given title stays shown and
            // each later lamp with that title is hidden and recorded. Example: lamp rows A "Hall",
            // B "Hall" and C "Bed" leave A and C shown, with B hidden.
            if(!currentDeviceList.isEmpty()){
                //同名主键数据处理
                for(SceneAdapterDeviceInfo deviceInfo:currentDeviceList){
                    deviceInfo.setShow(true);
                    if(deviceInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())){
                        if(lampNameList.contains(deviceInfo.getTitleName())){
                            deviceInfo.setShow(false);
                            deleteLampList.add(deviceInfo);
                        }else {
                            lampNameList.add(deviceInfo.getTitleName());
                        }
                    }
                }
            }

            // Each hidden lamp's MAC, unicast and child address are added to the bind list of the
            // shown lamp with the same product and title, unless already present. In the example
            // above B ends up in A's bind list.
            if(deleteLampList.size()!=0){
                for(SceneAdapterDeviceInfo showDeviceInfo:currentDeviceList){
                    if(!showDeviceInfo.isShow())continue;
                    for(SceneAdapterDeviceInfo deleteDeviceInfo:deleteLampList){
                        if(showDeviceInfo.getProductId().equals(deleteDeviceInfo.getProductId())&&showDeviceInfo.getTitleName().equals(deleteDeviceInfo.getTitleName())){
                            ArrayList<HomeBindDeviceBean> bindDeviceList = showDeviceInfo.getBindDeviceList();
                            HomeBindDeviceBean deviceBean = new HomeBindDeviceBean();
                            deviceBean.setMacAddress(deleteDeviceInfo.getMacAddress());
                            deviceBean.setUnicastAddress(deleteDeviceInfo.getUnicastAddress());
                            deviceBean.setChildAddress(deleteDeviceInfo.getChildAddress());
                            if(!sceneConfigDataRepository.isContainbindDevice(bindDeviceList,deviceBean)){
                                bindDeviceList.add(deviceBean);
                            }
                        }
                    }
                }
            }

            // Rows are ordered by location index, then by type index. Collections.sort is stable,
            // so rows that tie on both keep their stored order.
            Collections.sort(currentDeviceList, new Comparator<SceneAdapterDeviceInfo>() {
                @Override
                public int compare(SceneAdapterDeviceInfo device1, SceneAdapterDeviceInfo device2) {
                    int result = Integer.compare(device1.getSortLocationIndex(), device2.getSortLocationIndex());
                    if (result != 0) {
                        return result;
                    }
                    return Integer.compare(device1.getSortTypeIndex(), device2.getSortTypeIndex());
                }
            });
            // The rows are posted before the stored list is cleaned up, so the page does not wait
            // for the local save.
            deviceListLivedata.postValue(currentDeviceList);
            Iterator<SceneDeviceConfigInfo> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                SceneDeviceConfigInfo deviceConfigInfo = iterator.next();
                if (!deviceConfigInfo.isExist()) {
                    iterator.remove();
                    sceneChange = true;
                }
            }

            // The local save runs only if a migration or a removal changed the list.
            if (sceneChange) {
                updateSceneDeviceList(sceneBean, deviceList);
            }
        } else {
            // With no mesh nodes at all, a non-empty stored list is replaced by an empty one.
            if (deviceList != null && deviceList.size() != 0) {
                updateSceneDeviceList(sceneBean, new ArrayList<>());
            }
        }
    }

    /**
     * Returns a new list holding one version query per node whose unicast address is above 255 and
     * whose BLE software version is empty. It does not touch the shared queue; the local variable
     * hides the field of that name.
     */
    public List<SceneConfigMessageInfo> checkAllDeviceVersionList(){
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        ArrayList<SceneConfigMessageInfo> readyTaskList = new ArrayList<>();
        if (meshNodeList != null && meshNodeList.size() != 0) {
            for(ProvisionedMeshNode meshNodeInfo:meshNodeList){
                if(meshNodeInfo.getUnicastAddress()>255){
                    if(TextUtils.isEmpty(meshNodeInfo.getBleSoftwareVersion())){
                        String querPdu = AIMeshUtils.getInstance().getSoftwareVersionVersion();
                        SceneConfigMessageInfo messageInfo = new SceneConfigMessageInfo(meshNodeInfo.getUnicastAddress(),querPdu);
                        readyTaskList.add(messageInfo);
                    }
                }
            }
        }
        return readyTaskList;
    }

    /**
     * Copies the given tasks into the shared queue and runs them in version-query mode. With an
     * empty list handlerNextMessage finishes at once with dismissLoadding and onComplete(true).
     */
    public void queryAllDeviceVersion(List<SceneConfigMessageInfo> readyTaskList, OnLoaddingStatusListener<Boolean> listener) {
        // The loading indicator is shown before the first send, and the walk's end or skips
        // dismiss it.
        listener.showLoadding();
        this.onLoaddingStatusListener = listener;
        this.readyTaskList.clear();
        this.readyTaskList.addAll(readyTaskList);
        currentEventCode = LOAD_PAGE_DATA_EVENT_CODE;
        sendMessageSize = readyTaskList.size();
        sendMessageIndex = 0;
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Returns the shared queue itself, not a copy, so callers see its complete flags and any
     * change they make affects the next send.
     */
    public List<SceneConfigMessageInfo> getReadyTaskList(){
        return readyTaskList;
    }

    public SceneConfigDataRepository getSceneConfigDataRepository() {
        return sceneConfigDataRepository;
    }

    /**
     * Returns the position of the first entry with the same unicast and child address, or -1 when
     * none matches or the list is empty.
     */
    private int findDeviceIndex(ArrayList<SceneDeviceConfigInfo> hasDeviceList, SceneConfigMessageInfo messageInfo) {
        if (hasDeviceList.size() != 0) {
            for (int i = 0; i < hasDeviceList.size(); i++) {
                SceneDeviceConfigInfo currentSceneInfo = hasDeviceList.get(i);
                if (messageInfo.getUnicastAddress() == currentSceneInfo.getUnicastAddress()&&messageInfo.getChildAddress()==currentSceneInfo.getChildAddress()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Skips alarm products, the wireless switches recognised by GeneralUtils, and product ids
     * starting with "4153000". An entry with a MAC must match both unicast address and MAC. An
     * entry without one is matched by unicast address and product id. The first matching node
     * wins.
     */
    private ProvisionedMeshNode findMeshNodeInfo(List<ProvisionedMeshNode> meshNodes, SceneDeviceConfigInfo deviceInfo) {
        for (ProvisionedMeshNode meshNode : meshNodes) {
            String pid = meshNode.getProductId();
            if (pid.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId()) || GeneralUtils.getInstence().isLinptechWirelessSwitch(pid)||pid.startsWith("4153000")) continue;
            if (!TextUtils.isEmpty(deviceInfo.getMacAddress())) {
                if (meshNode.getUnicastAddress() == deviceInfo.getUnicastAddress() && deviceInfo.getMacAddress().equals(meshNode.getMacAddress())) {
                    return meshNode;
                }
            } else {
                if (meshNode.getUnicastAddress() == deviceInfo.getUnicastAddress() && pid.equals(deviceInfo.getProductId())) {
                    return meshNode;
                }
            }
        }
        return null;
    }

    /**
     * Cancelling first ensures only one timeout is pending. If no matching reply cancels it within
     * 1500 ms, requestTimeoutFail(true) runs on the timer's own thread.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                requestTimeoutFail(true);
            }
        };
        timer.schedule(timerTask, 1500L);
    }

    /**
     * 取消定时任务
     */
    public void cancelTimerTask() {
        // Both the task and the timer are cleared, and the null checks make repeated calls do
        // nothing. It is public so the page can stop a pending timeout.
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
     * Cancelling here stops a pending timeout from running requestTimeoutFail after the ViewModel
     * has been cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        cancelTimerTask();
    }

    /**
     * Exposes the progress as read-only LiveData, so only this class posts values.
     */
    public LiveData<SceneConfigProgressBean> getSceneConfigProgressLiveData(){
        return sceneConfigProgressLiveData;
    }
}
