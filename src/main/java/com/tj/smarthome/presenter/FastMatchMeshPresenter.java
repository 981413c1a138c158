/*
 * Runs the mesh matching screen: it loads mesh network JSON configs from local storage, upgrades
 * older data in them, and broadcasts per-node match packets over BLE while scanning for replies.
 * initCurrentConfigInfo must fill currentConfigInfo before startMatchNetwork runs.
 * startMatchNetwork builds packet lists for nodes with match status 2 and starts a legacy
 * advertisement. When that succeeds, it starts a scan and an extended advertising set, whose data
 * a background loop replaces every 3 seconds. getNextNodeAdvertise and getAdvertiseItemData share
 * sendNodeIndex, sendPackageIndex and tempNodeConfig to rotate over the activity's node list,
 * while other methods write node edits back to the JSON file and send node, scene and child-device
 * changes to the server.
 */
package com.tj.smarthome.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.bean.AdvertMatchPackageInfo;
import com.tj.smarthome.bean.ChildDeviceDeleteApi;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.ScanNetworkConfigApi;
import com.tj.smarthome.bean.SceneListFileApi;
import com.tj.smarthome.entity.OldSceneDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.BleMeshAdvertiserRepository;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.repository.SceneDataUpdateRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.activity.FastMatchMeshActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the scan, both advertisers and the send loop running until stopAdvertiser is called, so
 * the owning activity must call it when matching ends.
 */
public class FastMatchMeshPresenter {
    /**
     * Supplies the node adapter list that the send rotation walks over, and receives every
     * loading, failure and result callback.
     */
    private FastMatchMeshActivity mActivity;

    private LocalStorageRepository localStorageRepository;

    /**
     * Serves both as the target of the copy when houstLoadFileType is 1 and as the folder that
     * every config listing and download write uses.
     */
    private File saveAllJsonDir;    //所有网络配置文件保存文件夹
    /**
     * Indexed by the position argument of getCurrentJsonName, initCurrentConfigInfo and both save
     * methods, so it must be loaded before they are called.
     */
    private List<FileConfigInfo> fileConfigList;    //所有网络配置文件列表
    /**
     * Set only in the onSuccess of initCurrentConfigInfo; most later methods return early or fail
     * while it is still null.
     */
    private FileMeshNetworkInfo currentConfigInfo;  //当前选中网络配置文件

    /**
     * Keeps the value from an earlier run if the current config has no net keys, because
     * startMatchNetwork only overwrites it when a key exists.
     */
    private String sendNetKey = "";
    private String sendAppKey = "";

    private String DETECT_TARGET_UUID = "00001827-0000-1000-8000-00805F9B34FB";
    private String MATCH_TARGET_UUID = "00001828-0000-1000-8000-00805F9B34FB";

    /**
     * Compared against a node's sendAdvertTime, which grows by 3 on each selection; a node
     * selected 11 times reaches 33, which is over 30, so it is marked failed.
     */
    private int matchTimeout = 30;  //单个节点发送匹配数据的时间

    /**
     * Position in the activity's node list of the node being broadcast; nextScanIndex wraps it to
     * 0 at the list end.
     */
    private int sendNodeIndex = 0;
    /**
     * Index into the current node's packet list; it also grows on the empty-result paths, which
     * makes the next call move on to another node.
     */
    private int sendPackageIndex = 0;

    /**
     * Volatile so that the false written by stopAdvertiser on the UI thread is seen by the send
     * loop running on a pool thread.
     */
    private volatile boolean isAdvertiserMatchMesh = false;  //是否在开启广播匹配Mesh内网
    /**
     * Value 1 makes initFileConfigList wipe and re-copy the folder and makes
     * updateDefaultSceneList strip VRF panels; value 2 is the default and is set again after a
     * download.
     */
    private int houstLoadFileType = 2;    //配置文件来源类型

    // 蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;
    //ble广播
    private BluetoothLeAdvertiser bleGeneralAdvertiser;
    private BluetoothLeAdvertiser bleExtensionAdvertiser;
    //广播回调
    private AdvertiseCallback generalAdvertiseCallback;
    private AdvertisingSetCallback extensionAdvertiseCallback;
    //蓝牙扫描
    private BluetoothLeScanner mBleScanner;

    /**
     * Last node chosen by getAdvertiseItemData, or null when no node has packets left to send.
     */
    private FileMeshNetworkInfo.FileNodeProvisionedInfo tempNodeConfig;

    private BluetoothDataRepository bluetoothDataRepository;

    private BleMeshAdvertiserRepository bleMeshAdvertiserRepository;

    private DownloadMeshHandlerRepository downloadMeshHandlerRepository;

    public FastMatchMeshPresenter(FastMatchMeshActivity activity) {
        mActivity = activity;

        localStorageRepository = new LocalStorageRepository();
        bluetoothDataRepository = new BluetoothDataRepository();
        saveAllJsonDir = localStorageRepository.getSaveAllJsonDir(activity);

        bleMeshAdvertiserRepository = new BleMeshAdvertiserRepository();
        downloadMeshHandlerRepository = new DownloadMeshHandlerRepository();
    }

