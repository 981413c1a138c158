/*
 * Manages one BLE GATT link for mesh traffic through the Nordic BLE library. On connection it
 * picks the mesh proxy service, else the mesh provisioning service, else the service keyed by
 * MESH_PROXY_NO_DATA_OUT, and caches that service's data-in and data-out characteristics in shared
 * fields. The inner callback class stores the gatt, requests the largest MTU and turns on
 * notifications for the chosen data-out characteristic, sending received bytes to mCallbacks; a
 * disconnect or invalidated services wipe all of this state. sendPdu writes to the chosen data-in
 * characteristic, while the switch methods and sendNotMeshPdu repoint the provisioning slots and
 * the notification handler at run time.
 */
package com.tj.smarthome.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import no.nordicsemi.android.ble.PhyRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.RssiCallback;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

/**
 * BluetoothLE communication belongs here
 */
@Singleton
public class BleMeshManager extends LoggableBleManager<BleMeshManagerCallbacks> {

    /**
     * Largest ATT MTU requested in initialize; the peer may grant less, and getMaximumPacketSize
     * follows whatever value was negotiated.
     */
    private static final int MTU_SIZE_MAX = 517;
    /**
     * BLE default ATT MTU, restored on disconnect or service invalidation so getMaximumPacketSize
     * reports 20 until a new exchange happens.
     */
    private static final int MTU_SIZE_DEFAULT = 23;
    public static final UUID MESH_PROVISIONING_UUID = UUID.fromString("00001827-0000-1000-8000-00805F9B34FB");
    private static final UUID MESH_PROVISIONING_DATA_IN = UUID.fromString("00002ADB-0000-1000-8000-00805F9B34FB");
    private static final UUID MESH_PROVISIONING_DATA_OUT = UUID.fromString("00002ADC-0000-1000-8000-00805F9B34FB");

    public static final UUID MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805F9B34FB");
    public static final UUID DO_NOT_FILTER = UUID.fromString("00001000-0000-1000-8000-00805F9B34FB");
    public static final UUID MESH_PROXY_UUID2 = UUID.fromString("00007000-0000-1000-8000-00805F9B34FB");
    public static final UUID MESH_PROXY_UUID3 = UUID.fromString("00007001-0000-1000-8000-00805F9B34FB");
    /**
     * 没加密 蓝牙
     * */
    public static final UUID MESH_PROXY_NO_DATA_OUT = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * In and out characteristics of the MESH_PROXY_NO_DATA_OUT service; they are stored in the
     * provisioning slots, OUT1 for writes and OUT2 for notifications.
     */
    public static final UUID MESH_PROXY_NO_DATA_OUT1 = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID MESH_PROXY_NO_DATA_OUT2 = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID MESH_PROXY_DATA_IN = UUID.fromString("00002ADD-0000-1000-8000-00805F9B34FB");
    private static final UUID MESH_PROXY_DATA_OUT = UUID.fromString("00002ADE-0000-1000-8000-00805F9B34FB");

    /**
     * Set in isRequiredServiceSupported and nulled on disconnect; the switch methods and
     * sendNotMeshPdu return early while it is null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * The provisioning slots also hold the MESH_PROXY_NO_DATA_OUT characteristics when that
     * service is chosen or switched to.
     */
    private BluetoothGattCharacteristic mMeshProvisioningDataInCharacteristic, mMeshProvisioningDataOutCharacteristic;
    private BluetoothGattCharacteristic mMeshProxyDataInCharacteristic, mMeshProxyDataOutCharacteristic;

    /**
     * mIsDeviceReady gates the write methods, isProvisioningComplete selects the proxy slots over
     * the provisioning slots, and mNodeReset is a one-shot request read by
     * shouldClearCacheWhenDisconnected.
     */
    private boolean mIsDeviceReady, isProvisioningComplete, mNodeReset;

    private boolean transferring = false;
    private BluetoothDevice currentDevice = null;

