/*
 * Drives over-the-air firmware upgrades of provisioned mesh nodes, and also runs a small
 * send-and-acknowledge loop for single mesh PDUs. initDeviceUpdateList builds a location-sorted
 * list of nodes whose stored version differs from the local firmware file. startOtaUpdateDevices
 * starts those nodes one after another; each running node sits in runUpdateNodeList, is watched by
 * its own one-second polling thread, and gets progress through EventBus OtaProgressMessage events.
 * Every finish path goes through deviceOtaUpdateResult, which on the UI thread either starts the
 * next node or, once all are done, may begin a second pass that sends network parameters to
 * successfully upgraded nodes. The PDU loop shares sendPduIndex, retryCount and lastMessageHeader
 * with the two-second timer, all under this object's monitor.
 */
package com.tj.smarthome.viewmodels;

import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.bean.OtaConfigFileInfo;
import com.tj.smarthome.bean.OtaDeviceConfigBean;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.entity.OtaUpdateDeviceInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.message.OtaProgressMessage;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.OtaDeviceConfigRepository;
import com.tj.smarthome.utils.AppConstant;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.MmkvServiceStorage;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.MyOneUtils;
import com.tj.smarthome.utils.StreamUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds two independent state machines: the PDU acknowledge loop (timer, myPduList, sendPduIndex,
 * retryCount) and the OTA pass (mOtaUpdateLiveData, runUpdateNodeList, configNetParameterNodeList,
 * isConfigDataMode).
 */
public class OtaVersionUpdateViewModel extends BaseViewModel {
    /**
     * Timer and task for the two-second reply wait; startWaitResultTimer replaces both on each
     * send and cancelTimerTask nulls them.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Position in myPduList of the PDU awaiting a reply; once it equals the list size the loop
     * stops and the timer is cancelled.
     */
    private int sendPduIndex = 0;
    /**
     * Event code given to sendPduData; only 101 and 102 cause replies and final timeouts to be
     * posted to aimeshMessageLiveData.
     */
    private int eventCode = 0;
    /**
     * sendPduData always replaces the contents with exactly one PDU, so the loop handles one
     * message per call.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    //通知activity退出
    private SingleLiveEvent<Boolean> activityExitLiveData = new SingleLiveEvent<>();
    //扫描设备
    private boolean isScannerBleProgress = false;
    /**
     * Scanner and callback created by startScanAndConnect; the callback is nulled on stop so
     * stopScan is only called once per scan.
     */
    private BluetoothLeScannerCompat bluetoothLeScanner;
    private ScanCallback scanBleCallback;

    /**
     * Devices currently between scan start and finish. executeNextUpdateDevice refuses to add
     * another once it holds three, and deviceOtaUpdateResult removes entries on the UI thread.
     */
    private List<OtaUpdateDeviceInfo> runUpdateNodeList = new ArrayList<>();
    /**
     * Start time of the last device started by nextUpdateBleDevice, used to space firmware-pass
     * starts at least 5 seconds apart.
     */
    private long startNextDeviceTime = 0;
    /**
     * True from the first device start until every listed device is complete or the view model is
     * cleared.
     */
    private boolean mIsOtaUpgradeProcess = false;
    /**
     * Compared with RETRY_MAX_NUMBER = 1: on timeouts each PDU is sent at most twice, the first
     * timeout raising the count from 0 to 1 and resending, the second giving up.
     */
    private int retryCount = 0;
    private final int RETRY_MAX_NUMBER = 1;
    /**
     * Header of the last accepted reply; a second reply with the same header is ignored, so a
     * duplicated notification cannot advance sendPduIndex twice.
     */
    private String lastMessageHeader = "";
    /**
     * Copies of upgraded devices that must later receive network parameters. Filled by
     * initDeviceUpdateList, pruned to successful upgrades at the end of the firmware pass, then
     * handed to startConfigNetData and cleared.
     */
    private List<OtaUpdateDeviceInfo> configNetParameterNodeList = new ArrayList<>();
    /**
     * Separate MMKV store; keys are "ota_update_device_list" plus the MD5 of the mesh UUID, so
     * each mesh network keeps its own pending list.
     */
    private final MMKV myMmkv = MMKV.mmkvWithID("ota_update_config_message");

    /**
     * Holds the device list shown to the UI and the cursor used by isItemAvai, next and
     * getCurrentUpdateDeviceInfo.
     */
    private OtaUpdateLiveData mOtaUpdateLiveData = new OtaUpdateLiveData();
    /**
     * False during the firmware pass and true during the network-parameter pass; it changes the
     * loading timeout (25 s instead of 180 s) and removes the 5-second start spacing.
     */
    private boolean isConfigDataMode = false;//是否是配置数据模式
    private OnUpdateResultLisenter updateResultLisenter;
    private OtaUpdateDeviceEventListener mOtaUpdateDeviceEventListener;

