/*
 * Configures a fixed "call for help" mesh scene and keeps its device list in step with the
 * provisioned mesh nodes. initPageData loads or creates the scene and parses its stored JSON
 * device list, then merges in the current nodes, sorts the list, posts it and saves it when it
 * changed. Configuration and version queries both use one queue, myPduList: each entry is sent in
 * turn, a matching reply moves to the next, and a 1500 ms timer allows one retry before the run
 * fails. Replies, timeouts and new sends all lock on this instance, so they cannot overlap.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.bean.SceneAddUpdateApi;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.CallHelpDeviceBean;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.SceneConfigDataRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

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
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SceneCallHelpViewModel extends BaseViewModel {

    //呼救模式设备列表
    private ArrayList<CallHelpDeviceBean> callHelpDeviceList = new ArrayList<>();

    //呼救模式设备列表
    private MutableLiveData<List<CallHelpDeviceBean>> callHelpDeviceLivedate = new MutableLiveData<>();
    //操作返回的结果
    private MutableLiveData<MessageResultBean> resultLivedate = new MutableLiveData<>();
    /**
     * Set by initPageData, either found or created. saveCallHelpDeviceList and the save step in
     * loadNodeDeviceList read it, so initPageData must run before either.
     */
    private Scene currentSceneInfo;
    private SceneConfigDataRepository sceneConfigDataRepository;

    //发送第几条消息
    private int sendPduIndex = 0;
    //重试次数
    private int retryCount = 0;
    //最新接收到回复数据包(用于过滤同一条数据)
    private String lastMessageHeader = "";

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Shared queue for both flows. Starting a config send or a version load clears it, so only one
     * sequence can run at a time.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    //当前页面正在操作的条目位置、开关状态和动作类型
    private int currentItemPosition = -1;
    private boolean currentSwitchStatus = true;
    private int currentActionType = 0;
    /**
     * Holds LOAD_PAGE_DATA_EVENT_CODE or CONFIG_DEVICE_EVENT_CODE for the current run. The
     * completion and failure paths use it to pick what to publish.
     */
    private int eventCode = 0;
    private final int LOAD_PAGE_DATA_EVENT_CODE = 150;
    private final int CONFIG_DEVICE_EVENT_CODE = 151;

    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    /**
     * A single instance that is reused and reposted for every loading state change.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();

    @Inject
    public SceneCallHelpViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        // The scene repository is created here, not injected. It supplies the PDU lists and the
        // per-product support check.
        sceneConfigDataRepository = new SceneConfigDataRepository();
    }

    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean messageDataBean) {
            // Locks the outer ViewModel, the same monitor the synchronized methods use. A reply
            // therefore cannot interleave with a timeout or a new send.
            synchronized (SceneCallHelpViewModel.this) {
                if (myPduList.size() == 0 || sendPduIndex >= myPduList.size()) {
                    return;
                }
                String pduData = myPduList.get(sendPduIndex).getPduData();
                //查找当前发送的消息和回复的消息是不是匹配，同个消息回复重复接收多次直接忽略
                String replyKey = messageDataBean.getMessageHeader() + "_" + messageDataBean.getSrcAddress();
                // A reply belongs to the pending entry when that entry's PDU string begins with
                // the reply's header. A reply whose header_src key equals the last accepted one is
                // a repeat and is dropped.
                if (!pduData.startsWith(messageDataBean.getMessageHeader()) || replyKey.equals(lastMessageHeader)) {
                    return;
                }
                handlerReceiveResult(messageDataBean);
            }
        }
    };

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    /**
     * Records position, switch state and action type so each result can echo them back to the UI.
     * Every PDU built for the device goes to the device's own unicast address.
     */
    public synchronized void sendConfigEnableMessage(boolean switchStatus, CallHelpDeviceBean deviceBean, int currentItemPosition, int actionType) {
        this.currentItemPosition = currentItemPosition;
        this.currentSwitchStatus = switchStatus;
        this.currentActionType = actionType;
        List<String> childPduList = sceneConfigDataRepository.getCallHelpPduList(switchStatus, deviceBean, actionType);
        myPduList.clear();
        if (childPduList.size() != 0) {
            for (String pduData : childPduList) {
                myPduList.add(new SendMeshPduBean(deviceBean.getUnicastAddress(), pduData));
            }
            sendPduListData(CONFIG_DEVICE_EVENT_CODE);
        } else {
            // With nothing to send, failure is reported at once. setValue is used here, so this
            // path must run on the main thread.
            resultLivedate.setValue(new MessageResultBean(currentItemPosition, false, currentSwitchStatus, currentActionType));
        }
    }

    /**
     * 开始发送数据
     */
    public synchronized void sendPduListData(int eventCode) {
        // Resetting the index, retry counter and duplicate key lets each run start from its first
        // entry, whichever run came before.
        this.eventCode = eventCode;
        sendPduIndex = 0;
        retryCount = 0;
        lastMessageHeader = "";
        // Sending needs a proxy connection, a non-empty list and a first entry whose unicast
        // address is not -1. Otherwise nothing is sent: a config send posts failure on
        // resultLivedate, and a page load builds the page and closes the loading state.
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue()) && myPduList.size() != 0 && myPduList.get(0).getUnicastAddress() != -1) {
            // The listener is registered before the first send, so a fast reply is not missed.
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage(false);
        } else if (eventCode == LOAD_PAGE_DATA_EVENT_CODE) {
            requestTimeoutFail(false);
        } else {
            resultLivedate.setValue(new MessageResultBean(currentItemPosition, false, currentSwitchStatus, currentActionType));
        }
    }

    /**
     * 获取配置场景消息回复检查是否成功
     */
    private void handlerReceiveResult(MeshMessageDataBean messageDataBean) {
        // Only a reply from the address the current entry was sent to is checked. Replies from
        // other nodes are ignored and the timer keeps running.
        if (messageDataBean.getSrcAddress() == myPduList.get(sendPduIndex).getUnicastAddress()) {
            boolean result = false;
            if (messageDataBean.getCode().equals("0C")) {
                result = true;
            } else if (messageDataBean.getCode().equals("0D")) {
                result = true;
            } else if (messageDataBean.getSrcPort() == 0 && messageDataBean.getCode().equals("03")) {
                //版本号回复
                result = true;
            }
            if (result) {
                // The timeout is stopped only once a reply counts as success; any other reply
                // leaves it running so it can still retry or fail.
                lastMessageHeader = messageDataBean.getMessageHeader() + "_" + messageDataBean.getSrcAddress();
                cancelTimerTask();
                handlerNextMessage(true);
            }
        }
    }

    /**
     * 发送超时或发送失败处理，超时只重试1次，之后按失败处理
     *
     * @param isSuccess 为true时表示发送超时，允许重试
     */
    public synchronized void requestTimeoutFail(boolean isSuccess) {
        //如果发送超时只做一次重试
        if (retryCount == 0 && isSuccess) {
            // Example: entry 2 times out, so retryCount becomes 1 and the same entry is resent. If
            // it times out again, retryCount is already 1 and the run fails. A later success
            // resets retryCount to 0, so every entry gets its own single retry.
            retryCount = 1;
            handlerNextMessage(false);
        } else {
            if (eventCode == CONFIG_DEVICE_EVENT_CODE) {
                // postValue is used because this path can run on the Timer thread.
                resultLivedate.postValue(new MessageResultBean(currentItemPosition, false, currentSwitchStatus, currentActionType));
            } else if (eventCode == LOAD_PAGE_DATA_EVENT_CODE) {
                //初始化呼救模式数据
                initPageData();
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusInfo.dismissLoading(1001);
                // For queues of up to 100 entries this moves the index past the end, so setResult
                // drops any late reply.
                sendPduIndex = 100;
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }
            // Reached on a second timeout, on a send that was not accepted, or on a precondition
            // failure. In each case no timeout may stay pending.
            cancelTimerTask();
        }
    }

    /**
     * 循环发送数据
     *
     * @param isReceiveResultForNext 是否是接收到Mesh回复的消息,防止重复发送列表最后一条消息
     */
    private void handlerNextMessage(boolean isReceiveResultForNext) {
        // Only a confirmed reply moves to the next entry. A retry or the first send passes false
        // and resends the current index.
        if (isReceiveResultForNext) {
            retryCount = 0;
            sendPduIndex++;
        }
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            int unicastAddress = sendMeshPduBean.getUnicastAddress();
            String pduData = sendMeshPduBean.getPduData();
            // A send the mesh layer does not accept fails the run straight away with
            // isSuccess=false, so no retry is spent.
            boolean isSendResult = createUnicastMeshPdu(unicastAddress, pduData);
            if (isSendResult) {
                // Each accepted send arms a fresh 1500 ms timeout. A matching reply or the timer
                // then decides what happens next.
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            // The index has passed the last entry, so every entry was confirmed and success is
            // reported for the flow that started the run.
            if (eventCode == CONFIG_DEVICE_EVENT_CODE) {
                resultLivedate.postValue(new MessageResultBean(currentItemPosition, true, currentSwitchStatus, currentActionType));
            } else if (eventCode == LOAD_PAGE_DATA_EVENT_CODE) {
                //初始化呼救模式数据
                initPageData();
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusInfo.dismissLoading(1001);
                sendPduIndex = 100;
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }
            cancelTimerTask();
        }
    }

    /**
     * 初始化呼救模式数据
     */
    public synchronized void initPageData() {
        callHelpDeviceList.clear();
        String sceneHexNumber = "08FE";
        // The scene number is the hex string "08FE" parsed as base 16, giving 2302. The same text
        // is built from the scene id "08" and location id "FE" set below.
        int sceneUintNumber = Integer.parseInt(sceneHexNumber, 16);
        currentSceneInfo = getMeshManagerApi().getMeshNetwork().getSceneInfo(sceneUintNumber);
        if (currentSceneInfo == null) {
            //创建场景分组
            currentSceneInfo = getNetworkLiveData().getMeshNetwork().createScene(getNetworkLiveData().getProvisioner(), sceneUintNumber, "呼救模式");
            currentSceneInfo.setSceneId("08");
            currentSceneInfo.setSceneLocationId("FE");
            currentSceneInfo.setSceneType(0);
            currentSceneInfo.setDeviceList("");
        }
        String deviceListJsonData = currentSceneInfo.getDeviceList();
        if (!TextUtils.isEmpty(deviceListJsonData)) {
            Type deviceListType = new TypeToken<List<CallHelpDeviceBean>>() {
            }.getType();
            List<CallHelpDeviceBean> jsonDeviceList = GsonFactory.getSingletonGson().fromJson(deviceListJsonData, deviceListType);
            if (jsonDeviceList != null && jsonDeviceList.size() != 0) {
                for (CallHelpDeviceBean callHelpDeviceBean : jsonDeviceList) {
                    // Saved entries whose product is no longer supported are dropped while
                    // parsing. They are not written back unless loadNodeDeviceList finds another
                    // change.
                    if (!sceneConfigDataRepository.isNotConfigCallHelpMode(callHelpDeviceBean.getProductId())) {
                        callHelpDeviceList.add(callHelpDeviceBean);
                    }
                }
            }
        }
        loadNodeDeviceList();
    }

    /**
     * 获取需要查询版本号的设备消息列表
     */
    public List<SendMeshPduBean> checkAllDeviceVersionList() {
        // Reads the current node snapshot from LiveData. A null or empty snapshot gives an empty
        // list.
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        List<SendMeshPduBean> sendMeshPduBeanList = new ArrayList<>();
        if (meshNodeList != null && meshNodeList.size() != 0) {
            for (ProvisionedMeshNode provisionedMeshNode : meshNodeList) {
                if (!sceneConfigDataRepository.isNotConfigCallHelpMode(provisionedMeshNode.getProductId())) {
                    //不包含设备版本号需要手动发版本号查询
                    if (provisionedMeshNode.getUnicastAddress() > 0xFF && TextUtils.isEmpty(provisionedMeshNode.getBleSoftwareVersion())) {
                        String sendData = AIMeshUtils.getInstance().getSoftwareVersionVersion();
                        sendMeshPduBeanList.add(new SendMeshPduBean(provisionedMeshNode.getUnicastAddress(), sendData));
                    }
                }
            }
        }
        return sendMeshPduBeanList;
    }

    /**
     * 开始发送所有数据去初始化设备版本
     */
    public synchronized void initAllDeviceVersion(List<SendMeshPduBean> sendPduList) {
        // Loading is shown before sending. If the list is empty, or the proxy is not connected,
        // sendPduListData goes straight to requestTimeoutFail(false), which builds the page and
        // dismisses the loading state.
        loadingStatusInfo.showLoading();
        loadingStatusLiveData.postValue(loadingStatusInfo);
        myPduList.clear();
        myPduList.addAll(sendPduList);
        sendPduListData(LOAD_PAGE_DATA_EVENT_CODE);
    }

    /**
     * 根据节点列表更新呼救模式设备列表，有变动时保存
     */
    private void loadNodeDeviceList() {
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        boolean isModified = false;
        if (meshNodeList != null && meshNodeList.size() != 0) {
            for (ProvisionedMeshNode provisionedMeshNode : meshNodeList) {
                //过滤不支持呼救模式的设备
                if (sceneConfigDataRepository.isNotConfigCallHelpMode(provisionedMeshNode.getProductId())) {
                    continue;
                }
                // A node whose version string is empty is always treated as unsupported, whatever
                // the version comparison returns.
                boolean isSupperFun = GeneralUtils.getInstence().isDiffUpdateVersion("1.3.2.33_100_100", provisionedMeshNode.getBleSoftwareVersion());
                if (TextUtils.isEmpty(provisionedMeshNode.getBleSoftwareVersion())) {
                    isSupperFun = false;
                }
                // Products with this id prefix get one entry per switch key config entry, not one
                // per node.
                if (provisionedMeshNode.getProductId().startsWith("4153030")) {
                    //开关按键子设备
                    if (provisionedMeshNode.getSwitchKeyConfigList() != null && provisionedMeshNode.getSwitchKeyConfigList().size() != 0) {
                        for (int index = 0; index < provisionedMeshNode.getSwitchKeyConfigList().size(); index++) {
                            SwitchKeyConfigInfo keyConfigInfo = provisionedMeshNode.getSwitchKeyConfigList().get(index);
                            // A switch key entry is identified by the node's MAC, the node's
                            // unicast address and the key's own unicast address.
                            CallHelpDeviceBean bean = checkDeviceExist(provisionedMeshNode.getMacAddress(), provisionedMeshNode.getUnicastAddress(), keyConfigInfo.getUnicastAddress());
                            if (bean == null) {
                                isModified = true;
                                bean = new CallHelpDeviceBean();

                                // New key entries start with action code 20 and are enabled only
                                // when the node supports the function.
                                bean.setSupperFunction(isSupperFun);
                                String[] titles = getSwitchKeyTitle(index, provisionedMeshNode.getMainLocName(), keyConfigInfo);
                                bean.setTitleName(titles[0]);
                                bean.setDeviceDesc(titles[1]);
                                bean.setProductId(provisionedMeshNode.getProductId());
                                bean.setMacAddress(provisionedMeshNode.getMacAddress());
                                bean.setDeviceTypeCode(2);
                                bean.setUnicastAddress(provisionedMeshNode.getUnicastAddress());
                                bean.setChildAddress(keyConfigInfo.getUnicastAddress());

                                bean.setActionCode(20);
                                bean.setEnableStatus(isSupperFun);
                                bean.setSupperConfigAction(true);
                                callHelpDeviceList.add(bean);
                            } else {
                                // An existing entry is reset to action 20 and enabled only when it
                                // changes from unsupported to supported. Otherwise the user's
                                // saved action and enable state are kept.
                                if (!bean.isSupperFunction() && isSupperFun) {
                                    bean.setActionCode(20);
                                    bean.setEnableStatus(true);
                                    bean.setSupperConfigAction(true);
                                }
                                // Support flag and title refreshes on existing entries do not set
                                // isModified. They reach the LiveData, but are stored only when
                                // some other change triggers a save.
                                bean.setSupperFunction(isSupperFun);
                                String[] titles = getSwitchKeyTitle(index, provisionedMeshNode.getMainLocName(), keyConfigInfo);
                                bean.setTitleName(titles[0]);
                                bean.setDeviceDesc(titles[1]);
                            }

                            // Every switch key entry sorts under the common lamp type index. Its
                            // location order comes from the key's own main location, with 500 when
                            // that location is not recognised.
                            bean.setSortTypeIndex(ProductTypeCode.SMART_COMMON_LAMP.getIndex());
                            DeviceLocationCode locationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(keyConfigInfo.getMainLocValue());
                            if (locationCode != null) {
                                bean.setSortLocationIndex(locationCode.getIndex());
                            } else {
                                bean.setSortLocationIndex(500);
                            }

                        }
                    }
                } else {
                    // Whole-node entries use child address 0 as their key, which keeps them apart
                    // from switch key entries.
                    CallHelpDeviceBean bean = checkDeviceExist(provisionedMeshNode.getMacAddress(), provisionedMeshNode.getUnicastAddress(), 0);
                    if (bean == null) {
                        isModified = true;
                        bean = new CallHelpDeviceBean();
                        String[] titles = getMainNodeTitle(provisionedMeshNode);
                        bean.setTitleName(titles[0]);
                        bean.setDeviceDesc(titles[1]);
                        bean.setProductId(provisionedMeshNode.getProductId());
                        bean.setMacAddress(provisionedMeshNode.getMacAddress());
                        bean.setDeviceTypeCode(1);
                        bean.setUnicastAddress(provisionedMeshNode.getUnicastAddress());
                        bean.setSupperFunction(isSupperFun);
                        bean.setSupperConfigAction(true);
                        // Default action is 21 and the default is enabled. The wall socket product
                        // starts disabled. The relay switch and the two dimming relays switch to
                        // action 20 and are enabled only when the function is supported.
                        bean.setActionCode(21);
                        if (provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
                            bean.setEnableStatus(false);
                        } else if (provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                                || provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                                || provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                            if (isSupperFun) {
                                bean.setActionCode(20);
                                bean.setEnableStatus(true);
                            } else {
                                bean.setEnableStatus(false);
                            }
                        } else {
                            bean.setEnableStatus(true);
                        }
                        callHelpDeviceList.add(bean);
                    } else {
                        // As with switch keys, an existing node entry has its action and enable
                        // state recalculated only when it newly gains support.
                        if (!bean.isSupperFunction() && isSupperFun) {
                            bean.setActionCode(21);
                            if (provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
                                bean.setEnableStatus(false);
                            } else if (provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                                    || provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                                    || provisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                                if (isSupperFun) {
                                    bean.setActionCode(20);
                                    bean.setEnableStatus(true);
                                } else {
                                    bean.setEnableStatus(false);
                                }
                            } else {
                                bean.setEnableStatus(true);
                            }
                            bean.setSupperConfigAction(true);
                        }
                        bean.setSupperFunction(isSupperFun);
                        String[] titles = getMainNodeTitle(provisionedMeshNode);
                        bean.setTitleName(titles[0]);
                        bean.setDeviceDesc(titles[1]);
                    }

                    // Sort keys fall back to 500 when the location or product type is not
                    // recognised.
                    DeviceLocationCode locationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(provisionedMeshNode.getMainLocValue());
                    if (locationCode != null) {
                        bean.setSortLocationIndex(locationCode.getIndex());
                    } else {
                        bean.setSortLocationIndex(500);
                    }
                    ProductTypeCode productTypeCode = ProductTypeCode.getProductInfo(provisionedMeshNode.getProductId());
                    if (productTypeCode != null) {
                        bean.setSortTypeIndex(productTypeCode.getIndex());
                    } else {
                        bean.setSortTypeIndex(500);
                    }
                }

            }
        }
        // Sorts by type index, then by location index. Collections.sort is stable, so entries that
        // tie keep their previous order.
        Collections.sort(callHelpDeviceList, new Comparator<CallHelpDeviceBean>() {
            @Override
            public int compare(CallHelpDeviceBean p1, CallHelpDeviceBean p2) {
                int compareResult = Integer.compare(p1.getSortTypeIndex(), p2.getSortTypeIndex());
                if (compareResult != 0) {
                    return compareResult;
                }
                compareResult = Integer.compare(p1.getSortLocationIndex(), p2.getSortLocationIndex());
                if (compareResult != 0) {
                    return compareResult;
                }
                return compareResult;
            }
        });
        // Runs after the merge. An entry stays only when some node with a non-empty MAC matches
        // both its MAC and its unicast address. Switch key entries are never checked against their
        // key address. If the node snapshot is null, every entry is removed and the empty list is
        // saved.
        Iterator<CallHelpDeviceBean> iterator = callHelpDeviceList.iterator();
        while (iterator.hasNext()) {
            CallHelpDeviceBean bean = iterator.next();
            //检查列表中保存的设备是否还存在
            int position = getDeviceExistStatus(meshNodeList, bean.getMacAddress(), bean.getUnicastAddress());
            if (position == -1) {
                iterator.remove();
                isModified = true;
            }
        }
        // A new list object is posted, so later changes to the working list do not reach
        // observers. The bean objects themselves are shared.
        callHelpDeviceLivedate.postValue(new ArrayList<>(callHelpDeviceList));
        //保存列表数据
        if (isModified) {
            // The scene is updated locally first, then uploaded through saveCallHelpDeviceList.
            String deviceListJsonData = GsonFactory.getSingletonGson().toJson(callHelpDeviceList);
            currentSceneInfo.setDeviceList(deviceListJsonData);
            getNetworkLiveData().getMeshNetwork().updateScene(currentSceneInfo);
            saveCallHelpDeviceList(callHelpDeviceList);
        }
    }

    /**
     * Returns 1 on a match and -1 otherwise. The value is a found/not-found flag, not a position.
     */
    private int getDeviceExistStatus(List<ProvisionedMeshNode> meshNodelist, String macAddress, int unicastAddress) {
        if (meshNodelist != null && meshNodelist.size() != 0) {
            for (ProvisionedMeshNode provisionedMeshNode : meshNodelist) {
                if (!TextUtils.isEmpty(provisionedMeshNode.getMacAddress())
                        && provisionedMeshNode.getMacAddress().equals(macAddress)
                        && provisionedMeshNode.getUnicastAddress() == unicastAddress) {
                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * 检查列表里是否已经有这个子设备
     */
    private CallHelpDeviceBean checkDeviceExist(String macAddress, int unicastAddress, int childAddress) {
        // Linear search that returns the first entry matching all three keys, or null when the
        // list is empty or nothing matches.
        CallHelpDeviceBean deviceBean = null;
        if (callHelpDeviceList.size() != 0) {
            for (CallHelpDeviceBean bean : callHelpDeviceList) {
                if (bean.getMacAddress().equals(macAddress)
                        && bean.getUnicastAddress() == unicastAddress
                        && bean.getChildAddress() == childAddress) {
                    deviceBean = bean;
                    break;
                }
            }
        }
        return deviceBean;
    }

    /**
     * 保存更改后的场景数据
     */
    public void saveCallHelpDeviceList(ArrayList<CallHelpDeviceBean> callHelpDeviceList) {
        String deviceListJsonData = GsonFactory.getSingletonGson().toJson(callHelpDeviceList);
        // An order id of 0 skips the upload completely, including setting the device list on the
        // scene.
        long orderFileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderFileId != 0) {
            currentSceneInfo.setDeviceList(deviceListJsonData);
            // The request sends the fixed id parts, name and number together with the scene's
            // current id, addresses and JSON device list.
            SceneAddUpdateApi api = new SceneAddUpdateApi()
                    .setId(currentSceneInfo.getId())
                    .setOrderFileId(orderFileId)
                    .setSceneId("08")
                    .setSceneLocationId("FE")
                    .setAddresses(currentSceneInfo.getAddresses())
                    .setName("呼救模式")
                    .setNumber("08FE")
                    .setDeviceList(currentSceneInfo.getDeviceList());
            PostRequest postRequest = EasyHttp.post(this).api(api);
            postRequest.request(new OnHttpListener<HttpData<Long>>() {
                @Override
                public void onHttpSuccess(HttpData<Long> result) {
                    if (result.isRequestSucceed() && result.getData() != null) {
                        long data = result.getData();
                        //存在新增场景则更新id
                        if (data != 0 && data != currentSceneInfo.getId()) {
                            currentSceneInfo.setId(data);
                            MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
                            boolean isUpdate = meshNetwork.updateScene(currentSceneInfo);
                            if (!isUpdate) {
                                meshNetwork.addScene(currentSceneInfo);
                            }
                        }
                    }
                }

                // A failed upload is ignored. The local scene keeps its new device list and the
                // next change will upload it again.
                @Override
                public void onHttpFail(Exception e) {

                }
            });
        }
    }

    /**
     * Returns {display title, product name}; the second element becomes the device description.
     */
    private String[] getMainNodeTitle(ProvisionedMeshNode provisionedMeshNode) {
        String mainLocationName = provisionedMeshNode.getMainLocName();
        String twoLocationName = provisionedMeshNode.getTwoLocName();
        String typeName = GeneralUtils.getInstence().getShowDeviceTypeTitle(provisionedMeshNode.getDeviceTypeList(), 0, "/");
        String titleName = provisionedMeshNode.getTitleName();
        String productName = ProductTypeCode.getProductName(provisionedMeshNode.getProductId());
        StringBuilder titleBuilder = new StringBuilder();
        // A custom title is one that is non-empty and differs from the product name. It is used as
        // the title, prefixed as "未配置(title)" when the main location is missing or is "未配置".
        if (!TextUtils.isEmpty(titleName) && !titleName.equals(productName)) {
            if (TextUtils.isEmpty(mainLocationName) || mainLocationName.equals("未配置")) {
                titleBuilder.append("未配置").append('(').append(titleName).append(')');
            } else {
                titleBuilder.append(titleName);
            }
        } else {
            if (TextUtils.isEmpty(mainLocationName) || mainLocationName.equals("未配置")) {
                titleBuilder.append("未配置");
            } else {
                // Otherwise the title is built from the locations. Example: main "Kitchen", second
                // "North", type "Light" gives "Kitchen(North)-Light". Parts that are empty or
                // "未配置" are left out.
                titleBuilder.append(mainLocationName);

                if (!TextUtils.isEmpty(twoLocationName) && !twoLocationName.equals("未配置")) {
                    titleBuilder.append('(').append(twoLocationName).append(')');
                }

                if (!TextUtils.isEmpty(typeName)) {
                    titleBuilder.append('-').append(typeName);
                }
            }
        }
        return new String[]{titleBuilder.toString(), productName};
    }

    /**
     * The title comes from the key's own location and type fields. The description names the
     * parent device and the key. Example: index 1 with device name "Bedroom" gives
     * "Bedroom•智能开关•按键二".
     */
    private String[] getSwitchKeyTitle(int index, String deviceName, SwitchKeyConfigInfo keyConfigInfo) {
        StringBuilder titleBuilder = new StringBuilder();
        if (TextUtils.isEmpty(keyConfigInfo.getMainLocName()) || keyConfigInfo.getMainLocName().equals("未配置")) {
            titleBuilder.append("未配置");
        } else {
            titleBuilder.append(keyConfigInfo.getMainLocName());

            if (!TextUtils.isEmpty(keyConfigInfo.getTwoLocName()) && !keyConfigInfo.getTwoLocName().equals("未配置")) {
                titleBuilder.append('(').append(keyConfigInfo.getTwoLocName()).append(')');
            }
            if (!TextUtils.isEmpty(keyConfigInfo.getTypeName()) && !keyConfigInfo.getTypeName().equals("未配置")) {
                titleBuilder.append('-').append(keyConfigInfo.getTypeName());
            }
        }
        StringBuilder deviceDescBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(deviceName) && !deviceName.equals("未配置")) {
            deviceDescBuilder.append(deviceName).append("•");
        }
        deviceDescBuilder.append("智能开关•").append(getKeyName(index));
        return new String[]{titleBuilder.toString(), deviceDescBuilder.toString()};
    }

    /**
     * Indexes 0, 1 and 2 map to the three key names; any other index returns the name for index 0.
     */
    private String getKeyName(int index) {
        if (index == 0) {
            return "按键一";
        }
        if (index == 1) {
            return "按键二";
        }
        if (index == 2) {
            return "按键三";
        }
        return "按键一";
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout so it cannot fire into a ViewModel that has been cleared.
        cancelTimerTask();
    }

    /**
     * 开启接收超时计时器
     */
    private void startWaitResultTimer() {
        // Clearing the previous timer first leaves at most one pending timeout at a time.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SceneCallHelpViewModel.this) {
                    // A task that was cancelled or replaced while waiting for the lock does nothing.
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        // A one-shot 1500 ms timeout; each start creates a new Timer thread.
        timer.schedule(timerTask, 1500);
    }

    /**
     * 取消或关闭定时器TimerTask和Timer
     */
    public synchronized void cancelTimerTask() {
        // Both fields are set to null, and that is what the identity check inside a running task
        // depends on.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public LiveData<List<CallHelpDeviceBean>> getCallHelpDeviceLivedate() {
        return callHelpDeviceLivedate;
    }

    public LiveData<MessageResultBean> getResultLivedate() {
        return resultLivedate;
    }

    /**
     * Result of one configuration run. It echoes the item position, switch state and action type
     * from sendConfigEnableMessage, so the UI can apply or revert that item.
     */
    public class MessageResultBean {

        public int position;
        public boolean success;
        public boolean switchStatus;
        public int actionType;

        public MessageResultBean(int position, boolean success, boolean switchStatus, int actionType) {
            this.position = position;
            this.success = success;
            this.switchStatus = switchStatus;
            this.actionType = actionType;
        }
    }
}