    @Inject
    public BleMeshManager(@ApplicationContext Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected BleManagerGattCallback getGattCallback() {
        return new BleMeshGattCallbacks();
    }

    /**
     * Services are checked in a fixed order and the first one present wins, so a device exposing
     * both the proxy and the provisioning service is treated as provisioned. Returns true only if
     * both characteristics exist, data-out can notify and data-in accepts write without response;
     * a device with none of the three services gives false. Called from isRequiredServiceSupported
     * and again from switchBleMeshService.
     */
    private boolean bleMyIsRequiredServiceSupported(final BluetoothGatt gatt) {
        final BluetoothGattService proxyService = gatt.getService(MESH_PROXY_UUID);
        if (proxyService != null) {
            // Only this branch marks provisioning complete, which routes sendPdu and notifications
            // through the proxy slots.
            isProvisioningComplete = true;
            mMeshProxyDataInCharacteristic = proxyService.getCharacteristic(MESH_PROXY_DATA_IN);
            mMeshProxyDataOutCharacteristic = proxyService.getCharacteristic(MESH_PROXY_DATA_OUT);
            return mMeshProxyDataInCharacteristic != null && mMeshProxyDataOutCharacteristic != null &&
                    hasNotifyProperty(mMeshProxyDataOutCharacteristic) && hasWriteNoResponseProperty(mMeshProxyDataInCharacteristic);
        } else {
            final BluetoothGattService provisioningService = gatt.getService(MESH_PROVISIONING_UUID);
            if (provisioningService != null) {
                isProvisioningComplete = false;
                mMeshProvisioningDataInCharacteristic = provisioningService.getCharacteristic(MESH_PROVISIONING_DATA_IN);
                mMeshProvisioningDataOutCharacteristic = provisioningService.getCharacteristic(MESH_PROVISIONING_DATA_OUT);
                return mMeshProvisioningDataInCharacteristic != null && mMeshProvisioningDataOutCharacteristic != null &&
                        hasNotifyProperty(mMeshProvisioningDataOutCharacteristic) && hasWriteNoResponseProperty(mMeshProvisioningDataInCharacteristic);
            }else {
                final BluetoothGattService proxyNoDataOutService = gatt.getService(MESH_PROXY_NO_DATA_OUT);
                if (proxyNoDataOutService != null) {
                    // Marked as not provisioned so that sendPdu and initialize use the
                    // provisioning slots, which this branch fills with this service's
                    // characteristics.
                    isProvisioningComplete = false;
                    mMeshProvisioningDataInCharacteristic = proxyNoDataOutService.getCharacteristic(MESH_PROXY_NO_DATA_OUT1);
                    mMeshProvisioningDataOutCharacteristic = proxyNoDataOutService.getCharacteristic(MESH_PROXY_NO_DATA_OUT2);
                    return mMeshProvisioningDataInCharacteristic != null && mMeshProvisioningDataOutCharacteristic != null &&
                            hasNotifyProperty(mMeshProvisioningDataOutCharacteristic) && hasWriteNoResponseProperty(mMeshProvisioningDataInCharacteristic);
                }else {
                    return false;
                }
            }
        }
    }

    /**
     * BluetoothGatt callbacks for connection/disconnection, service discovery,
     * receiving notifications, etc
     */
    private class BleMeshGattCallbacks extends BleManagerGattCallback {

        @Override
        public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            // Kept so the switch methods and sendNotMeshPdu can look services up again later
            // without a new discovery.
            mBluetoothGatt = gatt;
            return bleMyIsRequiredServiceSupported(gatt);
        }

        @Override
        protected void initialize() {
            // Queued ahead of enabling notifications; getMaximumPacketSize reflects the granted
            // size once the exchange completes.
            requestMtu(MTU_SIZE_MAX).enqueue();
            // Depends on isProvisioningComplete set by the service check, so this relies on
            // isRequiredServiceSupported having run and succeeded first.
            final BluetoothGattCharacteristic characteristic = isProvisioningComplete ? mMeshProxyDataOutCharacteristic : mMeshProvisioningDataOutCharacteristic;
            setNotificationCallback(characteristic).with(onDataReceived);
            enableNotifications(characteristic).enqueue();
        }

        @Override
        protected void onDeviceDisconnected() {
            // Resetting the MTU will force MTU exchange to happen again in next connections
            overrideMtu(MTU_SIZE_DEFAULT);

            // Clearing the ready flag turns sendPdu and sendNotMeshPdu into no-ops until the next
            // onDeviceReady, and clearing the gatt does the same for the switch methods.
            mBluetoothGatt = null;
            mIsDeviceReady = false;
            isProvisioningComplete = false;
            mMeshProvisioningDataInCharacteristic = null;
            mMeshProvisioningDataOutCharacteristic = null;
            mMeshProxyDataInCharacteristic = null;
            mMeshProxyDataOutCharacteristic = null;
        }

        @Override
        protected void onDeviceReady() {
            // Remember to set this flag to false when disconnecting or service changed
            mIsDeviceReady = true;
            // The flag is set before super, so anything the base class notifies already sees
            // isDeviceReady() as true.
            super.onDeviceReady();
        }

        @Override
        protected void onServicesInvalidated() {
            // Resetting the MTU will force MTU exchange to happen again in next connections
            overrideMtu(MTU_SIZE_DEFAULT);

            // Same reset as on disconnect: the cached characteristics belong to the old service
            // table and are dropped.
            mBluetoothGatt = null;
            mIsDeviceReady = false;
            isProvisioningComplete = false;
            mMeshProvisioningDataInCharacteristic = null;
            mMeshProvisioningDataOutCharacteristic = null;
            mMeshProxyDataInCharacteristic = null;
            mMeshProxyDataOutCharacteristic = null;
        }
    }

