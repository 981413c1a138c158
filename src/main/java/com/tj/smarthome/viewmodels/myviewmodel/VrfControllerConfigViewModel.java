/*
 * Runs a request and reply exchange over Bluetooth mesh with one controller node, to find its
 * child air-conditioner units, read their location and status, and store them locally and on the
 * server. A caller fills myPduList and calls sendPduListData, which registers
 * bleReceiveResultListener and sends the PDU at sendPduIndex through handlerNextMessage. Each
 * reply goes to handlerReceiveResult, which may append more PDUs, parses the reply into
 * deviceList, advances the index and sends the next PDU. A 1.5-second timer per PDU calls
 * requestTimeoutFail, which resends once and then ends loading. initViewModel must run first,
 * because reply handling and setEnableAvaiStatus read mProvisionedMeshNode.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.ChildDeviceDeleteApi;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.VrfAirConditionUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class VrfControllerConfigViewModel extends BaseViewModel {

    /**
     * Dependencies are supplied through injection; VrfControllerConfigViewModel_Factory calls this
     * constructor with the two repositories.
     */
    @Inject
    public VrfControllerConfigViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * A new Timer and TimerTask are created for each sent PDU and dropped by cancelTimerTask; the
     * task compares itself with timerTask, so a task that has been replaced does nothing.
     */
    private Timer timer;
    private TimerTask timerTask;
    private ProvisionedMeshNode mProvisionedMeshNode;

    /**
     * Position in myPduList of the PDU that is waiting for a reply. It is set to 100 to stop
     * sending, because handlerNextMessage only sends while the index is below the list size.
     */
    private int sendPduIndex = 0;
    /**
     * 101 marks the read that readAirConditionerList starts from local data. With 101 there is no
     * "not connected" toast, loading ends with a plain dismissLoading, and a timeout on the first
     * PDU is reported as a connection timeout.
     */
    private int eventCode = 0;
    /**
     * Holds 0 before any resend and 1 after one resend of the current PDU; both a reply and the
     * final failure reset it to 0.
     */
    private int retryCount = 0;
    /**
     * Queue of outgoing PDUs, sent one at a time in order; a unit-count reply can append to it
     * while it is being sent.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();//加载进度回调
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();//加载进度类型

    /**
     * The status handlers and the six-character location handler read and replace entries by child
     * node address, so each unit is expected to sit at the position equal to its address. The same
     * list instance is posted to deviceListLiveData.
     */
    private ArrayList<DbChildNodeInfo> deviceList = new ArrayList<>();
    private SingleLiveEvent<ArrayList<DbChildNodeInfo>> deviceListLiveData = new SingleLiveEvent<>();

    /**
     * Filled by startConfigChildLocation; used to name location ids that LocationTypeConvertUtils
     * does not resolve.
     */
    private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList();

    public SingleLiveEvent<ArrayList<DbChildNodeInfo>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    /**
     * Must be called before any reply arrives, since handlerReceiveResult and
     * createDbChildNodeInfo dereference this node.
     */
    public void initViewModel() {
        mProvisionedMeshNode = (ProvisionedMeshNode) getSelectOperateMeshNode().getValue();
    }

    /**
     * Registered with the repository only when sendPduListData starts a send, and removed in
     * onCleared.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean resultData) {
            //如果收到反馈，重置重试次数并发送下一条
            handlerReceiveResult(resultData);
        }
    };

    /**
     * Synchronized together with requestTimeoutFail and the timer callback, so a reply and a
     * timeout cannot interleave on the shared index and queue. The reply is told apart by its code
     * and by the length of its parameter.
     */
    private synchronized void handlerReceiveResult(MeshMessageDataBean resultData) {
        String parameter = resultData.getParameter();
        if (resultData.getCode().equals("0FFFF8") && !TextUtils.isEmpty(parameter)) {
            // A two-character parameter is the unit count. For each unit two PDUs are queued: a
            // location query tagged with index 1000 + i, and a status query. For example, "05"
            // appends ten PDUs, and unit 3's location query carries index 1003.
            if (parameter.length() == 2) {
                // Hex count, for example "0C" gives 12; zero queues nothing and the exchange ends
                // at the next handlerNextMessage.
                int size = Integer.parseInt(parameter, 16);
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        // Unit numbers are sent as two hex digits, e.g. 3 becomes "03" and 10
                        // becomes "0A".
                        String indexHex = HexUtils.toHex(2, i);
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFF8, 3, 1, 0);
                        String pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, indexHex);
                        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pdu);
                        // The location reply does not carry the unit number, so the tag on the
                        // pending PDU is how the four-character branch recovers it.
                        sendMeshPduBean.setIndex(1000 + i);
                        myPduList.add(sendMeshPduBean);

                        String opcode160 = AIMeshUtils.getInstance().getAiMeshOpCode(0XA0, 2, 1, 0);
                        String pdu160 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode160, indexHex);
                        SendMeshPduBean sendMeshPduBean160 = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pdu160);
                        myPduList.add(sendMeshPduBean160);
                    }
                }
            } else if (parameter.length() == 4) {
                // The four-character reply holds the location id in its last two characters; the
                // first two are not read.
                String locationIdHex = parameter.substring(2);
                String locationName = LocationTypeConvertUtils.getInstence().getLocationName(locationIdHex);
                // Ids the built-in table cannot name are looked up in customLocationList, only for
                // ids 81 to 239. For example, "5A" is 90 and qualifies. Ids are compared ignoring
                // case.
                if (TextUtils.isEmpty(locationName) && customLocationList.size() != 0) {
                    int locationId = Integer.parseInt(locationIdHex, 16);
                    if (customLocationList.size() != 0 && locationId > 80 && locationId < 0xF0) {
                        for (CustomLocationSceneInfo customLocationSceneInfo : customLocationList) {
                            if (customLocationSceneInfo.getLocationId().equalsIgnoreCase(locationIdHex)) {
                                locationName = customLocationSceneInfo.getName();
                                break;
                            }
                        }
                    }
                }

                // The pending PDU is the one this reply answers, because sendPduIndex only
                // advances after the reply is handled.
                SendMeshPduBean sendMeshPduBean = sendPduIndex < myPduList.size() ? myPduList.get(sendPduIndex) : null;
                int index = sendMeshPduBean != null ? sendMeshPduBean.getIndex() : -1;
                // A tag of 1000 or more gives the unit number as tag minus 1000, for example 1002
                // gives unit 2. With any other tag the location is not recorded.
                if (index >= 1000) {
                    int nodeAddress = index - 1000;
                    DbChildNodeInfo dbChildNodeInfo = mNrfMeshRepository.queryChildNodeInfo(mProvisionedMeshNode.getMacAddress(), nodeAddress);
                    // An unknown unit gets a new record, which addUpdateChildInfo uploads or
                    // stores.
                    if (dbChildNodeInfo == null) {
                        DbChildNodeInfo childNodeInfo = createDbChildNodeInfo(nodeAddress);
                        childNodeInfo.setMainLocationName(locationName);
                        childNodeInfo.setMainLocationValue(locationIdHex);
                        addUpdateChildInfo(childNodeInfo);
                        deviceList.add(childNodeInfo);
                    } else {
                        // An existing record is only rewritten and uploaded when its location
                        // changed. It is appended in either case, so deviceList gains one entry
                        // per unit in query order.
                        if (!locationIdHex.equals(dbChildNodeInfo.getMainLocationValue())) {
                            dbChildNodeInfo.setMainLocationName(locationName);
                            dbChildNodeInfo.setMainLocationValue(locationIdHex);
                            mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                            addUpdateChildInfo(dbChildNodeInfo);
                        }
                        deviceList.add(dbChildNodeInfo);
                    }
                }
            } else if (parameter.length() == 6) {
                // The six-character reply carries the unit number in its first two characters and
                // the location id in its last two; the middle pair is not read. For example,
                // "030015" gives unit 3 and location "15".
                String nodeHex = parameter.substring(0, 2);
                String locationIdHex = parameter.substring(4);
                String locationName = LocationTypeConvertUtils.getInstence().getLocationName(locationIdHex);
                if (TextUtils.isEmpty(locationName) && customLocationList.size() != 0) {
                    int locationId = Integer.parseInt(locationIdHex, 16);
                    if (customLocationList.size() != 0 && locationId > 80 && locationId < 0xF0) {
                        for (CustomLocationSceneInfo customLocationSceneInfo : customLocationList) {
                            if (customLocationSceneInfo.getLocationId().equalsIgnoreCase(locationIdHex)) {
                                locationName = customLocationSceneInfo.getName();
                                break;
                            }
                        }
                    }
                }
                int nodeAddress = Integer.parseInt(nodeHex, 16);
                DbChildNodeInfo dbChildNodeInfo = mNrfMeshRepository.queryChildNodeInfo(mProvisionedMeshNode.getMacAddress(), nodeAddress);
                if (dbChildNodeInfo != null) {
                    dbChildNodeInfo.setMainLocationName(locationName);
                    dbChildNodeInfo.setMainLocationValue(locationIdHex);
                    mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                    addUpdateChildInfo(dbChildNodeInfo);
                    // The list entry is replaced only when the list already reaches that position;
                    // otherwise the stored record is updated but not added to deviceList.
                    if (nodeAddress < deviceList.size()) {
                        deviceList.set(nodeAddress, dbChildNodeInfo);
                    }
                } else {
                    // A new unit is appended at the end, whatever its address, so its position
                    // matches its address only when earlier units are already present.
                    DbChildNodeInfo childNodeInfo = createDbChildNodeInfo(nodeAddress);
                    childNodeInfo.setMainLocationName(locationName);
                    childNodeInfo.setMainLocationValue(locationIdHex);
                    addUpdateChildInfo(childNodeInfo);
                    deviceList.add(childNodeInfo);
                }
            }
        } else if (resultData.getCode().equals("00A0") && !TextUtils.isEmpty(parameter)) {
            // The eight-character status reply is unit number, status byte, set temperature, then
            // one more byte, each two hex digits.
            if (parameter.length() == 8) {
                int nodeAddress = Integer.parseInt(parameter.substring(0, 2), 16);
                String acStatusHex = parameter.substring(2, 4);
                String temperatureHex = parameter.substring(4, 6);
                String currentTempHex = parameter.substring(6);
                // The status byte becomes eight binary characters: character 7 is power,
                // characters 4 to 6 the wind mode, and 1 to 3 the velocity. For example, 0x25
                // gives "00100101": power "1", so switchStatus is false; mode "010"; velocity
                // "010".
                String acStatusBinary = HexUtils.decimalToBinary(Integer.parseInt(acStatusHex, 16), 8);
                int temperature = Integer.parseInt(temperatureHex, 16);
                // The length check and the bound check skip a reply for a unit that has no entry
                // in deviceList, or whose byte did not give eight characters.
                if (acStatusBinary.length() == 8 && nodeAddress < deviceList.size()) {
                    String powerStatus = acStatusBinary.substring(7);
                    String acWindMode = acStatusBinary.substring(4, 7);
                    String acWindVelocity = acStatusBinary.substring(1, 4);
                    DbChildNodeInfo dbChildNodeInfo = deviceList.get(nodeAddress);
                    dbChildNodeInfo.setSwitchStatus("0".equals(powerStatus));
                    dbChildNodeInfo.setAirConditionTemperature(temperature);
                    dbChildNodeInfo.setAirConditionModeValue(acWindMode);
                    dbChildNodeInfo.setAirConditionModeName(VrfAirConditionUtils.getWindModeName(acWindMode));
                    dbChildNodeInfo.setAirConditionVelocityValue(acWindVelocity);
                    dbChildNodeInfo.setAirConditionVelocityName(VrfAirConditionUtils.getWindVelocityName(acWindVelocity));
                    dbChildNodeInfo.setParentUnicastAddress(mProvisionedMeshNode.getUnicastAddress());
                    mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                    deviceList.set(nodeAddress, dbChildNodeInfo);
                }
            } else if (parameter.length() == 6) {
                int nodeAddress = Integer.parseInt(parameter.substring(0, 2), 16);
                String switchStatusHex = parameter.substring(4);
                String zoneHex = parameter.substring(2, 4);
                if (nodeAddress < deviceList.size()) {
                    DbChildNodeInfo dbChildNodeInfo = deviceList.get(nodeAddress);
                    if (zoneHex.equals("01")) {
                        dbChildNodeInfo.setSwitchStatus("00".equals(switchStatusHex));
                        mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                        deviceList.set(nodeAddress, dbChildNodeInfo);
                    }
                }
            }
        }
        // Any reply moves the queue on, including one with an unrecognised code or length.
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    /**
     * Builds an unsaved record tied to the selected node's address and MAC; callers pass it to
     * addUpdateChildInfo.
     */
    private DbChildNodeInfo createDbChildNodeInfo(int nodeAddress) {
        DbChildNodeInfo childNodeInfo = new DbChildNodeInfo();
        childNodeInfo.setParentUnicastAddress(mProvisionedMeshNode.getUnicastAddress());
        childNodeInfo.setParentMac(mProvisionedMeshNode.getMacAddress());
        childNodeInfo.setChildNodeAddress(nodeAddress);
        childNodeInfo.setChildNodeType(1);
        return childNodeInfo;
    }

    /**
     * 读取空调信息
     */
    public void readAirConditionerList(int nodeAddress, String meshMac, boolean isReadLocalData) {
        if (nodeAddress == -1) {
            return;
        }
        // Both lists are cleared before the background task, whose onSuccess appends to them
        // later.
        deviceList.clear();
        myPduList.clear();
        if (isReadLocalData) {
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<DbChildNodeInfo>>() {
                @Override
                public List<DbChildNodeInfo> doInBackground() {
                    //读取本地Node信息
                    List<DbChildNodeInfo> dbNodeList = mNrfMeshRepository.queryDbChildNodeList(meshMac);

                    // First pass: checkExistChildInfo marks each record -1 to append, k to replace
                    // slot k with a newer copy, or -2 to skip.
                    if (dbNodeList != null && dbNodeList.size() != 0) {
                        ArrayList<DbChildNodeInfo> tempNodeList = new ArrayList<>();
                        for (DbChildNodeInfo childNodeInfo : dbNodeList) {
                            DbChildNodeInfo childNodeInfo1 = checkExistChildInfo(tempNodeList, childNodeInfo);
                            if (childNodeInfo1.getUpdateIndex() == -1) {
                                tempNodeList.add(childNodeInfo1);
                            } else if (childNodeInfo1.getUpdateIndex() >= 0) {
                                tempNodeList.set(childNodeInfo1.getUpdateIndex(), childNodeInfo1);
                            }
                        }

                        // Second pass: records marked -2 are deleted locally, on the server too
                        // when they have a server id, and removed from the returned list.
                        Iterator<DbChildNodeInfo> iterator = dbNodeList.iterator();
                        while (iterator.hasNext()) {
                            DbChildNodeInfo dbNodeInfo = iterator.next();
                            if (dbNodeInfo.getUpdateIndex() == -2) {
                                mNrfMeshRepository.deleteChildNodeInfo(dbNodeInfo);
                                if (dbNodeInfo.getId() != 0) {
                                    deleteChildDevice(dbNodeInfo.getId());
                                }
                                iterator.remove();
                            }
                        }

                        // The deduplicated list is also stored on the mesh network object.
                        mNrfMeshRepository.getMeshManagerApi().getMeshNetwork().setChildNodeList(tempNodeList);
                        return tempNodeList;
                    }
                    return dbNodeList;
                }

                @Override
                public void onSuccess(List<DbChildNodeInfo> result) {
                    if (result != null && result.size() != 0) {
                        deviceList.addAll(result);
                        deviceListLiveData.postValue(deviceList);
                        for (DbChildNodeInfo dbChildNodeInfo : deviceList) {
                            // Each status query carries the unit's own address as two hex digits;
                            // its reply updates deviceList at that address in the eight-character
                            // status branch.
                            String nodeAddress1 = HexUtils.toHex(2, dbChildNodeInfo.getChildNodeAddress());
                            String opcode113 = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 2, 1, 0);
                            String pdu113 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode113, nodeAddress1);
                            SendMeshPduBean sendMeshPduBean113 = new SendMeshPduBean(nodeAddress, pdu113);
                            myPduList.add(sendMeshPduBean113);
                        }
                        // Event code 101 keeps a missing connection silent and marks a first-PDU
                        // timeout as a connection timeout.
                        sendPduListData(101);
                    } else {
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFF8, 3, 1, 0);
                        String pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, "");
                        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(nodeAddress, pdu);
                        myPduList.add(sendMeshPduBean);
                        sendPduListData(101);
                    }
                }
            });
        } else {
            String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFF8, 3, 1, 0);
            String pdu1 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, "");
            SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(nodeAddress, pdu1);
            myPduList.add(sendMeshPduBean);
            sendPduListData(0);
        }
    }

    /**
     * 配置子设备位置
     */
    public void startConfigChildLocation(int nodeAddress, String childAddressHex, ArrayList<CustomLocationSceneInfo> childLocationList) {
        customLocationList.clear();
        if (childLocationList != null && childLocationList.size() != 0) {
            customLocationList.addAll(childLocationList);
        }

        myPduList.clear();
        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFF8, 3, 0, 0);
        String pdu1 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, childAddressHex);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(nodeAddress, pdu1);
        myPduList.add(sendMeshPduBean);
        sendPduListData(0);
    }

    /**
     * Sends one status query for the given child; a six-character "00A0" reply updates that unit's
     * switch state in deviceList.
     */
    public void startTestSwitchStatus(int nodeAddress, String childAddressHex) {
        myPduList.clear();
        String opcode160 = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 2, 0, 0);
        String pdu1 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode160, childAddressHex);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(nodeAddress, pdu1);
        myPduList.add(sendMeshPduBean);
        sendPduListData(0);
    }

    /**
     * Marks one stored child as enabled and reloads every stored child of the selected node into
     * deviceList, without sending any PDU.
     */
    public void setEnableAvaiStatus(int childAddress) {
        sendPduIndex = 0;
        if (!Boolean.TRUE.equals(isConnectedToProxy().getValue())) {
            ToastUtils.show("设备未连接");
            return;
        }

        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);

        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<DbChildNodeInfo>>() {
            @Override
            public List<DbChildNodeInfo> doInBackground() {
                DbChildNodeInfo dbChildNodeInfo = mNrfMeshRepository.queryChildNodeInfo(mProvisionedMeshNode.getMacAddress(), childAddress);
                dbChildNodeInfo.setEnableStatus(1);
                mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                return mNrfMeshRepository.queryDbChildNodeList(mProvisionedMeshNode.getMacAddress());
            }

            @Override
            public void onSuccess(List<DbChildNodeInfo> result) {
                // Moving the index past the queue means a late reply does not resume sending.
                sendPduIndex = 100;
                loadingStatusInfo.dismissLoading(1002, "已添加到首页列表");
                loadingStatusLiveData.postValue(loadingStatusInfo);
                deviceList.clear();
                deviceList.addAll(result);
                deviceListLiveData.postValue(deviceList);
            }
        });
    }

    /**
     * 发送指令列表
     * 1 按照顺序每次发送一条指令
     */
    private void sendPduListData(int eventCode) {
        //首先重置发送序号为0
        sendPduIndex = 0;

        this.eventCode = eventCode;
        if (!Boolean.TRUE.equals(isConnectedToProxy().getValue()) || myPduList.size() == 0 ||
                myPduList.get(0).getUnicastAddress() == -1) {
            if (eventCode != 101) {
                ToastUtils.show("设备未连接");
            }
            return;
        }

        loadingStatusInfo.showLoading();
        loadingStatusLiveData.setValue(loadingStatusInfo);

        // Attaching the listener here routes mesh replies to handlerReceiveResult only once a send
        // has started.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);

        handlerNextMessage();
    }

    /**
     * 超时处理
     * 1 首次超时重发当前指令
     * 2 再次失败则结束加载并提示
     */
    public synchronized void requestTimeoutFail(boolean retry) {
        if (retryCount == 0 && retry) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
                if (eventCode == 101 && sendPduIndex == 0) {//第一条指令即超时，表示ble连接超时
                    sendPduIndex = 100;
                    loadingStatusInfo.setEventCode(eventCode);
                    loadingStatusInfo.dismissLoading("设备连接超时");
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                } else {
                    sendPduIndex = 100;
                    loadingStatusInfo.dismissLoading(1003);
                    loadingStatusLiveData.postValue(loadingStatusInfo);
                }
            }
            retryCount = 0;
            cancelTimerTask();
        }
    }

    /**
     * 按序号发送下一条指令
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            boolean result = createUnicastMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMeshPduBean.getPduData());
            if (result) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            retryCount = 0;
            if (eventCode == 101) {
                loadingStatusInfo.dismissLoading();
            } else {
                loadingStatusInfo.dismissLoading(1002);
            }
            loadingStatusLiveData.postValue(loadingStatusInfo);
            cancelTimerTask();
            deviceListLiveData.postValue(deviceList);
        }
    }

    /**
     * With a nonzero order id, the record is stamped and posted to the server. A record with no id
     * is saved locally only after success, with the returned id; nothing is saved on failure. With
     * order id 0 it is only saved locally.
     */
    private void addUpdateChildInfo(final DbChildNodeInfo childNodeInfo) {

        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderId != 0) {
            long updateTime = System.currentTimeMillis();
            childNodeInfo.setUpdateTime(updateTime);
            childNodeInfo.setOrderFileId(orderId);
            EasyHttp.post(this)
                    .api("/api/insert/nodes/panel")
                    .body((new JsonBody(GsonFactory.getSingletonGson().toJson(childNodeInfo))))
                    .request(new OnHttpListener<HttpData<Long>>() {
                        @Override
                        public void onHttpSuccess(HttpData<Long> result) {
                            if (result != null) {
                                if (result.isRequestSucceed()) {
                                    if (childNodeInfo.getId() == 0) {
                                        childNodeInfo.setId(result.getData());
                                        mNrfMeshRepository.addDbChildNodeInfo(childNodeInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {

                        }
                    });
        } else {
            mNrfMeshRepository.addDbChildNodeInfo(childNodeInfo);
        }
    }

    /**
     * 检查是否有重复数据的公共函数
     */
    private DbChildNodeInfo checkExistChildInfo(List<DbChildNodeInfo> tempNodeList, DbChildNodeInfo dbNodeInfo) {
        if (dbNodeInfo.getChildNodeAddress() < 0 || dbNodeInfo.getChildNodeAddress() > 20) {
            dbNodeInfo.setUpdateIndex(-2);
            return dbNodeInfo;
        }
        if (tempNodeList == null || tempNodeList.size() == 0) {
            dbNodeInfo.setUpdateIndex(-1);
            return dbNodeInfo;
        }

        DbChildNodeInfo dbNodeInfo1 = null;
        for (int k = 0; k < tempNodeList.size(); k++) {
            DbChildNodeInfo tempNodeInfo = tempNodeList.get(k);
            if (dbNodeInfo.getParentMac().equals(tempNodeInfo.getParentMac()) && dbNodeInfo.getChildNodeAddress() == tempNodeInfo.getChildNodeAddress()) {
                dbNodeInfo1 = tempNodeInfo;
                if (dbNodeInfo.getUpdateTime() > dbNodeInfo1.getUpdateTime()) {
                    dbNodeInfo.setUpdateIndex(k);
                    mNrfMeshRepository.deleteChildNodeInfo(dbNodeInfo1);
                    if (dbNodeInfo1.getId() != 0) {
                        deleteChildDevice(dbNodeInfo1.getId());
                    }
                } else {
                    dbNodeInfo.setUpdateIndex(-2);
                }
                break;
            }
        }

        if (dbNodeInfo1 == null) {
            dbNodeInfo.setUpdateIndex(-1);
        }
        return dbNodeInfo;
    }

    /**
     * 删除子设备
     */
    private void deleteChildDevice(long id) {
        EasyHttp.post(this)
                .api(new ChildDeviceDeleteApi()
                        .setId(id))
                .request(new OnHttpListener<HttpData<Object>>() {

                    @Override
                    public void onHttpFail(Exception e) {

                    }

                    @Override
                    public void onHttpSuccess(HttpData<Object> data) {

                    }
                });
    }

    /**
     * 开始计时
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (VrfControllerConfigViewModel.this) {
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        timer.schedule(timerTask, 1500);
    }

    /**
     * Public so the screen can stop a pending timeout; cancelling the Timer ends its background
     * thread.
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
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }
}
