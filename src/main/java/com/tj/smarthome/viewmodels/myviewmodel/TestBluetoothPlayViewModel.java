/*
 * Runs three jobs for mesh devices, and they share state held in this one object. First, it
 * rebuilds per-device JSON configuration files in the OTA directory. Second, it runs a batch
 * update over the nodes listed in MMKV: each device is scanned for, watched by its own timeout
 * thread, and finished either by progress messages from EventBus or by a timeout. Third, it sends
 * one unicast PDU at a time, matches the reply by its header, and waits 2 seconds, resending once
 * before it posts a failure result. getConfigNodeList must run before startSendConfigMessage,
 * because the batch reads configNodeList and the listener that startSendConfigMessage stores.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.bean.OtaConfigFileInfo;
import com.tj.smarthome.bean.OtaDeviceConfigBean;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.ScanAndConnectCallback;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.OtaUpdateDeviceInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.message.OtaProgressMessage;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.OtaDeviceConfigRepository;
import com.tj.smarthome.utils.AppConstant;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.OtaUpdateLiveData;
import com.tj.smarthome.viewmodels.ScannerRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestBluetoothPlayViewModel extends BaseViewModel {
    /**
     * Holds the JSON list of nodes that failed, stored per mesh network under
     * "ota_update_device_list" plus the MD5 of the network's mesh UUID.
     */
    private final MMKV myMmkv = MMKV.mmkvWithID("ota_update_config_message");
    /**
     * Index in myPduList of the PDU now waiting for a reply. A matching reply moves it forward,
     * and so does giving up after the retries.
     */
    private int sendPduIndex = 0;
    /**
     * sendPduData clears this list before adding to it, so it holds the single PDU in flight.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();

    private BluetoothLeScannerCompat bluetoothLeScanner;
    private ScanCallback scanBleCallback;
    /**
     * Count of resends for the current PDU. With RETRY_MAX_NUMBER at 1, a PDU is sent at most
     * twice before a failure bean is posted.
     */
    private int retryCount = 0;
    private Timer timer;
    private TimerTask timerTask;
    private final int RETRY_MAX_NUMBER = 1;
    /**
     * Compared against each reply so the same reply header is only accepted once. It is reset
     * when a new PDU is queued.
     */
    private String lastMessageHeader = "";
    private OnUpdateResultLisenter updateResultLisenter;
    private ArrayList<CommonOptionNameInfo> cacheErrorMessageList = new ArrayList<>();
    private OtaUpdateDeviceEventListener mOtaUpdateDeviceEventListener;
    /**
     * Cleared by stopBluetoothScan. onScanResult checks it, so results that arrive after a stop,
     * or after the first match, start no second connect.
     */
    private boolean isScannerBleProgress = false;
    /**
     * Gets each matched reply and each failure bean built by requestTimeoutFail, with eventCode
     * 101.
     */
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    /**
     * Devices now being processed. executeNextUpdateDevice starts nothing while this list is
     * non-empty. deviceOtaUpdateResult removes a device from it on the UI thread.
     */
    private List<OtaUpdateDeviceInfo> runUpdateNodeList = new ArrayList<>();
    private OtaUpdateLiveData mOtaUpdateLiveData = new OtaUpdateLiveData();
    /**
     * True from the first device start until every node in the batch is complete, or until
     * onCleared.
     */
    private boolean mIsOtaUpgradeProcess = false;
    /**
     * Filled from MMKV by getConfigNodeList. startSendConfigMessage reads it to choose which nodes
     * to update.
     */
    private List<CommonOptionNameInfo> configNodeList = new ArrayList<>();
    /**
     * Registered with the repository by sendPduData. It accepts a reply only for the PDU now
     * pending, then advances the queue.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessage) {
            // Locks the same monitor as sendPduData, requestTimeoutFail and the timeout task, so
            // the index, retry count and timer are never changed by two threads at once.
            synchronized (TestBluetoothPlayViewModel.this) {
                if (myPduList.size() == 0) {
                    return;
                }
                if (sendPduIndex >= myPduList.size()) {
                    return;
                }
                SendMeshPduBean pduBean = myPduList.get(sendPduIndex);
                String sendPduData = pduBean.getPduData();
                // The pending PDU's data must begin with the reply's header. Replies meant for
                // other PDUs are dropped.
                if (!sendPduData.startsWith(meshMessage.getMessageHeader())) {
                    return;
                }
                String messageHeader = meshMessage.getMessageHeader();
                // A reply whose header equals the last accepted header is ignored, so a repeated
                // notification cannot advance the index twice. sendPduData resets this value to
                // empty.
                if (messageHeader.equals(lastMessageHeader)) {
                    return;
                }
                // Cancels the 2-second wait first, so the timer cannot resend a PDU that has
                // already been answered.
                cancelTimerTask();
                lastMessageHeader = messageHeader;
                sendPduIndex++;
                retryCount = 0;
                aimeshMessageLiveData.postValue(meshMessage);
                // Sends the next PDU if one remains. Otherwise it cancels the timer.
                handlerNextMessage();
            }
        }
    };

    private boolean mIsDestroyPage = false;

    @Inject
    public TestBluetoothPlayViewModel(NrfMeshRepository repository, NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
        super(repository, netWorkRepository);
        // Subscribes to OtaProgressMessage events through receiveHttpUpdateProcess. onCleared
        // unsubscribes.
        EventBus.getDefault().register(this);
    }

    /**
     * Deletes everything in the OTA directory whose name lacks "data_config", then empties
     * data_config itself. Next, on a cached background thread, it builds one config bean per
     * device and writes each one as JSON. It reports the file list through listener.onComplete
     * after dismissing the loading state.
     */
    public void testOpenService(OnLoaddingStatusListener<List<OtaConfigFileInfo>> listener) {
        File updateDir = new File(AppConstant.PATH_APP_OTA_FILE);
        if (updateDir.exists() && updateDir.isDirectory()) {
            File[] files = updateDir.listFiles();
            for (File file : files) {
                if (file.getName().contains("data_config")) {
                    continue;
                } else {
                    deleteFile(file);
                }
            }
        }

        // The node list and scenes are read on the calling thread and captured by the background
        // task.
        List<ProvisionedMeshNode> meshNodeList = getNodeListLiveData().getValue();
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        List scenes = meshNetwork.getSceneList();
        OtaDeviceConfigRepository otaDeviceConfigRepository = new OtaDeviceConfigRepository();
        String saveFilePath = AppConstant.PATH_APP_OTA_FILE + "/data_config";
        File sheetDir = new File(saveFilePath);
        if (!sheetDir.exists()) {
            sheetDir.mkdirs();
        }
        if (sheetDir.exists()) {
            listener.showLoadding();
            File[] files = sheetDir.listFiles();
            if (null != files && files.length != 0) {
                for (File file : sheetDir.listFiles()) {
                    file.delete();
                }
            }
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<OtaConfigFileInfo>>() {
                @Override
                public List<OtaConfigFileInfo> doInBackground() throws Throwable {
                    List<DbChildNodeInfo> relationList = mNrfMeshRepository.queryDbAllChildNodeList();
                    List<OtaDeviceConfigBean> nodeList = otaDeviceConfigRepository.initDeviceConfigList(meshNodeList, scenes, relationList);
                    ArrayList<OtaConfigFileInfo> resultList = new ArrayList<>();
                    for (OtaDeviceConfigBean deviceConfigBean : nodeList) {
                        OtaConfigFileInfo otaConfigFileInfo = new OtaConfigFileInfo();
                        String data = GsonFactory.getSingletonGson().toJson(deviceConfigBean);
                        // The file name is the lowercase MD5 of the JSON text, so two devices with
                        // identical JSON get the same name.
                        String fileName = EncryptUtils.encryptMD5ToString(data).toLowerCase();
                        String configFilePath = saveFilePath + File.separator + fileName;
                        StreamUtils.writeFile(configFilePath, data);
                        otaConfigFileInfo.fileName = fileName;
                        otaConfigFileInfo.devProductId = deviceConfigBean.getDevProductId();
                        // Colons are removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                        // receiveHttpUpdateProcess compares addresses in this same form.
                        otaConfigFileInfo.devMacAddress = deviceConfigBean.getDevMacAddress().replaceAll(":", "");
                        resultList.add(otaConfigFileInfo);
                    }
                    return resultList;
                }

                @Override
                public void onSuccess(List<OtaConfigFileInfo> result) {
                    listener.dismissLoadding();
                    listener.onComplete(result);
                }
            });
        }
    }

    /**
     * Reads the failed-node list that deviceOtaUpdateResult saved for the current network. If the
     * stored string is empty, the current configNodeList is returned unchanged, and it starts as
     * an empty list.
     */
    public List<CommonOptionNameInfo> getConfigNodeList() {
        MeshNetwork network = getMeshManagerApi().getMeshNetwork();
        String netWorkKey = EncryptUtils.encryptMD5ToString(network.getMeshUUID());
        String updateListStr = myMmkv.getString("ota_update_device_list" + netWorkKey, "");
        if (!TextUtils.isEmpty(updateListStr)) {
            Type type = new TypeToken<List<CommonOptionNameInfo>>() {
            }.getType();
            configNodeList = GsonFactory.getSingletonGson().fromJson(updateListStr, type);
            return configNodeList;
        }
        return configNodeList;
    }

    /**
     * Resets the per-batch lists, keeps the listener, and counts this attempt in MMKV. It turns
     * each configured entry into a fresh OtaUpdateDeviceInfo and starts the first device.
     */
    public void startSendConfigMessage(OtaUpdateDeviceEventListener listener) {
        runUpdateNodeList.clear();
        cacheErrorMessageList.clear();
        mOtaUpdateDeviceEventListener = listener;
        // Attempt counter read by deviceOtaUpdateResult. On the first call it becomes 1 and
        // failures are saved. On the next call it becomes 2, and the saved list is cleared at the
        // end of that batch whatever the result.
        MmkvUtil.putInt("ota_update_device_count",
                MmkvUtil.getInt("ota_update_device_count", 0) + 1);
        if (null == configNodeList || configNodeList.size() == 0) {
            // With nothing configured, the counter is set to 100, well past the threshold of 2
            // used when a batch ends.
            MmkvUtil.putInt("ota_update_device_count", 100);
            return;
        }
        List<ProvisionedMeshNode> allNodeList = getNodeListLiveData().getValue();
        if (null == allNodeList || allNodeList.size() == 0) {
            return;
        }
        if (null != updateResultLisenter) {
            updateResultLisenter.setProgress(0);
        }
        List<OtaUpdateDeviceInfo> list = new ArrayList<>();
        // A config entry matches a node only when both the MAC address and the unicast address are
        // equal. The first match wins, and entries with no match are skipped.
        for (CommonOptionNameInfo commonOptionNameInfo : configNodeList) {
            String macAddress = commonOptionNameInfo.getName();
            int unicastAddress = commonOptionNameInfo.getValue();
            for (ProvisionedMeshNode meshNode : allNodeList) {
                if (macAddress.equals(meshNode.getMacAddress()) && unicastAddress == meshNode.getUnicastAddress()) {
                    OtaUpdateDeviceInfo deviceInfo = new OtaUpdateDeviceInfo();
                    deviceInfo.setTitleName(GeneralUtils.getInstence().getShowNodeTitle(meshNode));
                    deviceInfo.setBleName(meshNode.getBleName());
                    String showDeviceTypeTitle = GeneralUtils.getInstence().getShowDeviceTypeTitle(
                            meshNode.getDeviceTypeList(), meshNode.getOftenLampType(), "/");
                    if (!TextUtils.isEmpty(showDeviceTypeTitle)) {
                        deviceInfo.setTypeName(showDeviceTypeTitle);
                    } else {
                        deviceInfo.setTypeName(ProductTypeCode.getSimplifyName(meshNode.getProductId()));
                    }
                    deviceInfo.setMacAddress(meshNode.getMacAddress());
                    deviceInfo.setUnicastAddress(meshNode.getUnicastAddress());
                    deviceInfo.setProductId(meshNode.getProductId());
                    //升级日志
                    deviceInfo.setUpgradeLogList(new ArrayList<>());
                    //升级时长
                    deviceInfo.setUpgradeTime(0);
                    //是否完成升级
                    deviceInfo.setCompleteUpgrade(false);
                    //升级结果,true成功,false失败
                    deviceInfo.setUpgradeResults(false);
                    deviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_DEFAULT);
                    deviceInfo.setUpgradeStatusIntegerMap(new HashMap<>());
                    deviceInfo.setLastMessageTime(0);
                    list.add(deviceInfo);
                    break;
                }
            }
        }
        // Stored even when empty. The first device starts only when at least one node matched.
        mOtaUpdateLiveData.setNeedUpdateNodeList(list);

        if (list.size() != 0) {
            mOtaUpdateLiveData.resetUpdateIndex();
            nextUpdateBleDevice();
        }
    }

    /**
     * Replaces the queue with this one PDU and resets the index and the header filter. It then
     * points the repository's reply listener here and sends.
     */
    public synchronized void sendPduData(SendMeshPduBean pduBean) {
        myPduList.clear();
        myPduList.add(pduBean);
        sendPduIndex = 0;
        lastMessageHeader = "";
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    /**
     * Called with true by the 2-second timer and with false when sending fails. A failed send
     * skips the retry. For example, the first timeout raises retryCount from 0 to 1 and resends.
     * The second timeout fails the test 1 < 1, so it moves past the PDU and posts the failure
     * bean.
     */
    public synchronized void requestTimeoutFail(boolean isTimeoutFail) {
        if (myPduList.size() != 0 && sendPduIndex < myPduList.size()) {
            if (isTimeoutFail && retryCount < RETRY_MAX_NUMBER) {
                retryCount++;
            } else {
                retryCount = 0;
                sendPduIndex++;
                MeshMessageDataBean resultBean = new MeshMessageDataBean();
                resultBean.setOpCode("-1");
                resultBean.setCode("0FFFF4");
                resultBean.setSrcPort(0);
                resultBean.setMessage("FFFFFF");
                resultBean.setEventCode(101);
                aimeshMessageLiveData.postValue(resultBean);
            }
        }
        // Runs in both branches: it resends the same PDU after a retry, or it sends the next one
        // (or cancels the timer) after giving up.
        handlerNextMessage();
    }

    /**
     * Every caller already holds the ViewModel's lock. If the send keeps failing, the chain
     * requestTimeoutFail(false) moves the index forward, so the recursion ends once the list is
     * used up.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean pduBean = myPduList.get(sendPduIndex);
            boolean sendResult = createUnicastMeshPdu(pduBean.getUnicastAddress(), pduBean.getPduData());
            if (sendResult) {
                // Opens a 2-second window for the reply.
                startWaitResultTimer();
            } else {
                requestTimeoutFail(false);
            }
        } else {
            cancelTimerTask();
        }
    }

    /**
     * Deletes the children depth-first before the directory itself, because File.delete does not
     * remove a non-empty directory.
     */
    public void deleteFile(File file) {
        if (!file.exists()) {//判断文件是否存在
            return;
        }
        if (file.isDirectory()) {//如果它是一个目录
            File[] files = file.listFiles();//声明目录下所有的文件 files[];
            if (null != files && files.length > 0) {
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
        }
        file.delete();
    }

    @Override
    protected void onCleared() {
        // Makes every watchdog loop exit on its next pass.
        mIsDestroyPage = true;
        mIsOtaUpgradeProcess = false;
        mNrfMeshRepository.clearBleReceiveResultListener();
        EventBus.getDefault().unregister(this);
        stopBluetoothScan();
        cancelTimerTask();
        super.onCleared();
    }

    /**
     * Returns when three or more devices are running, when no next item exists, or when a running
     * device is in any state other than file loading, file config or finished. The next device
     * starts only once runUpdateNodeList is empty.
     */
    public void executeNextUpdateDevice(boolean clearItem) {
        if (runUpdateNodeList.size() >= 3) {
            LogUtils.e("AAAAAA-当前升级池已满,size:" + runUpdateNodeList.size());
            return;
        }
        if (!mOtaUpdateLiveData.isItemNext()) {
            return;
        }
        LogUtils.e("AAAAAA-status-----------新一轮检测-----------");
        for (OtaUpdateDeviceInfo deviceInfo : runUpdateNodeList) {
            LogUtils.e("AAAAAA-" + deviceInfo.getMacAddress() + "-normal-status:" + deviceInfo.getUpgradeStatus());
            if (deviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING
                    || deviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG
                    || deviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH) {
                continue;
            }
            LogUtils.e("AAAAAA-" + deviceInfo.getMacAddress() + "-拦截status:" + deviceInfo.getUpgradeStatus());
            return;
        }
        if (runUpdateNodeList.size() == 0) {
            mOtaUpdateLiveData.next();
            nextUpdateBleDevice();
        }
    }

    /**
     * 检测升级
     */
    private void nextUpdateBleDevice() {
        // Starts the device at the current index: it marks the device as scanning, adds it to the
        // running list, starts its watchdog and notifies the listener.
        if (mOtaUpdateLiveData.isItemAvai()) {
            mIsOtaUpgradeProcess = true;
            //断开主页连接
            getBleMeshManager().disconnect().enqueue();
            // Returns before touching the running list when no device sits at the current index.
            OtaUpdateDeviceInfo otaDeviceInfo = mOtaUpdateLiveData.getCurrentUpdateDeviceInfo();
            if (null == otaDeviceInfo) {
                return;
            }
            otaDeviceInfo.getUpgradeLogList().clear();
            otaDeviceInfo.setCompleteUpgrade(false);
            otaDeviceInfo.setUpgradingState(1);
            otaDeviceInfo.setUpgrading(true);
            otaDeviceInfo.addUpgradeLogToList("扫描设备" + otaDeviceInfo.getMacAddress());
            otaDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_SCAN);
            // Starts the 25-second scan window from now.
            otaDeviceInfo.setLastMessageTime(System.currentTimeMillis());
            mOtaUpdateLiveData.updateOtaDeviceInfo(otaDeviceInfo);
            runUpdateNodeList.add(otaDeviceInfo);
            startOtaStateCheck(otaDeviceInfo);
            // Set by startSendConfigMessage, which must run before any device starts.
            mOtaUpdateDeviceEventListener.onConnectBleDevice();
        }
    }

    /**
     * One watchdog thread per device, waking every second. upgradeTime counts these passes. Each
     * pass compares the time since the last message with a limit for the current status: 180 s for
     * file loading, 25 s for scanning, 30 s for connecting, 25 s for file config, none for cancel,
     * and 15 s for any other status. Going over the limit fails the device.
     */
    private void startOtaStateCheck(OtaUpdateDeviceInfo otaDeviceInfo) {
        otaDeviceInfo.getUpgradeStatusIntegerMap().clear();
        ThreadUtils.getCachedPool().execute(() -> {
            otaDeviceInfo.setUpgradeTime(0);
            // Ends once deviceOtaUpdateResult sets the complete flag or the page is destroyed.
            while (!otaDeviceInfo.isCompleteUpgrade()) {
                if (mIsDestroyPage) {
                    break;
                }
                try {
                    otaDeviceInfo.setUpgradeTime(otaDeviceInfo.getUpgradeTime() + 1);
                    long lastTime = otaDeviceInfo.getLastMessageTime();
                    long currentTime = System.currentTimeMillis();
                    if (otaDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING) {
                        //文件下载阶段
                        if (currentTime - lastTime >= 180000) {
                            otaDeviceInfo.addUpgradeLogToList("设备通信异常");
                            deviceOtaUpdateResult(false, otaDeviceInfo);
                            break;
                        }
                    } else if (otaDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_SCAN) {
                        //蓝牙扫描阶段
                        if (currentTime - lastTime >= 25000) {
                            stopBluetoothScan();
                            otaDeviceInfo.addUpgradeLogToList("未发现设备，请检查设备状态");
                            // There is no break here, but deviceOtaUpdateResult has set the
                            // complete flag, so the loop ends after this pass's sleep.
                            deviceOtaUpdateResult(false, otaDeviceInfo);
                        }
                    } else if (otaDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_BLE_CONNECT) {
                        //蓝牙连接阶段
                        if (currentTime - lastTime >= 30000) {
                            otaDeviceInfo.addUpgradeLogToList("设备连接失败, 请重试");
                            deviceOtaUpdateResult(false, otaDeviceInfo);
                        }
                    } else if (otaDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_CANCEL) {
                        //取消升级
                    } else if (otaDeviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_CONFIG) {
                        if (currentTime - lastTime >= 25000) {
                            LogUtils.e("AAAAAA-currentTime:" + currentTime + ", lastTime:" + lastTime);
                            otaDeviceInfo.addUpgradeLogToList("设备通信异常");
                            deviceOtaUpdateResult(false, otaDeviceInfo);
                            break;
                        }
                    } else {
                        //其他
                        if (currentTime - lastTime >= 15000) {
                            LogUtils.e("AAAAAA-currentTime:" + currentTime + ", lastTime:" + lastTime);
                            otaDeviceInfo.addUpgradeLogToList("设备通信异常");
                            deviceOtaUpdateResult(false, otaDeviceInfo);
                            break;
                        }
                    }
                    // Publishes the device on every pass, so the elapsed upgradeTime stays
                    // current.
                    mOtaUpdateLiveData.updateOtaDeviceInfo(otaDeviceInfo);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void receiveHttpUpdateProcess(OtaProgressMessage message) {
        List<OtaUpdateDeviceInfo> collect = mOtaUpdateLiveData.getNeedUpdateNodeList()
                .stream().filter(user -> user.getMacAddress().replaceAll(":", "")
                        .equalsIgnoreCase(message.getMac()) &&
                        user.getProductId().equalsIgnoreCase(message.getPid()))
                .collect(Collectors.toList());
        if (collect.size() > 0) {
            OtaUpdateDeviceInfo deviceInfo = collect.get(0);
            // A device that has already finished takes no further messages.
            if (deviceInfo.getUpgradeStatus() == OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH) {
                LogUtils.d("该设备已结束升级流程不在接受更新消息:" + message.toString());
                return;
            }
            if (message.getStateCode() == 255) {
                //下载完成
                deviceOtaUpdateResult(true, deviceInfo);
                return;
            }
            if (message.getStateCode() == 254) {
                //下载失败
                deviceOtaUpdateResult(false, deviceInfo);
            } else if (message.getStateCode() == 249) {
                //下载完成
                deviceOtaUpdateResult(true, deviceInfo);
            } else if (message.getStateCode() == 248) {
                //下载失败
                deviceOtaUpdateResult(false, deviceInfo);
            } else {
                //下载中
                deviceInfo.addUpgradeLogToList(message.getLog());
                deviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_UPGRADE_FILE_LOADING);
            }
            // After codes 254, 249 and 248 this runs again after deviceOtaUpdateResult, setting
            // the time once more and republishing the device.
            deviceInfo.setLastMessageTime(System.currentTimeMillis());
            mOtaUpdateLiveData.updateOtaDeviceInfo(deviceInfo);
        }
    }

    /**
     * @param status
     * @param otaDeviceInfo
     * true:成功
     * false:失败
     */
    public void deviceOtaUpdateResult(boolean status, OtaUpdateDeviceInfo otaDeviceInfo) {
        LogUtils.d("升级结果:" + status, "设备:" + otaDeviceInfo.getMacAddress());
        otaDeviceInfo.setLastMessageTime(System.currentTimeMillis());
        otaDeviceInfo.addUpgradeLogToList(status ? "配置成功" : "配置失败");
        otaDeviceInfo.setUpgradeStatus(OtaUpdateDeviceInfo.UpgradeStatus.STATUS_FINISH);
        otaDeviceInfo.setUpgrading(false);
        otaDeviceInfo.setCompleteUpgrade(true);
        if (status) {
            otaDeviceInfo.setUpgradeResults(true);
            otaDeviceInfo.setUpgradingState(0);
        } else {
            otaDeviceInfo.setUpgradeResults(false);
            otaDeviceInfo.setUpgradingState(-1);
            CommonOptionNameInfo commonOptionNameInfo = new CommonOptionNameInfo(otaDeviceInfo.getMacAddress(), otaDeviceInfo.getUnicastAddress());
            cacheErrorMessageList.add(commonOptionNameInfo);
        }
        mOtaUpdateLiveData.updateOtaDeviceInfo(otaDeviceInfo);
        // Posting to the UI thread puts removals and completion counts from different threads in
        // one order.
        ThreadUtils.runOnUiThread(() -> {
            //执行模式在主线程的运行顺序
            runUpdateNodeList.remove(otaDeviceInfo);
            int completeCount = 0;
            for (OtaUpdateDeviceInfo info : mOtaUpdateLiveData.getNeedUpdateNodeList()) {
                if (info.isCompleteUpgrade()) {
                    completeCount++;
                }
            }
            // When every node is complete, it saves or clears the failure list and reports
            // onAllComplete. Otherwise it reports progress and tries the next device.
            if (completeCount == mOtaUpdateLiveData.getNeedUpdateNodeList().size()) {
                mIsOtaUpgradeProcess = false;
                //断开主页连接
                getBleMeshManager().disconnect().enqueue();
                MeshNetwork mMeshNetwork = getMeshManagerApi().getMeshNetwork();
                String meshUUID = mMeshNetwork.getMeshUUID();
                String netWorkKey = EncryptUtils.encryptMD5ToString(meshUUID);
                int lastUpdateCount = MmkvUtil.getInt("ota_update_device_count", 0);
                // The stored list is cleared when nothing failed or when this is the second
                // attempt or later. Otherwise the failed nodes are saved, and getConfigNodeList
                // reloads them next time.
                if (cacheErrorMessageList.size() == 0 || lastUpdateCount >= 2) {
                    myMmkv.putString("ota_update_device_list" + netWorkKey, "").commit();
                } else {
                    String listJson = GsonFactory.getSingletonGson().toJson(cacheErrorMessageList);
                    myMmkv.putString("ota_update_device_list" + netWorkKey, listJson).commit();
                }
                if (null != updateResultLisenter) {
                    updateResultLisenter.onAllComplete();
                }
            } else {
                // Integer percentage. With 2 of 5 nodes complete, 2*100/5 gives 40. This branch
                // runs only when at least one node is still incomplete, so it never reports 100.
                int progress = completeCount * 100 / mOtaUpdateLiveData.getNeedUpdateNodeList().size();
                if (null != updateResultLisenter) {
                    updateResultLisenter.setProgress(progress);
                }
                executeNextUpdateDevice(false);
            }
        });
    }

    /**
     * Stops any scan already running, then scans in low-latency mode for devices that advertise
     * the mesh proxy service UUID, limited to deviceAddress when one is given. The first accepted
     * result stops the scan and connects, with up to 8 retries 1000 ms apart.
     */
    public void startScanAndConnect(final String deviceAddress, final ScanAndConnectCallback scanAutoScanCallback) {
        if (isScannerBleProgress) {
            stopBluetoothScan();
        }
        isScannerBleProgress = true;
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setUseHardwareFilteringIfSupported(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        ScanFilter.Builder filterBuild = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleMeshManager.MESH_PROXY_UUID));
        if (!TextUtils.isEmpty(deviceAddress)) {
            filterBuild.setDeviceAddress(deviceAddress);
        }
        filters.add(filterBuild.build());
        bluetoothLeScanner = BluetoothLeScannerCompat.getScanner();
        scanBleCallback = new ScanCallback() {
            @Override
            public void onScanResult(final int callbackType, final ScanResult result) {
                // With a target address, results from other addresses are ignored. With an empty
                // address, the first proxy device found is used.
                if (!TextUtils.isEmpty(deviceAddress)) {
                    if (result.getDevice().getAddress().equals(deviceAddress) && isScannerBleProgress) {
                        stopBluetoothScan();
                        scanAutoScanCallback.onScanSuccess();
                        getBleMeshManager().connect(result.getDevice())
                                .retry(8, 1000)
                                .fail((device, status) -> {
                                    scanAutoScanCallback.onConnectFailed(status);
                                }).done(device -> {
                                    scanAutoScanCallback.onConnectSuccess();
                                }).enqueue();
                    }
                } else {
                    if (isScannerBleProgress) {
                        stopBluetoothScan();
                        scanAutoScanCallback.onScanSuccess();
                        getBleMeshManager().connect(result.getDevice())
                                .retry(8, 1000)
                                .fail((device, status) -> {
                                    scanAutoScanCallback.onConnectFailed(status);
                                }).done(device -> {
                                    scanAutoScanCallback.onConnectSuccess();
                                }).enqueue();
                    }
                }

            }

            @Override
            public void onScanFailed(final int errorCode) {
                super.onScanFailed(errorCode);
                // The scan is stopped before onScanFailed is reported, so the state is already
                // reset when the callback runs.
                stopBluetoothScan();
                scanAutoScanCallback.onScanFailed();
            }
        };
        bluetoothLeScanner.startScan(filters, settings, scanBleCallback);
    }

    /**
     * The flag is cleared first so late results are ignored. Nulling the callback makes a second
     * call do nothing.
     */
    public void stopBluetoothScan() {
        isScannerBleProgress = false;
        if (null != scanBleCallback && null != bluetoothLeScanner) {
            bluetoothLeScanner.stopScan(scanBleCallback);
            scanBleCallback = null;
        }
    }

    /**
     * Uses a new Timer for each wait. Under the lock, the task checks that it is still the current
     * timerTask, so a task that was replaced or cancelled while already running does nothing.
     */
    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (TestBluetoothPlayViewModel.this) {
                    if (timerTask != this) {
                        return;
                    }
                    requestTimeoutFail(true);
                }
            }
        };
        // Fires 2000 ms after the PDU is sent, unless a matching reply cancels it first.
        timer.schedule(timerTask, 2000);
    }

    /**
     * Cancels both the task and its Timer thread and nulls them, so calling it again, or with
     * nothing scheduled, is harmless.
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

    public OtaUpdateLiveData getOtaLiveData() {
        return mOtaUpdateLiveData;
    }

    public boolean isOtaUpgradeProcess() {
        return mIsOtaUpgradeProcess;
    }

    public void setOnUpdateResultLisenter(OnUpdateResultLisenter updateResultListener) {
        this.updateResultLisenter = updateResultListener;
    }


    /**
     * setProgress gets 0 when a batch starts, then the integer percentage after each incomplete
     * finish. onAllComplete runs once every node is complete.
     */
    public interface OnUpdateResultLisenter {
        void setProgress(int progress);

        void onAllComplete();
    }

    /**
     * Called each time a device enters the scan state and its watchdog has started.
     */
    public interface OtaUpdateDeviceEventListener {
        void onConnectBleDevice();
    }

}