    /**
     * Attaches the current payload limit, MTU minus 3, to each notification passed to mCallbacks;
     * with MTU 517 the callback gets 514.
     */
    private final DataReceivedCallback onDataReceived = (device, data) -> mCallbacks.onDataReceived(device, getMaximumPacketSize(), data.getValue());

    public void sendPdu(final byte[] pdu) {
        // The PDU is silently dropped when the device is not ready; no error reaches the caller.
        if (!mIsDeviceReady) return;

        DataSentCallback callback = (device, data) -> mCallbacks.onDataSent(device, getMaximumPacketSize(), data.getValue());
        // If provisioning is complete, the Proxy Data In characteristic will be used. Otherwise the Provisioning Data In will be used.
        final BluetoothGattCharacteristic characteristic = isProvisioningComplete ? mMeshProxyDataInCharacteristic : mMeshProvisioningDataInCharacteristic;
        // split() lets a PDU longer than one packet go out as several writes sized to the current
        // MTU.
        writeCharacteristic(characteristic, pdu, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                .split()
                .with(callback)
                .enqueue();
    }

    //切换蓝牙ble 连接
    public void switchBleServiceGatt(DataReceivedCallback dataReceivedCallback){
        // Redirects notifications from the MESH_PROXY_NO_DATA_OUT service to the caller's callback
        // instead of mCallbacks, leaving isProvisioningComplete unchanged, so on a provisioned
        // link sendPdu still writes to the proxy slot. Nothing happens without a gatt or without
        // that service.
        if (mBluetoothGatt==null){
           return;
        }
        final BluetoothGattService proxyService = mBluetoothGatt.getService(MESH_PROXY_NO_DATA_OUT);
        if (proxyService==null){
            return;
        }
        // Overwrites the provisioning slots, so a later sendPdu on an unprovisioned link also
        // writes to this service.
        mMeshProvisioningDataInCharacteristic = proxyService.getCharacteristic(MESH_PROXY_NO_DATA_OUT1);
        mMeshProvisioningDataOutCharacteristic = proxyService.getCharacteristic(MESH_PROXY_NO_DATA_OUT2);
        final BluetoothGattCharacteristic characteristic = mMeshProvisioningDataOutCharacteristic;
        setNotificationCallback(characteristic).with(dataReceivedCallback);
        enableNotifications(characteristic).enqueue();
    }
    //切换蓝牙 mesh连接
    public void switchBleMeshService(){
        if (mBluetoothGatt==null){
            return;
        }
        // Re-running service selection refills the slots and isProvisioningComplete, which
        // restores the proxy or provisioning characteristics replaced by switchBleServiceGatt;
        // notifications then go back to onDataReceived.
        bleMyIsRequiredServiceSupported(mBluetoothGatt);
        final BluetoothGattCharacteristic characteristic = isProvisioningComplete ? mMeshProxyDataOutCharacteristic : mMeshProvisioningDataOutCharacteristic;
        setNotificationCallback(characteristic).with(onDataReceived);
        enableNotifications(characteristic).enqueue();
    }

    /**不加密 数据 发送*/
    public void sendNotMeshPdu(final byte[] pdu, DataSentCallback dataSentCallback) {
        // The hex is logged even when the checks below drop the write.
        LogUtils.d("gatt数据发送:"+ MeshParserUtils.bytesToHex(pdu,false));
        if (!mIsDeviceReady) {
            return;
        }

        if (mBluetoothGatt==null){
            return;
        }
        final BluetoothGattService proxyService = mBluetoothGatt.getService(MESH_PROXY_NO_DATA_OUT);
        if (proxyService==null){
            return;
        }
        // The provisioning slots are rebound on every call, like in switchBleServiceGatt, so the
        // link stays pointed at this service afterwards.
        mMeshProvisioningDataInCharacteristic = proxyService.getCharacteristic(MESH_PROXY_NO_DATA_OUT1);
        mMeshProvisioningDataOutCharacteristic = proxyService.getCharacteristic(MESH_PROXY_NO_DATA_OUT2);

        final BluetoothGattCharacteristic characteristic = mMeshProvisioningDataInCharacteristic;
        getGattCallback().getCharacteristicValue(mMeshProvisioningDataInCharacteristic);
        // Sent without response and split to the MTU; the caller's callback receives the sent data
        // instead of mCallbacks.
        writeCharacteristic(characteristic, pdu, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                .split()
                .with(dataSentCallback)
                .enqueue();
    }

    /**
     * Subtracts the 3-byte ATT write header: the default MTU of 23 gives 20, and a granted 517
     * gives 514.
     */
    public int getMaximumPacketSize() {
        // ATT_MTU - OP_CODE(1) - Handle(2)
        return super.getMtu() - 3;
    }

    public void requestConnectionPriority() {
        // High priority shortens the connection interval for faster transfers at the cost of more
        // power.
        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                .enqueue();
    }

    public void setPreferredPhy() {
        // Asks for the LE 2M PHY in both directions with no coding preference; the link may still
        // stay on 1M if the phone or peer does not support it.
        setPreferredPhy(PhyRequest.PHY_LE_2M_MASK, PhyRequest.PHY_LE_2M_MASK, PhyRequest.PHY_OPTION_NO_PREFERRED)
                .enqueue();
    }

    public void flushedServices() {
    }

    private boolean hasWriteNoResponseProperty(@NonNull final BluetoothGattCharacteristic characteristic) {
        // Bitmask test on the characteristic's property flags.
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    private boolean hasNotifyProperty(@NonNull final BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public void readDeviceRssi(RssiCallback rssiCallback){
        // The result arrives asynchronously at the given callback once the queued read runs.
        readRssi().with(rssiCallback).enqueue();
    }

    public boolean isDeviceReady() {
        return mIsDeviceReady;
    }

    public boolean isProvisioningComplete() {
        return isProvisioningComplete;
    }

    public void setClearCacheRequired() {
        // Consumed by the next call to shouldClearCacheWhenDisconnected.
        mNodeReset = true;
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        // Clears the cache for unprovisioned links or after setClearCacheRequired, then resets the
        // flag so the request applies once: a provisioned link with no reset gives false, and
        // after setClearCacheRequired it gives true once, then false.
        final boolean clearCache = !isProvisioningComplete || mNodeReset;
        mNodeReset = false;
        return clearCache;
    }
}
