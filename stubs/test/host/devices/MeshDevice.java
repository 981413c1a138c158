/*
 * Test-only stand-in for the Bluetooth-mesh devices (see MeshDevices), driving Robolectric's
 * Bluetooth shadows: one device (node) with its radio side.
 *
 * It speaks the plain format that the mesh replacement documents at the top of
 * no.nordicsemi.android.mesh.MeshManagerApi (no mesh security layers):
 *  - Advertising: unprovisioned, the provisioning service (0x1827) with service data
 *    device UUID (16) | OOB info (2); provisioned, the proxy service (0x1828) with service data
 *    0x00 | network id (first 8 bytes of SHA-256(network key)). The name is "AM" + product id +
 *    the last 4 hex digits of the MAC (ScannerRepository wants "AM" and at least 14 characters;
 *    the scanner list reads the product id from characters 2..9).
 *  - GATT: the provisioning service (Data In 0x2ADB, Data Out 0x2ADC) before provisioning, the
 *    proxy service (Data In 0x2ADD, Data Out 0x2ADE) after, as ble/BleMeshManager looks them up,
 *    and the unencrypted service 6E400001 (6E400002 in, 6E400003 out) that BleMeshManager can
 *    switch to. Every write is a proxy PDU (SAR << 6 | type, segments reassembled) and every
 *    answer a notification of Data Out, segmented to the connection's MTU.
 *  - Provisioning (type 3): Invite -> Capabilities (1 element); Start; Data (network key, key
 *    index, flags, IV index, unicast address, device key) -> Complete, or Failed (0x02 invalid
 *    format, 0x03 unexpected PDU). From then on the device advertises and offers the proxy service.
 *  - Network messages (type 0, SRC | DST | access payload) that the app sends through a
 *    proxy reach every device of the same network (MeshDevices), and each device's answers go
 *    back through every proxy connection of that network. A device takes a message sent to its
 *    address, to a group it subscribed to, or to 0xFFFC-0xFFFF.
 *    Config messages with the spec opcodes: Composition Data Get 0x8008 -> Status 0x02 (CID
 *    0x02E5, PID = low 16 bits of the product id, VID 1, CRPL 100, relay+proxy; one element with
 *    the Config and Health servers and the vendor models 0x02E53001, 0x02E53002); AppKey Add 0x00
 *    -> 0x8003; Model App Bind 0x803D -> 0x803E; Model Subscription Add 0x801B and Virtual
 *    Address Add 0x8020 -> 0x801F; Model Publication Set 0x03 -> 0x8019.
 *    Vendor messages (C0|op, company id, payload) go to the device's NodeModel; its answers are
 *    sent as D0 E5 02 + payload to the sender. Once its vendor model has a publication, the device
 *    reports its product id to the publish address (as a device does when it joins).
 *  - Proxy configuration (type 2): Set Filter Type 0x00, Add 0x01, Remove 0x02 -> Filter Status
 *    0x03 (filter type, list size).
 */
