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
 *  - status query: seq | 01 | A0 A3 | 00 | checksum -> seq | 11 A0 | A3 | 01 (it holds data) or
 *    00 (it is empty);
 *  - read: seq | 00 | A0 A1 | frame number | checksum -> that frame of what it holds, by
 *    notifications of up to MTU - 3 bytes: seq | 11 A0 A1 | frame length (2, all of it) | frame
 *    number (2) | up to 3072 bytes | checksum; each frame acknowledged with its first two bytes |
 *    B0 A0 00 00 | its number | checksum is followed by the next one, the last by seq | 11 A0 |
 *    A1 01 00 (all sent); the phone's echo of that (11 90 ...) is taken without answer; then
 *    seq | 01 | A0 A4 | address (2) | checksum -> seq | 11 A0 | A4 | 00 01 (the read ends).
 * getStored() is what the key holds: the windows' data in order (store() puts a content there, as
 * another phone would have written it); isDiscovered() tells when the app has discovered its
 * services.
 */
package host.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ElectronicKey {
    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private final BluetoothDevice device;
    private final ByteArrayOutputStream stored = new ByteArrayOutputStream();
    private volatile boolean discovered;
    private volatile int mtu = 23;
    /** The next frame a read sends. */
    private int readFrame;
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

    /** Puts a content on the key, as another phone would have written it. */
    public synchronized void store(final byte[] content) {
        stored.reset();
        stored.write(content, 0, content.length);
    }

    /** What the key holds. */
    public synchronized byte[] getStored() {
        return stored.toByteArray();
    }

    private void onNewGattConnection(final BluetoothGatt gatt) {
        discovered = false;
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
                if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                    app.onConnectionStateChange(g, status, newState);
                    return;
                }
                // The app hears a disconnection later, as from a radio, and not once it has
                // closed the connection (close() unregisters its callback).
                MeshDevices.post(() -> {
                    if (!shadow.isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt g, final int status) {
                app.onServicesDiscovered(g, status);
                discovered = true;
            }

            @Override
            public void onMtuChanged(final BluetoothGatt g, final int newMtu, final int status) {
                mtu = Math.min(newMtu, 517);
                app.onMtuChanged(g, Math.min(newMtu, 517), status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
                final byte[] value = characteristic.getValue();
                final List<byte[]> answers = value == null ? new ArrayList<>() : answer(value.clone());
                app.onCharacteristicWrite(g, characteristic, status);
                deliver(g, app, answers, 0);
            }
        });
        MeshDevices.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /**
     * Notifies the answers one by one, each after the app has taken the one before (the app reads
     * the characteristic's value later, on its main looper).
     */
    private static void deliver(final BluetoothGatt g, final BluetoothGattCallback app, final List<byte[]> answers, final int index) {
        if (index >= answers.size()) {
            return;
        }
        MeshDevices.post(() -> {
            final BluetoothGattCharacteristic out = g.getService(SERVICE).getCharacteristic(NOTIFY);
            out.setValue(answers.get(index));
            app.onCharacteristicChanged(g, out, answers.get(index));
            deliver(g, app, answers, index + 1);
        });
    }

    /** The notifications that answer what the app wrote. */
    private synchronized List<byte[]> answer(final byte[] value) {
        final List<byte[]> answers = new ArrayList<>();
        if (window == null && value.length >= 4 && (value[1] & 0xFF) == 0x11 && (value[2] & 0xFF) == 0x90) {
            return answers; // the phone's echo of a reply
        }
        final int op = value.length >= 4 ? ((value[2] & 0xFF) << 8) | (value[3] & 0xFF) : 0;
        if (window == null && op == 0xA0A3) {
            answers.add(new byte[]{value[0], 0x11, (byte) 0xA0, (byte) 0xA3, (byte) (stored.size() > 0 ? 1 : 0)});
        } else if (window == null && (op == 0xA0A1 || op == 0xB0A0)) {
            readFrame = op == 0xA0A1 ? value[4] & 0xFF : readFrame + 1;
            final byte[] content = stored.toByteArray();
            final int from = readFrame * 3072;
            if (from >= content.length && readFrame > 0) {
                answers.add(new byte[]{value[0], 0x11, (byte) 0xA0, (byte) 0xA1, 0x01, 0x00});
            } else {
                final byte[] data = Arrays.copyOfRange(content, from, Math.min(content.length, from + 3072));
                final byte[] frame = new byte[8 + data.length + 1];
                final int length = frame.length;
                System.arraycopy(new byte[]{value[0], 0x11, (byte) 0xA0, (byte) 0xA1, (byte) (length >> 8), (byte) length,
                        (byte) (readFrame >> 8), (byte) readFrame}, 0, frame, 0, 8);
                System.arraycopy(data, 0, frame, 8, data.length);
                frame[length - 1] = (byte) sum(frame, length - 1);
                for (int at = 0; at < length; at += mtu - 3) {
                    answers.add(Arrays.copyOfRange(frame, at, Math.min(length, at + mtu - 3)));
                }
            }
        } else if (window == null && op == 0xA0A4) {
            answers.add(new byte[]{value[0], 0x11, (byte) 0xA0, (byte) 0xA4, 0x00, 0x01});
        } else {
            final byte[] answer = onWrite(value);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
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
