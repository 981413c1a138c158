/*
 * Main-screen view model that keeps the locally loaded mesh network in step with the server and
 * answers remote device commands. queryNetworkNodeList fetches the server's copy of the network by
 * order id and, when a version or node-id check calls for it, rewrites and imports that copy
 * through importMeshNetworkInfo, which then reports the mesh version. checkNetworkExceptionData
 * retries pending node and scene uploads, node deletes, and scene deletes saved in MMKV.
 * controlDeviceSwitch turns an MQTT switch message into a BLE mesh PDU, parses the reply into a
 * buffer bean, and posts the result back. All of these share the mesh manager's current network,
 * the node-list LiveData and MMKV storage, and need a loaded network before they are called.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.bean.AppVersionInfo;
import com.tj.smarthome.bean.BaseMeshMessageBean;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.MeshVersionUpdateApi;
import com.tj.smarthome.bean.MqttDeviceSwitchResponseApi;
import com.tj.smarthome.bean.NetworkNodeListApi;
import com.tj.smarthome.bean.QueryOrderQrcodeApi;
import com.tj.smarthome.bean.SceneAddUpdateApi;
import com.tj.smarthome.bean.SceneDeleteApi;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.OnOrderConfigDataListener;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.MqttDeviceBufferBean;
import com.tj.smarthome.entity.OldSceneDeviceInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.message.MqttDeviceSwitchMessage;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.repository.ElectricityQuantityPowerRepository;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.repository.MainVmRepository;
import com.tj.smarthome.repository.SceneDataUpdateRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MarketUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.ScannerRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;
import no.nordicsemi.android.mesh.listener.MeshImportResultListener;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Builds on BaseViewModel, which supplies mNrfMeshRepository, mNetWorkRepository,
 * getMeshManagerApi and the network, node-list and phone-node LiveData used throughout this class.
 */
public class MainViewModel extends BaseViewModel {
    private final ScannerRepository mScannerRepository;
    /**
     * Response code posted back through sendMqttDeviceSwitchRequest when no provisioned node
     * matches the incoming switch message.
     */
    private final int MQTT_MESSAGE_NOT_DEVICE_CODE = 211;
    /**
     * Response code posted back when a node matched but no control or query PDU could be built for
     * the message.
     */
    private final int MQTT_MESSAGE_PARAMETER_ERROR_CODE = 212;
    private DownloadMeshHandlerRepository downloadMeshHandlerRepository;
    private LocalStorageRepository localStorageRepository;
    private MainVmRepository mainVmRepository;
    /**
     * Receives a value only when the server reports a version newer than the caller's code for the
     * same brand. It is exposed read-only through getAppVersionLiveData.
     */
    private SingleLiveEvent<AppVersionInfo> appVersionLiveData = new SingleLiveEvent<>();
    /**
     * Not created in the constructor; handlerQueryDeviceResult creates it on the first electricity
     * and power query and reuses it afterwards.
     */
    private ElectricityQuantityPowerRepository electricityQuantityPowerRepository;

    /**
     * Separate MMKV store, read by checkSendCacheMessage with a key built from a fixed prefix plus
     * the MD5 of the current mesh UUID.
     */
    private final MMKV myMmkv = MMKV.mmkvWithID("ota_update_config_message");