package host.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MeshDevice {
    static final UUID PROVISIONING_SERVICE = uuid16(0x1827);
    static final UUID PROVISIONING_DATA_IN = uuid16(0x2ADB);
    static final UUID PROVISIONING_DATA_OUT = uuid16(0x2ADC);
    static final UUID PROXY_SERVICE = uuid16(0x1828);
    static final UUID PROXY_DATA_IN = uuid16(0x2ADD);
    static final UUID PROXY_DATA_OUT = uuid16(0x2ADE);
    static final UUID UNENCRYPTED_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID UNENCRYPTED_DATA_IN = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID UNENCRYPTED_DATA_OUT = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private static final int TYPE_NETWORK = 0x00;
    private static final int TYPE_PROXY_CONFIGURATION = 0x02;
    private static final int TYPE_PROVISIONING = 0x03;

    private static final int PROV_INVITE = 0x00;
    private static final int PROV_CAPABILITIES = 0x01;
    private static final int PROV_START = 0x02;
    private static final int PROV_DATA = 0x07;
    private static final int PROV_COMPLETE = 0x08;
    private static final int PROV_FAILED = 0x09;
    private static final int PROV_ERROR_INVALID_FORMAT = 0x02;
    private static final int PROV_ERROR_UNEXPECTED_PDU = 0x03;

    static final int COMPANY_ID = 0x02E5;
    private static final int[] SIG_MODELS = {0x0000, 0x0002};
    private static final int[] VENDOR_MODELS = {0x02E53001, 0x02E53002};
    /** Vendor replies: opcode 0xD0 (0xC0 | 0x10), company 0x02E5 little-endian. */
    private static final byte[] VENDOR_REPLY_OPCODE = {(byte) 0xD0, (byte) 0xE5, 0x02};

    private final String productId;
    private final String mac;
    private final String name;
    private final String bleName;
    private final UUID deviceUuid;
    private final int rssi;
    private final BluetoothDevice bluetoothDevice;
    private final NodeModel model;
    private final List<GattLink> links = new ArrayList<>();
    ScanResult advertisement;

    // Set by provisioning; cleared by a reset.
    private byte[] networkKey;
    private int networkKeyIndex;
    private int ivIndex;
    private int unicastAddress;
    private byte[] deviceKey;
    private final Map<Integer, byte[]> appKeys = new HashMap<>();
    private final Map<Integer, Set<Integer>> boundAppKeys = new HashMap<>();
    private final Set<Integer> subscriptions = new HashSet<>();
    private int publishAddress;
    private boolean announced;
    private int filterType;
    private final Set<Integer> filterAddresses = new HashSet<>();
    /** Address of the phone that last sent to this device; reports go there without a publication. */
    private int lastSender = 0x0001;

    MeshDevice(final String productId, final String mac, final String name, final int rssi) {
        this.productId = productId;
        this.mac = mac;
        this.name = name;
        final String macHex = mac.replace(":", "");
        this.bleName = name != null && name.startsWith("AM") && name.length() >= 14 ? name
                : "AM" + productId + macHex.substring(macHex.length() - 4);
        this.deviceUuid = UUID.nameUUIDFromBytes(("mesh-device/" + mac).getBytes(StandardCharsets.UTF_8));
        this.rssi = rssi;
        this.model = new NodeModel(this, productId);
        this.bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        final ShadowBluetoothDevice shadow = Shadow.extract(bluetoothDevice);
        shadow.setName(bleName);
        shadow.setGattConnectionInterceptor(this::onNewGattConnection);
    }

    // ============================================================ what a test can ask or do

    public String getProductId() {
        return productId;
    }

    public String getMac() {
        return mac;
    }

    /** The name the device was described with. */
    public String getName() {
        return name;
    }

    /** The advertised name: "AM" + product id + last 4 MAC digits, unless the name given was one. */
    public String getBleName() {
        return bleName;
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /** The device's state (outputs, settings, timers) as its vendor messages change it. */
    public NodeModel getModel() {
        return model;
    }

    public synchronized boolean isProvisioned() {
        return networkKey != null;
    }

    /** The unicast address provisioning gave it; 0 while unprovisioned. */
    public synchronized int getUnicastAddress() {
        return unicastAddress;
    }

    public synchronized byte[] getNetworkKey() {
        return networkKey == null ? null : networkKey.clone();
    }

    public synchronized byte[] getDeviceKey() {
        return deviceKey == null ? null : deviceKey.clone();
    }

    /** True while the app holds a connection to this device. */
    public synchronized boolean isConnected() {
        for (GattLink link : links) {
            if (link.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Provisions the device as if the app had done it: network key (32 hex digits), key index 0,
     * this unicast address and a new device key. It then advertises the proxy service.
     */
    public void provision(final String networkKeyHex, final int address) {
        final byte[] key = hexToBytes(networkKeyHex);
        if (key == null || key.length != 16) {
            throw new IllegalArgumentException("A network key is 16 bytes: " + networkKeyHex);
        }
        final byte[] newDeviceKey = new byte[16];
        new SecureRandom().nextBytes(newDeviceKey);
        synchronized (this) {
            setProvisioned(key, 0, 0, address, newDeviceKey);
            // Provisioned outside the app: its application key is taken as added and bound.
            appKeys.put(0, new byte[16]);
            announced = true;
        }
        MeshDevices.advertise(this);
    }

    /**
     * Fast match (FastMatchAir): provisioned with the network key, address, device key and
     * application key the phone advertised for it. It then advertises the proxy service.
     */
    void provisionFromAdvertisement(final byte[] key, final int address, final byte[] newDeviceKey, final byte[] appKey) {
        synchronized (this) {
            setProvisioned(key, 0, 0, address, newDeviceKey);
            appKeys.put(0, appKey);
            announced = true;
        }
        MeshDevices.advertise(this);
    }

    /**
     * Factory reset: forgets its network, keys and settings, drops its connections and advertises
     * as unprovisioned again.
     */
    public void reset() {
        synchronized (this) {
            networkKey = null;
            networkKeyIndex = 0;
            ivIndex = 0;
            unicastAddress = 0;
            deviceKey = null;
            appKeys.clear();
            boundAppKeys.clear();
            subscriptions.clear();
            publishAddress = 0;
            announced = false;
            filterType = 0;
            filterAddresses.clear();
        }
        model.reset();
        dropLinks();
        MeshDevices.advertise(this);
    }

    // ============================================================ advertising

    /** The advertisement as a scan result: name, service UUID and service data by state. */
    synchronized ScanResult buildAdvertisement() {
        final ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01); // flags
        record.write(0x06); // LE general discoverable, BR/EDR not supported
        final byte[] nameBytes = bleName.getBytes(StandardCharsets.UTF_8);
        record.write(nameBytes.length + 1);
        record.write(0x09); // complete local name
        record.write(nameBytes, 0, nameBytes.length);
        final int service = networkKey == null ? 0x1827 : 0x1828;
        record.write(3);
        record.write(0x03); // complete list of 16-bit service UUIDs
        record.write(service & 0xFF);
        record.write(service >> 8);
        final byte[] serviceData;
        if (networkKey == null) {
            serviceData = ByteBuffer.allocate(18).put(uuidToBytes(deviceUuid)).putShort((short) 0).array();
        } else {
            serviceData = new byte[9];
            serviceData[0] = 0x00; // network identity
            System.arraycopy(sha256(networkKey), 0, serviceData, 1, 8);
        }
        record.write(serviceData.length + 3);
        record.write(0x16); // service data, 16-bit UUID
        record.write(service & 0xFF);
        record.write(service >> 8);
        record.write(serviceData, 0, serviceData.length);
        return new ScanResult(bluetoothDevice, ScanRecord.parseFromBytes(record.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
    }

    // ============================================================ GATT

    /** ShadowBluetoothDevice's interceptor: the app called connectGatt on this device. */
    private void onNewGattConnection(final BluetoothGatt gatt) {
        final boolean proxy = isProvisioned();
        final GattLink link = new GattLink(this, gatt, proxy);
        if (!MeshDevices.isPresent(this)) {
            // Switched off or out of range: the attempt fails as a radio's does, after 30 s.
            MeshDevices.postDelayed(link::fail, 30_000);
            return;
        }
        if (proxy) {
            link.addService(service(PROXY_SERVICE, PROXY_DATA_IN, PROXY_DATA_OUT));
        } else {
            link.addService(service(PROVISIONING_SERVICE, PROVISIONING_DATA_IN, PROVISIONING_DATA_OUT));
        }
        link.addService(service(UNENCRYPTED_SERVICE, UNENCRYPTED_DATA_IN, UNENCRYPTED_DATA_OUT));
        synchronized (this) {
            links.add(link);
        }
        // Answered after connectGatt has returned, as a radio would.
        MeshDevices.post(link::accept);
    }

    private static BluetoothGattService service(final UUID uuid, final UUID in, final UUID out) {
        final BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic dataIn = new BluetoothGattCharacteristic(in,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic dataOut = new BluetoothGattCharacteristic(out,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        dataOut.addDescriptor(new BluetoothGattDescriptor(GattLink.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(dataIn);
        service.addCharacteristic(dataOut);
        return service;
    }

    synchronized void linkClosed(final GattLink link) {
        links.remove(link);
    }

    /** Drops every connection the app holds to this device. */
    void dropLinks() {
        final List<GattLink> open;
        synchronized (this) {
            open = new ArrayList<>(links);
        }
        for (GattLink link : open) {
            MeshDevices.post(link::drop);
        }
    }

    /** The app wrote these bytes to a characteristic of this connection. */
    void onWrite(final GattLink link, final UUID characteristic, final byte[] value) {
        if (UNENCRYPTED_DATA_IN.equals(characteristic)) {
            model.onUnencryptedData(link, value);
            return;
        }
        if (value.length == 0 || !(link.proxy ? PROXY_DATA_IN : PROVISIONING_DATA_IN).equals(characteristic)) {
            return;
        }
        final int sar = (value[0] >> 6) & 0x03;
        final int type = value[0] & 0x3F;
        final byte[] data = Arrays.copyOfRange(value, 1, value.length);
        if (sar == 0) {
            onProxyMessage(link, type, data);
        } else if (sar == 1) {
            link.segments = new ByteArrayOutputStream();
            link.segmentsType = type;
            link.segments.write(data, 0, data.length);
        } else if (link.segments != null && link.segmentsType == type) {
            link.segments.write(data, 0, data.length);
            if (sar == 3) {
                final byte[] message = link.segments.toByteArray();
                link.segments = null;
                onProxyMessage(link, type, message);
            }
        }
    }

    private void onProxyMessage(final GattLink link, final int type, final byte[] message) {
        if (type == TYPE_PROVISIONING && !link.proxy) {
            onProvisioningPdu(link, message);
        } else if (type == TYPE_NETWORK && link.proxy && isProvisioned() && message.length >= 5) {
            MeshDevices.relay(this, message);
        } else if (type == TYPE_PROXY_CONFIGURATION && link.proxy && message.length >= 5) {
            onProxyConfiguration(link, message);
        }
    }

    /** Sends a message to the app over one connection, in PDUs that fit its notifications. */
    void sendProxyPdu(final GattLink link, final int type, final byte[] message) {
        final UUID out = link.proxy ? PROXY_DATA_OUT : PROVISIONING_DATA_OUT;
        final int segment = Math.max(1, link.maxNotificationSize() - 1);
        if (message.length <= segment) {
            link.notify(out, pdu(0, type, message, 0, message.length));
            return;
        }
        for (int offset = 0; offset < message.length; offset += segment) {
            final int length = Math.min(segment, message.length - offset);
            final int sar = offset == 0 ? 1 : offset + length >= message.length ? 3 : 2;
            link.notify(out, pdu(sar, type, message, offset, length));
        }
    }

    private static byte[] pdu(final int sar, final int type, final byte[] message, final int offset, final int length) {
        final byte[] pdu = new byte[length + 1];
        pdu[0] = (byte) ((sar << 6) | type);
        System.arraycopy(message, offset, pdu, 1, length);
        return pdu;
    }

    // ============================================================ provisioning

    private void onProvisioningPdu(final GattLink link, final byte[] pdu) {
        if (pdu.length == 0 || isProvisioned()) {
            return;
        }
        switch (pdu[0]) {
            case PROV_INVITE:
                link.provisioningStarted = false;
                // 1 element, FIPS P-256, no public key OOB, no static/output/input OOB.
                sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_CAPABILITIES, 1, 0x00, 0x01, 0, 0, 0, 0, 0, 0, 0, 0});
                break;
            case PROV_START:
                link.provisioningStarted = pdu.length == 6;
                if (!link.provisioningStarted) {
                    sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_FAILED, PROV_ERROR_INVALID_FORMAT});
                }
                break;
            case PROV_DATA: {
                if (!link.provisioningStarted) {
                    sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_FAILED, PROV_ERROR_UNEXPECTED_PDU});
                    break;
                }
                if (pdu.length != 1 + 16 + 2 + 1 + 4 + 2 + 16) {
                    sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_FAILED, PROV_ERROR_INVALID_FORMAT});
                    break;
                }
                final ByteBuffer data = ByteBuffer.wrap(pdu, 1, pdu.length - 1);
                final byte[] key = new byte[16];
                data.get(key);
                final int keyIndex = data.getShort() & 0xFFFF;
                data.get(); // flags: key refresh / IV update, not used here
                final int iv = data.getInt();
                final int address = data.getShort() & 0xFFFF;
                final byte[] newDeviceKey = new byte[16];
                data.get(newDeviceKey);
                if (address == 0 || address > 0x7FFF) {
                    sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_FAILED, PROV_ERROR_INVALID_FORMAT});
                    break;
                }
                synchronized (this) {
                    setProvisioned(key, keyIndex, iv, address, newDeviceKey);
                }
                sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_COMPLETE});
                MeshDevices.advertise(this);
                break;
            }
            default:
                sendProxyPdu(link, TYPE_PROVISIONING, new byte[]{PROV_FAILED, PROV_ERROR_UNEXPECTED_PDU});
                break;
        }
    }

    private void setProvisioned(final byte[] key, final int keyIndex, final int iv, final int address, final byte[] newDeviceKey) {
        networkKey = key;
        networkKeyIndex = keyIndex;
        ivIndex = iv;
        unicastAddress = address;
        deviceKey = newDeviceKey;
    }

    synchronized boolean inNetwork(final byte[] key) {
        return networkKey != null && Arrays.equals(networkKey, key);
    }

    // ============================================================ proxy configuration

    private void onProxyConfiguration(final GattLink link, final byte[] message) {
        final int src = be16(message, 0);
        final int opCode = message[4] & 0xFF;
        synchronized (this) {
            switch (opCode) {
                case 0x00: // Set Filter Type
                    if (message.length < 6) {
                        return;
                    }
                    filterType = message[5] & 0xFF;
                    filterAddresses.clear();
                    break;
                case 0x01: // Add Addresses
                case 0x02: // Remove Addresses
                    for (int i = 5; i + 1 < message.length; i += 2) {
                        if (opCode == 0x01) {
                            filterAddresses.add(be16(message, i));
                        } else {
                            filterAddresses.remove(be16(message, i));
                        }
                    }
                    break;
                default:
                    return;
            }
        }
        final int size = filterAddresses.size();
        final byte[] status = {(byte) (unicastAddress >> 8), (byte) unicastAddress, (byte) (src >> 8), (byte) src,
                0x03, (byte) filterType, (byte) (size >> 8), (byte) size};
        sendProxyPdu(link, TYPE_PROXY_CONFIGURATION, status);
    }

    /** A network message from the mesh reaches the app through this proxy connection. */
    synchronized void toApp(final byte[] message) {
        for (GattLink link : new ArrayList<>(links)) {
            if (link.proxy && link.isOpen()) {
                sendProxyPdu(link, TYPE_NETWORK, message);
            }
        }
    }

    // ============================================================ network messages

    /** A network message (SRC | DST | access payload) went round the mesh; take it if it is for us. */
    void onNetworkMessage(final byte[] message) {
        final int src = be16(message, 0);
        final int dst = be16(message, 2);
        final boolean unicast;
        synchronized (this) {
            if (networkKey == null) {
                return;
            }
            unicast = dst == unicastAddress;
            if (!unicast && dst < 0xFFFC && !subscriptions.contains(dst)) {
                return;
            }
            lastSender = src;
        }
        final byte[] access = Arrays.copyOfRange(message, 4, message.length);
        final int first = access[0] & 0xFF;
        if ((first & 0xC0) == 0xC0) {
            if (access.length > 3) {
                for (byte[] reply : model.onVendorMessage(Arrays.copyOfRange(access, 3, access.length))) {
                    send(src, concat(VENDOR_REPLY_OPCODE, reply));
                }
            }
            return;
        }
        if (!unicast) {
            // Config messages are sent to a node's own address with its device key.
            return;
        }
        final int opCode;
        final byte[] parameters;
        if ((first & 0x80) == 0) {
            opCode = first;
            parameters = Arrays.copyOfRange(access, 1, access.length);
        } else if (access.length >= 2) {
            opCode = (first << 8) | (access[1] & 0xFF);
            parameters = Arrays.copyOfRange(access, 2, access.length);
        } else {
            return;
        }
        final byte[] status = onConfigMessage(opCode, parameters);
        if (status != null) {
            send(src, status);
        }
    }

    /** Config server: the status to answer a config message with, or null for none. */
    private byte[] onConfigMessage(final int opCode, final byte[] p) {
        try {
            switch (opCode) {
                case 0x8008: // Composition Data Get
                    return compositionData();
                case 0x00: { // AppKey Add: indexes (3), key (16)
                    if (p.length != 19) {
                        return null;
                    }
                    final int packed = (p[0] & 0xFF) | ((p[1] & 0xFF) << 8) | ((p[2] & 0xFF) << 16);
                    final int netIndex = packed & 0x0FFF;
                    final int appIndex = (packed >> 12) & 0x0FFF;
                    final int status;
                    synchronized (this) {
                        if (netIndex != networkKeyIndex) {
                            status = 0x04; // Invalid NetKey Index
                        } else {
                            appKeys.put(appIndex, Arrays.copyOfRange(p, 3, 19));
                            status = 0x00;
                        }
                    }
                    return concat(new byte[]{(byte) 0x80, 0x03, (byte) status}, Arrays.copyOfRange(p, 0, 3));
                }
                case 0x803D: { // Model App Bind: element (2), app key index (2), model id
                    final int element = le16(p, 0);
                    final int appIndex = le16(p, 2);
                    final int modelId = modelId(p, 4);
                    final int status;
                    synchronized (this) {
                        if (element != unicastAddress || !hasModel(modelId)) {
                            status = element != unicastAddress ? 0x01 : 0x02; // Invalid Address / Model
                        } else if (!appKeys.containsKey(appIndex)) {
                            status = 0x03; // Invalid AppKey Index
                        } else {
                            boundAppKeys.computeIfAbsent(modelId, k -> new HashSet<>()).add(appIndex);
                            status = 0x00;
                        }
                    }
                    return concat(new byte[]{(byte) 0x80, 0x3E, (byte) status}, p);
                }
                case 0x801B: { // Model Subscription Add: element (2), address (2), model id
                    final int status = subscribe(le16(p, 0), le16(p, 2), modelId(p, 4));
                    return concat(new byte[]{(byte) 0x80, 0x1F, (byte) status}, p);
                }
                case 0x8020: { // Model Subscription Virtual Address Add: element (2), label (16), model id
                    final byte[] hash = sha256(Arrays.copyOfRange(p, 2, 18));
                    final int virtual = 0x8000 | ((((hash[0] & 0xFF) << 8) | (hash[1] & 0xFF)) & 0x3FFF);
                    final int status = subscribe(le16(p, 0), virtual, modelId(p, 18));
                    final byte[] body = concat(concat(Arrays.copyOfRange(p, 0, 2), new byte[]{(byte) virtual, (byte) (virtual >> 8)}),
                            Arrays.copyOfRange(p, 18, p.length));
                    return concat(new byte[]{(byte) 0x80, 0x1F, (byte) status}, body);
                }
                case 0x03: { // Model Publication Set: element, address, index+flag, TTL, period, retransmit, model
                    final int element = le16(p, 0);
                    final int address = le16(p, 2);
                    final int modelId = modelId(p, 9);
                    final int status;
                    boolean announce = false;
                    synchronized (this) {
                        if (element != unicastAddress || !hasModel(modelId)) {
                            status = element != unicastAddress ? 0x01 : 0x02;
                        } else {
                            status = 0x00;
                            publishAddress = address;
                            announce = !announced && isVendorModel(modelId);
                            announced |= announce;
                        }
                    }
                    final byte[] reply = concat(new byte[]{(byte) 0x80, 0x19, (byte) status}, p);
                    if (announce) {
                        MeshDevices.post(model::announce);
                    }
                    return reply;
                }
                default:
                    return null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Subscribes the device to a group, as the app's configuration after provisioning does (Model
     * Subscription Add of its vendor model); for a device set up as already provisioned.
     */
    public synchronized void subscribe(final int groupAddress) {
        subscriptions.add(groupAddress);
    }

    private int subscribe(final int element, final int address, final int modelId) {
        synchronized (this) {
            if (element != unicastAddress) {
                return 0x01;
            }
            if (!hasModel(modelId)) {
                return 0x02;
            }
            subscriptions.add(address);
            return 0x00;
        }
    }

    private byte[] compositionData() {
        final ByteBuffer buffer = ByteBuffer.allocate(1 + 10 + 4 + SIG_MODELS.length * 2 + VENDOR_MODELS.length * 4)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0); // page 0
        buffer.putShort((short) COMPANY_ID);
        buffer.putShort((short) (Long.parseLong(productId, 16) & 0xFFFF));
        buffer.putShort((short) 1); // version
        buffer.putShort((short) 100); // replay protection list size
        buffer.putShort((short) 0x0003); // relay, proxy
        buffer.putShort((short) 0); // element 0: location
        buffer.put((byte) SIG_MODELS.length);
        buffer.put((byte) VENDOR_MODELS.length);
        for (int model : SIG_MODELS) {
            buffer.putShort((short) model);
        }
        for (int model : VENDOR_MODELS) {
            buffer.putShort((short) (model >>> 16));
            buffer.putShort((short) model);
        }
        return concat(new byte[]{0x02}, buffer.array());
    }

    private static boolean hasModel(final int modelId) {
        for (int model : SIG_MODELS) {
            if (model == modelId) {
                return true;
            }
        }
        return isVendorModel(modelId);
    }

    private static boolean isVendorModel(final int modelId) {
        for (int model : VENDOR_MODELS) {
            if (model == modelId) {
                return true;
            }
        }
        return false;
    }

    /** A model id at the end of config parameters: 2 bytes (SIG) or 4 (company id, model id). */
    private static int modelId(final byte[] p, final int offset) {
        if (p.length - offset >= 4) {
            return (le16(p, offset) << 16) | le16(p, offset + 2);
        }
        return le16(p, offset);
    }

    /** Sends an access payload from this device to an address, through the mesh to the app. */
    void send(final int dst, final byte[] access) {
        final byte[] message;
        synchronized (this) {
            if (networkKey == null) {
                return;
            }
            message = concat(new byte[]{(byte) (unicastAddress >> 8), (byte) unicastAddress, (byte) (dst >> 8), (byte) dst}, access);
        }
        MeshDevices.toApp(this, message);
    }

    /** Sends a vendor payload the device reports by itself (a state change, its product id). */
    void report(final byte[] vendorPayload) {
        final int dst;
        synchronized (this) {
            dst = publishAddress != 0 ? publishAddress : lastSender;
        }
        send(dst, concat(VENDOR_REPLY_OPCODE, vendorPayload));
    }

    // ============================================================ helpers

    static UUID uuid16(final int value) {
        return UUID.fromString(String.format(Locale.US, "%08X-0000-1000-8000-00805F9B34FB", value));
    }

    static int be16(final byte[] bytes, final int offset) {
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    static int le16(final byte[] bytes, final int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8);
    }

    static byte[] concat(final byte[] a, final byte[] b) {
        final byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] sha256(final byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] uuidToBytes(final UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    static byte[] hexToBytes(final String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int high = Character.digit(hex.charAt(2 * i), 16);
            final int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    static String bytesToHex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
