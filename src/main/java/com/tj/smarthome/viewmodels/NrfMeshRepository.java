package com.tj.smarthome.viewmodels;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.R;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.ble.BleMeshManagerCallbacks;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.message.DistributionNetworkStatusMessage;
import com.tj.smarthome.message.MeshConfigMessage;
import com.tj.smarthome.repository.MeshMessageHandlerRepository;
import com.tj.smarthome.utils.MyTwoUtils;
import com.tj.smarthome.utils.ProvisionerStates;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshManagerCallbacks;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.MeshProvisioningStatusCallbacks;
import no.nordicsemi.android.mesh.MeshStatusCallbacks;
import no.nordicsemi.android.mesh.NetworkKey;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.UnprovisionedBeacon;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningFailedState;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ConfigAppKeyAdd;
import no.nordicsemi.android.mesh.transport.ConfigCompositionDataGet;
import no.nordicsemi.android.mesh.transport.ConfigMessage;
import no.nordicsemi.android.mesh.transport.ConfigStatusMessage;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshMessage;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * The one link between the app, the mesh library and the BLE connection. PDUs the library creates
 * go out through BleMeshManager; notifications and completed writes come back into the library;
 * received vendor messages go to MeshMessageHandlerRepository.parseAIMeshData. Network, node,
 * connection and provisioning state are published as LiveData, and provisioning steps also on
 * EventBus (DistributionNetworkStatusMessage, then MeshConfigMessage(1) once the new node is
 * configured).
 * <p>
 * Adding a device: identifyNode while connected to its provisioning service, then
 * MeshManagerApi.startProvisioning (MatchMeshActivity). When provisioning completes the link is
 * dropped and the same device is connected again, now as a proxy; the node is then asked for its
 * composition data and given the application key, and MeshConfigMessage(1) is posted.
 */
@Singleton
public class NrfMeshRepository implements MeshManagerCallbacks, MeshProvisioningStatusCallbacks, MeshStatusCallbacks, BleMeshManagerCallbacks {
    private final MeshManagerApi mMeshManagerApi;
    private final BleMeshManager mBleMeshManager;
    private final MeshMessageHandlerRepository mMeshMessageHandlerRepository;

    private final MutableLiveData<Boolean> mIsConnectedToProxy = new MutableLiveData<>();
    private final MutableLiveData<Void> mOnDeviceReady = new MutableLiveData<>();
    private final MutableLiveData<String> mConnectionState = new MutableLiveData<>();
    private final MutableLiveData<Integer> mConnectedProxyAddress = new MutableLiveData<>();

    private final MeshNetworkLiveData mMeshNetworkLiveData = new MeshNetworkLiveData();
    /**
     * Result of a network import (or a failed load). One-shot, so a screen that starts observing
     * later does not get an old result; a success message contains "successfully".
     */
    private final SingleLiveEvent<String> mNetworkLoadState = new SingleLiveEvent<>();
    /**
     * The network's device nodes (the phones' own nodes left out), as a copy callers may edit.
     */
    private final MutableLiveData<List<ProvisionedMeshNode>> mDbNodeListLiveData = new MutableLiveData<>();
    /**
     * This phone's node: the node whose uuid is the selected provisioner's uuid.
     */
    private final MutableLiveData<ProvisionedMeshNode> mPhoneNodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<ProvisionedMeshNode> mSelectedMeshNode = new MutableLiveData<>();
    private final MutableLiveData<ProvisionedMeshNode> mSelectOperateMeshNode = new MutableLiveData<>();
    private final MutableLiveData<Element> mSelectedElement = new MutableLiveData<>();
    private final MutableLiveData<MeshModel> mSelectedModel = new MutableLiveData<>();
    private final SingleLiveEvent<MeshMessage> mMeshMessageLiveData = new SingleLiveEvent<>();
    private final MutableLiveData<TransactionStatus> mTransactionStatus = new MutableLiveData<>();

    private final MutableLiveData<UnprovisionedMeshNode> mUnprovisionedMeshNodeLiveData = new MutableLiveData<>();
    private final ProvisioningStatusLiveData mProvisioningStateLiveData = new ProvisioningStatusLiveData();

    /**
     * The node just provisioned, until it has the application key; null otherwise. While set, a
     * lost connection is made again to mConfigDevice.
     */
    private ProvisionedMeshNode mConfigNode;
    private BluetoothDevice mConfigDevice;

