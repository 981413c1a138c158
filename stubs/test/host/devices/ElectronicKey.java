/*
 * Test-only stand-in for the BLE "electronic key" (ElectKeyWriteActivity, ElectronKeyActivity),
 * driving Robolectric's Bluetooth shadows as MeshDevices does. It advertises manufacturer data
 * 0x4A54 "\0KEY" (the app looks for 544A004B4559) close to the phone (RSSI -30), and offers the
 * service 6E400001 with 6E400002 (write) and 6E400003 (notify). Frames the app writes:
 *  - write trigger: seq | 01 | 80 A2 | 00 (start) or 01 (stop) | checksum -> notification
 *    seq | 11 90 | A2 | 00;
 *  - data windows: seq | 01 80 A0 | length (2) | window number (2) | data | checksum (the low
 *    byte of the sum of all the bytes before it), written in pieces of up to the MTU. A whole
 *    window is kept (the key's store) and acknowledged by seq | 11 90 | A0 | window number (2) |
 *    status 00 (01 when its checksum is wrong) | check (the low byte of the sum of the bytes
 *    before it). A start trigger empties the store.
 * getStored() is what the key holds: the windows' data in order; isDiscovered() tells when the app
 * has discovered its services.
 */
package host.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class ElectronicKey {
    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private final BluetoothDevice device;
    private final ByteArrayOutputStream stored = new ByteArrayOutputStream();
    private volatile boolean discovered;
    /** The window being received, until its length is complete. */
    private ByteArrayOutputStream window;

    private ElectronicKey(final String mac, final String name) {
        MeshDevices.setRadioEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        final ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** A key in reach of the phone, advertising. */
    public static ElectronicKey add(final String mac, final String name) {
        final ElectronicKey key = new ElectronicKey(mac, name);
        final byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        final ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(nameBytes.length + 1);
        record.write(0x09); // complete local name
        record.write(nameBytes, 0, nameBytes.length);
        record.write(7);
        record.write(0xFF); // manufacturer data: 0x4A54, "\0KEY"
        record.write(new byte[]{0x54, 0x4A, 0x00, 0x4B, 0x45, 0x59}, 0, 6);
        final ScanResult result = new ScanResult(key.device, ScanRecord.parseFromBytes(record.toByteArray()), -30,
                SystemClock.elapsedRealtimeNanos());
        final BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        ((ShadowBluetoothLeScanner) Shadow.extract(scanner)).addScanResult(result);
        return key;
    }

    /** True once the app has discovered the key's services. */
    public boolean isDiscovered() {
        return discovered;
    }

    /** What the key holds. */
    public synchronized byte[] getStored() {
        return stored.toByteArray();
    }

    private void onNewGattConnection(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt g, final int status) {
                app.onServicesDiscovered(g, status);
                discovered = true;
            }

            @Override
            public void onMtuChanged(final BluetoothGatt g, final int mtu, final int status) {
                app.onMtuChanged(g, Math.min(mtu, 517), status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
                final byte[] value = characteristic.getValue();
                final byte[] answer = value == null ? null : onWrite(value.clone());
                app.onCharacteristicWrite(g, characteristic, status);
                if (answer != null) {
                    MeshDevices.post(() -> {
                        final BluetoothGattCharacteristic out = g.getService(SERVICE).getCharacteristic(NOTIFY);
                        out.setValue(answer);
                        app.onCharacteristicChanged(g, out, answer);
                    });
                }
            }
        });
        MeshDevices.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** A frame (or a piece of a window) the app wrote; the notification to answer with, or null. */
    private synchronized byte[] onWrite(final byte[] value) {
        if (window == null && value.length >= 5 && (value[2] & 0xFF) == 0x80 && (value[3] & 0xFF) == 0xA2) {
            if (value[4] == 0) {
                stored.reset();
            }
            return new byte[]{value[0], 0x11, (byte) 0x90, (byte) 0xA2, 0x00};
        }
        if (window == null) {
            window = new ByteArrayOutputStream();
        }
        window.write(value, 0, value.length);
        final byte[] received = window.toByteArray();
        if (received.length < 8) {
            return null;
        }
        final int length = ((received[4] & 0xFF) << 8) | (received[5] & 0xFF);
        if (received.length < 8 + length + 1) {
            return null;
        }
        window = null;
        final boolean intact = (byte) sum(received, 8 + length) == received[8 + length];
        if (intact) {
            stored.write(received, 8, length);
        }
        final byte[] answer = {received[0], 0x11, (byte) 0x90, (byte) 0xA0, received[6], received[7], (byte) (intact ? 0 : 1), 0};
        answer[answer.length - 1] = (byte) sum(answer, answer.length - 1);
        return answer;
    }

    private static int sum(final byte[] bytes, final int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }
}