    //====================================  页面数据填充 ====================================
    public List<FileConfigInfo> initFileConfigList(String jsonFilePath){
        // In mode 1 the saved folder is emptied first, so files left from an earlier load cannot
        // appear next to the copied home-scheme files.
        if(houstLoadFileType == 1){
            localStorageRepository.deleteAllFile(saveAllJsonDir);
            File homeSchemeDir = localStorageRepository.getHomeSchemeDir(mActivity);
            localStorageRepository.copyAllFileDir(homeSchemeDir,jsonFilePath);
        }

        // The list is re-read from disk after the optional copy, so it reflects the files the copy
        // produced.
        fileConfigList = localStorageRepository.getFileConfigList(saveAllJsonDir);

        return fileConfigList;
    }

    public List<FileConfigInfo> getFileConfigList(boolean isUpdate){
        // Passing false returns the cached list, which is null if neither this method nor
        // initFileConfigList has loaded it yet.
        if(isUpdate){
            fileConfigList = localStorageRepository.getFileConfigList(saveAllJsonDir);
        }
        return fileConfigList;
    }

    public String getCurrentJsonName(int position){
        return fileConfigList.get(position).getShowName();
    }

    /**
     * Parses the selected file on an IO thread, upgrades its data in place, and hands the result
     * to the activity on success; on failure only the loading dialog is closed and
     * currentConfigInfo keeps its old value.
     */
    public void initCurrentConfigInfo(int position){
        mActivity.showLoading("加载中...");
        String filePath = fileConfigList.get(position).getFilePath();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<FileMeshNetworkInfo>() {
            @Override
            public FileMeshNetworkInfo doInBackground() throws Throwable {
                String jsonConfig = StreamUtils.readTextContent(filePath);
                FileMeshNetworkInfo networkInfo = GsonFactory.getSingletonGson().fromJson(jsonConfig, FileMeshNetworkInfo.class);
                SceneDataUpdateRepository sceneDataUpdateRepository = new SceneDataUpdateRepository();
                //处理旧mesh网络配置
                if(downloadMeshHandlerRepository.checkMeshVersion32(networkInfo.getVersion())){
                    networkInfo = downloadMeshHandlerRepository.convertV32MeshNetworkData(networkInfo, jsonConfig);
                    String mFileText = GsonFactory.getSingletonGson().toJson(networkInfo);
                    StreamUtils.writeFile(filePath, mFileText);
                }
                //处理场景数据版本
                List<FileMeshNetworkInfo.FileSceneInfo> fileScenes = networkInfo.getScenes();
                for (FileMeshNetworkInfo.FileSceneInfo sceneInfo : fileScenes) {
                    // A non-empty result means the scene held old-format device data; an empty
                    // list leaves the scene's device string as it is.
                    List<SceneDeviceConfigInfo> sceneDeviceConfigList = sceneDataUpdateRepository.updateSceneDataVersion0t1f(sceneInfo.getDeviceList(), networkInfo.getNodes());
                    if(sceneDeviceConfigList.size() != 0){
                        //更新旧场景配置
                        String deviceListStr = GsonFactory.getSingletonGson().toJson(sceneDeviceConfigList);
                        sceneInfo.setDeviceList(deviceListStr);
                    }
                }
                //添加排序位置属性字段
                List<FileMeshNetworkInfo.FileNodeProvisionedInfo> configAdapterList = networkInfo.getNodes();
                for (FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo : configAdapterList) {
                    // Nodes whose location value is missing, or does not match a known location
                    // code, get 500, which gives them a sort index separate from any matched
                    // location.
                    if(!TextUtils.isEmpty(nodeProvisionedInfo.getMainLocValue())){
                        DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(nodeProvisionedInfo.getMainLocValue());
                        if(locationInfo != null){
                            nodeProvisionedInfo.setSortLocationIndex(locationInfo.getIndex());
                        }else{
                            nodeProvisionedInfo.setSortLocationIndex(500);
                        }
                    }else{
                        nodeProvisionedInfo.setSortLocationIndex(500);
                    }
                }

                return networkInfo;
            }

            @Override
            public void onSuccess(FileMeshNetworkInfo result) {
                // Assigned on the main-thread callback before the activity renders, so later calls
                // see the same object the adapter shows.
                currentConfigInfo = result;
                mActivity.dismissLoadingDialog();
                mActivity.showAdapterContent(result);
            }

            @Override
            public void onFail(Throwable t) {
                mActivity.dismissLoadingDialog();
            }
        });
    }

    //====================================  开启扫描广播内网设备  ====================================

    public void startMatchNetwork(){
        // Resetting both indices and tempNodeConfig makes every run start its rotation from the
        // first node.
        sendNodeIndex = 0;
        sendPackageIndex = 0;
        tempNodeConfig = null;
        // The first key of each list is used; startMatchNetwork throws if currentConfigInfo is
        // still null here.
        if(currentConfigInfo.getNetKeys() != null && currentConfigInfo.getNetKeys().size() != 0){  //有网络密钥，才添加
            sendNetKey = currentConfigInfo.getNetKeys().get(0).getKey();
        }
        if(currentConfigInfo.getAppKeys() != null && currentConfigInfo.getAppKeys().size() != 0){  //有应用密钥，才添加
            sendAppKey = currentConfigInfo.getAppKeys().get(0).getKey();
        }

        // Packets are attached to the activity's adapter objects, which are the same list that
        // getNextNodeAdvertise later reads.
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> configAdapterList = mActivity.getConfigAdapterList();
        //转换广播的数据
        bleMeshAdvertiserRepository.setHoustLoadFileType(houstLoadFileType);
        for (int i = 0; i < configAdapterList.size(); i++) {
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeProvisionedInfo = configAdapterList.get(i);
            // Only nodes with match status 2 and a MAC address get packets; all others keep
            // whatever packet list they already had.
            if(nodeProvisionedInfo.getMatchStatus() == 2 && !TextUtils.isEmpty(nodeProvisionedInfo.getMacAddress())){
                List<AdvertMatchPackageInfo> packageList = bleMeshAdvertiserRepository.getAdvertiserMatchPackageList(sendNetKey, sendAppKey, nodeProvisionedInfo, currentConfigInfo);
                nodeProvisionedInfo.setAdvertPackageList(packageList);
            }
        }
        //开启广播
        startGeneralBleBroadcast();
    }

    /**
     * 开始通用广播
     */
    private void startGeneralBleBroadcast() {
        // Stores the adapter in a field, because getScanSettings and startExtensionBleBroadcast
        // both read it after this method returns.
        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Without LE Coded PHY support the method stops here; advertiseException receives false
        // for this case and true for the advertising failures below.
        if(!mBluetoothAdapter.isLeCodedPhySupported()){  //检查是否支持LE Coded PHY
            ToastUtils.show("该手机不支持[关联核验]功能");
            mActivity.advertiseException(false);
            return;
        }

        AdvertiseSettings advSettings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY) // 广播模式: 低功耗，平衡，低延迟
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH) // 发射功率级别: 极低，低，中，高
                .setTimeout(0) // 0为连续广播
                .setConnectable(false) //是否可以连接
                .build();
        // Fixed payload for the general advertisement, sent under the same manufacturer ID 0x414D
        // that the extended packets use.
        byte[] bytes = bluetoothDataRepository.toByteArray("63A25883505A5927505A5F3A");
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false) // 设置广播包中是否包含设备名称
                .setIncludeTxPowerLevel(false) // 设置广播包中是否包含发射功率级别
                .addManufacturerData(0x414D, bytes) // 设置广播包中的厂商自定义数据
                .build();

        // A null advertiser is reported as an advertising failure instead of being dereferenced.
        bleGeneralAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        generalAdvertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                // Scanning starts only after the general advertisement is confirmed, so scan
                // results never arrive while that advertisement is down.
                mBleScanner = mBluetoothAdapter.getBluetoothLeScanner();
                ScanSettings setting = getScanSettings();
                // A null filter list means every advertisement seen reaches mScanCallback, which
                // forwards it to the activity.
                mBleScanner.startScan(null, setting, mScanCallback);

                //开启依次扩展广播数据
                startExtensionBleBroadcast();
            }
            @Override
            public void onStartFailure(int errorCode) {
                mActivity.advertiseException(true);
            }
        };

        if (bleGeneralAdvertiser != null) {
            bleGeneralAdvertiser.startAdvertising(advSettings, advertiseData, null, generalAdvertiseCallback);
        }else{
            mActivity.advertiseException(true);
        }
    }

    /**
     * 开始扩展广播
     */
    private void startExtensionBleBroadcast() {
        // Non-legacy mode is what allows longer payloads; the primary PHY is 1M and the secondary
        // PHY is 2M.
        bleExtensionAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        AdvertisingSetParameters parameters = (new AdvertisingSetParameters.Builder())
                .setLegacyMode(false) // 是否使用老式广播模式
                .setConnectable(false) // 是否可以连接
                .setInterval(AdvertisingSetParameters.INTERVAL_LOW) // 广播间隔
                .setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH) // 发射功率级别
                .setPrimaryPhy(BluetoothDevice.PHY_LE_1M) // 设置主PHY（无线传输方式），支持1M和编码PHY
                .setSecondaryPhy(BluetoothDevice.PHY_LE_2M) // 设置副PHY（无线传输方式）
                .build();
        // This first call already moves the rotation, adding 3 to the chosen node's send time. If
        // nothing is available, the method returns before the extended set starts, so the send
        // loop never runs.
        String itemContent = getAdvertiseItemData();
        if(itemContent == null || itemContent.length() == 0){
            ToastUtils.show("没有可广播数据");
            return;
        }
        byte[] bytes = bluetoothDataRepository.toByteArray(itemContent);
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(0x414D, bytes) // 设置广播包中的厂商自定义数据
                .build();

        // Only the set-started callback does anything; the other callbacks are empty, and status
        // is not checked before the loop starts.
        extensionAdvertiseCallback = new AdvertisingSetCallback() {
            @Override
            public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {

                // Must be true before sendLoopContent starts, or its while condition fails at once
                // and the loop exits.
                isAdvertiserMatchMesh = true; //正在给内网设备广播匹配数据

                sendLoopContent(advertisingSet);
            }

            @Override
            public void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
            }

            @Override
            public void onScanResponseDataSet(AdvertisingSet advertisingSet, int status) {
            }

            @Override
            public void onAdvertisingSetStopped(AdvertisingSet advertisingSet) {
            }
        };
        // The null arguments leave out scan response, periodic parameters and periodic data, so
        // only advertising data is sent.
        bleExtensionAdvertiser.startAdvertisingSet(parameters, data, null, null, null, extensionAdvertiseCallback);
    }

    /**
     * 循环发送广播内容
     */
    private void sendLoopContent(AdvertisingSet advertisingSet){
        // Runs on a cached pool thread, so getAdvertiseItemData and the activity callbacks it
        // makes are called off the UI thread.
        ThreadUtils.getCachedPool().execute(()->{
            // The flag is checked only after each 3-second sleep, so the loop can make one more
            // update after stopAdvertiser clears it.
            while (isAdvertiserMatchMesh){  //每3秒发送一次广播包
                try {
                    // An interruption is caught and ignored, and the loop goes on to the next
                    // packet.
                    Thread.sleep(3*1000);
                } catch (InterruptedException e) {
                }
                // An empty result skips the update, so the set keeps advertising the previous
                // packet until data is available again.
                String itemContent = getAdvertiseItemData();
                if(itemContent == null || itemContent.length() == 0){
                    continue;
                }
                byte[] bytes = bluetoothDataRepository.toByteArray(itemContent);
                AdvertiseData data = (new AdvertiseData.Builder())
                        .addManufacturerData(0x414D, bytes) // 设置广播包中的厂商自定义数据
                        .build();
                // Replaces the data in the running set without restarting it.
                advertisingSet.setAdvertisingData(data);
            }
        });
    }

    /**
     * 获取广播数据
     * @return
     */
    private String getAdvertiseItemData(){
        // Null is returned when there is no next node, when the node has no packets, or when its
        // packets are used up; each of those paths still moves sendPackageIndex on.
        String itemContent = null;
        //获取下一个需要广播的匹配内容
        FileMeshNetworkInfo.FileNodeProvisionedInfo nextNodeAdvertise = getNextNodeAdvertise();
        // Recorded even when null, so tempNodeConfig never points at a node from an earlier pass.
        tempNodeConfig = nextNodeAdvertise;
        if(nextNodeAdvertise != null){
            List<AdvertMatchPackageInfo> advertPackageList = nextNodeAdvertise.getAdvertPackageList();
            // Increasing the index here makes the next getNextNodeAdvertise call fail its index
            // check and move on to another node.
            if(advertPackageList == null || advertPackageList.size() == 0){  //匹配内容为空
                sendPackageIndex++;
                return itemContent;
            }
            // Reached when the index has passed the last packet; this node is skipped on this
            // call.
            if(sendPackageIndex >= advertPackageList.size()){
                sendPackageIndex++;
                return itemContent;
            }
            //获取下一个要发送的广播包
            AdvertMatchPackageInfo matchPackageInfo = advertPackageList.get(sendPackageIndex);
            //设置广播状态
            if(tempNodeConfig.getSendAdvertTime() > matchTimeout){  //广播时间达到上限，置为失败状态
                // Status 4 marks the node as failed, and the activity is told by MAC address; the
                // packet chosen on this call is still returned and sent.
                tempNodeConfig.setMatchStatus(4);
                mActivity.updateFailAdapterItem(tempNodeConfig.getMacAddress());
            }
            // One packet is sent per 3-second tick, so a node with 4 packets takes four ticks to
            // send all of them.
            itemContent = matchPackageInfo.getPackagePdu();
            sendPackageIndex++;
        }else{  //没有未匹配的节点
            // Keeps moving even with no node selected; getNextNodeAdvertise resets it to 0 when it
            // later finds a node.
            sendPackageIndex++;
        }

        return itemContent;
    }

    /**
     * 获取下次需要扫描的节点数据
     * @return
     */
    private FileMeshNetworkInfo.FileNodeProvisionedInfo getNextNodeAdvertise(){
        // Walks the activity's live list, so status changes made by the activity, such as a node
        // moving off status 2, take effect on the next tick.
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> configAdapterList = mActivity.getConfigAdapterList();
        //继续上次没有发送完的广播数据
        FileMeshNetworkInfo.FileNodeProvisionedInfo currentNode = configAdapterList.get(sendNodeIndex);
        // Stays on the current node while it is still at status 2, is not a wireless switch, and
        // has packets left at sendPackageIndex; otherwise it moves one step forward.
        if(currentNode.getMatchStatus() == 2 && !GeneralUtils.getInstence().isLinptechWirelessSwitch(currentNode.getProductId())){
            List<AdvertMatchPackageInfo> advertPackageList = currentNode.getAdvertPackageList();
            if(advertPackageList != null && advertPackageList.size() != 0 && sendPackageIndex < advertPackageList.size()){
                // Each selection adds 3 seconds, matching the loop period, so sendAdvertTime
                // counts approximate seconds spent broadcasting this node.
                currentNode.setSendAdvertTime(currentNode.getSendAdvertTime() + 3);
                return currentNode;
            }else{
                // Moves forward before the search, so a node that just finished its packets is
                // only chosen again if no other node qualifies.
                nextScanIndex(configAdapterList.size());
            }
        }
        //从当前位置到列表末尾查找要发送的节点数据
        for (int i = sendNodeIndex; i < configAdapterList.size(); i++) {
            // A node qualifies only if it is not a wireless switch, has a non-empty packet list,
            // and has match status 2.
            FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = configAdapterList.get(i);
            if(GeneralUtils.getInstence().isLinptechWirelessSwitch(nodeInfo.getProductId())){  //无线开关设备不需要进行匹配广播
                continue;
            }
            if(nodeInfo.getAdvertPackageList() == null || nodeInfo.getAdvertPackageList().size() == 0){
                continue;
            }
            if(nodeInfo.getMatchStatus() != 2){
                continue;
            }
            // Starting a new node resets sendPackageIndex, so its packets are sent from the first
            // one.
            sendNodeIndex = i;
            sendPackageIndex = 0;
            //设置当前节点发送次数
            nodeInfo.setSendAdvertTime(nodeInfo.getSendAdvertTime() + 3);
            return nodeInfo;
        }
        //从列表头到当前位置查找是否有数据要广播
        if(sendNodeIndex != 0){
            // Second pass over the positions before the start point, so together the two loops
            // check each position in the list once, in wrap-around order.
            for (int i = 0; i < sendNodeIndex; i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = configAdapterList.get(i);
                if(GeneralUtils.getInstence().isLinptechWirelessSwitch(nodeInfo.getProductId())){  //无线开关设备不需要进行匹配广播
                    continue;
                }
                if(nodeInfo.getAdvertPackageList() == null || nodeInfo.getAdvertPackageList().size() == 0){
                    continue;
                }
                if(nodeInfo.getMatchStatus() != 2){
                    continue;
                }
                sendNodeIndex = i;
                sendPackageIndex = 0;
                //设置当前节点发送次数
                nodeInfo.setSendAdvertTime(nodeInfo.getSendAdvertTime() + 3);
                return nodeInfo;
            }
        }
        // Null means no node qualifies; getAdvertiseItemData then returns null and the loop keeps
        // the current data.
        return null;
    }

    /**
     * 获取蓝牙适配器状态信息
     * @return
     */
    public boolean checkBluetoothStatus(){
        // True only when an adapter exists and is enabled; LE Coded PHY support is checked
        // separately when broadcasting starts.
        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            return true;
        }else{
            return false;
        }
    }

    //********************************************************
    /**
     * 获取扫描配置
     * @return
     */
    private ScanSettings getScanSettings(){
        // Legacy-only scanning is turned on, so extended advertisements from other devices are not
        // reported.
        ScanSettings.Builder builder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED) //设置扫描模式
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES) //设置获取扫描结果的时机和通知选项
                .setMatchMode(ScanSettings.MATCH_MODE_STICKY) //设置对于硬件筛选出来的广播包采取的匹配模式
                .setLegacy(true); //是否只扫描传统广播
        // A report delay of 0 asks for each result at once instead of in batches; it is set only
        // when batching is supported.
        if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0L);
        }
        return builder.build();
    }

    /*
      蓝牙扫描结果回调
    */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results without a scan record are dropped before they reach the activity.
            if(result != null && result.getScanRecord() != null){
                mActivity.handlerScanResult(result);
            }
        }
    };

    /**
     * Runs on the UI thread; the scan stops first, then the send-loop flag is cleared and both
     * advertisers are stopped.
     */
    public void stopAdvertiser(){
        mActivity.runOnUiThread(()->{

            // A null scanner means the general advertisement never succeeded, so no scan was
            // started.
            if(mBleScanner != null){
                mBleScanner.stopScan(mScanCallback);
            }

            isAdvertiserMatchMesh = false;
            if(bleGeneralAdvertiser != null){
                bleGeneralAdvertiser.stopAdvertising(generalAdvertiseCallback);
            }
            // The callback check covers runs where startExtensionBleBroadcast never created its
            // callback.
            if(bleExtensionAdvertiser != null && extensionAdvertiseCallback != null){
                bleExtensionAdvertiser.stopAdvertisingSet(extensionAdvertiseCallback);
            }
        });
    }

    //====================================  动态下载最新配置  ====================================

    public void downloadNetworkJson(String token){
        // Asks the server for the config identified by the token, replaces any local files for the
        // same order number, writes the new file and reloads the page with it.
        mActivity.showLoading();
        // The path is read before the request so the success callback can build the target file
        // name.
        String filePathPath = localStorageRepository.getSaveAllJsonDir(mActivity).getPath();
        EasyHttp.post(mActivity)
                .api(new ScanNetworkConfigApi().setId(token))
                .request(new OnHttpListener<HttpData<FileMeshNetworkInfo>>() {

                    @Override
                    public void onHttpSuccess(HttpData<FileMeshNetworkInfo> result) {
                        mActivity.dismissLoadingDialog();
                        // A failed request flag, missing data or null result falls through to the
                        // error branch, which shows the server message or a general error.
                        if(result != null && result.isRequestSucceed() && result.getData() != null){
                            FileMeshNetworkInfo fileMeshNetworkInfo = result.getData();
                            //解析
                            FileMeshNetworkInfo dataConfigInfo = downloadMeshHandlerRepository.handlerServiceMeshConfig(mActivity,fileMeshNetworkInfo);
                            if(dataConfigInfo != null){
                                //删除原来的数据
                                List<FileConfigInfo> fileConfigList = localStorageRepository.getFileConfigList(saveAllJsonDir);
                                // Deletion is skipped when the order number is empty; without that
                                // check, contains with an empty string would match every file
                                // name.
                                if(fileConfigList != null && fileConfigList.size() != 0 && !TextUtils.isEmpty(dataConfigInfo.getOrderNo())){
                                    for (FileConfigInfo fileConfigInfo : fileConfigList) {
                                        // Any file whose name contains the order number is
                                        // removed, so several older copies of one order are all
                                        // cleared before the new file is written.
                                        if(fileConfigInfo.getFileName().contains(dataConfigInfo.getOrderNo())){
                                            File file = new File(fileConfigInfo.getFilePath());
                                            file.delete();
                                        }
                                    }
                                }
                                //保存数据到文件中
                                String fileName = filePathPath + File.separator + dataConfigInfo.getFileName();
                                // The server response object is what gets written, under the name
                                // that the processed config supplies.
                                String configJson = GsonFactory.getSingletonGson().toJson(fileMeshNetworkInfo);
                                StreamUtils.writeFile(fileName,configJson);
                                //载入配置文件
                                setHoustLoadFileType(2);
                                mActivity.loadPageData(fileName);
                            }else{
                                ToastUtils.show("订单无效，请联系管理员");
                            }
                        }else{
                            mActivity.dismissLoadingDialog();
                            if(result != null && !TextUtils.isEmpty(result.getMessage())){
                                ToastUtils.show(result.getMessage());
                            }else{
                                ToastUtils.show("服务器异常，请重试");
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        mActivity.dismissLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    //====================================  保存最新配置到本地文件  ====================================
    /**
     * 保存未匹配数据
     * @param position
     * @param newFileNodeInfo nodeList有变动时才有值
     * @param isAddNode
     */
    public void saveNewJsonFile(int position, FileMeshNetworkInfo.FileNodeProvisionedInfo newFileNodeInfo, boolean isAddNode){
        // Does nothing while no config is loaded; otherwise it edits the node list, marks the
        // config as not fully matched and writes the whole config to the file at position.
        if(currentConfigInfo != null){
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeList = currentConfigInfo.getNodes();
            // A new node is appended; an existing node replaces the entry at its totalIndex, which
            // must be its position in the full node list and not in a filtered view.
            if(isAddNode){  //新增节点，插入到列表末尾
                nodeList.add(newFileNodeInfo);
            }else{  //已有节点信息修改
                int totalIndex = newFileNodeInfo.getTotalIndex();
                nodeList.set(totalIndex,newFileNodeInfo);
            }
            currentConfigInfo.setNodes(nodeList);
            // Any node change clears the match-success flag, so a saved file only shows success
            // after saveSuccessJsonFile runs again.
            currentConfigInfo.setMatchSuccess(false);

            FileConfigInfo fileConfigInfo = fileConfigList.get(position);
            String currentFilePath = fileConfigInfo.getFilePath();
            // Serialized on the calling thread before the IO task starts, so later changes to
            // currentConfigInfo do not reach this write.
            String saveJson = GsonFactory.getSingletonGson().toJson(currentConfigInfo);
            //更新到json文件
            mActivity.showLoading();
            // No onFail override is given, so the activity's success callback runs only when the
            // write succeeds.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    StreamUtils.writeFile(currentFilePath, saveJson);
                    return null;
                }
                @Override
                public void onSuccess(Object result) {
                    mActivity.dismissLoadingDialog();
                    mActivity.saveNewJsonSuccess();
                }
            });
        }
    }

    /**
     * Writes each matched node back at its totalIndex, sets the match-success flag and calls the
     * listener only after the file write succeeds.
     */
    public void saveSuccessJsonFile(int position, List<FileMeshNetworkInfo.FileNodeProvisionedInfo> successNodeList, OnConfirmListener listener){
        if(currentConfigInfo != null){
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeList = currentConfigInfo.getNodes();
            for (int i = 0; i < successNodeList.size(); i++) {
                FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo = successNodeList.get(i);
                // Packet lists are cleared before saving, so the stored JSON does not carry
                // broadcast data for nodes that are already matched.
                nodeInfo.setAdvertPackageList(null); //清空广播包信息
                int totalIndex = nodeInfo.getTotalIndex();
                nodeList.set(totalIndex,nodeInfo);
            }

            currentConfigInfo.setMatchSuccess(true);
            FileConfigInfo fileConfigInfo = fileConfigList.get(position);
            String currentFilePath = fileConfigInfo.getFilePath();
            String saveJson = GsonFactory.getSingletonGson().toJson(currentConfigInfo);
            //更新到json文件
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    StreamUtils.writeFile(currentFilePath, saveJson);
                    return null;
                }
                @Override
                public void onSuccess(Object result) {
                    // Called from the task's success callback; a failed write never reaches the
                    // listener.
                    listener.onConfirm();
                }
            });
        }
    }

    /**
     * Uploads one node's data; configs with no order file ID (0) are skipped, and the node object
     * is tagged with that ID as a side effect.
     */
    public void updateNodeProvisionedInfo(FileMeshNetworkInfo.FileNodeProvisionedInfo fileNodeProvisionedInfo){
        if(currentConfigInfo == null || currentConfigInfo.getOrderFileId() == 0){
            return;
        }else{
            fileNodeProvisionedInfo.setOrderFileId(currentConfigInfo.getOrderFileId());
        }
        // JSON errors are caught and ignored, so the request is still sent with whatever fields
        // were added before the error.
        JSONObject json = new JSONObject();
        try {
            json.put("orderFileId", currentConfigInfo.getOrderFileId());
            json.put("nodeId", fileNodeProvisionedInfo.getNodeId());
            json.put("matchStatus", fileNodeProvisionedInfo.getMatchStatus());
            json.put("macAddress", fileNodeProvisionedInfo.getMacAddress());
            json.put("unicastAddress", fileNodeProvisionedInfo.getUnicastAddress());
            json.put("titleName", fileNodeProvisionedInfo.getTitleName());
            json.put("bleName", fileNodeProvisionedInfo.getBleName());
            json.put("productId", fileNodeProvisionedInfo.getProductId());
            // Missing location names and values are sent as the fixed defaults instead of empty
            // values.
            json.put("mainLocName", TextUtils.isEmpty(fileNodeProvisionedInfo.getMainLocName()) ? "未配置":fileNodeProvisionedInfo.getMainLocName());
            json.put("mainLocValue", TextUtils.isEmpty(fileNodeProvisionedInfo.getMainLocValue()) ? "FF":fileNodeProvisionedInfo.getMainLocValue());
            json.put("twoLocName", fileNodeProvisionedInfo.getTwoLocName());
            json.put("twoLocValue", fileNodeProvisionedInfo.getTwoLocValue());
            json.put("secondaryLocationList", fileNodeProvisionedInfo.getSecondaryLocationList());
            // An empty or null device type list becomes an empty JSON array; a non-empty list goes
            // through Gson and is parsed back into a JSONArray.
            if(fileNodeProvisionedInfo.getDeviceTypeList() == null ||
                    fileNodeProvisionedInfo.getDeviceTypeList().size() == 0){
                json.put("deviceTypeList",new JSONArray());
            }else{
                String deviceTypeListStr = GsonFactory.getSingletonGson().toJson(fileNodeProvisionedInfo.getDeviceTypeList());
                json.put("deviceTypeList", new JSONArray(deviceTypeListStr));
            }
            json.put("oftenLampType", fileNodeProvisionedInfo.getOftenLampType());
            if(fileNodeProvisionedInfo.getAttrDetailInfo() != null){
                String attrDetailInfoStr = GsonFactory.getSingletonGson().toJson(fileNodeProvisionedInfo.getAttrDetailInfo());
                json.put("attrDetailInfo", new JSONObject(attrDetailInfoStr));
            }
            // Switch key configs are added only for products that either switch check in
            // GeneralUtils accepts, and only when the list is not empty.
            if(GeneralUtils.getInstence().isTjSmartSwitch(fileNodeProvisionedInfo.getProductId()) ||
                    GeneralUtils.getInstence().isLinptechWirelessSwitch(fileNodeProvisionedInfo.getProductId())){
                if(fileNodeProvisionedInfo.getSwitchKeyConfigList() != null && fileNodeProvisionedInfo.getSwitchKeyConfigList().size() != 0 ){
                    String switchKeyConfigListStr = GsonFactory.getSingletonGson().toJson(fileNodeProvisionedInfo.getSwitchKeyConfigList());
                    json.put("switchKeyConfigList", new JSONArray(switchKeyConfigListStr));
                }
            }
        } catch (JSONException e) {
        }

        // The server reply and any failure are both ignored.
        EasyHttp.post(mActivity).api("/api/update/nodes")
                .body(new JsonBody(json))
                .request(new OnHttpListener<HttpData<Long>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    /**
     * Picks default scenes by load type, changes their version data, and posts them to the server;
     * the returned IDs fill in scenes whose id is still 0.
     */
    public void updateDefaultSceneList(){
        if(currentConfigInfo == null)return;

        SceneDataUpdateRepository sceneDataUpdateRepository = new SceneDataUpdateRepository();
        List<FileMeshNetworkInfo.FileSceneInfo> sceneList = currentConfigInfo.getScenes();
        List<FileMeshNetworkInfo.FileSceneInfo> updateSceneList = new ArrayList<>();

        // In mode 2 only the scenes numbered 02FE and 13FE are sent, whether or not their data
        // changed.
        if(getHoustLoadFileType() == 2){
            for (FileMeshNetworkInfo.FileSceneInfo fileSceneInfo : sceneList) {
                if(fileSceneInfo.getNumber().equals("02FE") || fileSceneInfo.getNumber().equals("13FE")){  //只处理02FE、13FE场景
                    fileSceneInfo.setVersion(1);
                    fileSceneInfo.setOrderFileId(currentConfigInfo.getOrderId());

                    // Compares the current time in seconds with a fixed constant; before it, a
                    // scene is converted back to old-format device data and its version is reset
                    // to 0 when the conversion returns entries.
                    if((System.currentTimeMillis() / 1000) < 1756656000){
                        List<OldSceneDeviceInfo> mOldSceneDeviceInfoList = sceneDataUpdateRepository.updateSceneDataVersion1t0f(fileSceneInfo.getDeviceList(),currentConfigInfo.getChildNodeList());
                        if(mOldSceneDeviceInfoList != null && mOldSceneDeviceInfoList.size() != 0){
                            //更新旧场景配置
                            String deviceListStr = GsonFactory.getSingletonGson().toJson(mOldSceneDeviceInfoList);
                            fileSceneInfo.setDeviceList(deviceListStr);
                            //重置场景版本
                            fileSceneInfo.setVersion(0);
                        }
                    }

                    // Added to the upload list even when the old-format conversion returns
                    // nothing, in which case the scene keeps version 1.
                    updateSceneList.add(fileSceneInfo);
                }
            }
        }else if(getHoustLoadFileType() == 1 ){  //移除场景中的vrf空调面板
            // The TypeToken keeps the generic list type, so Gson builds SceneDeviceConfigInfo
            // objects instead of untyped maps.
            Type sceneDeviceType = new TypeToken<List<SceneDeviceConfigInfo>>() {
            }.getType();
            for (FileMeshNetworkInfo.FileSceneInfo fileSceneInfo : sceneList) {
                // Scene 08FE is never checked for VRF panels in mode 1.
                if(fileSceneInfo.getNumber().equals("08FE")){  //跳过08FE场景
                    continue;
                }
                String sceneDeviceInfo = fileSceneInfo.getDeviceList();
                if(!TextUtils.isEmpty(sceneDeviceInfo)){
                    List<SceneDeviceConfigInfo> sceneDeviceInfoList = GsonFactory.getSingletonGson().fromJson(sceneDeviceInfo, sceneDeviceType);
                    if(sceneDeviceInfoList != null && sceneDeviceInfoList.size() != 0){
                        boolean haveAirPanel = false;
                        // Uses the iterator's remove so that elements can be deleted during the
                        // loop without a ConcurrentModificationException.
                        for (Iterator<SceneDeviceConfigInfo> iterator = sceneDeviceInfoList.iterator(); iterator.hasNext();) {
                            SceneDeviceConfigInfo sceneDeviceConfigInfo = iterator.next();
                            if(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId().equals(sceneDeviceConfigInfo.getProductId())){
                                iterator.remove(); // 安全地移除指定条件的元素
                                haveAirPanel = true;
                            }
                        }
                        // In mode 1 a scene is uploaded only if at least one VRF panel was
                        // removed; untouched scenes are left out.
                        if(haveAirPanel){
                            //重置场景版本
                            fileSceneInfo.setDeviceList(GsonFactory.getSingletonGson().toJson(sceneDeviceInfoList));
                            fileSceneInfo.setVersion(1);
                            fileSceneInfo.setOrderFileId(currentConfigInfo.getOrderId());

                            if((System.currentTimeMillis() / 1000) < 1756656000){
                                List<OldSceneDeviceInfo> mOldSceneDeviceInfoList = sceneDataUpdateRepository.updateSceneDataVersion1t0f(fileSceneInfo.getDeviceList(),currentConfigInfo.getChildNodeList());
                                if(mOldSceneDeviceInfoList != null && mOldSceneDeviceInfoList.size() != 0){
                                    //更新旧场景配置
                                    String deviceListStr = GsonFactory.getSingletonGson().toJson(mOldSceneDeviceInfoList);
                                    fileSceneInfo.setDeviceList(deviceListStr);
                                    //重置场景版本
                                    fileSceneInfo.setVersion(0);
                                }
                            }

                            updateSceneList.add(fileSceneInfo);
                        }

                    }
                }
            }
        }

        // With nothing to upload, no request is made.
        if(updateSceneList.isEmpty()){
            return;
        }
        //更新默认场景到服务器
        EasyHttp.post(mActivity)
                .api(new SceneListFileApi().setSceneList(updateSceneList))
                .request(new OnHttpListener<HttpData<List<Long>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<Long>> result) {
                        List<Long> sceneIdList = result.getData();
                        // IDs are matched to scenes by position, so the server is expected to
                        // return one ID per scene in the order they were sent.
                        for (int i = 0; i < updateSceneList.size(); i++) {
                            FileMeshNetworkInfo.FileSceneInfo sceneInfo = updateSceneList.get(i);
                            // Scenes that already have an id keep it; only new scenes take the ID
                            // from the same position in the reply.
                            if(sceneInfo.getId() == 0){
                                sceneInfo.setId(sceneIdList.get(i));
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                    }
                });
    }

    public void deleteAllChildInfo(){
        // Sends a delete request for each child node that has a server id, then clears the local
        // list without waiting for the replies.
        if(currentConfigInfo != null && currentConfigInfo.getChildNodeList() != null){
            for (FileMeshNetworkInfo.FileChildNodeInfo childNodeInfo : currentConfigInfo.getChildNodeList()) {
                // An id of 0 means the child was never stored on the server, so no request is sent
                // for it.
                if(childNodeInfo.id != 0){
                    EasyHttp.post(mActivity)
                            .api(new ChildDeviceDeleteApi().setId(childNodeInfo.id))
                            .request(new OnHttpListener<HttpData<Object>>() {
                                @Override
                                public void onHttpSuccess(HttpData<Object> result) {
                                }
                                @Override
                                public void onHttpFail(Exception e) {
                                }
                            });
                }
            }
            // Replaced with an empty list instead of null, so later callers can iterate over it
            // safely.
            currentConfigInfo.setChildNodeList(new ArrayList<>());
        }
    }

    //****************************************************
    private void nextScanIndex(int size){
        // Wraps past the end: with size 5, index 4 becomes 5, which is not less than 5, so it
        // resets to 0.
        sendNodeIndex ++;
        if(sendNodeIndex >= size){
            sendNodeIndex = 0;
        }
    }

    /**
     * Returns null until initCurrentConfigInfo has finished loading a file.
     */
    public FileMeshNetworkInfo getCurrentConfigInfo() {
        return currentConfigInfo;
    }

    /**
     * Read by updateDefaultSceneList to choose which scenes to upload.
     */
    public int getHoustLoadFileType() {
        return houstLoadFileType;
    }

    /**
     * Affects the next initFileConfigList call and the next startMatchNetwork call, which passes
     * the value to the packet builder.
     */
    public void setHoustLoadFileType(int houstLoadFileType) {
        this.houstLoadFileType = houstLoadFileType;
    }
}