    @Inject
    public NrfMeshRepository(final MeshManagerApi meshManagerApi, final BleMeshManager bleMeshManager) {
        mMeshManagerApi = meshManagerApi;
        mBleMeshManager = bleMeshManager;
        mMeshMessageHandlerRepository = new MeshMessageHandlerRepository(this);
        mBleMeshManager.setGattCallbacks(this);
        mMeshManagerApi.setMeshManagerCallbacks(this);
        mMeshManagerApi.setProvisioningStatusCallbacks(this);
        mMeshManagerApi.setMeshStatusCallbacks(this);
        // Loads the last selected network (or creates one); onNetworkLoaded fills the live data.
        mMeshManagerApi.loadMeshNetwork();
    }

    // ============================================================================== connection

    public BleMeshManager getBleMeshManager() {
        return mBleMeshManager;
    }

    /**
     * Builds the request to connect to the device; the caller enqueues it. Once the device is ready
     * on the proxy service, isConnectedToProxy becomes true.
     */
    public ConnectRequest connect(final Context context, final ExtendedBluetoothDevice device) {
        mConnectionState.postValue(context.getString(R.string.state_connecting));
        return mBleMeshManager.connect(device.getDevice()).retry(3, 200);
    }

    /**
     * Drops the connection and whatever provisioning was going on over it.
     *
     * @param userAction true after the user removed the connected node: its GATT cache is then
     *                   cleared on this disconnect
     */
    public void disconnect(final boolean userAction) {
        if (userAction) {
            mBleMeshManager.setClearCacheRequired();
        }
        mConfigNode = null;
        mConfigDevice = null;
        clearProvisioningLiveData();
        mBleMeshManager.disconnect().enqueue();
    }

    public LiveData<Boolean> isConnectedToProxy() {
        return mIsConnectedToProxy;
    }

    public LiveData<Void> isDeviceReady() {
        return mOnDeviceReady;
    }

    public LiveData<String> getConnectionState() {
        return mConnectionState;
    }

    /**
     * Unicast address of the node connected as proxy (found by its MAC address), or null.
     */
    public LiveData<Integer> getConnectedProxyAddress() {
        return mConnectedProxyAddress;
    }

    // ============================================================================== network

    public MeshManagerApi getMeshManagerApi() {
        return mMeshManagerApi;
    }

    public MeshNetworkLiveData getMeshNetworkLiveData() {
        return mMeshNetworkLiveData;
    }

    public LiveData<String> getNetworkLoadState() {
        return mNetworkLoadState;
    }

    /**
     * Deletes the current network and starts a new one; observers of the network get the new one.
     */
    public void resetMeshNetwork() {
        mMeshManagerApi.resetMeshNetwork();
    }

    public LiveData<MeshMessage> getMeshMessageLiveData() {
        return mMeshMessageLiveData;
    }

    public LiveData<TransactionStatus> getTransactionStatus() {
        return mTransactionStatus;
    }

    public void clearTransactionStatus() {
        if (mTransactionStatus.getValue() != null) {
            mTransactionStatus.postValue(null);
        }
    }

    // ============================================================================== nodes

    public MutableLiveData<List<ProvisionedMeshNode>> getDbNodeListLiveData() {
        return mDbNodeListLiveData;
    }

    public LiveData<ProvisionedMeshNode> getPhoneNodeLiveData() {
        return mPhoneNodeLiveData;
    }

    public LiveData<ProvisionedMeshNode> getSelectedMeshNode() {
        return mSelectedMeshNode;
    }

    public void setSelectedMeshNode(final ProvisionedMeshNode node) {
        setLiveDataValue(mSelectedMeshNode, node);
    }

    /**
     * The node the device pages work on.
     */
    public LiveData<ProvisionedMeshNode> getSelectOperateMeshNode() {
        return mSelectOperateMeshNode;
    }

    public void setSelectOperateMeshNode(final ProvisionedMeshNode node) {
        setLiveDataValue(mSelectOperateMeshNode, node);
    }

    public LiveData<Element> getSelectedElement() {
        return mSelectedElement;
    }

    public void setSelectedElement(final Element element) {
        setLiveDataValue(mSelectedElement, element);
    }

    public LiveData<MeshModel> getSelectedModel() {
        return mSelectedModel;
    }

    public void setSelectedModel(final MeshModel model) {
        setLiveDataValue(mSelectedModel, model);
    }