    //接收蓝牙返回的数据
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        // Reply handler registered by sendPduData; a reply only counts when it matches the PDU
        // currently waiting.
        @Override
        public void setResult(MeshMessageDataBean messageDataBean) {
            // Uses the same monitor as the synchronized methods and the timer task, so a reply and
            // a timeout cannot both advance sendPduIndex for the same PDU.
            synchronized (OtaVersionUpdateViewModel.this) {
            if (myPduList.size() != 0 && sendPduIndex < myPduList.size()) {
                //判断result返回的数据和myPduList发送的数据是否一致
                if (myPduList.get(sendPduIndex).getPduData().startsWith(messageDataBean.getMessageHeader()) && !messageDataBean.getMessageHeader().equals(lastMessageHeader)) {
                    // Cancelling before advancing keeps the pending two-second timer from counting
                    // a retry against the next PDU.
                    cancelTimerTask();
                    lastMessageHeader = messageDataBean.getMessageHeader();
                    sendPduIndex++;
                    retryCount = 0;
                    if (eventCode == 101||eventCode == 102) {
                        aimeshMessageLiveData.postValue(messageDataBean);
                    }
                    // With the single-entry list sendPduData builds, the index now equals the
                    // size, so this call only cancels the timer.
                    handlerNextMessage();
                }
            }
            }
        }
    };
    /**
     * Set in onCleared; each polling thread from startOtaStateCheck checks it every second and
     * exits.
     */
    private boolean mIsDestroyPage = false;

    /**
     * Injected constructor; it starts the app's web server and registers for EventBus events, both
     * undone in onCleared.
     */
    @Inject
    OtaVersionUpdateViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        //开启服务
        MyApplication.getMyApp().initWebServer();
        // Registration is what delivers OtaProgressMessage events to receiveHttpUpdateProcess.
        EventBus.getDefault().register(this);
    }

    /**
     * Looks a node up by unicast address in the mesh repository; null when no node has that
     * address.
     */
    public ProvisionedMeshNode getNode(int unicastAddrsss) {
        return mNrfMeshRepository.getNode(unicastAddrsss);
    }

    /**
     * Starts a fresh exchange: resets the index, retry count and last header, replaces the queue
     * with this one PDU, re-registers the reply listener and sends.
     */
    public synchronized void sendPduData(SendMeshPduBean messageData, int eventCode) {
        this.eventCode = eventCode;
        // Clearing the last header lets a reply whose header matches the previous exchange still
        // be accepted.
        lastMessageHeader = "";
        myPduList.clear();
        myPduList.add(messageData);
        sendPduIndex = 0;
        retryCount = 0;
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Handles a missing reply. timeOutFail is true from the timer and false when enqueuing failed;
     * only timer timeouts get a retry. Example: first timeout, retryCount 0 < 1, becomes 1 and the
     * same PDU is resent; second timeout, 1 is not < 1, so the index advances and events 101 or
     * 102 get a synthetic failure message.
     */
    public synchronized void requestTimeoutFail(boolean timeOutFail) {
        if (myPduList.size() != 0 && sendPduIndex < myPduList.size()) {
            if (timeOutFail && retryCount < RETRY_MAX_NUMBER) {
                retryCount++;
            } else {
                retryCount = 0;
                sendPduIndex++;
                // Observers of event 101 receive a message with opcode "-1" instead of a reply;
                // the branch for 102 differs only in its code value.
                if (eventCode == 101) {//超时设置-1
                    MeshMessageDataBean messageDataBean = new MeshMessageDataBean();
                    messageDataBean.setOpCode("-1");
                    messageDataBean.setCode("0FFFF0");
                    messageDataBean.setSrcPort(0);
                    messageDataBean.setMessage("FFFFFF");
                    messageDataBean.setEventCode(eventCode);
                    aimeshMessageLiveData.postValue(messageDataBean);
                }else if(eventCode == 102){
                    MeshMessageDataBean messageDataBean = new MeshMessageDataBean();
                    messageDataBean.setOpCode("-1");
                    messageDataBean.setCode("0FFFF4");
                    messageDataBean.setSrcPort(0);
                    messageDataBean.setMessage("FFFFFF");
                    messageDataBean.setEventCode(eventCode);
                    aimeshMessageLiveData.postValue(messageDataBean);
                }
            }
        }
        // Runs even after giving up: handlerNextMessage then either resends the current PDU or,
        // with the index past the end, cancels the timer.
        handlerNextMessage();
    }

    /**
     * Sends the PDU at sendPduIndex through createUnicastMeshPdu and arms the reply timer when it
     * was queued; when queueing fails it calls requestTimeoutFail(false), which skips ahead
     * without retrying, so the recursion ends once the single PDU is passed.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean meshPduBean = myPduList.get(sendPduIndex);
            boolean isEnq = createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData());
            if (isEnq) {
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            cancelTimerTask();
        }
    }

    @Override
    protected void onCleared() {
        // The flag is set first so polling threads stop before listeners, the scan, the web
        // server, EventBus and the timer are torn down.
        mIsDestroyPage = true;
        mIsOtaUpgradeProcess = false;
        mNrfMeshRepository.clearBleReceiveResultListener();
        stopBluetoothScan();
        MyApplication.getMyApp().shutdownAndServer();
        EventBus.getDefault().unregister(this);
        cancelTimerTask();
        super.onCleared();
    }

    /**
     * 初始化可升级的设备列表
     */
    public void initDeviceUpdateList(List<OtaProductVersionBean> productVersionBeanList, String levelPwd) {
        // Rebuilds the upgrade list. Node IDs are uppercased before matching, so
        // productVersionBeanList must hold uppercase IDs. levelPwd is treated as text of allowed
        // location names: a node stays only when its main location name, or "未配置" when blank,
        // occurs in it. The node list LiveData must already hold a value.
        configNetParameterNodeList.clear();
        List<String> productIdList = productVersionBeanList.stream().map(productVersionBean -> {
            return productVersionBean.getProductId();
        }).collect(Collectors.toList());
        List<OtaUpdateDeviceInfo> otaUpdateDeviceInfoList = new ArrayList<>();
        List<ProvisionedMeshNode> filterProvisionedMeshNodeList = getNodeListLiveData()
                .getValue()
                .stream()
                .filter(meshNode -> {
                    // When the common smart-switch key is requested, every TJ smart switch matches
                    // whatever its own product ID is.
                    if (productIdList.contains(ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId())) {
                        return GeneralUtils.getInstence().isTjSmartSwitch(meshNode.getProductId()) || productIdList.contains(meshNode.getProductId().toUpperCase(Locale.ROOT));
                    } else {
                        return productIdList.contains(meshNode.getProductId().toUpperCase(Locale.ROOT));
                    }
                })
                .collect(Collectors.toList());
        // When the stored "ota_version_free" flag is true, any textual version difference also
        // qualifies, even where isDiffUpdateVersion reports none.
        boolean needUpdateFreeMemory = MmkvUtil.getBooble("ota_version_free", false);
        for (ProvisionedMeshNode meshNode : filterProvisionedMeshNodeList) {
            String productId = meshNode.getProductId().toUpperCase();
            //判断是否是TJ通用开关
            if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
                // All TJ smart switches share the firmware file stored under the common switch
                // key.
                productId = ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId();
            }
            //判断当前区域是否需要升级固件
            String deviceOftenLocName = meshNode.getMainLocName();
            if (TextUtils.isEmpty(deviceOftenLocName)) {
                deviceOftenLocName = "未配置";
            }
            if (!levelPwd.contains(deviceOftenLocName)) continue;

            // Only the first file returned for the product is used; a product with no file leaves
            // the node out of the list without any message.
            List<File> updateFileList = MyOneUtils.getDeviceOtaFile(productId);
            if(updateFileList.size()>0) {
                File updateFile = updateFileList.get(0);
                String newUpdateFileName = updateFile.getName();
                String oldDeviceVersion = meshNode.getBleSoftwareVersion();
                String newDeviceVersion = MyOneUtils.getSplicingDeviceVersionInfo(newUpdateFileName);
                //判断当前设备版本和升级版本是否一致
                if (GeneralUtils.getInstence().isDiffUpdateVersion(oldDeviceVersion, newDeviceVersion)||(needUpdateFreeMemory&&!newDeviceVersion.equals(oldDeviceVersion))) {
                    // configNetParameter is set only when both comparisons against the fixed
                    // version "1.3.2.1000_1000_1000" return true.
                    boolean isEqualOldVersion = GeneralUtils.getInstence().isDiffUpdateVersion(oldDeviceVersion, "1.3.2.1000_1000_1000");
                    boolean isEqualNewVersion = GeneralUtils.getInstence().isDiffUpdateVersion("1.3.2.1000_1000_1000", newDeviceVersion);
                    //根据与"1.3.2.1000_1000_1000"的版本比较决定是否配置网络参数等数据
                    OtaUpdateDeviceInfo updateDeviceInfo = new OtaUpdateDeviceInfo();
                    updateDeviceInfo.setTitleName(GeneralUtils.getInstence().getShowNodeTitle(meshNode));
                    //设备类型
                    if (GeneralUtils.getInstence().isTjSmartSwitch(meshNode.getProductId())) {
                        updateDeviceInfo.setTypeName(ProductTypeCode.getProductName(meshNode.getProductId()));
                    } else {
                        String deviceTypeTitle = GeneralUtils.getInstence().getShowDeviceTypeTitle(meshNode.getDeviceTypeList(), meshNode.getOftenLampType(), "/");
                        if (!TextUtils.isEmpty(deviceTypeTitle)) {
                            updateDeviceInfo.setTypeName(deviceTypeTitle);
                        } else {
                            updateDeviceInfo.setTypeName(ProductTypeCode.getSimplifyName(meshNode.getProductId()));
                        }
                    }
                    //设备的蓝牙广播的名字
                    updateDeviceInfo.setBleName(meshNode.getBleName());
                    //设备蓝牙mac地址，作为唯一标识符
                    updateDeviceInfo.setMacAddress(meshNode.getMacAddress());
                    updateDeviceInfo.setUnicastAddress(meshNode.getUnicastAddress());
                    //设备当前系统中的版本号
                    updateDeviceInfo.setOldSoftwareVersion(meshNode.getBleSoftwareVersion());
                    //获取当前设备类型对应的新升级版本名字
                    updateDeviceInfo.setNewSoftwareVersion(newDeviceVersion);
                    //设备类型
                    updateDeviceInfo.setProductId(meshNode.getProductId());
                    //升级日志列表存放刷新日志信息
                    updateDeviceInfo.setUpgradeLogList(new ArrayList<>());
                    updateDeviceInfo.setUpgradeTime(0);
                    // SMART_WIFI_ALARM nodes never have configNetParameter set here, so they keep
                    // the object's default.
                    if (!meshNode.getProductId().equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
                        updateDeviceInfo.setConfigNetParameter(isEqualOldVersion && isEqualNewVersion);
                    }
                    updateDeviceInfo.setCompleteUpgrade(false);
                    //初始化升级结果
                    updateDeviceInfo.setUpgradeResults(false);
                    //升级状态默认值
                    updateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_DEFAULT);
                    updateDeviceInfo.setUpgradeStatusIntegerMap(new HashMap<>());
                    updateDeviceInfo.setLastMessageTime(0);
                    // Devices are ordered by the index of their main location code; a blank or
                    // unrecognised location gets 500, so it sorts after any location with a
                    // smaller index.
                    if (!TextUtils.isEmpty(meshNode.getMainLocValue())) {
                        DeviceLocationCode deviceLocationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(meshNode.getMainLocValue());
                        if (deviceLocationCode != null) {
                            updateDeviceInfo.setSortLocationIndex(deviceLocationCode.getIndex());
                        } else {
                            updateDeviceInfo.setSortLocationIndex(500);
                        }
                    } else {
                        updateDeviceInfo.setSortLocationIndex(500);
                    }
                    otaUpdateDeviceInfoList.add(updateDeviceInfo);
                    // A separate OtaUpdateDeviceInfo built from the entry is queued for the second
                    // pass, so the config pass has its own objects.
                    if (updateDeviceInfo.isConfigNetParameter()) {
                        OtaUpdateDeviceInfo otaUpdateDeviceInfo = new OtaUpdateDeviceInfo(updateDeviceInfo);
                        configNetParameterNodeList.add(otaUpdateDeviceInfo);
                    }
                }
            }
        }
        // Collections.sort is stable, so devices with the same location index keep their node-list
        // order.
        Collections.sort(otaUpdateDeviceInfoList, new Comparator<OtaUpdateDeviceInfo>() {
            @Override
            public int compare(OtaUpdateDeviceInfo o1, OtaUpdateDeviceInfo o2) {
                return Integer.compare(o1.getSortLocationIndex(), o2.getSortLocationIndex());
            }
        });
        mOtaUpdateLiveData.setNeedUpdateNodeList(otaUpdateDeviceInfoList);

    }

    /**
     * 开始升级OTA
     */
    public void startOtaUpdateDevices(OtaUpdateDeviceEventListener otaUpdateDeviceEventListener) {
        // Begins the firmware pass: resets the pool and cursor, keeps the listener used by
        // nextUpdateBleDevice, starts the first device, then builds the per-device config files in
        // the background. An empty list shows a toast and changes nothing else.
        runUpdateNodeList.clear();
        this.mOtaUpdateDeviceEventListener = otaUpdateDeviceEventListener;
        mOtaUpdateLiveData.resetUpdateIndex();
        if (mOtaUpdateLiveData.getNeedUpdateNodeList().size() == 0) {
            ToastUtils.show("没有可升级的设备");
            return;
        }

        if (updateResultLisenter != null) {
            updateResultLisenter.setProgress(0);
        }
        isConfigDataMode = false;
        // Only one device is started here; the others are started by executeNextUpdateDevice as
        // earlier devices report back.
        nextUpdateBleDevice();
        //配置设备数据
        startInitDeviceConfigData();
        MmkvUtil.putInt("ota_update_device_count", 0);
    }

    /**
     * Switches to the second pass: the device list becomes the saved network-parameter list with
     * completion reset, progress restarts at 0 and the first device is started.
     */
    private void startConfigNetData() {
        runUpdateNodeList.clear();
        mOtaUpdateLiveData.resetUpdateIndex();
        mOtaUpdateLiveData.getNeedUpdateNodeList().clear();
        for (OtaUpdateDeviceInfo updateDeviceInfo : configNetParameterNodeList) {
            updateDeviceInfo.setCompleteUpgrade(false);
        }
        mOtaUpdateLiveData.setNeedUpdateNodeList(configNetParameterNodeList);
        if (updateResultLisenter != null) {
            updateResultLisenter.setProgress(0);
        }
        isConfigDataMode = true;
        // Emptying this list means that when the config pass finishes, deviceOtaUpdateResult finds
        // it empty and reports onAllComplete(false) without starting a further pass.
        configNetParameterNodeList.clear();

        nextUpdateBleDevice();
    }

    /**
     * Stops the pass, saves devices still owed network parameters, stops any scan and asks the
     * activity to exit after 500 ms. new Handler() binds to the calling thread's Looper, so this
     * must run on a Looper thread such as the UI thread.
     */
    public void stopUpdateDevice() {
        mOtaUpdateLiveData.stopUpdateIndex();
        saveConfigDeviceData();
        if (isScannerBleProgress) {
            stopBluetoothScan();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activityExitLiveData.postValue(true);
            }
        }, 500);
    }

    //记录升级成功且需要配置网络参数的节点
    private void saveConfigDeviceData() {
        // Keeps only devices that have finished, need network parameters and upgraded
        // successfully, stored as MAC and unicast address pairs.
        List<CommonOptionNameInfo> commonOptionNameInfoList = new ArrayList<>();
        for (OtaUpdateDeviceInfo updateDeviceInfo : mOtaUpdateLiveData.getNeedUpdateNodeList()) {
            if (updateDeviceInfo.isCompleteUpgrade() && updateDeviceInfo.isConfigNetParameter()) {
                if (updateDeviceInfo.isUpgradeResults()) {
                    CommonOptionNameInfo commonOptionNameInfo = new CommonOptionNameInfo(updateDeviceInfo.getMacAddress(), updateDeviceInfo.getUnicastAddress());
                    commonOptionNameInfoList.add(commonOptionNameInfo);
                }
            }
        }
        // With nothing to save the method returns before writing, so any list stored earlier for
        // this network stays as it was.
        if (commonOptionNameInfoList.size() == 0) return;
        String MD5EncodeMeshUUID = EncryptUtils.encryptMD5ToString(getMeshManagerApi().getMeshNetwork().getMeshUUID());

        String meshNodeListSp = GsonFactory.getSingletonGson().toJson(commonOptionNameInfoList);
        myMmkv.putString("ota_update_device_list" + MD5EncodeMeshUUID, meshNodeListSp).commit();
    }

    /**
     * Tries to start one more device. It returns when three are running. Otherwise it walks the
     * running devices: if any is in a status other than file loading, file config or finished,
     * such as scanning or connecting, nothing starts, so only one device at a time is in the
     * Bluetooth phase. isRetry is not read.
     */
    public void executeNextUpdateDevice(boolean isRetry) {
        if (this.runUpdateNodeList.size() >= 3) {
            LogUtils.e("AAAAAA-当前升级池已满,size:" + this.runUpdateNodeList.size());
            return;
        }
        if (mOtaUpdateLiveData.isItemNext()) {
            LogUtils.e("AAAAAA-status-----------新一轮检测-----------");
            Iterator<OtaUpdateDeviceInfo> iterator = runUpdateNodeList.iterator();
            OtaUpdateDeviceInfo updateDeviceInfo;
            do {
                if (!iterator.hasNext()) {
                    if (isConfigDataMode) {
                        mOtaUpdateLiveData.next();
                        nextUpdateBleDevice();
                    } else {
                        //设备间启动间隔不足5秒时拦截
                        if (this.runUpdateNodeList.size() == 0 || System.currentTimeMillis() - startNextDeviceTime > 5000) {
                            mOtaUpdateLiveData.next();
                            nextUpdateBleDevice();
                        } else {
                            LogUtils.e("AAAAAA-status-拦截设备间隔不足5秒");
                        }
                    }
                    return;
                }
                updateDeviceInfo = iterator.next();
                LogUtils.e("AAAAAA-" + updateDeviceInfo.getMacAddress() + "-normal-status:" + updateDeviceInfo.getUpgradeStatus());
            } while (updateDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING || updateDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG || updateDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH);
            LogUtils.e("AAAAAA-" + updateDeviceInfo.getMacAddress() + "-拦截status:" + updateDeviceInfo.getUpgradeStatus());
        }
    }

    /**
     * Starts the device at the cursor, if one is available: it drops the current proxy connection,
     * recomputes the target version, marks the device as scanning, adds it to the pool, starts its
     * watchdog and tells the listener to connect. When the node or the firmware file is missing,
     * the device is logged and reported as failed instead, and that report goes on to the next
     * device.
     */
    private void nextUpdateBleDevice() {
        if (mOtaUpdateLiveData.isItemAvai()) {
            startNextDeviceTime = System.currentTimeMillis();
            getBleMeshManager().disconnect().enqueue();
            OtaUpdateDeviceInfo deviceCheckInfo = mOtaUpdateLiveData.getCurrentUpdateDeviceInfo();
            if (deviceCheckInfo == null) {
                return;
            }
            deviceCheckInfo.getUpgradeLogList().clear();
            deviceCheckInfo.setCompleteUpgrade(false);
            ProvisionedMeshNode node = mNrfMeshRepository.getNode(deviceCheckInfo.getUnicastAddress());
            if (node != null) {
                String productId = node.getProductId().toUpperCase();
                if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
                    productId = ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId();
                }
                List<File> updateFileList = MyOneUtils.getDeviceOtaFile(productId);
                if (updateFileList.size() > 0) {
                    File updateFile = updateFileList.get(0);
                    String newUpdateFileName = updateFile.getName();
                    String[] ffsplit = newUpdateFileName.split("_");
                    // The file name must have at least four "_"-separated fields. For example
                    // "A_VER1.0_2_3_B" splits into A, VER1.0, 2, 3, B, and the version becomes
                    // "1.0_2_3".
                    String newDeviceVersion = ffsplit[1].replaceAll("VER", "") + "_" + ffsplit[2] + "_" + ffsplit[3];
                    deviceCheckInfo.setNewSoftwareVersion(newDeviceVersion);
                    mIsOtaUpgradeProcess = true;
                    deviceCheckInfo.setUpgradingState(1);
                    deviceCheckInfo.setUpgrading(true);
                    deviceCheckInfo.addUpgradeLogToList("扫描设备" + deviceCheckInfo.getMacAddress());
                    deviceCheckInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_SCAN);
                    deviceCheckInfo.setLastMessageTime(System.currentTimeMillis());
                    mOtaUpdateLiveData.updateOtaDeviceInfo(deviceCheckInfo);
                    this.runUpdateNodeList.add(deviceCheckInfo);
                    startOtaStateCheck(deviceCheckInfo);
                    // The listener is set by startOtaUpdateDevices and kept for the config pass;
                    // it must be set before any device starts.
                    mOtaUpdateDeviceEventListener.onConnectBleDevice();
                    return;
                } else {
                    deviceCheckInfo.addUpgradeLogToList("未找到设备固件,升级失败,检查升级固件是否正确");
                }
            } else {
                deviceCheckInfo.addUpgradeLogToList("设备查询失败,无该设备节点信息");
            }
            mOtaUpdateLiveData.updateOtaDeviceInfo(deviceCheckInfo);
            deviceOtaUpdateResult(false, deviceCheckInfo);
        }
    }

    /**
     * Runs one watchdog thread per device, ticking every second while the device is not complete.
     * Each tick adds one to upgradeTime and fails the device when no message has arrived for too
     * long: loading 25 s in the config pass or 180 s otherwise, scanning 25 s, connecting 30 s,
     * file config 25 s, other statuses 15 s, cancelled never. Progress messages refresh
     * lastMessageTime, so the limits measure silence, not total time.
     */
    private void startOtaStateCheck(OtaUpdateDeviceInfo deviceCheckInfo) {
        deviceCheckInfo.getUpgradeStatusIntegerMap().clear();
        ThreadUtils.getCachedPool().execute(() -> {
            deviceCheckInfo.setUpgradeTime(0);
            while (!deviceCheckInfo.isCompleteUpgrade()) {
                if (mIsDestroyPage) return;
                try {
                    deviceCheckInfo.setUpgradeTime(deviceCheckInfo.getUpgradeTime() + 1);
                    long lastMessageTime = deviceCheckInfo.getLastMessageTime();
                    long currentTime = System.currentTimeMillis();
                    if (deviceCheckInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING) {
                        //超时未收到消息判定升级失败
                        if (isConfigDataMode) {
                            if (currentTime - lastMessageTime >= 25000) {
                                deviceCheckInfo.addUpgradeLogToList("设备通信异常");
                                deviceOtaUpdateResult(false, deviceCheckInfo);
                                return;
                            }
                        } else {
                            if (currentTime - lastMessageTime >= 180000) {
                                deviceCheckInfo.addUpgradeLogToList("设备通信异常");
                                deviceOtaUpdateResult(false, deviceCheckInfo);
                                return;
                            }
                        }
                    } else if (deviceCheckInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_SCAN) {
                        //25S 扫描设备超时
                        if (currentTime - lastMessageTime >= 25000) {
                            // The scan timeout also stops the scan. Here and in the connect branch
                            // there is no return, but deviceOtaUpdateResult marks the device
                            // complete, so the loop ends on its next check.
                            stopBluetoothScan();
                            deviceCheckInfo.addUpgradeLogToList("未发现设备，请检查设备状态");
                            deviceOtaUpdateResult(false, deviceCheckInfo);
                        }
                    } else if (deviceCheckInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_CONNECT) {
                        //30S 超过30S没有连接成功就是超时
                        if (currentTime - lastMessageTime >= 30000) {
                            deviceCheckInfo.addUpgradeLogToList("设备连接失败, 请重试");
                            deviceOtaUpdateResult(false, deviceCheckInfo);
                        }
                    } else if (deviceCheckInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_CANCEL) {
                        //设备主动取消连接
                    } else if (deviceCheckInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG) {
                        if (currentTime - lastMessageTime >= 25000) {//25秒
                            LogUtils.e("AAAAAA-currentTime:" + currentTime + ", lastTime:" + lastMessageTime);
                            deviceCheckInfo.addUpgradeLogToList("设备通信异常");
                            deviceOtaUpdateResult(false, deviceCheckInfo);
                            return;
                        }
                    } else {
                        if (currentTime - lastMessageTime >= 15000) {//15秒
                            LogUtils.e("AAAAAA-currentTime:" + currentTime + ", lastTime:" + lastMessageTime);
                            deviceCheckInfo.addUpgradeLogToList("设备通信异常");
                            deviceOtaUpdateResult(false, deviceCheckInfo);
                            return;
                        }
                    }
                    // Publishing every tick lets observers see the growing upgradeTime.
                    mOtaUpdateLiveData.updateOtaDeviceInfo(deviceCheckInfo);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Applies a progress event to the first listed device whose colon-free MAC and product ID
     * match, ignoring case. With EventBus's default posting mode it runs on the thread that posted
     * the event.
     */
    @Subscribe
    public void receiveHttpUpdateProcess(OtaProgressMessage otaProgressMessage) {
        List<OtaUpdateDeviceInfo> deviceInfoList = mOtaUpdateLiveData.getNeedUpdateNodeList()
                .stream()
                .filter(updateDeviceInfo -> {
                    return updateDeviceInfo.getMacAddress().replaceAll(":", "").equalsIgnoreCase(otaProgressMessage.getMac())
                            && updateDeviceInfo.getProductId().equalsIgnoreCase(otaProgressMessage.getPid());
                })
                .collect(Collectors.toList());
        if (deviceInfoList.size() > 0) {
            OtaUpdateDeviceInfo updateDeviceInfo = deviceInfoList.get(0);
            // Finished devices ignore later events, so a late event cannot overturn a result
            // already set by a timeout.
            if (updateDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH) {
                LogUtils.d("该设备已结束升级流程不在接受更新消息:" + otaProgressMessage.toString());
                return;
            }
            // State codes: 0xFF and 0xF9 report success, 0xFE and 0xF8 report failure, and any
            // other code appends the event's log and marks the device as loading. 0xFF returns
            // early because deviceOtaUpdateResult already refreshes the timestamp.
            if (otaProgressMessage.getStateCode() == 0xFF) {
                deviceOtaUpdateResult(true, updateDeviceInfo);
                return;
            } else if (otaProgressMessage.getStateCode() == 0xFE) {
                deviceOtaUpdateResult(false, updateDeviceInfo);
            } else if (otaProgressMessage.getStateCode() == 0xF9) {
                deviceOtaUpdateResult(true, updateDeviceInfo);
                // On 0xF9 the device is also removed from this network's stored list of devices
                // owed network parameters, and the reduced list is written back.
                List<CommonOptionNameInfo> commonOptionNameInfoList = getConfigNodeList();
                if (commonOptionNameInfoList != null && commonOptionNameInfoList.size() != 0) {
                    Iterator<CommonOptionNameInfo> iterator = commonOptionNameInfoList.iterator();
                    while (iterator.hasNext()) {
                        CommonOptionNameInfo commonOptionNameInfo = iterator.next();
                        if (commonOptionNameInfo.getValue() == updateDeviceInfo.getUnicastAddress()) {
                            iterator.remove();
                        }
                    }
                    String MD53 = EncryptUtils.encryptMD5ToString(getMeshManagerApi().getMeshNetwork().getMeshUUID());
                    String otaDeviceListSp = GsonFactory.getSingletonGson().toJson(commonOptionNameInfoList);
                    myMmkv.putString("ota_update_device_list" + MD53, otaDeviceListSp).commit();
                }
            } else if (otaProgressMessage.getStateCode() == 0xF8) {
                deviceOtaUpdateResult(false, updateDeviceInfo);
            } else {
                updateDeviceInfo.addUpgradeLogToList(otaProgressMessage.getLog());
                updateDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING);
            }
            // Refreshing the time keeps the watchdog's loading timeout from firing while events
            // keep arriving.
            updateDeviceInfo.setLastMessageTime(System.currentTimeMillis());
            mOtaUpdateLiveData.updateOtaDeviceInfo(updateDeviceInfo);
        }
    }

    /**
     * 升级结果
     */
    public void deviceOtaUpdateResult(boolean updateResult, OtaUpdateDeviceInfo deviceCheckInfo) {
        // Sets the final state for one device and then moves the whole pass on. It is called from
        // watchdog threads, the EventBus thread and the UI thread, so the pool and the completion
        // count are handled on the UI thread.
        LogUtils.d("升级结果:" + updateResult, "设备:" + deviceCheckInfo.getMacAddress());
        deviceCheckInfo.setLastMessageTime(System.currentTimeMillis());
        deviceCheckInfo.addUpgradeLogToList(updateResult ? "升级成功" : "升级失败");
        deviceCheckInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH);
        deviceCheckInfo.setUpgrading(false);
        deviceCheckInfo.setCompleteUpgrade(true);
        //更新升级成功的设备信息
        if (updateResult) {
            deviceCheckInfo.setUpgradeResults(true);
            //替换之前的版本为新的版本
            deviceCheckInfo.setUpgradingState(0);
            // On success the node's stored version is replaced with the new one, locally and on
            // the server.
            httpUpdateVersionData(deviceCheckInfo.getUnicastAddress(), deviceCheckInfo.getNewSoftwareVersion());
        } else {
            //记住升级失败
            deviceCheckInfo.setUpgradeResults(false);
            deviceCheckInfo.setUpgradingState(-1);
        }
        mOtaUpdateLiveData.updateOtaDeviceInfo(deviceCheckInfo);
        ThreadUtils.runOnUiThread(() -> {
            // Counting runs over the whole device list, not the pool, so devices that failed
            // before starting still count as complete.
            runUpdateNodeList.remove(deviceCheckInfo);
            int isCompleteCount = 0;
            for (OtaUpdateDeviceInfo updateDeviceInfo : mOtaUpdateLiveData.getNeedUpdateNodeList()) {
                if (updateDeviceInfo.isCompleteUpgrade()) {
                    isCompleteCount++;
                }
            }
            if (isCompleteCount == mOtaUpdateLiveData.getNeedUpdateNodeList().size()) {
                mIsOtaUpgradeProcess = false;
                getBleMeshManager().disconnect().enqueue();
                // When every device is complete, network-parameter entries whose upgrade failed
                // are dropped; if any remain they are saved, onAllComplete(true) is reported and
                // the config pass begins, otherwise onAllComplete(false) ends the pass.
                if (configNetParameterNodeList.isEmpty()) {
                    if (updateResultLisenter != null) {
                        updateResultLisenter.onAllComplete(false);
                    }
                } else {
                    Iterator<OtaUpdateDeviceInfo> iterator = configNetParameterNodeList.iterator();
                    while (iterator.hasNext()) {
                        OtaUpdateDeviceInfo updateDeviceInfo = iterator.next();
                        if (!checkUpdateSuccess(updateDeviceInfo)) {
                            iterator.remove();
                        }
                    }
                    if (configNetParameterNodeList.isEmpty()) {
                        if (updateResultLisenter != null) {
                            updateResultLisenter.onAllComplete(false);
                        }
                    } else {
                        saveConfigDeviceData();
                        if (updateResultLisenter != null) {
                            updateResultLisenter.onAllComplete(true);
                        }
                        startConfigNetData();
                    }
                }
            } else {
                // Integer percentage: 2 of 3 complete gives 2 * 100 / 3 = 66.
                int progress = isCompleteCount * 100 / mOtaUpdateLiveData.getNeedUpdateNodeList().size();
                if (updateResultLisenter != null) {
                    updateResultLisenter.setProgress(progress);
                }
                executeNextUpdateDevice(false);
            }
        });
    }

    /**
     * Looks up a device by MAC in the current list and returns its upgrade result; false when no
     * device has that MAC.
     */
    private boolean checkUpdateSuccess(OtaUpdateDeviceInfo updateDeviceInfo) {
        for (OtaUpdateDeviceInfo updateDeviceInfo2 : mOtaUpdateLiveData.getNeedUpdateNodeList()) {
            if (updateDeviceInfo2.getMacAddress().equals(updateDeviceInfo.getMacAddress())) {
                return updateDeviceInfo2.isUpgradeResults();
            }
        }
        return false;
    }

    /**
     * Reads this network's stored list of devices owed network parameters; null when nothing is
     * stored, which callers must check.
     */
    public List<CommonOptionNameInfo> getConfigNodeList() {
        String MD5EncodeMeshUUID = EncryptUtils.encryptMD5ToString(getMeshManagerApi().getMeshNetwork().getMeshUUID());
        String ff = myMmkv.getString("ota_update_device_list" + MD5EncodeMeshUUID, "");
        if (!TextUtils.isEmpty(ff)) {
            Type type = new TypeToken<List<CommonOptionNameInfo>>() {
            }.getType();
            List<CommonOptionNameInfo> commonOptionNameInfoList = GsonFactory.getSingletonGson().fromJson(ff, type);
            return commonOptionNameInfoList;
        } else {
            return null;
        }
    }

    //----------------------------------------------------------------蓝牙
    public void startScanAndConnect(String blueMac, ScanAndConnectCallback scanAutoScanCallback) {
        //先停止正在进行的扫描
        if (isScannerBleProgress) {
            stopBluetoothScan();
        }
        // Scans for mesh proxy devices, limited to blueMac when given, with low latency and
        // hardware filtering turned off. The first matching result stops the scan and connects
        // with up to 8 retries 1 s apart; with an empty blueMac the first proxy device found is
        // used.
        isScannerBleProgress = true;
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setUseHardwareFilteringIfSupported(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        ScanFilter.Builder builder = new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BleMeshManager.MESH_PROXY_UUID));
        if (!TextUtils.isEmpty(blueMac)) builder.setDeviceAddress(blueMac);
        filters.add(builder.build());
        bluetoothLeScanner = BluetoothLeScannerCompat.getScanner();
        scanBleCallback = new ScanCallback() {
            @Override
            public void onScanResult(final int callbackType, final ScanResult result) {
                if (!TextUtils.isEmpty(blueMac)) {
                    // The isScannerBleProgress check stops results that arrive after
                    // stopBluetoothScan from starting a second connection.
                    if (result.getDevice().getAddress().equals(blueMac) && isScannerBleProgress) {
                        stopBluetoothScan();
                        scanAutoScanCallback.onScanSuccess();
                        getBleMeshManager().connect(result.getDevice()).retry(8, 1000)
                                .fail((device1, status) -> scanAutoScanCallback.onConnectFailed(status))
                                .done(device1 -> scanAutoScanCallback.onConnectSuccess()).enqueue();
                        return;
                    }
                } else {
                    if (isScannerBleProgress) {
                        stopBluetoothScan();
                        scanAutoScanCallback.onScanSuccess();
                        getBleMeshManager().connect(result.getDevice()).retry(8, 1000)
                                .fail((device1, status) -> scanAutoScanCallback.onConnectFailed(status))
                                .done(device1 -> scanAutoScanCallback.onConnectSuccess()).enqueue();
                        return;
                    }

                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                super.onScanFailed(errorCode);
                // A failed scan is stopped before the callback so the flag is already false when
                // the caller reacts.
                stopBluetoothScan();
                scanAutoScanCallback.onScanFailed();
            }
        };
        bluetoothLeScanner.startScan(filters, settings, scanBleCallback);
    }

    /**
     * Always clears the flag; calling it again after a stop does nothing more, because the
     * callback has been nulled.
     */
    public void stopBluetoothScan() {
        isScannerBleProgress = false;
        if (scanBleCallback != null && bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanBleCallback);
            scanBleCallback = null;
        }
    }

    /**
     * Writes the new version into the stored node first, then sends the node to the server. The
     * node must exist, since it is used without a null check. A failed or unsuccessful request
     * sets updateStatus to 1 and passes the node to updateOperateMeshNode.
     */
    private void httpUpdateVersionData(int nodeUnicast, String newSoftwareVersion) {
        ProvisionedMeshNode meshNodeInfo = mNrfMeshRepository.getNode(nodeUnicast);
        meshNodeInfo.setBleSoftwareVersion(newSoftwareVersion);
        mNrfMeshRepository.updateNodeDataBase(meshNodeInfo);
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, orderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    long nodeId = result.getData();
                    // A returned id of 0 or the node's own id only clears a pending updateStatus;
                    // a different id is taken as the node's new id.
                    if (nodeId == 0 || meshNodeInfo.getNodeId() == nodeId) {
                        if (meshNodeInfo.getUpdateStatus() == 1) {
                            meshNodeInfo.setUpdateStatus(0);
                            mNrfMeshRepository.updateNodeDataBase(meshNodeInfo);
                        }
                    } else {
                        meshNodeInfo.setNodeId(nodeId);
                        meshNodeInfo.setUpdateStatus(0);
                        mNrfMeshRepository.updateNodeDataBase(meshNodeInfo);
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
     * 配置设备数据
     */
    private void startInitDeviceConfigData() {
        // Rebuilds the per-device config files. It empties the data_config directory, then in the
        // background builds config beans from the nodes, scenes and child nodes and writes each as
        // JSON. The node and scene lists are read on the calling thread before the background work
        // starts.
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        List sceneList = getMeshManagerApi().getMeshNetwork().getSceneList();
        OtaDeviceConfigRepository otaDeviceConfigRepository = new OtaDeviceConfigRepository();
        String otaSaveFilePath = AppConstant.PATH_APP_OTA_FILE + "/data_config";
        File otaSaveFile = new File(otaSaveFilePath);
        if (!otaSaveFile.exists()) {
            otaSaveFile.mkdirs();
        }
        if (otaSaveFile.exists()) {
            File[] oldFiles = otaSaveFile.listFiles();
            if (oldFiles != null && oldFiles.length != 0) {
                File[] deleteFiles = otaSaveFile.listFiles();
                for (File deleteFile : deleteFiles) {
                    deleteFile.delete();
                }
            }
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<OtaConfigFileInfo>>() {
                @Override
                public List<OtaConfigFileInfo> doInBackground() throws Throwable {
                    List<DbChildNodeInfo> childNodeInfos = mNrfMeshRepository.queryDbAllChildNodeList();
                    List<OtaDeviceConfigBean> otaDeviceConfigBeans = otaDeviceConfigRepository.initDeviceConfigList(meshNodeList, sceneList, childNodeInfos);
                    ArrayList<OtaConfigFileInfo> otaConfigFileInfos = new ArrayList<>();
                    for (OtaDeviceConfigBean otaDeviceConfigBean : otaDeviceConfigBeans) {
                        OtaConfigFileInfo otaConfigFileInfo = new OtaConfigFileInfo();
                        String otaDeviceConfigJson = GsonFactory.getSingletonGson().toJson(otaDeviceConfigBean);
                        // Each file is named by the lowercase MD5 of its own JSON, so two
                        // identical configs share one file name.
                        String fileNameMD5 = EncryptUtils.encryptMD5ToString(otaDeviceConfigJson).toLowerCase();
                        StreamUtils.writeFile(otaSaveFilePath + File.separator + fileNameMD5, otaDeviceConfigJson);
                        otaConfigFileInfo.fileName = fileNameMD5;
                        otaConfigFileInfo.devProductId = otaDeviceConfigBean.getDevProductId();
                        otaConfigFileInfo.devMacAddress = otaDeviceConfigBean.getDevMacAddress().replaceAll(":", "");
                        otaConfigFileInfos.add(otaConfigFileInfo);
                    }
                    return otaConfigFileInfos;
                }

                @Override
                public void onSuccess(List<OtaConfigFileInfo> result) {
                    // The file name, product ID and colon-free MAC of every file are stored under
                    // "ota_update_device_list" in MmkvServiceStorage, which is a different store
                    // from myMmkv.
                    MmkvServiceStorage.putString("ota_update_device_list", GsonFactory.getSingletonGson().toJson(result));
                }
            });
        }

    }

    /**
     * Arms a two-second reply timeout for the PDU being sent. A new Timer is created each time,
     * since a cancelled java.util.Timer cannot schedule again.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (OtaVersionUpdateViewModel.this) {
                    // A task that was replaced or cancelled after it began running finds itself no
                    // longer current and returns without counting a retry.
                    if (timerTask != this) return;
                    requestTimeoutFail(true);
                }
            }
        };
        timer.schedule(timerTask, 2 * 1000);
    }

    /**
     * Cancels the pending task and ends the Timer's thread; it is also called outside the lock,
     * from onCleared.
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

    /**
     * Emits true once, 500 ms after stopUpdateDevice, to tell the activity to close.
     */
    public LiveData<Boolean> getActivityExitLiveData() {
        return activityExitLiveData;
    }

    /**
     * Carries matched replies and synthetic timeout messages for event codes 101 and 102.
     */
    public SingleLiveEvent<MeshMessageDataBean> getAimeshMessageLiveData() {
        return aimeshMessageLiveData;
    }


    public OtaUpdateLiveData getOtaLiveData() {
        return mOtaUpdateLiveData;
    }

    /**
     * True while the network-parameter pass is running.
     */
    public boolean isConfigDataMode() {
        return isConfigDataMode;
    }

    public boolean isOtaUpgradeProcess() {
        return mIsOtaUpgradeProcess;
    }

    public void setOnUpdateResultLisenter(OnUpdateResultLisenter onUpdateResultLisenter) {
        updateResultLisenter = onUpdateResultLisenter;
    }

    /**
     * setProgress receives a percentage from 0 to 100; onAllComplete(true) means a
     * network-parameter pass is starting, and false means nothing follows.
     */
    public interface OnUpdateResultLisenter {
        void setProgress(int progress);

        void onAllComplete(boolean isSecondConfigData);
    }

    /**
     * onConnectBleDevice is called after a device has been marked as scanning and added to the
     * pool.
     */
    public interface OtaUpdateDeviceEventListener {
        void onConnectBleDevice();
    }
}