    @Inject
    public MainViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository, ScannerRepository scannerRepository) {
        super(nrfMeshRepository, netWorkRepository);
        this.mScannerRepository = scannerRepository;
        // These three helpers are built directly here rather than injected, so each view model
        // instance owns its own copies.
        downloadMeshHandlerRepository = new DownloadMeshHandlerRepository();
        localStorageRepository = new LocalStorageRepository();
        mainVmRepository = new MainVmRepository();
        // Runs on every construction, so each new instance starts from a reset app-key selection
        // on the shared network LiveData.
        getNetworkLiveData().resetSelectedAppKey();
    }

    public LiveData<String> getNetworkLoadState() {
        return mNrfMeshRepository.getNetworkLoadState();
    }

    public File getHomeSchemeDir(Context context) {
        return localStorageRepository.getHomeSchemeDir(context);
    }

    public String getShowName(String fileName) {
        return localStorageRepository.getShowName(fileName);
    }

    public List<FileConfigInfo> getFileConfigList(File homeDir) {
        return localStorageRepository.getFileConfigList(homeDir);
    }

    /**
     * Needs a loaded mesh network, because the file name combines the given mesh name with the
     * current network's UUID.
     */
    public String generateNewFileName(String meshName) {
        String meshUUID = getMeshManagerApi().getMeshNetwork().getMeshUUID();
        return localStorageRepository.generateNewFileName(meshName, meshUUID);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops BLE scanning and frees activity-bound mesh resources when the view model is
        // destroyed, so neither outlives the screen that owned it.
        mScannerRepository.stopScan();
        mNrfMeshRepository.clearActivityResource();
    }

    /**
     * With more than one provisioned node, returns the first scanned device whose BLE name lacks
     * the fixed prefix, or null if every device has it. With zero or one node, or no node list
     * yet, it returns the first entry, so the list must not be empty. Example: three nodes and
     * devices [AM00E10001xx, Lamp] returns Lamp.
     */
    public ExtendedBluetoothDevice getConnectDevice(List<ExtendedBluetoothDevice> list) {
        List<ProvisionedMeshNode> nodeList = getNodeListLiveData().getValue();
        if (nodeList != null && nodeList.size() > 1) {
            for (ExtendedBluetoothDevice info : list) {
                if (!info.getBleName().startsWith("AM00E10001")) {
                    return info;
                }
            }
            return null;
        }
        return list.get(0);
    }

    //=========================================================================================//
    public void queryNetworkNodeList(Context acContext) {
        if (getNodeListLiveData().getValue() == null) {
            return;
        }
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        // A zero order id falls back to an MMKV string stored under mesh UUID + "result". Only a
        // value with exactly three comma-separated parts is used, and its third part is taken as
        // the order id. Example: "a,b,42" gives 42, which is also written back into the network.
        if (orderId == 0) {
            String mergedString = MmkvUtil.getString(getMeshManagerApi().getMeshNetwork().getMeshUUID() + "result", "");
            if (!TextUtils.isEmpty(mergedString)) {
                String[] parts = mergedString.split(",");
                if (parts.length == 3) {
                    try {
                        orderId = Long.parseLong(parts[2]);
                        getMeshManagerApi().getMeshNetwork().setOrderId(orderId);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        // Still zero means no order is known (missing or malformed string, or a non-numeric third
        // part), so no server request is made.
        if (orderId == 0) {
            return;
        }
        NetworkNodeListApi networkNodeListApi = new NetworkNodeListApi().setId(orderId);
        EasyHttp.post(this)
                .api(networkNodeListApi)
                .request(new OnHttpListener<HttpData<FileMeshNetworkInfo>>() {
                    @Override
                    public void onHttpSuccess(HttpData<FileMeshNetworkInfo> result) {
                        // Only a succeeded response with data is acted on; failures and empty
                        // bodies are ignored, and onHttpFail is silent, so nothing is retried
                        // here.
                        if (result != null && result.isRequestSucceed() && result.getData() != null) {
                            FileMeshNetworkInfo meshNetworkInfo = result.getData();
                            //更新家庭方案来源id
                            if (meshNetworkInfo != null && meshNetworkInfo.getUserOrderInfo() != null) {
                                String sourceId = meshNetworkInfo.getUserOrderInfo().getOrderNo();
                                if (!TextUtils.isEmpty(sourceId)) {
                                    updateHomeOrderNo(sourceId);
                                }
                            }
                            //判断Mesh版本是否达到v32以上版本
                            boolean mesh32IsTue = downloadMeshHandlerRepository.checkMeshVersion32(meshNetworkInfo.getVersion());
                            //判断是否需要更新配置文件
                            List<ProvisionedMeshNode> nodeList = getNodeListLiveData().getValue();
                            boolean updateMeshNodeId = downloadMeshHandlerRepository.checkUpdateV32NodeId(nodeList);
                            if (mesh32IsTue || updateMeshNodeId) {
                                importMeshNetworkInfo(acContext, meshNetworkInfo);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });

    }

    //=========================================================================================//
    public void writeHomeSchemeFile(String filePath) {
        // Exports the current network as JSON and writes it to filePath on the cached thread pool,
        // keeping file I/O off the calling thread; completion is not reported back.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Objects>() {
            @Override
            public Objects doInBackground() throws Throwable {
                String meshInfo = mNrfMeshRepository.getMeshManagerApi().exportMeshNetwork();
                StreamUtils.writeFile(filePath, meshInfo);
                return null;
            }

            @Override
            public void onSuccess(Objects result) {
            }
        });
    }

    //=========================================================================================//
    private void importMeshNetworkInfo(Context context, FileMeshNetworkInfo fileMeshNetworkInfo) {
        //处理需要写入的网络配置文件
        FileMeshNetworkInfo myNetworkInfo = downloadMeshHandlerRepository.handlerServiceMeshConfig(this, fileMeshNetworkInfo);
        if (myNetworkInfo != null) {
            // Version and schema are forced to fixed values before validation, and this version is
            // what sendMeshVersion later reports to the server.
            myNetworkInfo.setVersion("1.32.1");
            myNetworkInfo.setSchema("http://json-schema.org/draft-04/schema#");
            List<FileMeshNetworkInfo.FileNodeProvisionedInfo> myNodes = myNetworkInfo.getNodes();
            // Import goes ahead only with at least one node and a non-empty mesh UUID, id and
            // version; otherwise the method ends silently.
            if (myNodes != null && myNodes.size() != 0 && !TextUtils.isEmpty(myNetworkInfo.getMeshUuid()) &&//
                    !TextUtils.isEmpty(myNetworkInfo.getId()) && !TextUtils.isEmpty(myNetworkInfo.getVersion())) {
                String meshUUID = getMeshManagerApi().getMeshNetwork().getMeshUUID();
                // The server copy must describe the network that is loaded now; a different UUID
                // is dropped so one home's data never replaces another's.
                if (!myNetworkInfo.getMeshUuid().equals(meshUUID)) {
                    return;
                }
                // App keys, net keys and provisioners must all be present, and the first
                // provisioner must carry a UUID, before anything is changed or imported.
                if (myNetworkInfo.getAppKeys() != null && myNetworkInfo.getAppKeys().size() != 0 &&
                        myNetworkInfo.getNetKeys() != null && myNetworkInfo.getNetKeys().size() != 0 &&
                        myNetworkInfo.getProvisioners() != null && myNetworkInfo.getProvisioners().size() != 0) {
                    FileMeshNetworkInfo.FileProvisionerInfo provisionerInfo = myNetworkInfo.getProvisioners().get(0);
                    if (TextUtils.isEmpty(provisionerInfo.getUUID())) {
                        return;
                    }
                    // A non-zero order file id takes precedence as the order id, which the task
                    // uploads and sendMeshVersion then use.
                    if (myNetworkInfo.getOrderFileId() != 0) {
                        myNetworkInfo.setOrderId(myNetworkInfo.getOrderFileId());
                    }
                    // Node adjustments happen only when the phone's own node is known. Without it,
                    // the server nodes are imported unchanged.
                    ProvisionedMeshNode meshNode = getPhoneNodeLiveData().getValue();
                    if (meshNode != null) {
                        int repairCount = 0;
                        for (FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo : myNodes) {
                            // Counts nodes with no UUID. If every node lacks one, the import is
                            // abandoned after the loop.
                            if (TextUtils.isEmpty(nodeInfo.getUuid())) {
                                repairCount++;
                            }
                            int unicastAddress = GeneralUtils.getInstence().str16toInt(nodeInfo.getUnicastAddress());
                            // For Bluetooth device addresses, locally held delayed and timer task
                            // lists are copied onto the server node and uploaded whenever either
                            // list is non-empty. These nodes keep the server's address because of
                            // the continue below.
                            if (GeneralUtils.getInstence().isBluetoothDevice(unicastAddress)) {
                                ProvisionedMeshNode myNodeInfo = getMeshNodeInfo(nodeInfo.getMacAddress());
                                if (myNodeInfo != null) {
                                    boolean isUpdateInfo = false;
                                    if (myNodeInfo.getDelayedTaskList() != null && myNodeInfo.getDelayedTaskList().size() != 0) {
                                        nodeInfo.setDelayedTaskList(myNodeInfo.getDelayedTaskList());
                                        isUpdateInfo = true;
                                    }
                                    if (myNodeInfo.getTimerTaskList() != null && myNodeInfo.getTimerTaskList().size() != 0) {
                                        nodeInfo.setTimerTaskList(myNodeInfo.getTimerTaskList());
                                    } else {
                                        // Reached only when the timer list is empty; with the
                                        // delayed list also empty there is nothing to upload, so
                                        // the node is skipped.
                                        if (!isUpdateInfo) {
                                            continue;
                                        }
                                    }
                                    updateFileNodeInfo(myNetworkInfo.getOrderId(), nodeInfo);
                                }
                                continue;
                            }
                            // Every node that is not a Bluetooth device takes the phone node's
                            // sequence number and unicast address, so after import it refers to
                            // this phone.
                            nodeInfo.setSeqNumber(meshNode.getSequenceNumber());
                            //更新智能手机unicastAddress
                            String addressHex = Integer.toHexString(meshNode.getUnicastAddress());
                            StringBuffer faultBuffer = new StringBuffer();
                            // Left-pads the hex address to four characters. Example: address 0x7F
                            // gives "7f", zeroSize 2, result "007f". Addresses already four or
                            // more digits long get no padding.
                            int zeroSize = 4 - addressHex.length();
                            for (int i = 0; i < zeroSize; i++) {
                                faultBuffer.append('0');
                            }
                            nodeInfo.setUnicastAddress(faultBuffer.append(addressHex).toString());
                        }
                        if (repairCount != 0 && repairCount == myNodes.size()) {
                            return;
                        }
                    }
                    // Asks the server for this phone's unicast address under the original
                    // response's order file id; the callback does nothing with the result.
                    mNetWorkRepository.getPhoneUnicastAddress(MainViewModel.this, fileMeshNetworkInfo.getOrderFileId(), new OnUnicastAddressListener() {
                        @Override
                        public void setUnicastAddress(int unicastAddress, int currentCount) {
                            //设置智能手机地址成功
                        }
                    });
                    String meshJsonInfo = GsonFactory.getSingletonGson().toJson(myNetworkInfo);
                    // The listener is registered before importMeshNetworkJson so that the success
                    // callback cannot be missed. It unregisters itself first, so a later import
                    // elsewhere does not send another version report.
                    getMeshManagerApi().setMeshImportResultListener(new MeshImportResultListener() {
                        @Override
                        public void onSuccess() {
                            getMeshManagerApi().setMeshImportResultListener(null);
                            sendMeshVersion(myNetworkInfo);
                        }
                    });
                    getMeshManagerApi().importMeshNetworkJson(meshJsonInfo);
                    return;
                }

            }
        } else {
            ToastUtils.show("网络配置无效");
        }
    }

    //=========================================================================================//
    private void sendMeshVersion(FileMeshNetworkInfo myNetworkInfo) {
        // Reports the order id and mesh version of the imported network. Both outcomes are
        // ignored, so a failed report is not retried.
        MeshVersionUpdateApi versionUpdateApi = new MeshVersionUpdateApi().setOrderId(myNetworkInfo.getOrderId()).setMeshVersion(myNetworkInfo.getVersion());
        EasyHttp.post(this)
                .api(versionUpdateApi)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {

                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    //=========================================================================================//
    private void updateFileNodeInfo(long orderId, FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo) {
        // Uploads the node's delayed and timer task lists for the given order; success and failure
        // are both ignored.
        mNetWorkRepository.updateDeviceTimerTaskList2(this, orderId, nodeInfo, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {

            }

            @Override
            public void onHttpFail(Exception e) {

            }
        });
    }

    //=========================================================================================//
    private ProvisionedMeshNode getMeshNodeInfo(String macAddress) {
        // Empty or null MAC addresses match nothing. Otherwise this is an exact, case-sensitive
        // comparison over the current node list, and the first hit wins.
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        List<ProvisionedMeshNode> nodeList = getNodeListLiveData().getValue();
        for (ProvisionedMeshNode info : nodeList) {
            if (macAddress.equals(info.getMacAddress())) {
                return info;
            }
        }
        return null;
    }

    //=========================================================================================//
    public void getPhoneUnicastAddress(long myOrderId, OnUnicastAddressListener listener) {
        // Thin pass-through, so callers can request the phone address without reaching into the
        // network repository.
        mNetWorkRepository.getPhoneUnicastAddress(this, myOrderId, listener);
    }

    //=========================================================================================//
    public void checkAppVersionUpdate(Context acContext, int checkCode) {
        // The brand code selects the version record on the server. Code 106 is replaced by 101
        // when isCheckHuaWei reports true for this context.
        int brandCode = MarketUtils.getInstence().getBrandCode();
        //区分华为市场包名一致性
        if (brandCode == 106 && MarketUtils.getInstence().isCheckHuaWei(acContext)) {
            brandCode = 101;
        }
        // Copied into a new local because brandCode is reassigned above, and an anonymous class
        // can only capture an effectively final variable.
        int finalBrandCode = brandCode;
        EasyHttp.get(this)
                .api("/app/version/get/" + brandCode)
                .request(new OnHttpListener<HttpData<AppVersionInfo>>() {
                    @Override
                    public void onHttpSuccess(HttpData<AppVersionInfo> result) {
                        if (result.isRequestSucceed() && result.getData() != null) {
                            AppVersionInfo versionInfo = result.getData();
                            // The response must carry the same brand code as the request. Example:
                            // checkCode 120 and server version 121 posts the info; server version
                            // 120 posts nothing.
                            if (finalBrandCode == versionInfo.getBrandCode()) {
                                if (versionInfo.getAppVersion() > checkCode) {
                                    appVersionLiveData.setValue(versionInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    public LiveData<AppVersionInfo> getAppVersionLiveData() {
        return appVersionLiveData;
    }

    //=========================================================================================//
    public void requestQrcodeContent(long orderId, OnLoaddingStatusListener<String> listener) {
        // An order id of zero returns at once without calling the listener, so no loading state is
        // shown and no error is reported.
        if (orderId != 0) {
            if (listener != null) {
                listener.showLoadding();
            }
            QueryOrderQrcodeApi queryOrderQrcodeApi = new QueryOrderQrcodeApi().setOrderId(orderId);
            EasyHttp.post(this)
                    .api(queryOrderQrcodeApi)
                    .request(new OnHttpListener<HttpData<String>>() {
                        @Override
                        public void onHttpSuccess(HttpData<String> result) {
                            // Loading is dismissed before the outcome is delivered, in both
                            // callbacks. A null result, and an unsuccessful or empty result, each
                            // produce a different error message.
                            if (listener != null) {
                                listener.dismissLoadding();
                            }
                            if (result != null) {
                                if (result.isRequestSucceed() && result.getData() != null) {
                                    listener.onComplete(result.getData());
                                } else {
                                    listener.onError("该家庭方案不支持二维码分享");
                                }
                            } else {
                                listener.onError("服务器异常，请重试");
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            if (listener != null) {
                                listener.dismissLoadding();
                            }
                            // Network failures pass the exception message straight to onError as
                            // the text to show.
                            listener.onError(e.getMessage());
                        }
                    });
        }
    }

    //=========================================================================================//
    public String checkSendCacheMessage() {
        // The MD5 hex of the mesh UUID keys the cached device list, so each home network has its
        // own entry in the MMKV store.
        String meshUuidCode = EncryptUtils.encryptMD5ToString(getMeshManagerApi().getMeshNetwork().getMeshUUID());
        String mDeviceList = myMmkv.getString("ota_update_device_list" + meshUuidCode, "");
        int resultCount = MmkvUtil.getInt("ota_update_device_count", 0);
        // A stored count above one suppresses the cached list. Example: count 2 returns "", while
        // count 0 or 1 returns the list, which is "" if none was saved.
        return resultCount > 1 ? "" : mDeviceList;
    }

    //=========================================================================================//
    public void checkNetworkExceptionData() {
        // Retries local changes the server has not confirmed yet. Node and scene passes need a
        // non-zero order id; the delete retries further down run regardless.
        MeshNetwork meshNetwork = getNetworkLiveData().getMeshNetwork();
        if (meshNetwork == null) {
            return;
        }
        List<ProvisionedMeshNode> nodeList = meshNetwork.getNodes();
        if (nodeList != null && nodeList.size() != 0 && meshNetwork.getOrderId() != 0) {
            //校验设备
            for (ProvisionedMeshNode meshNode : nodeList) {
                // Status 1 marks a node to add or update. On success it is reset to 0 and takes
                // the server id when that id is non-zero and different, then the node is saved to
                // the database. A failure leaves status 1, so the next call retries.
                if (meshNode.getUpdateStatus() == 1) {
                    mNetWorkRepository.addOrUpdateDeviceInfo(this, meshNetwork.getOrderId(), meshNode, new OnHttpListener<HttpData<Long>>() {
                        @Override
                        public void onHttpSuccess(HttpData<Long> result) {
                            if (result != null && result.isRequestSucceed() && result.getData() != null) {
                                meshNode.setUpdateStatus(0);
                                long meshNodeId = result.getData();
                                if (meshNodeId != 0 && meshNode.getNodeId() != meshNodeId) {
                                    meshNode.setNodeId(meshNodeId);
                                }
                                mNrfMeshRepository.updateNodeDataBase(meshNode);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {

                        }
                    });
                } else if (meshNode.getUpdateStatus() == 2 || meshNode.getUpdateStatus() == 3) {
                    mNetWorkRepository.deleteNetworkDevice(this, meshNode.getNodeId(), new OnHttpListener<HttpData<Object>>() {
                        @Override
                        public void onHttpSuccess(HttpData<Object> result) {
                            if (result != null && result.isRequestSucceed() && result.getData() != null) {
                                meshNetwork.deleteNode(meshNode);
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {

                        }
                    });
                }
            }
        }
        List<Scene> sceneList = meshNetwork.getSceneList();
        if (sceneList != null && sceneList.size() != 0 && meshNetwork.getOrderId() != 0) {
            SceneDataUpdateRepository sceneUpdateRepository = new SceneDataUpdateRepository();
            for (Scene sceneInfo : sceneList) {
                //校验场景
                if (sceneInfo.getUpdateStatus() == 1) {
                    SceneAddUpdateApi updateApi = new SceneAddUpdateApi()
                            .setId(sceneInfo.getId())
                            .setOrderFileId(meshNetwork.getOrderId())
                            .setSceneId(sceneInfo.getSceneId())
                            .setSceneLocationId(sceneInfo.getSceneLocationId())
                            .setAddresses(sceneInfo.getAddresses())
                            .setName(sceneInfo.getName())
                            .setNumber(HexUtils.toHex(4, sceneInfo.getNumber()))
                            .setVersion(1)
                            .setDeviceList(sceneInfo.getDeviceList());
                    //截至时间 --> 单位 秒
                    if (System.currentTimeMillis() / 1000 < 1756656000L) {
                        List<DbChildNodeInfo> dbChildNodeInfoList = getMeshManagerApi().getAllChildNodeList();
                        List<OldSceneDeviceInfo> deviceInfoList = sceneUpdateRepository.updateSceneDataVersion1t0(sceneInfo.getDeviceList(), dbChildNodeInfoList);
                        if (deviceInfoList.size() != 0) {
                            updateApi.setDeviceList(GsonFactory.getSingletonGson().toJson(deviceInfoList));
                            updateApi.setVersion(0);
                        }
                    }
                    EasyHttp.post(this)
                            .api(updateApi)
                            .request(new OnHttpListener<HttpData<Long>>() {
                                @Override
                                public void onHttpSuccess(HttpData<Long> result) {
                                    // A confirmed scene is reset to status 0 and takes the server
                                    // id when that id is non-zero and new, then is written back to
                                    // the live network.
                                    if (result != null && result.isRequestSucceed() && result.getData() != null) {
                                        long sceneId = result.getData();
                                        sceneInfo.setUpdateStatus(0);
                                        if (sceneId != 0 && sceneId != sceneInfo.getId()) {
                                            sceneInfo.setId(sceneId);
                                        }
                                        getNetworkLiveData().getMeshNetwork().updateScene(sceneInfo);
                                    }
                                }

                                @Override
                                public void onHttpFail(Exception e) {

                                }
                            });
                }
            }
        }
        //失败的删除场景
        String deleteSceneListJson = MmkvUtil.getString("delete_scene_fail_list", "");
        if (!TextUtils.isEmpty(deleteSceneListJson)) {
            Type type = new TypeToken<List<SceneDeleteApi>>() {
            }.getType();
            ArrayList<SceneDeleteApi> sceneDeleteList = GsonFactory.getSingletonGson().fromJson(deleteSceneListJson, type);
            if (sceneDeleteList != null && sceneDeleteList.size() != 0) {
                // A one-element array serves as the shared counter, because the anonymous
                // callbacks cannot increment a captured local int.
                int[] doneCount = {0};
                for (int i = 0; i < sceneDeleteList.size(); i++) {
                    SceneDeleteApi sceneDeleteApi = sceneDeleteList.get(i);
                    EasyHttp.post(this)
                            .api(sceneDeleteApi)
                            .request(new OnHttpListener<HttpData<Object>>() {
                                @Override
                                public void onHttpSuccess(HttpData<Object> result) {
                                    if (result != null && result.isRequestSucceed()) {
                                        sceneDeleteApi.setSuccess(true);
                                    } else {
                                        sceneDeleteApi.setSuccess(false);
                                    }
                                    // The list is saved once every request has answered, in
                                    // whatever order responses arrive. Entries marked successful
                                    // are then dropped.
                                    if (++doneCount[0] == sceneDeleteList.size()) {
                                        saveSceneDeleteData(sceneDeleteList);
                                    }
                                }

                                @Override
                                public void onHttpFail(Exception e) {
                                    // A failed request counts as answered too, so the list is
                                    // still saved after the last response and the failed entry
                                    // stays for the next retry.
                                    sceneDeleteApi.setSuccess(false);
                                    if (++doneCount[0] == sceneDeleteList.size()) {
                                        saveSceneDeleteData(sceneDeleteList);
                                    }
                                }
                            });
                }
            }
        }
    }

    //=========================================================================================//
    private void saveSceneDeleteData(ArrayList<SceneDeleteApi> sceneDeleteList) {
        // Drops every entry that succeeded. An empty remainder stores "", which the retry check
        // treats as nothing to do; otherwise only the unfinished requests are saved back.
        for (Iterator<SceneDeleteApi> iterator = sceneDeleteList.iterator(); iterator.hasNext(); ) {
            SceneDeleteApi sceneDeleteApi = iterator.next();
            if (sceneDeleteApi.isSuccess()) {
                iterator.remove();
            }
        }
        if (sceneDeleteList.size() == 0) {
            MmkvUtil.putString("delete_scene_fail_list", "");
        } else {
            MmkvUtil.putString("delete_scene_fail_list", GsonFactory.getSingletonGson().toJson(sceneDeleteList));
        }
    }

    //=========================================================================================//
    public void controlDeviceSwitch(MqttDeviceSwitchMessage message) {
        // Matches the MQTT message to a provisioned node, and the reply carries that node's id.
        // Message type 1 builds a control PDU; any other type builds a query PDU. The buffer bean
        // is shared with the result handler, which fills it before the response is posted.
        List<ProvisionedMeshNode> nodeList = getNodeListLiveData().getValue();
        ProvisionedMeshNode meshNode = mainVmRepository.findControlDeviceInfo(nodeList, message);
        MqttDeviceBufferBean mqttDeviceBufferBean = new MqttDeviceBufferBean();
        if (meshNode != null) {
            message.setNodeId(meshNode.getNodeId());
            if (message.getType() == 1) {
                String devicePduInfo = mainVmRepository.getDeviceSwitchPdu(meshNode, message);
                if (!TextUtils.isEmpty(devicePduInfo)) {
                    // The reply arrives asynchronously through the listener. Returning here keeps
                    // the error response below from being sent as well.
                    mNrfMeshRepository.sendBleMeshMessage(true, new SendMeshPduBean(meshNode.getUnicastAddress(), devicePduInfo).setOnMeshMessageListener(result -> {
                        handlerControlDeviceResult(result, message, mqttDeviceBufferBean);
                    }));
                    return;
                }
                //类型错误
                sendMqttDeviceSwitchRequest(message, MQTT_MESSAGE_PARAMETER_ERROR_CODE, "失败，参数错误", mqttDeviceBufferBean);
            } else {
                //查询
                String pduData = mainVmRepository.queryDeviceSwitchPdu(meshNode, message);
                if (!TextUtils.isEmpty(pduData)) {
                    mNrfMeshRepository.sendBleMeshMessage(true, new SendMeshPduBean(meshNode.getUnicastAddress(), pduData).setOnMeshMessageListener(result -> {
                        handlerQueryDeviceResult(result, message, mqttDeviceBufferBean);
                    }));
                    return;
                }
                //类型错误
                sendMqttDeviceSwitchRequest(message, MQTT_MESSAGE_PARAMETER_ERROR_CODE, "失败，参数错误", mqttDeviceBufferBean);
            }
        } else {
            //设备不存在
            sendMqttDeviceSwitchRequest(message, MQTT_MESSAGE_NOT_DEVICE_CODE, "控制设备不存在", mqttDeviceBufferBean);
        }
    }

    //=========================================================================================//
    private void handlerControlDeviceResult(BaseMeshMessageBean result, MqttDeviceSwitchMessage message, MqttDeviceBufferBean mqttDeviceBufferBean) {
        // Parameters are parsed only for code 0 with at least two characters. Example for opcode
        // 1048082: "0A3C" gives "3C". For the three listed opcodes, only a four-character value is
        // used: "0105" gives "05".
        if (result.getCode() == 0) {
            MeshMessageDataBean meshMessageDataBean = result.getData();
            if (!TextUtils.isEmpty(meshMessageDataBean.getParameter()) && meshMessageDataBean.getParameter().length() >= 2) {
                if (message.getOpCode() == 1048082) {
                    //可燃气体的TVOC传感器
                    mqttDeviceBufferBean.setResultValue(meshMessageDataBean.getParameter().substring(meshMessageDataBean.getParameter().length() - 2));
                } else if (message.getOpCode() == 0xA003 || message.getOpCode() == 0xA002 || message.getOpCode() == 0xA005) {
                    /**
                     * 0xA003 情景模式
                     * 0xA002 独立控制
                     * 0xA005 控制
                     * */
                    if (meshMessageDataBean.getParameter().length() == 4) {
                        mqttDeviceBufferBean.setResultValue(meshMessageDataBean.getParameter().substring(2));
                    }
                } else {
                    // For every other opcode, the last two characters decide the switch state:
                    // "0001" sets 1, while "0100" or "0002" sets 0.
                    if (meshMessageDataBean.getParameter().substring(meshMessageDataBean.getParameter().length() - 2).equals("01")) {
                        message.setSwitchStatus(1);
                    } else {
                        message.setSwitchStatus(0);
                    }
                }
            }
        }
        // Always posts a response, forwarding the mesh result's own code and message, so non-zero
        // codes reach the server without parsed values.
        sendMqttDeviceSwitchRequest(message, result.getCode(), result.getMsg(), mqttDeviceBufferBean);
    }

    //=========================================================================================//
    private void handlerQueryDeviceResult(BaseMeshMessageBean result, MqttDeviceSwitchMessage message, MqttDeviceBufferBean mqttDeviceBufferBean) {
        // Works like handlerControlDeviceResult, plus one extra case: for opcode 0xFFFFC the
        // parameter is decoded into current power, today's quantity and a list, which land in the
        // buffer bean.
        if (result.getCode() == 0) {
            MeshMessageDataBean meshMessageDataBean = result.getData();
            if (!TextUtils.isEmpty(meshMessageDataBean.getParameter()) && meshMessageDataBean.getParameter().length() >= 2) {
                //查询 电量 功率
                if (message.getOpCode() == 0xFFFFC) {
                    if (electricityQuantityPowerRepository == null) {
                        electricityQuantityPowerRepository = new ElectricityQuantityPowerRepository();
                    }
                    electricityQuantityPowerRepository.parseElectricityQuantityParameter(meshMessageDataBean.getParameter(), new ElectricityQuantityPowerRepository.OnPowerConsumptionListener() {
                        @Override
                        public void setResult(int currentPower, String todayEq, List<String> eqList) {
                            //设置查询结果值
                            mqttDeviceBufferBean.setElectricityQuantity(currentPower, todayEq, eqList);
                        }
                    });
                } else if (message.getOpCode() == 1048082) {
                    //可燃气体的TVOC传感器
                    mqttDeviceBufferBean.setResultValue(meshMessageDataBean.getParameter().substring(meshMessageDataBean.getParameter().length() - 2));
                } else if (message.getOpCode() == 0xA003 || message.getOpCode() == 0xA002 || message.getOpCode() == 0xA005) {
                    /**
                     * 0xA003 情景模式
                     * 0xA002 独立控制
                     * 0xA005 控制
                     * */
                    if (meshMessageDataBean.getParameter().length() == 4) {
                        mqttDeviceBufferBean.setResultValue(meshMessageDataBean.getParameter().substring(2));
                    }
                } else {
                    //默认查询开关状态
                    if (meshMessageDataBean.getParameter().substring(meshMessageDataBean.getParameter().length() - 2).equals("01")) {
                        message.setSwitchStatus(1);
                    } else {
                        message.setSwitchStatus(0);
                    }
                }
            }
        }
        sendMqttDeviceSwitchRequest(message, result.getCode(), result.getMsg(), mqttDeviceBufferBean);
    }

    //=========================================================================================//
    private void sendMqttDeviceSwitchRequest(MqttDeviceSwitchMessage message, int code, String msg, MqttDeviceBufferBean mqttDeviceBufferBean) {
        // Builds the response from the original message (uuid, node id, addresses, key stroke,
        // switch status, opcode) and from whatever the handlers put in the buffer. Fields a
        // handler did not fill go out as the buffer bean's defaults.
        MqttDeviceSwitchResponseApi deviceSwitchResponse = new MqttDeviceSwitchResponseApi();
        deviceSwitchResponse.setCode(code);
        deviceSwitchResponse.setMessage(msg);
        MqttDeviceSwitchResponseApi.Bean responsebody = new MqttDeviceSwitchResponseApi.Bean();
        responsebody.setUuid(message.getUuid());
        responsebody.setNodeId(message.getNodeId());
        responsebody.setUnicastAddress(message.getUnicastAddress());
        responsebody.setChildAddress(message.getChildAddress());
        responsebody.setKeyStroke(message.getKeyStroke());
        responsebody.setSwitchStatus(message.getSwitchStatus());
        //设置电量，功率 查询结果
        responsebody.setCurrentPower(mqttDeviceBufferBean.getCurrentPower());
        responsebody.setTodayEq(mqttDeviceBufferBean.getTodayEq());
        responsebody.setEqList(mqttDeviceBufferBean.getEqList());
        responsebody.setOpCode(message.getOpCode());
        responsebody.setResultValue(mqttDeviceBufferBean.getResultValue());
        deviceSwitchResponse.setData(responsebody);
        // Sent once. Success and failure are both ignored, so a failed post is not retried.
        EasyHttp.post(this).api(deviceSwitchResponse)
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                    }
                });
    }

    //============================================================================================//
    public class MyExternalBean {
        /**
         * As a non-static inner class, each instance keeps a reference to the MainViewModel that
         * created it.
         */
        private FileMeshNetworkInfo meshNetworkInfo;

        public FileMeshNetworkInfo getFileMeshNetworkInfo() {
            return meshNetworkInfo;
        }
    }

    //=========================================================================================//
    public void queryOrderRemoteOperateSwitch(OnOrderConfigDataListener listener) {
        // The network and DAO are captured on the calling thread. The lookup runs on the cached
        // pool, keyed by the order id and mesh UUID.
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<DbOrderConfigInfo>() {
            @Override
            public DbOrderConfigInfo doInBackground() throws Throwable {
                DbOrderConfigInfo configInfo = orderConfigDao.getOrderConfigInfo(meshNetwork.getOrderId(), meshNetwork.getMeshUUID());
                // A missing row is created with the current order id, mesh UUID and timestamp. The
                // listener therefore always gets a row, either found or newly inserted.
                if (configInfo == null) {
                    configInfo = new DbOrderConfigInfo();
                    configInfo.setOrderId(meshNetwork.getOrderId());
                    configInfo.setMeshUuid(meshNetwork.getMeshUUID());
                    configInfo.setUpdateTime(System.currentTimeMillis());
                    orderConfigDao.insert(configInfo);

                }
                return configInfo;
            }

            @Override
            public void onSuccess(DbOrderConfigInfo result) {
                listener.setOrderConfig(result);
            }
        });
    }

    //=========================================================================================//
    private void updateHomeOrderNo(String sourceId) {
        // Only updates a row that already exists; if queryOrderRemoteOperateSwitch has not created
        // one yet, the order number is not stored.
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                DbOrderConfigInfo configInfo = orderConfigDao.getOrderConfigInfo(meshNetwork.getOrderId(), meshNetwork.getMeshUUID());
                if (configInfo != null) {
                    // The update time is refreshed together with the order number, and the write
                    // runs on the cached pool off the caller's thread.
                    configInfo.setOrderNo(sourceId);
                    configInfo.setUpdateTime(System.currentTimeMillis());
                    orderConfigDao.update(configInfo);
                }
            }
        });
    }

    //=========================================================================================//
    public ScannerRepository getScannerRepository() {
        // Exposes the injected scanner so callers use the same instance that onCleared stops.
        return mScannerRepository;
    }

}
