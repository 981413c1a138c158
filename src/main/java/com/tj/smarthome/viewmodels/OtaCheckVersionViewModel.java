/*
 * Checks firmware updates for the mesh nodes in the node list LiveData and sends queued mesh PDUs
 * one at a time. checkDeviceUpdateVersion reduces the nodes to one version per product ID and
 * sends one HTTP query per product. Products that the server offers an update for go into
 * avaiUpdateProductLiveData, and loaddingLiveData turns true once the query count is reached. For
 * PDUs, setPduList installs the BLE listener and starts handlerNextMessage; each send arms a
 * 2-second timer, and a matching reply or a timeout moves sendPduIndex on. The listener, the timer
 * task and requestTimeoutFail all lock this view model to share that index. getLocationDeviceList
 * reads the product list filled by a prior check.
 */
package com.tj.smarthome.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.RequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.MmkvUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class OtaCheckVersionViewModel extends BaseViewModel {

    /**
     * Holds the products offered for update; every post sends the same mutable list instance, so
     * observers see later additions to it.
     */
    private MutableLiveData<List<OtaProductVersionBean>> avaiUpdateProductLiveData = new MutableLiveData<>();
    /**
     * Set false when a check starts and posted true by handlerHttpNumberResult once the
     * answered-query count reaches queryListSize.
     */
    private SingleLiveEvent<Boolean> loaddingLiveData = new SingleLiveEvent<>();
    private ArrayList<OtaProductVersionBean> avaiUpdateProductList = new ArrayList<>();
    /**
     * Queue of PDUs to send in order; sendPduIndex marks the one in flight, and retryCount is 1
     * only while that PDU's single resend is pending.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private int sendPduIndex = 0;
    private int retryCount = 0;
    private OnLoaddingStatusListener onLoaddingStatusListener;
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Per-name MMKV store for the cached OTA device list; clearCacheMessageList writes into it
     * under a key suffixed with the network's UUID hash.
     */
    private final MMKV myMmkv = MMKV.mmkvWithID("ota_update_config_message");
    private int queryListSize = 0;
    /**
     * Incremented from HTTP callbacks and compared against queryListSize, which is set before any
     * query is issued.
     */
    private volatile int queryResultNumber = 0;
    /**
     * Header of the last accepted reply; a reply repeating it is dropped, so a duplicate
     * notification advances the queue only once.
     */
    private String lastMessageHeader = "";

    /**
     * Accepts a mesh reply only for the PDU now in flight; on acceptance it stops the timeout,
     * uploads the replying node, clears the retry and sends the next PDU.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageBean) {
            // Shares the lock with setPduList, requestTimeoutFail and the timer task, so a reply
            // and a timeout cannot both advance sendPduIndex for the same PDU.
            synchronized (OtaCheckVersionViewModel.this) {
            //PDU队列为0或者index超出队列，不处理
            if (myPduList.size() == 0 || sendPduIndex >= myPduList.size()) {
                return;
            }
            //如果队列里面当前发送的指令与Mesh返回的指令不一致，也不处理
            if (!myPduList.get(sendPduIndex).getPduData().startsWith(meshMessageBean.getMessageHeader())) {
                return;
            }

            //最终还是得保证消息是先到先得
            if (!meshMessageBean.getMessageHeader().equals(lastMessageHeader)) {
                lastMessageHeader = meshMessageBean.getMessageHeader();
                cancelTimerTask();
                // The reply's source address identifies which node's info is uploaded.
                httpUpdateVersionData(meshMessageBean.getSrcAddress());
                retryCount = 0;
                sendPduIndex++;
                handlerNextMessage();
            }
            }
        }
    };

    /**
     * Built by OtaCheckVersionViewModel_Factory; both repositories are handed to BaseViewModel.
     */
    @Inject
    OtaCheckVersionViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository,netWorkRepository);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout so no send runs after clearing, then detaches the BLE listener
        // installed by setPduList.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }

    /**
     * 检查设备更新
     */
    public void checkDeviceUpdateVersion() {
        // Resets state before a new check; posting the cleared list makes the UI drop results from
        // a previous check.
        loaddingLiveData.setValue(false);
        avaiUpdateProductList.clear();
        avaiUpdateProductLiveData.postValue(avaiUpdateProductList);
        List<ProvisionedMeshNode> value = getNodeListLiveData().getValue();
        // Maps product ID to the lowest version seen; an empty string marks a product whose
        // version is missing or could not be compared. If the node list is null or empty, nothing
        // is posted and the loading flag stays false.
        Map<String, String> deviceVersionsMap = new HashMap<>();
        boolean otaVersionFree = MmkvUtil.getBooble("ota_version_free", false);
        if (value != null && value.size() != 0) {
            // The label lets the comparison loops jump straight to the next node once one numeric
            // part decides the order.
            nodeLoop:
            for (ProvisionedMeshNode provisionedMeshNode : value) {
                String productId = provisionedMeshNode.getProductId();
                String version = provisionedMeshNode.getBleSoftwareVersion();
                // Nodes without a product ID are skipped and get no query.
                if (!TextUtils.isEmpty(productId)) {
                    //如果是智能开关，使用通用开关产品ID来查询版本
                    if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
                        productId = ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId();
                    }
                    if (!TextUtils.isEmpty(version)) {
                        String value1 = deviceVersionsMap.get(productId);
                        if (value1 == null) {
                            deviceVersionsMap.put(productId, version);
                        } else {
                            try {
                                //字符截取对比最低版本
                                /**
                                 * version:1.2.2.1000_2000_3000
                                 * temp:1.2.1.1000_2000_3000
                                 */
                                String[] allVersion = value1.split("_");
                                String[] allVersion1 = version.split("_");
                                // Compares part by part. Example: stored "1.2.2.1000_2000_3000"
                                // against node "1.2.1.1000_2000_3000" — the first "_" segments are
                                // "1.2.2" and "1.2.1", the third numbers are 2 and 1, so the
                                // node's version replaces the stored one. If all parts are equal,
                                // the stored value stays.
                                for (int i = 0; i < allVersion.length; i++) {
                                    String itemTemp = allVersion[i];
                                    String itemVersion = allVersion1[i];
                                    String[] itemKeyVersion = itemTemp.split("\\.");
                                    String[] itemKeyTmpVersion = itemVersion.split("\\.");
                                    for (int j = 0; j < itemKeyVersion.length; j++) {
                                        String keyTemp = itemKeyVersion[j];
                                        String keyVersion = itemKeyTmpVersion[j];
                                        int intKey = Integer.parseInt(keyTemp);
                                        int intKeyVersion = Integer.parseInt(keyVersion);
                                        //如果查询到最低版本的产品，直接替换版本
                                        if (intKeyVersion < intKey) {
                                            deviceVersionsMap.put(productId, version);
                                            continue nodeLoop;
                                        }
                                        //如果value的版本大于temp的版本
                                        if (intKeyVersion > intKey) {
                                            continue nodeLoop;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A non-numeric part, or a node version with fewer parts than the
                                // stored one, records an empty version. An empty stored value then
                                // fails parseInt on every later node, so it stays empty.
                                deviceVersionsMap.put(productId, "");
                            }
                        }
                    } else {
                        // A node reporting no version overwrites the product's entry with an empty
                        // version.
                        deviceVersionsMap.put(productId, "");
                    }
                }
            }
            if (deviceVersionsMap.size() != 0) {
                Set<String> keySet = deviceVersionsMap.keySet();
                // All queries are started before any answer is counted, so queryListSize must be
                // set first.
                queryListSize = keySet.size();
                queryResultNumber = 0;
                for (String pidKey : keySet) {
                    queryNewFmDevice(pidKey, new OnHttpListener<HttpData<OtaProductVersionBean>>() {

                        @Override
                        public void onHttpSuccess(HttpData<OtaProductVersionBean> result) {
                            // Counted before the result is checked, so failed or filtered answers
                            // still complete the loading count.
                            handlerHttpNumberResult();
                            if (result != null && result.isRequestSucceed() && result.getData() != null) {
                                OtaProductVersionBean otaBean = result.getData();
                                if (!TextUtils.isEmpty(otaBean.getWebPath())) {
                                    //第一次获取本地版本查询服务器版本进行比较
                                    String value1 = deviceVersionsMap.get(pidKey);
                                    // The product is offered when isDiffUpdateVersion holds for
                                    // the local and server versions, or when the ota_version_free
                                    // flag is set; with the flag set, every answer with a download
                                    // path is offered.
                                    if (GeneralUtils.getInstence().isDiffUpdateVersion(value1, otaBean.getVersion()) || otaVersionFree) {
                                        // avaiUpdate comes from isDiffUpdateVersion applied to the
                                        // server version and a fixed version literal.
                                        otaBean.setAvaiUpdate(GeneralUtils.getInstence().isDiffUpdateVersion(otaBean.getVersion(), "1.3.3.1000_1000_1000"));
                                        // New entries start checked, and checkDeviceUpdateStatus
                                        // only considers checked entries.
                                        otaBean.setCheckBox(true);
                                        avaiUpdateProductList.add(otaBean);
                                        avaiUpdateProductLiveData.postValue(avaiUpdateProductList);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            handlerHttpNumberResult();
                        }
                    });
                }
            } else {
                // With no product IDs, the counters are zeroed and the call below posts true at
                // once, since 1 >= 0.
                queryListSize = 0;
                queryResultNumber = 0;
                handlerHttpNumberResult();
            }
        }
    }

    /**
     * Called once per finished query. Example: with 3 products, the third answer makes the count 3
     * >= 3 and posts true.
     */
    private void handlerHttpNumberResult() {
        queryResultNumber++;
        if (queryResultNumber >= queryListSize) {
            loaddingLiveData.postValue(true);
        }
    }

    /**
     * 发送消息指令
     */
    public synchronized void setPduList(List<SendMeshPduBean> pduList, OnLoaddingStatusListener listener) {
        this.onLoaddingStatusListener = listener;
        myPduList.clear();
        myPduList.addAll(pduList);
        sendPduIndex = 0;
        if (!Boolean.TRUE.equals(isConnectedToProxy().getValue()) || pduList.size() == 0 || pduList.get(0).getUnicastAddress() == -1) {
            if (listener != null) {
                listener.dismissLoadding();
                listener.onComplete("");
            }
            return;
        }

        // The reply listener is installed before the first send so an early reply is not missed.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        if (listener != null) {
            listener.showLoadding();
        }
        handlerNextMessage();
    }

    /**
     * Sends the PDU at sendPduIndex and arms the timeout. If createUnicastMeshPdu returns false,
     * requestTimeoutFail(false) skips that PDU with no resend. Past the end of the queue, it
     * reports completion.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            boolean send = createUnicastMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMeshPduBean.getPduData());
            if (send) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            retryCount = 0;
            if (onLoaddingStatusListener != null) {
                onLoaddingStatusListener.dismissLoadding();
                onLoaddingStatusListener.onComplete("");
            }
        }
    }

    /**
     * Example: the first timeout finds retryCount 0 and resends the same index with retryCount 1;
     * the next timeout for it finds 1, resets it and moves on.
     */
    public synchronized void requestTimeoutFail(boolean isReSend) {
        //超时后重发一次当前指令，再次失败则跳到下一条
        if (retryCount == 0 && isReSend) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            retryCount = 0;
            sendPduIndex++;
            handlerNextMessage();
        }
    }

    /**
     * Replaces any pending timer with a new one that fires once after 2000 ms on the Timer's own
     * thread.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (OtaCheckVersionViewModel.this) {
                    // cancelTimerTask nulls timerTask, so a task that was cancelled or replaced
                    // while waiting for the lock finds itself stale and returns.
                    if (timerTask != this) return;
                    requestTimeoutFail(true);
                }
            }
        };
        timer.schedule(timerTask, 2000);
    }

    /**************************************************TJ-http请求-T**********************************************************/
    private RequestServer requestServer;

    /**
     * 查询设备最新固件版本
     */
    private void queryNewFmDevice(String productId, OnHttpListener<HttpData<OtaProductVersionBean>> listener) {
        // The server is created once, on first use; its host comes from the
        // smarthome.firmware.host system property, with a built-in default.
        if (requestServer == null) {
            requestServer = new RequestServer(System.getProperty("smarthome.firmware.host", "https://iot.vendor.example/iot_api"));
        }
        // Each product ID is appended to the GET path; the listener gets the parsed HttpData with
        // the product's latest version bean.
        GetRequest getRequest = EasyHttp.get(this).server(requestServer).api("/web_api/get/" + productId);
        getRequest.request(listener);
    }

    /**************************************************TJ-http请求-T**********************************************************/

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

    /**
     * 清空OTA升级设备缓存
     */
    public void clearCacheMessageList() {
        // The MD5 of the mesh UUID keys the cached list per network; the entry is emptied with a
        // synchronous commit, and ota_update_device_count is set to 5.
        String mMeshUUID = EncryptUtils.encryptMD5ToString(getMeshManagerApi().getMeshNetwork().getMeshUUID());
        MmkvUtil.putInt("ota_update_device_count", 5);
        myMmkv.putString("ota_update_device_list" + mMeshUUID, "").commit();
    }

    /**
     * 为尚未获取软件版本的设备生成版本查询指令
     */
    public List<SendMeshPduBean> checkAllDeviceVersionList() {
        // Only nodes with a unicast address above 255 and no stored software version get a query
        // PDU, and all of them use the same PDU string from AIMeshUtils. The result is an empty
        // list when no node qualifies.
        List<ProvisionedMeshNode> value = getNodeListLiveData().getValue();
        List<SendMeshPduBean> mySendMeshPduBeans = new ArrayList<>();
        if (value != null && value.size() != 0) {
            for (ProvisionedMeshNode info : value) {
                int unicastAddress = info.getUnicastAddress();
                if (unicastAddress > 255 && TextUtils.isEmpty(info.getBleSoftwareVersion())) {
                    String softWareStr = AIMeshUtils.getInstance().getSoftwareVersionVersion();
                    SendMeshPduBean mySendMeshPduBean = new SendMeshPduBean(info.getUnicastAddress(), softWareStr);
                    mySendMeshPduBeans.add(mySendMeshPduBean);
                }
            }
        }
        return mySendMeshPduBeans;
    }

    //MVP上传设备升级版本信息 T ****************

    /**
     * 上传设备软件版本
     */
    private void httpUpdateVersionData(int unicastAddress) {
        // Unknown source addresses are skipped. The network's order ID is sent as the
        // last-configure time, and the upload result is ignored.
        ProvisionedMeshNode node = mNrfMeshRepository.getNode(unicastAddress);
        if (node != null) {
            long lastConfigureTime = getMeshManagerApi().getMeshNetwork().getOrderId();
            mNetWorkRepository.addOrUpdateDeviceInfo(this, lastConfigureTime, node,
                    new OnHttpListener<HttpData<Long>>() {
                        @Override
                        public void onHttpSuccess(HttpData<Long> result) {

                        }

                        @Override
                        public void onHttpFail(Exception e) {

                        }
                    });
        }
    }
    //MVP上传设备升级版本信息 T ****************

    //MVP筛选出待更新版本的产品 T ****************

    /**
     * 获取待升级设备关联房屋
     */
    public List<CommonOptionNameInfo> getLocationDeviceList() {
        // Groups nodes needing an update by main location name, using 未配置 when the name is empty.
        // Each group counts its nodes and starts selected.
        ArrayList<CommonOptionNameInfo> commonOptionNameInfos = new ArrayList<>();
        List<String> locationList = new ArrayList<>();
        List<ProvisionedMeshNode> value = getNodeListLiveData().getValue();
        for (ProvisionedMeshNode node : value) {
            boolean isNeedUpdate = checkDeviceUpdateStatus(node);
            String locationName = node.getMainLocName();
            if (TextUtils.isEmpty(node.getMainLocName())) {
                locationName = "未配置";
            }
            if (isNeedUpdate) {
                // locationList holds the same names as the result, so contains() decides between a
                // new group and bumping an existing one.
                if (locationList.contains(locationName)) {
                    CommonOptionNameInfo commonOptionNameInfo = getCommonOptionNameInfo(commonOptionNameInfos, locationName);
                    if (commonOptionNameInfo != null) {
                        commonOptionNameInfo.setValue(commonOptionNameInfo.getValue() + 1);
                    }
                } else {
                    locationList.add(locationName);
                    CommonOptionNameInfo commonOptionNameInfo = new CommonOptionNameInfo(locationName, 1);
                    commonOptionNameInfo.setSelect(true);
                    DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(node.getMainLocValue());
                    if (locationInfo != null) {
                        commonOptionNameInfo.setPosition(locationInfo.getIndex());
                    } else {
                        // Nodes whose location value has no DeviceLocationCode get position 500
                        // for sorting.
                        commonOptionNameInfo.setPosition(500);
                    }
                    commonOptionNameInfos.add(commonOptionNameInfo);
                }
            }
        }
        // Sorts by node count, highest first, then by position, lowest first. Example: two groups
        // with 3 nodes each, at positions 2 and 1, come out in the order position 1, then position
        // 2.
        Collections.sort(commonOptionNameInfos, new Comparator<CommonOptionNameInfo>() {
            @Override
            public int compare(CommonOptionNameInfo o1, CommonOptionNameInfo o2) {
                int result = Integer.compare(o2.getValue(), o1.getValue());
                // 如果 value 相同，则根据 position 进行升序排序
                if (result == 0) {
                    result = Integer.compare(o1.getPosition(), o2.getPosition());
                }
                return result;
            }
        });
        return commonOptionNameInfos;
    }

    /**
     * Linear search by exact name; returns null when no group has that name.
     */
    private CommonOptionNameInfo getCommonOptionNameInfo(ArrayList<CommonOptionNameInfo> mInfos, String value) {
        for (CommonOptionNameInfo commonOptionNameInfo : mInfos) {
            String name = commonOptionNameInfo.getName();
            if (name.equals(value)) {
                return commonOptionNameInfo;
            }
        }
        return null;
    }

    /**
     * 检测设备升级状态
     */
    private boolean checkDeviceUpdateStatus(ProvisionedMeshNode node) {
        // A node needs an update when a checked product with its product ID (switches mapped to
        // the common key) has a version for which isDiffUpdateVersion holds. It also needs one
        // when the ota_version_free flag is set and the versions differ. The answer depends on the
        // last check and on any checkbox changes since.
        String productId = node.getProductId();
        //如果是智能开关，使用通用开关产品ID来查询版本
        if (GeneralUtils.getInstence().isTjSmartSwitch(node.getProductId())) {
            productId = ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId();
        }
        String version = node.getBleSoftwareVersion();
        for (OtaProductVersionBean productVersionBean : avaiUpdateProductList) {
            if (productVersionBean.isCheckBox()) {
                String requestVersPid = productVersionBean.getProductId();
                String requestVersion = productVersionBean.getVersion();
                boolean otaVerisonFree = MmkvUtil.getBooble("ota_version_free", false);
                if (TextUtils.equals(productId, requestVersPid)) {
                    //版本对比
                    if (GeneralUtils.getInstence().isDiffUpdateVersion(version, requestVersion) || (otaVerisonFree && !version.equals(requestVersion))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //MVP筛选出待更新版本的产品 T ****************

    public LiveData<List<OtaProductVersionBean>> getAvaiUpdateProductLiveData() {
        return avaiUpdateProductLiveData;
    }

    public LiveData<Boolean> getLoaddingLiveData() {
        return loaddingLiveData;
    }
}
