/*
 * Test-only stand-in for the Bluetooth-mesh devices (see MeshDevices), driving Robolectric's
 * Bluetooth shadows: the device side of one GATT connection the app opened to a device.
 *
 * ShadowBluetoothDevice.connectGatt hands each new BluetoothGatt to the device's
 * BluetoothGattConnectionInterceptor (MeshDevice.onNewGattConnection), which gives the shadow the
 * device's services (addDiscoverableService) and puts a GattLink between the shadow and the app's
 * callback. The shadow answers the app's requests itself (discovery, MTU, descriptor and
 * characteristic writes) by calling the callback; the link passes every call on to the app and
 * reads on the way what concerns the device: the MTU, which notifications the app switched on
 * (CCCD writes), the bytes the app wrote (onCharacteristicWrite, after the shadow has put them in
 * the characteristic) and the connection state. The device answers by notification (notify), on
 * the main looper.
 */
package host.devices;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class GattLink extends BluetoothGattCallback {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private final MeshDevice device;
    private final BluetoothGatt gatt;
    private final ShadowBluetoothGatt shadow;
    private final BluetoothGattCallback app;
    /** The services this connection offers; the provisioning or the proxy service decides its role. */
    final boolean proxy;
    private int mtu = 23;
    private final Set<UUID> notifying = new HashSet<>();

    /** A proxy PDU the app is sending in segments (SAR first .. last), and its type. */
    ByteArrayOutputStream segments;
    int segmentsType;
    /** The provisioning steps seen on this connection (Start before Data). */
    boolean provisioningStarted;

    GattLink(final MeshDevice device, final BluetoothGatt gatt, final boolean proxy) {
        this.device = device;
        this.gatt = gatt;
        this.proxy = proxy;
        this.shadow = Shadow.extract(gatt);
        this.app = shadow.getGattCallback();
        shadow.setGattCallback(this);
    }

    /** Offers a service on this connection; its notifying characteristics may be switched on. */
    void addService(final BluetoothGattService service) {
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
    }

    /** Accepts the connection: the app's callback hears STATE_CONNECTED. */
    void accept() {
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /** A connection attempt to a device that is not there: status 133 (GATT_ERROR), disconnected. */
    void fail() {
        if (!shadow.isConnected() && !shadow.isClosed()) {
            app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** The device drops the connection (reset, switched off). */
    void drop() {
        if (isOpen()) {
            shadow.notifyDisconnection(gatt.getDevice().getAddress());
        }
    }

    boolean isOpen() {
        return shadow.isConnected() && !shadow.isClosed();
    }

    /** Bytes per notification: ATT MTU less opcode and handle. */
    int maxNotificationSize() {
        return mtu - 3;
    }

    /**
     * Sends bytes to the app by notification of the characteristic with this UUID, on the main
     * looper; dropped if the connection is gone or the app did not switch the notifications on.
     */
    void notify(final UUID characteristicUuid, final byte[] value) {
        MeshDevices.post(() -> {
            if (!isOpen() || !notifying.contains(characteristicUuid)) {
                return;
            }
            final BluetoothGattCharacteristic characteristic = findCharacteristic(characteristicUuid);
            if (characteristic == null) {
                return;
            }
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic, value);
        });
    }

    private BluetoothGattCharacteristic findCharacteristic(final UUID uuid) {
        for (BluetoothGattService service : gatt.getServices()) {
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    // ============================================================ calls from the shadow, passed on

    @Override
    public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            notifying.clear();
            segments = null;
            device.linkClosed(this);
        }
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt g, final int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
        app.onCharacteristicRead(g, characteristic, status);
    }

    @Override
    public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
        app.onCharacteristicRead(g, characteristic, value, status);
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
        final byte[] value = characteristic.getValue();
        if (status == BluetoothGatt.GATT_SUCCESS && value != null) {
            device.onWrite(this, characteristic.getUuid(), value.clone());
        }
        app.onCharacteristicWrite(g, characteristic, status);
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
        app.onCharacteristicChanged(g, characteristic);
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final byte[] value) {
        app.onCharacteristicChanged(g, characteristic, value);
    }

    @Override
    public void onDescriptorRead(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
        app.onDescriptorRead(g, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && CCCD.equals(descriptor.getUuid()) && descriptor.getCharacteristic() != null) {
            final byte[] value = descriptor.getValue();
            final UUID characteristic = descriptor.getCharacteristic().getUuid();
            if (value != null && value.length > 0 && (value[0] & 0x03) != 0) {
                notifying.add(characteristic);
            } else {
                notifying.remove(characteristic);
            }
        }
        app.onDescriptorWrite(g, descriptor, status);
    }

    @Override
    public void onReliableWriteCompleted(final BluetoothGatt g, final int status) {
        app.onReliableWriteCompleted(g, status);
    }

    @Override
    public void onReadRemoteRssi(final BluetoothGatt g, final int rssi, final int status) {
        app.onReadRemoteRssi(g, rssi, status);
    }

    @Override
    public void onMtuChanged(final BluetoothGatt g, final int newMtu, final int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A device agrees to at most 517, the largest ATT MTU.
            mtu = Math.min(newMtu, 517);
        }
        app.onMtuChanged(g, Math.min(newMtu, 517), status);
    }

    @Override
    public void onPhyUpdate(final BluetoothGatt g, final int txPhy, final int rxPhy, final int status) {
        app.onPhyUpdate(g, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyRead(final BluetoothGatt g, final int txPhy, final int rxPhy, final int status) {
        app.onPhyRead(g, txPhy, rxPhy, status);
    }

    @Override
    public void onServiceChanged(final BluetoothGatt g) {
        app.onServiceChanged(g);
    }

    /** Hidden in the framework; ShadowBluetoothGatt.requestConnectionPriority calls it. */
    public void onConnectionUpdated(final BluetoothGatt g, final int interval, final int latency, final int timeout, final int status) {
        app.onConnectionUpdated(g, interval, latency, timeout, status);
    }
}
