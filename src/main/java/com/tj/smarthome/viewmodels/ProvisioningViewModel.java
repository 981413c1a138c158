/*
 * Drives Bluetooth mesh provisioning for a list of scanned devices, and the configuration that
 * follows it. A caller seeds the device list, identifies and connects a node, and assigns its
 * unicast address. It then runs detectDeviceMatchStatus as a 60-second watchdog alongside
 * bindKeyThread, which binds app keys, sets subscription and publication, and polls until the node
 * reports its software version. On success the node is uploaded to the server and default scene
 * PDUs are sent one at a time, each waiting for a reply or a 1.5-second timer. Both worker loops
 * share the volatile flags isWhileNodeConfig and isBleDetectStatus, and clearing either flag stops
 * them.
 */
package com.tj.smarthome.viewmodels;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.callback.ProvisionMeshCallBack;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.MatchBleMeshBean;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.SceneConfigDataRepository;
import com.tj.smarthome.repository.SceneConfigDefaultReposition;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.Group;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningCapabilities;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningFailedState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ConfigMessage;
import no.nordicsemi.android.mesh.transport.ConfigModelAppBind;
import no.nordicsemi.android.mesh.transport.ConfigModelPublicationSet;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionAdd;
import no.nordicsemi.android.mesh.transport.ConfigModelSubscriptionVirtualAddressAdd;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProxyConfigSetFilterType;
import no.nordicsemi.android.mesh.transport.VendorModelMessageUnacked;
import no.nordicsemi.android.mesh.utils.AddressType;
import no.nordicsemi.android.mesh.utils.MeshAddress;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;
import no.nordicsemi.android.mesh.utils.ProxyFilterType;

public class ProvisioningViewModel extends BaseViewModel {
    /**
     * Holds the device entries, the selected index and the per-entry RSSI shown during matching.
     */
    private ProvisionerLiveData mProvisionerLiveData = new ProvisionerLiveData();
    /**
     * Wall-clock start in milliseconds; the watchdog measures MATCH_OUT_TIME from it.
     */
    private long startNodeMatchTime; //开始请求协程什么时间
    private final int MATCH_OUT_TIME = 60 * 1000;  //协程运行时间
    /**
     * Written and read from worker threads and the caller's thread, hence volatile; clearing it
     * ends both the watchdog and the version polling loop.
     */
    private volatile boolean isWhileNodeConfig;  //协程是否在运行

    private SmartSwitchRepository smartSwitchRepository = null; //开关面板


