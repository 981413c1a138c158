/*
 * Test-only stand-in for the Bluetooth-mesh devices that the app finds, provisions, connects to
 * and controls (switches, lamps, dimmers, curtains, sockets, air-conditioner sockets...), driving
 * Robolectric's Bluetooth shadows, which are the host's radio: the default adapter's enabled state
 * (ShadowBluetoothAdapter), advertising (ShadowBluetoothLeScanner.addScanResult, and the active
 * scans' callbacks), connections (ShadowBluetoothDevice.setGattConnectionInterceptor,
 * ShadowBluetoothGatt.addDiscoverableService / notifyConnection) and the traffic (GattLink).
 * A device keeps advertising while it is powered: its current advertisement reaches the running
 * scans again every second. The devices form one mesh per network key: what the app sends through
 * a proxy reaches every device of that network, and their answers come back through every proxy
 * connection.
 *
 * Set-up from a short description, in a Robolectric test or run (main looper):
 *   MeshDevices.add("0x41530306", "AA:BB:CC:00:00:01", "三键开关", false);   // unprovisioned
 *   MeshDevices.add("09010002", "AA:BB:CC:00:00:02", "灯具模块", true);      // provisioned
 *   MeshDevices.useNetwork(netKeyHex);   // provisioned devices join this network (from 0x0100 up)
 * Product ids as in myenum/ProductTypeCode or productTypeList.json ("0x" and case do not matter).
 * add switches the adapter on (setRadioEnabled switches it). clear() removes every device; call it
 * between tests. Answers are posted to the main looper: idle it (ShadowLooper) to let them arrive.
 */