    /**
     * The node one of whose elements has this address, or null.
     */
    public ProvisionedMeshNode getNode(final int unicastAddress) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        return network == null ? null : network.getNode(unicastAddress);
    }

    /**
     * Publishes a changed node (node list, and the operated node if it is this one); with
     * updateDataBase it is stored first. May be called from any thread.
     */
    public void updateMeshNode(final ProvisionedMeshNode node, final boolean updateDataBase) {
        if (updateDataBase) {
            // Stores it; the network then reports the change and the node list is posted.
            updateNodeDataBase(node);
        } else {
            final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
            if (network != null) {
                updateNodeLists(network);
            }
        }
        final ProvisionedMeshNode operateNode = mSelectOperateMeshNode.getValue();
        if (operateNode != null && isSameNode(operateNode, node)) {
            mSelectOperateMeshNode.postValue(node);
        }
    }

    /**
     * Stores the node's current state in the network's database.
     */
    public void updateNodeDataBase(final ProvisionedMeshNode node) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        if (network != null) {
            network.updateNode(node);
        }
    }

    // ============================================================================== child nodes

    /**
     * Null when the parent has no child at that address.
     */
    public DbChildNodeInfo queryChildNodeInfo(final String parentMac, final int childNodeAddress) {
        return mMeshManagerApi.getChildNodeDao().getChildNodeInfo(parentMac, childNodeAddress);
    }

    public List<DbChildNodeInfo> queryDbChildNodeList(final String parentMac) {
        return mMeshManagerApi.getChildNodeDao().getChildNodeList(parentMac);
    }

    public List<DbChildNodeInfo> queryDbAllChildNodeList() {
        return mMeshManagerApi.getChildNodeDao().getAllChildNodeList();
    }

    /**
     * A row with the same child_id is replaced. The object gets the row's child_id, so a later
     * update or delete of it finds the row.
     */
    public void addDbChildNodeInfo(final DbChildNodeInfo childNodeInfo) {
        childNodeInfo.child_id = mMeshManagerApi.getChildNodeDao().insert(childNodeInfo);
    }

    public void updateDbChildNodeInfo(final DbChildNodeInfo childNodeInfo) {
        mMeshManagerApi.getChildNodeDao().update(childNodeInfo);
    }

    public void deleteChildNodeInfo(final DbChildNodeInfo childNodeInfo) {
        mMeshManagerApi.getChildNodeDao().delete(childNodeInfo);
    }

    // ============================================================================== messaging

    /**
     * Queues an AI mesh message; see MeshMessageHandlerRepository.sendMeshMessageInfo.
     */
    public void sendBleMeshMessage(final boolean isInsertFirst, final SendMeshPduBean meshPduBean) {
        mMeshMessageHandlerRepository.sendMeshMessageInfo(meshPduBean, isInsertFirst);
    }

    /**
     * Every parsed AI mesh message received goes to this listener (one at a time).
     */
    public void setOnBleReceiveResultListener(final OnBleReceiveResultListener listener) {
        mMeshMessageHandlerRepository.setOnBleReceiveResultListener(listener);
    }

    public void clearBleReceiveResultListener() {
        mMeshMessageHandlerRepository.clearBleReceiveResultListener();
    }

    /**
     * Drops the queued messages and their timers.
     */
    public void clearActivityResource() {
        mMeshMessageHandlerRepository.releaseData();
    }

    // ============================================================================== provisioning

    /**
     * Null until the device being provisioned has answered, and again once it is provisioned,
     * has failed or the connection was dropped.
     */
    public LiveData<UnprovisionedMeshNode> getUnprovisionedMeshNode() {
        return mUnprovisionedMeshNodeLiveData;
    }

    public ProvisioningStatusLiveData getProvisioningState() {
        return mProvisioningStateLiveData;
    }

    /**
     * Starts provisioning the connected device (provisioning service): sends the invite. Its
     * capabilities arrive as PROVISIONING_CAPABILITIES on EventBus; the device UUID is read from
     * the provisioning service data of its advertisement, or from its unprovisioned beacon.
     */
    public void identifyNode(final ExtendedBluetoothDevice device) {
        UUID deviceUuid = null;
        if (device.getScanResult() != null) {
            deviceUuid = mMeshManagerApi.getDeviceUuid(MyTwoUtils.getServiceData(device.getScanResult(), BleMeshManager.MESH_PROVISIONING_UUID));
        }
        if (deviceUuid == null && device.getBeacon() instanceof UnprovisionedBeacon) {
            deviceUuid = ((UnprovisionedBeacon) device.getBeacon()).getUuid();
        }
        if (deviceUuid == null) {
            LogUtils.d("设备配网:未找到设备UUID:" + device.getAddress());
            return;
        }
        mProvisioningStateLiveData.clear();
        mMeshManagerApi.identifyNode(deviceUuid);
    }

    public void clearProvisioningLiveData() {
        setLiveDataValue(mUnprovisionedMeshNodeLiveData, null);
        mProvisioningStateLiveData.clear();
    }

    @Override
    public void onProvisioningStateChanged(final UnprovisionedMeshNode meshNode, final ProvisioningState.States state, final byte[] data) {
        // Set at once on the main thread: MatchMeshActivity reads it when the EventBus message
        // below arrives.
        setLiveDataValue(mUnprovisionedMeshNodeLiveData, meshNode);
        mProvisioningStateLiveData.onMeshNodeStateUpdated(toProvisionerState(state));
        EventBus.getDefault().post(new DistributionNetworkStatusMessage(state));
    }

    /**
     * data[1] is the device's error code, which becomes the progress entry's statusReceived.
     */
    @Override
    public void onProvisioningFailed(final UnprovisionedMeshNode meshNode, final ProvisioningState.States state, final byte[] data) {
        setLiveDataValue(mUnprovisionedMeshNodeLiveData, null);
        final int errorCode = data != null && data.length > 1 ? data[1] & 0xFF : ProvisioningFailedState.ProvisioningFailureCode.UNEXPECTED_ERROR.getErrorCode();
        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.PROVISIONING_FAILED, errorCode);
        EventBus.getDefault().post(new DistributionNetworkStatusMessage(state));
    }

    /**
     * The node is in the network now. It gets the MAC address of the connected device (the proxy
     * scan and the device pages find it by that), becomes the operated node, and the device is
     * connected again as a proxy to configure it.
     */
    @Override
    public void onProvisioningCompleted(final ProvisionedMeshNode meshNode, final ProvisioningState.States state, final byte[] data) {
        final BluetoothDevice device = mBleMeshManager.getBluetoothDevice();
        if (device != null) {
            meshNode.setMacAddress(device.getAddress());
            updateNodeDataBase(meshNode);
        }
        mConfigNode = meshNode;
        mConfigDevice = device;
        setLiveDataValue(mUnprovisionedMeshNodeLiveData, null);
        setSelectOperateMeshNode(meshNode);
        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.PROVISIONING_COMPLETE);
        EventBus.getDefault().post(new DistributionNetworkStatusMessage(state));
        // The device now offers the proxy service; onConnectionLost connects to it again.
        mBleMeshManager.disconnect().enqueue();
    }

    /**
     * The node did not get configured after provisioning: reported like a provisioning failure.
     */
    private void configurationFailed(final ProvisioningFailedState.ProvisioningFailureCode reason) {
        mConfigNode = null;
        mConfigDevice = null;
        mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.PROVISIONING_FAILED, reason.getErrorCode());
    }

    private static ProvisionerStates toProvisionerState(final ProvisioningState.States state) {
        switch (state) {
            case PROVISIONING_INVITE:
                return ProvisionerStates.PROVISIONING_INVITE;
            case PROVISIONING_CAPABILITIES:
                return ProvisionerStates.PROVISIONING_CAPABILITIES;
            case PROVISIONING_START:
                return ProvisionerStates.PROVISIONING_START;
            case PROVISIONING_DATA_SENT:
                return ProvisionerStates.PROVISIONING_DATA_SENT;
            case PROVISIONING_COMPLETE:
                return ProvisionerStates.PROVISIONING_COMPLETE;
            default:
                return ProvisionerStates.PROVISIONING_FAILED;
        }
    }

    // ============================================================================== MeshManagerCallbacks

    @Override
    public void onNetworkLoaded(final MeshNetwork meshNetwork) {
        loadNetwork(meshNetwork);
    }

    @Override
    public void onNetworkUpdated(final MeshNetwork meshNetwork) {
        mMeshNetworkLiveData.refresh();
        updateNodeLists(meshNetwork);
    }

    @Override
    public void onNetworkLoadFailed(final String error) {
        mNetworkLoadState.postValue(error);
    }

    @Override
    public void onNetworkImported(final MeshNetwork meshNetwork) {
        loadNetwork(meshNetwork);
        // Posted after the network and node lists, so observers of the result see the new network.
        mNetworkLoadState.postValue(meshNetwork.getMeshName() + " has been successfully imported.");
    }

    @Override
    public void onNetworkImportFailed(final String error) {
        mNetworkLoadState.postValue(error);
    }

    @Override
    public void onMeshPduCreated(final byte[] pdu) {
        mBleMeshManager.sendPdu(pdu);
    }

    @Override
    public int getMtu() {
        return mBleMeshManager.getMaximumPacketSize();
    }

    private void loadNetwork(final MeshNetwork meshNetwork) {
        mMeshNetworkLiveData.loadNetworkInformation(meshNetwork);
        updateNodeLists(meshNetwork);
    }

    /**
     * Posts the device nodes and the phone's node. Nodes whose uuid is a provisioner's are phones.
     */
    private void updateNodeLists(final MeshNetwork meshNetwork) {
        final Provisioner selectedProvisioner = meshNetwork.getSelectedProvisioner();
        final List<ProvisionedMeshNode> nodes = new ArrayList<>();
        ProvisionedMeshNode phoneNode = null;
        for (ProvisionedMeshNode node : meshNetwork.getNodes()) {
            final Provisioner provisioner = getProvisioner(meshNetwork, node);
            if (provisioner == null) {
                nodes.add(node);
            } else if (provisioner == selectedProvisioner) {
                phoneNode = node;
            }
        }
        mDbNodeListLiveData.postValue(nodes);
        mPhoneNodeLiveData.postValue(phoneNode);
    }

    private static Provisioner getProvisioner(final MeshNetwork meshNetwork, final ProvisionedMeshNode node) {
        if (node.getUuid() == null) {
            return null;
        }
        for (Provisioner provisioner : meshNetwork.getProvisioners()) {
            if (node.getUuid().equalsIgnoreCase(provisioner.getProvisionerUuid())) {
                return provisioner;
            }
        }
        return null;
    }

    // ============================================================================== MeshStatusCallbacks

    @Override
    public void onMeshMessageProcessed(final int dst, final MeshMessage meshMessage) {
        // Nothing waits for a sent message here; replies arrive in onMeshMessageReceived.
    }

    @Override
    public void onMeshMessageReceived(final int src, final MeshMessage meshMessage) {
        mMeshMessageLiveData.postValue(meshMessage);
        if (meshMessage instanceof VendorModelMessageStatus) {
            // The AI mesh reply of a device; its node (null for an unknown address) is updated
            // from it.
            final byte[] accessPayload = meshMessage.getAccessPayload();
            mMeshMessageHandlerRepository.parseAIMeshData(getNode(src), src, meshMessage.getDst(), accessPayload, accessPayload);
        } else if (meshMessage instanceof ConfigStatusMessage) {
            final ProvisionedMeshNode configNode = mConfigNode;
            if (configNode != null && configNode.getUnicastAddress() == src) {
                onConfigStatusReceived(configNode, (ConfigStatusMessage) meshMessage);
            }
        }
    }

    /**
     * After provisioning: composition data, then the application key, then MeshConfigMessage(1).
     * The library has recorded the status on the node already.
     */
    private void onConfigStatusReceived(final ProvisionedMeshNode node, final ConfigStatusMessage status) {
        if (status.getOpCode() == ConfigMessage.CONFIG_COMPOSITION_DATA_STATUS) {
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.COMPOSITION_DATA_STATUS_RECEIVED);
            final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
            final ApplicationKey appKey = mMeshNetworkLiveData.getSelectedAppKey();
            if (network == null || appKey == null || network.getNetKeys().isEmpty()) {
                configurationFailed(ProvisioningFailedState.ProvisioningFailureCode.REASON_REQUEST_FAILED);
                return;
            }
            NetworkKey netKey = network.getNetKey(appKey.getBoundNetKeyIndex());
            if (netKey == null) {
                netKey = network.getNetKeys().get(0);
            }
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.SENDING_APP_KEY_ADD);
            mMeshManagerApi.createMeshPdu(node.getUnicastAddress(), new ConfigAppKeyAdd(netKey, appKey));
        } else if (status.getOpCode() == ConfigMessage.CONFIG_APPKEY_STATUS) {
            if (!status.isSuccessful()) {
                configurationFailed(ProvisioningFailedState.ProvisioningFailureCode.REASON_REQUEST_FAILED);
                return;
            }
            mConfigNode = null;
            mConfigDevice = null;
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.APP_KEY_STATUS_RECEIVED);
            setSelectOperateMeshNode(node);
            EventBus.getDefault().post(new MeshConfigMessage(1));
        }
    }

    // ============================================================================== BleMeshManagerCallbacks

    @Override
    public void onDataReceived(final BluetoothDevice device, final int mtu, final byte[] pdu) {
        mMeshManagerApi.handleNotifications(mtu, pdu);
    }

    @Override
    public void onDataSent(final BluetoothDevice device, final int mtu, final byte[] pdu) {
        mMeshManagerApi.handleWriteCallbacks(mtu, pdu);
    }

    @Override
    public void onDeviceConnecting(@NonNull final BluetoothDevice device) {
        mConnectionState.postValue(getString(R.string.state_connecting));
    }

    @Override
    public void onDeviceConnected(@NonNull final BluetoothDevice device) {
        mConnectionState.postValue(getString(R.string.state_discovering_services));
    }

    @Override
    public void onDeviceDisconnecting(@NonNull final BluetoothDevice device) {
        mConnectionState.postValue(getString(R.string.state_disconnecting));
    }

    @Override
    public void onDeviceDisconnected(@NonNull final BluetoothDevice device) {
        onConnectionLost();
    }

    /**
     * The device dropped the link itself (as a node does when provisioning completes).
     */
    @Override
    public void onLinkLossOccurred(@NonNull final BluetoothDevice device) {
        onConnectionLost();
    }

    /**
     * With a node waiting for its configuration, the same device is connected again (it now
     * offers the proxy service).
     */
    private void onConnectionLost() {
        mConnectionState.postValue("");
        mIsConnectedToProxy.postValue(false);
        mConnectedProxyAddress.postValue(null);
        final BluetoothDevice configDevice = mConfigDevice;
        if (mConfigNode != null && configDevice != null) {
            mConnectionState.postValue(getString(R.string.state_reconnecting));
            mBleMeshManager.connect(configDevice)
                    .retry(5, 500)
                    .fail((failedDevice, status) -> configurationFailed(ProvisioningFailedState.ProvisioningFailureCode.REASON_BLUETOOTH_DISABLED))
                    .enqueue();
        }
    }

    @Override
    public void onServicesDiscovered(@NonNull final BluetoothDevice device, final boolean optionalServicesFound) {
        mConnectionState.postValue(getString(R.string.state_initializing));
    }

    /**
     * On the proxy service the phone is connected to the mesh; a node waiting for its
     * configuration is asked for its composition data first.
     */
    @Override
    public void onDeviceReady(@NonNull final BluetoothDevice device) {
        mConnectionState.postValue("");
        mOnDeviceReady.postValue(null);
        if (!mBleMeshManager.isProvisioningComplete()) {
            return;
        }
        mIsConnectedToProxy.postValue(true);
        mConnectedProxyAddress.postValue(findNodeAddress(device.getAddress()));
        final ProvisionedMeshNode configNode = mConfigNode;
        if (configNode != null) {
            mProvisioningStateLiveData.onMeshNodeStateUpdated(ProvisionerStates.COMPOSITION_DATA_GET_SENT);
            mMeshManagerApi.createMeshPdu(configNode.getUnicastAddress(), new ConfigCompositionDataGet());
        }
    }

    @Override
    public void onBondingRequired(@NonNull final BluetoothDevice device) {
        // Mesh nodes are not bonded.
    }

    @Override
    public void onBonded(@NonNull final BluetoothDevice device) {
    }

    @Override
    public void onBondingFailed(@NonNull final BluetoothDevice device) {
    }

    @Override
    public void onError(@NonNull final BluetoothDevice device, @NonNull final String message, final int errorCode) {
        LogUtils.d("蓝牙连接错误:" + message + ":" + errorCode);
    }

    @Override
    public void onDeviceNotSupported(@NonNull final BluetoothDevice device) {
        LogUtils.d("设备不支持mesh服务:" + device.getAddress());
    }

    // ============================================================================== helpers

    /**
     * Unicast address of the node with this MAC address, or null.
     */
    private Integer findNodeAddress(final String macAddress) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        if (network == null || macAddress == null) {
            return null;
        }
        for (ProvisionedMeshNode node : network.getNodes()) {
            if (macAddress.equalsIgnoreCase(node.getMacAddress())) {
                return node.getUnicastAddress();
            }
        }
        return null;
    }

    private static boolean isSameNode(final ProvisionedMeshNode a, final ProvisionedMeshNode b) {
        return a == b || (a.getUuid() != null && a.getUuid().equalsIgnoreCase(b.getUuid()));
    }

    private static String getString(final int resId) {
        return MyApplication.getMyApp().getString(resId);
    }

    /**
     * setValue on the main thread, so the value can be read right after; postValue elsewhere.
     */
    private static <T> void setLiveDataValue(final MutableLiveData<T> liveData, final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