    @Inject
    ProvisioningViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        // When the mesh library reports a node being replaced, the replaced node is also deleted
        // through the network repository.
        getMeshManagerApi().setOnNodeReplaceListener(node -> {
            netWorkRepository.deleteNetworkDevice(ProvisioningViewModel.this, node, new OnHttpListener<HttpData<Object>>() {
                @Override
                public void onHttpSuccess(HttpData<Object> result) {
                }

                @Override
                public void onHttpFail(Exception e) {
                }
            });
        });   //节点冲突监听
    }

    public LiveData<UnprovisionedMeshNode> getUnprovisionedMeshNode() {
        return mNrfMeshRepository.getUnprovisionedMeshNode();
    }


    public ProvisioningStatusLiveData getProvisioningStatus() {
        return mNrfMeshRepository.getProvisioningState();
    }

    /**
     * description: 配置网络之前初始化蓝牙mesh列表
     */
    public void initMatchBleMeshList(List<ExtendedBluetoothDevice> deviceList) {
        // Each scanned device gets one entry in the waiting state, and the selection resets to
        // entry 0; bindKeyThread and deleteNode later read the selected entry.
        List<MatchBleMeshBean> matchBleMeshList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            MatchBleMeshBean matchBleMeshBean = new MatchBleMeshBean();
            matchBleMeshBean.setDevice(deviceList.get(i));
            matchBleMeshBean.setState("等待配网");
            matchBleMeshList.add(matchBleMeshBean);
        }
        mProvisionerLiveData.setSelectPosition(0);
        mProvisionerLiveData.setMatchBleMeshList(matchBleMeshList);
    }

    /**
     * description: 识别mesh节点
     */
    public void identifyNode(ExtendedBluetoothDevice device) {
        getNetworkLiveData().setNodeName(device.getBleName());
        // Identification starts only while no unprovisioned node is held, so a repeated call
        // during provisioning only updates the node name.
        if (getUnprovisionedMeshNode().getValue() == null) {
            device.setTitleName("");
            mNrfMeshRepository.identifyNode(device);
        }
    }

    /**
     * description:
     * 1.找到该node的ProvisioningCapabilities
     * 2.根据这个ProvisioningCapabilities的信息知道该node的元素数量，从而为其分配单播地址
     */
    public void initNodeProvisioningCapabilities(UnprovisionedMeshNode unprovisionedMeshNode) {
        final ProvisioningCapabilities capabilities = unprovisionedMeshNode.getProvisioningCapabilities();
        if (capabilities != null) {
            //为该node分配单播地址
            final MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
            if (meshNetwork != null) {
                //Assign unicast address
                try {
                    final Provisioner selectedProvisioner = meshNetwork.getSelectedProvisioner();
                    // The address block is sized by the element count: for example, a node with 3
                    // elements takes three consecutive addresses from the selected provisioner's
                    // range.
                    final int unicastAddress = meshNetwork.nextAvailableUnicastAddress(capabilities.getNumberOfElements(), selectedProvisioner);
                    meshNetwork.assignUnicastAddress(unicastAddress);
                } catch (IllegalArgumentException ex) {
                    // If no address can be chosen, the exception is printed and no address is
                    // assigned.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * description: 连接mesh节点
     */
    public void connect(final BluetoothDevice device, final SuccessCallback successCallback, final FailCallback failCallback) {
        // Up to 5 retries, 500 ms apart; callbacks are attached before enqueue so that either
        // outcome reaches the caller.
        final ConnectRequest request = getBleMeshManager().connect(device).retry(5, 500);
        request.done(successCallback);
        request.fail(failCallback);
        request.enqueue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing the flags lets both background loops exit on their next pass; the listener and
        // provisioning data are released along with this ViewModel.
        isWhileNodeConfig = false;
        isBleDetectStatus = false;
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
        mNrfMeshRepository.clearProvisioningLiveData();
    }

    /**
     * Second loop flag, set together with isWhileNodeConfig; both the watchdog and the version
     * polling loop check it.
     */
    private volatile boolean isBleDetectStatus = false;

    /**
     * description: 开启协程，检测蓝牙mesh设备是否匹配成功
     */
    public void detectDeviceMatchStatus(ProvisionMeshCallBack callBack) {
        // Resetting the start time gives each call a full 60-second window.
        startNodeMatchTime = System.currentTimeMillis();
        isBleDetectStatus = true;
        isWhileNodeConfig = true;
        // Runs on the application pool and polls every 200 ms until a flag is cleared elsewhere or
        // the timeout fires.
        MyApplication.getThreadPoolExecutor().execute(() -> {
            try {
                long rssiDetectTime = 0;
                while (isBleDetectStatus) {
                    if (!isWhileNodeConfig) {
                        isBleDetectStatus = false;
                        return;
                    }
                    // After 60 000 ms with both flags still set, the callback gets
                    // REASON_VALIDATION and the loop stops.
                    if (System.currentTimeMillis() - startNodeMatchTime > MATCH_OUT_TIME) {
                        isBleDetectStatus = false;
                        callBack.doError(ProvisioningFailedState.ProvisioningFailureCode.REASON_VALIDATION.getErrorCode());
                        return;
                    }
                    // rssiDetectTime starts at 0, so RSSI is read on the first pass and then at
                    // most every 2 s, and only while connected to a proxy; each reading goes to
                    // the currently selected entry.
                    if (System.currentTimeMillis() - rssiDetectTime > 2000) {
                        rssiDetectTime = System.currentTimeMillis();
                        if (Boolean.TRUE.equals(isConnectedToProxy().getValue())) {
                            getBleMeshManager().readDeviceRssi((device, signalStrength) -> {
                                mProvisionerLiveData.updateMatchBleMeshRssi(signalStrength, mProvisionerLiveData.getSelectPosition());
                            });
                        }
                    }
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Configures the freshly provisioned node on a cached pool thread, then polls once per second
     * for its software version. It expects the selected list entry and the selected operate node
     * to be set, and both flags to be set by detectDeviceMatchStatus, since the poll returns at
     * once if either is false.
     */
    public void bindKeyThread(ProvisionMeshCallBack callBack) {
        ThreadUtils.getCachedPool().execute(() -> {
            try {
                Thread.sleep(100);
                final ExtendedBluetoothDevice metworkDevice = mProvisionerLiveData.getMatchBleMeshList().get(mProvisionerLiveData.getSelectPosition()).getDevice();
                final ProvisionedMeshNode unprovisionedMeshNode = getSelectOperateMeshNode().getValue();
                LogUtils.d(unprovisionedMeshNode.getMacAddress() + "设备配网:开始设置发布订阅: " + System.currentTimeMillis());
                int address = unprovisionedMeshNode.getUnicastAddress();
                final List<Element> elements = populateElementList(unprovisionedMeshNode);
                final Element element = elements.get(0);
                List<MeshModel> models = new ArrayList<>(element.getMeshModels().values());
                int meshAddress = element.getElementAddress();
                setSelectedElement(element);
                // Fallback model id for the first bind and subscription, used when the first
                // element has two or fewer models; otherwise the third model's id replaces it.
                int vendorModelId = 0x02E53001;
                if (models.size() > 2) {
                    MeshModel selectedModel = models.get(2);
                    vendorModelId = selectedModel.getModelId();
                    setSelectedModel(selectedModel);
                }
                // Binds the chosen model to app key index 0 on the node's first element; every
                // config PDU here goes to the node's unicast address.
                getMeshManagerApi().createMeshPdu(address, new ConfigModelAppBind(meshAddress, vendorModelId, 0));
                ConfigMessage configMessage;
                Group group = getDefauleGroupConfig();  //自定义默认发布组的地址
                // A group with a label is virtual, so its label is subscribed with the
                // virtual-address message; otherwise the plain group address is used.
                if (group.getAddressLabel() == null) {
                    configMessage = new ConfigModelSubscriptionAdd(meshAddress, group.getAddress(), vendorModelId);
                } else {
                    configMessage = new ConfigModelSubscriptionVirtualAddressAdd(meshAddress, group.getAddressLabel(), vendorModelId);
                }
                getMeshManagerApi().createMeshPdu(address, configMessage);//增加组的地址
                // The fourth model of the first element is bound too, and it becomes the target of
                // publication and of the version query.
                MeshModel vendorModel = models.get(3);
                int vendorModelId1 = vendorModel.getModelId();
                setSelectedModel(vendorModel);
                final ConfigMessage bindMessage1 = new ConfigModelAppBind(meshAddress, vendorModelId1, 0);
                getMeshManagerApi().createMeshPdu(address, bindMessage1);
                //添加默认的发布订阅分组
                final AddressType addressType = MeshAddress.getAddressType(0xEFFF);
                // Publication to 0xEFFF is set only when that address is not virtual, with app key
                // index 0, credential flag false, TTL 3, and zero period and retransmit values.
                if (addressType != null && addressType != AddressType.VIRTUAL_ADDRESS) {
                    final ConfigMessage bindMessage = new ConfigModelPublicationSet(meshAddress, 0xEFFF, 0, false, 3, 0, 0, 0, 0, vendorModelId1);
                    getMeshManagerApi().createMeshPdu(unprovisionedMeshNode.getUnicastAddress(), bindMessage);
                }
                LogUtils.d(unprovisionedMeshNode.getMacAddress() + "设备配网:完成设置发布订阅:" + System.currentTimeMillis());
                if (metworkDevice != null) {
                    // Filter type 1 is applied for the device being provisioned, and the 500 ms
                    // pause comes before the version query is sent.
                    setProxyFilterType(new ProxyFilterType(1), metworkDevice);  //设置代理过滤类型
                    Thread.sleep(500);
                }
                LogUtils.d(unprovisionedMeshNode.getMacAddress() + "设备配网:开始AiMesh发收检测:" + System.currentTimeMillis());
                ApplicationKey mAppKey = getNetworkLiveData().getSelectedAppKey();
                // The query is unacknowledged, so its success is seen only by polling the node's
                // stored BLE software version below.
                byte[] payload = MeshParserUtils.toByteArray(AIMeshUtils.getInstance().getSoftwareVersionVersion());
                final VendorModelMessageUnacked vendorModelMessageUnacked = new VendorModelMessageUnacked(mAppKey, vendorModelId1, 1, 0, payload);
                getMeshManagerApi().createMeshPdu(address, vendorModelMessageUnacked);
                int retryNum = 0;
                // On each one-second pass the loop stops if a flag was cleared elsewhere, fails
                // with REASON_BLUETOOTH_DISABLED on disconnect, and succeeds once the version is
                // non-empty.
                while (true) {
                    if (!isWhileNodeConfig) return;
                    if (!isWhileNodeConfig) return;
                    if (!isBleDetectStatus) return;
                    if (!getBleMeshManager().isConnected()) {
                        isWhileNodeConfig = false;
                        isBleDetectStatus = false;
                        callBack.doError(ProvisioningFailedState.ProvisioningFailureCode.REASON_BLUETOOTH_DISABLED.getErrorCode());
                        return;
                    }
                    // On success both flags clear, which also stops the watchdog; the title comes
                    // from the product id, then the node is uploaded and its default scenes are
                    // configured.
                    if (!TextUtils.isEmpty(unprovisionedMeshNode.getBleSoftwareVersion())) {
                        LogUtils.d(unprovisionedMeshNode.getMacAddress() + "设备配网:mesh通讯检测版本号为:" + unprovisionedMeshNode.getBleSoftwareVersion());
                        isWhileNodeConfig = false;
                        isBleDetectStatus = false;
                        unprovisionedMeshNode.setTitleName(ProductTypeCode.getProductName(unprovisionedMeshNode.getProductId()));   //根据pid 自动赋值给设备名
                        //将配网成功的数据更新到整个网络信息里
                        uploadDeviceToNetwork(unprovisionedMeshNode);
                        configDefaultSceneInfo(callBack);
                        return;
                    } else {
                        retryNum++;
                        // Trace: passes 1–3 only wait, passes 4 and 5 resend the query, pass 6
                        // waits, and pass 7 fails, roughly seven seconds after the first query.
                        if (retryNum > 3 && retryNum < 6) {
                            LogUtils.d(unprovisionedMeshNode.getMacAddress() + "设备配网:mesh版本检测发送:" + unprovisionedMeshNode.getUnicastAddress());
                            final VendorModelMessageUnacked vendorModelMessageUnacked1 = new VendorModelMessageUnacked(mAppKey, vendorModelId1, 1, 0, MeshParserUtils.toByteArray(AIMeshUtils.getInstance().getSoftwareVersionVersion()));
                            getMeshManagerApi().createMeshPdu(address, vendorModelMessageUnacked1);
                        }
                        if (retryNum > 6) {
                            LogUtils.d("开始AiMesh发收检测:配网失败");
                            isWhileNodeConfig = false;
                            isBleDetectStatus = false;
                            callBack.doError(ProvisioningFailedState.ProvisioningFailureCode.REASON_BLUETOOTH_DISABLED.getErrorCode());
                            return;
                        }
                    }
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                // Any exception from the steps above clears both flags and reports
                // REASON_REQUEST_FAILED.
                e.printStackTrace();
                LogUtils.d("设备配网:异常" + e.getMessage());
                isWhileNodeConfig = false;
                isBleDetectStatus = false;
                callBack.doError(ProvisioningFailedState.ProvisioningFailureCode.REASON_REQUEST_FAILED.getErrorCode());
            }
        });
    }

    /*
     *description: 默认的发布订阅组地址
     */
    private Group getDefauleGroupConfig() {
        // Uses the network's first group; with no groups it creates and adds group 0xEFFF named
        // "TJ", so later calls return that group.
        final List<Group> meshList = new ArrayList<>(getNetworkLiveData().getMeshNetwork().getGroups());
        if (meshList.size() > 0) {
            return meshList.get(0);
        } else {
            final MeshNetwork network = getNetworkLiveData().getMeshNetwork();
            final Group group1 = network.createGroup(network.getSelectedProvisioner(), 0xEFFF, "TJ");
            network.addGroup(group1);
            return group1;
        }
    }

    /**
     * Prepares the list of elements for configuring the node.
     */
    private List<Element> populateElementList(ProvisionedMeshNode node) {
        // Returns clones of the node's elements in map order; an element whose clone fails is
        // printed and left out.
        final List<Element> elementList = new ArrayList<>();
        for (final Element element : node.getElements().values()) {
            try {
                elementList.add(element.clone());
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
        return elementList;
    }

    //设置mesh代理过滤类型
    private void setProxyFilterType(ProxyFilterType filterType, ExtendedBluetoothDevice device) {
        try {
            // Before sending, any node whose BLE name equals the device's advertised name becomes
            // the selected mesh node.
            final List<ProvisionedMeshNode> meshNodes = getNodeListLiveData().getValue();
            if (meshNodes != null) {
                for (ProvisionedMeshNode node : meshNodes) {
                    if (device.getScanResult().getScanRecord() != null && device.getScanResult().getScanRecord().getDeviceName() != null &&
                            device.getScanResult().getScanRecord().getDeviceName().equals(node.getBleName())) {
                        setSelectedMeshNode(node);
                    }
                }
            }
            final ProxyConfigSetFilterType setFilterType = new ProxyConfigSetFilterType(filterType);
            // Address 0x0000 targets the connected proxy itself; the catch block repeats the send,
            // so an AssertionError during node matching still sends the filter type.
            getMeshManagerApi().createMeshPdu(0x0000, setFilterType);
        } catch (AssertionError ex) {
            ex.printStackTrace();
            final ProxyConfigSetFilterType setFilterType = new ProxyConfigSetFilterType(filterType);
            getMeshManagerApi().createMeshPdu(0x0000, setFilterType);
        }
    }

    /**
     * description: 配网失败删除节点
     */
    public void deleteNode() {
        // Requires the list to hold the selected position; this lookup sits outside the try block.
        final ExtendedBluetoothDevice meshDevice = mProvisionerLiveData.getMatchBleMeshList().get(mProvisionerLiveData.getSelectPosition()).getDevice();
        try {
            LogUtils.d("配网失败查找删除设备");
            final List<ProvisionedMeshNode> meshNodes = getNodeListLiveData().getValue();
            for (int i = 0; i < meshNodes.size(); i++) {
                final ProvisionedMeshNode meshNode = meshNodes.get(i);
                // Every node matching the device's BLE name is deleted from the local mesh
                // network; exceptions during the search are only printed.
                if (meshNode.getBleName().equals(meshDevice.getBleName())) {
                    getMeshManagerApi().getMeshNetwork().deleteNode(meshNode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private SceneConfigDataRepository sceneConfigDataRepository = new SceneConfigDataRepository();
    private SceneConfigDefaultReposition sceneConfigDefaultReposition = new SceneConfigDefaultReposition();
    /**
     * PDU strings for the default scenes, sent in order by handlerNextMessage; sendPduIndex points
     * at the one waiting for a reply.
     */
    private List<String> myPduList = new ArrayList<>();
    /**
     * description:配置设备的默认场景数据
     */
    public void configDefaultSceneInfo(ProvisionMeshCallBack callBack) {
        ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
        // Products that need no default scenes, or that yield no scene PDUs, finish at once with
        // doSuccess; otherwise completion is signalled later through deviceMatchLivaDate, not
        // through the callback.
        if (sceneConfigDataRepository.isNotConfigDefaultMode(node.getProductId())) {
            callBack.doSuccess();
            return;
        }
        myPduList = sceneConfigDataRepository.getDefaultScenePduList(node);
        if (myPduList == null || myPduList.size() == 0) {
            callBack.doSuccess();
            return;
        }
        // Scene defaults are applied to the local network and the node is saved, and the listener
        // is registered before the first PDU goes out.
        sceneConfigDefaultReposition.handlerDefaultScenelist(this, node, getNetworkLiveData().getMeshNetwork());
        mNrfMeshRepository.updateNodeDataBase(node);
        sendPduIndex = 0;
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean result) {
            synchronized (ProvisioningViewModel.this) {
                // A reply counts only while a wait timer exists and its code is "0C" or "0FFFF3";
                // it resets the retry count and advances to the next PDU, and any other code
                // leaves the timer running.
                if (timerTask != null && (result.getCode().equals("0C") || result.getCode().equals("0FFFF3"))) {
                    retryCount = 0;
                    sendPduIndex += 1;
                    handlerNextMessage();
                }
            }
        }
    };

    private int sendPduIndex = 0;
    private int retryCount = 0;

    /**
     * Starts the 1.5 s wait timer before sending the PDU at sendPduIndex; past the end it cancels
     * the timer and posts true. Uses the same ViewModel lock as the listener and the timer task.
     */
    private synchronized void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            final ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
            String message = myPduList.get(sendPduIndex);
            startWaitResultTimer();
            createUnicastMeshPdu(node.getUnicastAddress(), message);
        } else {
            retryCount = 0;
            cancelTimerTask();
            deviceMatchLivaDate.postValue(true);
        }
    }

    /**
     * A first timeout resends the same PDU; a second consecutive timeout drops the rest and still
     * posts true, e.g. PDU 2 timing out twice leaves PDU 3 onward unsent.
     */
    private synchronized void requestTimeoutFail() {
        if (retryCount == 0) {
            retryCount = 1;
            handlerNextMessage();
        } else {
            retryCount = 0;
            cancelTimerTask();
            deviceMatchLivaDate.postValue(true);
        }
    }

    /**
     * Only one wait timer exists at a time, because startWaitResultTimer cancels the previous one
     * first.
     */
    private TimerTask timerTask;
    private Timer timer;

    private void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (ProvisioningViewModel.this) {
                    // The identity check drops a task that was cancelled or replaced after it
                    // started but before it got the lock.
                    if (timerTask == this) {
                        requestTimeoutFail();
                    }
                }
            }
        };
        timer.schedule(timerTask, 1500);
    }

    public synchronized void cancelTimerTask() {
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
     * Posts true when the default scene sequence ends, either by reaching the end of the list or
     * after a PDU timed out twice.
     */
    private SingleLiveEvent<Boolean> deviceMatchLivaDate = new SingleLiveEvent<>();

    public LiveData<Boolean> getDeviceMatchLivaDate() {
        return deviceMatchLivaDate;
    }

    /**
     * description:配网成功，上传设备
     */
    private void uploadDeviceToNetwork(ProvisionedMeshNode node) {
        // Smart switch products get their default key configuration before upload.
        if (GeneralUtils.getInstence().isTjSmartSwitch(node.getProductId())) {
            if (smartSwitchRepository == null) {
                smartSwitchRepository = new SmartSwitchRepository();
            }
            node.setSwitchKeyConfigList(smartSwitchRepository.initSwitchKeyData(node.getProductId()));
        }
        // The upload uses the network's server order id, and the server returns the node's id.
        long metworkId = getMeshManagerApi().getMeshNetwork().getOrderId();
        mNetWorkRepository.addOrUpdateDeviceInfo(this, metworkId, node, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    long longMetworkId = result.getData();
                    // A non-zero returned id that differs from the node's id is stored and saved
                    // to the local database.
                    if (longMetworkId != 0 && node.getNodeId() != longMetworkId) {
                        node.setNodeId(longMetworkId);
                        mNrfMeshRepository.updateNodeDataBase(node);
                    }
                } else {
                    // A rejected request or a network failure marks the node with update status 1
                    // and updates it through updateOperateMeshNode.
                    node.setUpdateStatus(1);
                    updateOperateMeshNode(node, true);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                node.setUpdateStatus(1);
                updateOperateMeshNode(node, true);
            }
        });
    }


    /**
     * description: 给手机分配单播地址,场景列表为空时去分配地址
     */
    public void fenpeiPhoneAddress() {
        MeshNetwork meshNetwork = getMeshManagerApi().getMeshNetwork();
        final List<Scene> scenes = meshNetwork.getSceneList();
        long metworkId = meshNetwork.getOrderId();
        // The phone's unicast address is requested only when the network has a non-zero order id
        // and no scenes.
        if (metworkId != 0 && (scenes == null || scenes.isEmpty())) {
            mNetWorkRepository.getPhoneUnicastAddress(this, metworkId, new OnUnicastAddressListener() {
                @Override
                public void setUnicastAddress(int unicastAddress, int allocationGroupId) {

                }
            });
        }
    }


    public ProvisionerLiveData getProvisionerLiveData() {
        return mProvisionerLiveData;
    }

    /**
     * Clears both loop flags, so the watchdog and the version polling stop on their next pass
     * without calling the callback.
     */
    public void resetWhileStatus() {
        isWhileNodeConfig = false;
        isBleDetectStatus = false;
    }

}