package host.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class MeshDevices {
    private static final List<MeshDevice> DEVICES = new ArrayList<>();
    /** How often a powered device puts its current advertisement on the air again. */
    private static final long ADVERTISING_INTERVAL_MS = 1000;
    /** Devices whose advertisement is repeated to the running scans. */
    private static final Set<MeshDevice> REPEATING = new HashSet<>();
    /** Devices described as provisioned before a network was named. */
    private static final List<MeshDevice> waiting = new ArrayList<>();
    /** The network that devices described as provisioned join; null until useNetwork. */
    private static String networkKey;
    private static int nextAddress = 0x0100;
    /** The phone as a device on its hotspot reaches it: the app's AndServer (port 8080). */
    private static String phoneServer = "127.0.0.1:8080";

    private MeshDevices() {
    }

    /**
     * Adds a device and starts its advertising.
     *
     * @param productId   8 hex digits, e.g. "41530306" or "0x41530306"
     * @param mac         its Bluetooth address, "AA:BB:CC:DD:EE:FF"
     * @param name        what the device is called; used as its advertised name only if that is an
     *                    "AM..." name of at least 14 characters
     * @param provisioned provisioned into the network of useNetwork (now, or once it is called)
     */
    public static MeshDevice add(final String productId, final String mac, final String name, final boolean provisioned) {
        String id = productId.trim();
        if (id.startsWith("0x") || id.startsWith("0X")) {
            id = id.substring(2);
        }
        id = id.toUpperCase(Locale.US);
        if (!id.matches("[0-9A-F]{8}")) {
            throw new IllegalArgumentException("A product id is 8 hex digits: " + productId);
        }
        final String address = mac.toUpperCase(Locale.US);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("Not a Bluetooth address: " + mac);
        }
        setRadioEnabled(true);
        dropStale();
        final MeshDevice device;
        final String key;
        synchronized (MeshDevices.class) {
            if (find(address) != null) {
                throw new IllegalArgumentException("A device with this address exists: " + mac);
            }
            device = new MeshDevice(id, address, name, -45 - DEVICES.size());
            DEVICES.add(device);
            key = networkKey;
            if (provisioned && key == null) {
                // Silent until it has a network to advertise.
                waiting.add(device);
            }
        }
        if (provisioned && key != null) {
            device.provision(key, takeAddress());
        } else if (!provisioned) {
            advertise(device);
        }
        return device;
    }

    /**
     * Names the network (its key, 32 hex digits) that devices described as provisioned are in;
     * those added before join it now, each at the next free address from 0x0100.
     */
    public static void useNetwork(final String networkKeyHex) {
        final List<MeshDevice> joining;
        synchronized (MeshDevices.class) {
            networkKey = networkKeyHex;
            joining = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (MeshDevice device : joining) {
            device.provision(networkKeyHex, takeAddress());
        }
    }

    private static synchronized int takeAddress() {
        return nextAddress++;
    }

    /** The device with this Bluetooth address, or null. */
    public static synchronized MeshDevice get(final String mac) {
        return find(mac.toUpperCase(Locale.US));
    }

    public static synchronized List<MeshDevice> all() {
        return new ArrayList<>(DEVICES);
    }

    /** Switches a device off: it stops advertising, drops its connections and takes no new ones. */
    public static void remove(final String mac) {
        final MeshDevice device;
        synchronized (MeshDevices.class) {
            device = find(mac.toUpperCase(Locale.US));
            if (device == null) {
                return;
            }
            DEVICES.remove(device);
            waiting.remove(device);
        }
        withdraw(device);
        device.dropLinks();
    }

    /** Removes every device and forgets the network; for a test's set-up or tear-down. */
    public static void clear() {
        for (MeshDevice device : all()) {
            remove(device.getMac());
        }
        synchronized (MeshDevices.class) {
            networkKey = null;
            nextAddress = 0x0100;
            phoneServer = "127.0.0.1:8080";
            waiting.clear();
        }
    }

    /** Where devices told the hotspot credentials find the app's web server ("host:port"). */
    public static synchronized void setPhoneServer(final String hostAndPort) {
        phoneServer = hostAndPort;
    }

    static synchronized String getPhoneServer() {
        return phoneServer;
    }

    /** Switches the phone's Bluetooth adapter on or off (ShadowBluetoothAdapter). */
    public static void setRadioEnabled(final boolean enabled) {
        final ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        if (BluetoothAdapter.getDefaultAdapter().isEnabled() == enabled) {
            return;
        }
        adapter.setEnabled(enabled);
        if (enabled) {
            for (MeshDevice device : all()) {
                advertise(device);
            }
        }
    }

    /**
     * Forgets devices of an earlier test: Robolectric resets the adapter between tests, and with it
     * the BluetoothDevice objects the devices were set up on.
     */
    private static void dropStale() {
        final List<MeshDevice> devices = all();
        if (!devices.isEmpty() && BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devices.get(0).getMac())
                != devices.get(0).getBluetoothDevice()) {
            synchronized (MeshDevices.class) {
                DEVICES.clear();
                waiting.clear();
                networkKey = null;
                nextAddress = 0x0100;
                phoneServer = "127.0.0.1:8080";
            }
        }
    }

    private static MeshDevice find(final String mac) {
        for (MeshDevice device : DEVICES) {
            if (device.getMac().equals(mac)) {
                return device;
            }
        }
        return null;
    }

    static synchronized boolean isPresent(final MeshDevice device) {
        return DEVICES.contains(device);
    }

    /** Runs on the main looper, after what is already queued there. */
    static void post(final Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(final Runnable task, final long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    // ============================================================ advertising

    /**
     * Puts the device's current advertisement on the air: it replaces the device's earlier one in
     * the scanner shadow's results (which a scan started later reports) and goes to the callbacks
     * of the scans running now whose filters it matches.
     */
    static void advertise(final MeshDevice device) {
        final ShadowBluetoothLeScanner scanner = scanner();
        synchronized (MeshDevices.class) {
            if (scanner == null || !DEVICES.contains(device) || waiting.contains(device)) {
                return;
            }
        }
        final ScanResult result = device.buildAdvertisement();
        synchronized (MeshDevices.class) {
            final Set<ScanResult> stored = ReflectionHelpers.getField(scanner, "scanResults");
            if (device.advertisement != null) {
                stored.remove(device.advertisement);
            }
            device.advertisement = result;
        }
        scanner.addScanResult(result);
        report(scanner, result);
        repeat(device);
    }

    /** Reports an advertisement to the running scans whose filters it matches. */
    private static void report(final ShadowBluetoothLeScanner scanner, final ScanResult result) {
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /**
     * A powered device keeps advertising: its current advertisement goes to the running scans again
     * at every advertising interval, until it is withdrawn or the device removed.
     */
    private static void repeat(final MeshDevice device) {
        synchronized (MeshDevices.class) {
            if (!REPEATING.add(device)) {
                return;
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final ScanResult result;
                synchronized (MeshDevices.class) {
                    result = device.advertisement;
                    if (result == null || !DEVICES.contains(device)) {
                        REPEATING.remove(device);
                        return;
                    }
                }
                final ShadowBluetoothLeScanner scanner = scanner();
                if (scanner != null) {
                    report(scanner, result);
                }
                postDelayed(this, ADVERTISING_INTERVAL_MS);
            }
        }, ADVERTISING_INTERVAL_MS);
    }

    /** Takes the device's advertisement off the air. */
    private static void withdraw(final MeshDevice device) {
        final ShadowBluetoothLeScanner scanner = scanner();
        synchronized (MeshDevices.class) {
            if (scanner != null && device.advertisement != null) {
                final Set<ScanResult> stored = ReflectionHelpers.getField(scanner, "scanResults");
                stored.remove(device.advertisement);
            }
            device.advertisement = null;
        }
    }

    private static boolean matches(final List<ScanFilter> filters, final ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** The scanner shadow, or null while the adapter is off (no LE scanner then). */
    private static ShadowBluetoothLeScanner scanner() {
        final BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        return scanner == null ? null : Shadow.extract(scanner);
    }

    // ============================================================ the mesh

    /** A network message the app sent through this proxy goes to every device of its network. */
    static void relay(final MeshDevice proxy, final byte[] message) {
        final byte[] key = proxy.getNetworkKey();
        for (MeshDevice device : all()) {
            if (device.inNetwork(key)) {
                device.onNetworkMessage(message);
            }
        }
    }

    /** A network message from a device goes to the app through every proxy connection of its network. */
    static void toApp(final MeshDevice from, final byte[] message) {
        final byte[] key = from.getNetworkKey();
        for (MeshDevice device : all()) {
            if (device.inNetwork(key)) {
                device.toApp(message);
            }
        }
    }
}
