/*
 * Test-only stand-in (see MeshDevices): the air between the phone's fast-match advertising
 * (FastMatchMeshActivity's 关联核验) and the devices. A Robolectric shadow of AdvertisingSet: each
 * payload the app puts on its advertising set is heard by the devices. Manufacturer data 0x414D,
 * one packet: MAC (6) | unicast address (2) | device key (16) | network key (16) | application
 * key (16) | packet count and index (one byte, a decimal digit each) | separator byte | a chunk of
 * the settings (fields 01 02 main location, 01 03 second location, 01 11 secondary locations,
 * 01 14 load types, ... split by the separator), the last packet padded with the separator. An
 * unprovisioned device whose MAC it is gathers the packets; with all of them it joins that
 * network at that address with those keys, takes the settings and advertises the proxy service,
 * which the app's scan sees. Add to a test with @Config(shadows = FastMatchAir.class).
 */
package host.devices;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

@Implements(AdvertisingSet.class)
public class FastMatchAir {
    private static final int MANUFACTURER = 0x414D;
    private static final int HEADER = 6 + 2 + 16 + 16 + 16 + 1;
    /** Packets heard so far, by MAC, by index. */
    private static final Map<String, Map<Integer, byte[]>> HEARD = new HashMap<>();

    @Implementation
    protected void setAdvertisingData(final AdvertiseData data) {
        final byte[] packet = data.getManufacturerSpecificData().get(MANUFACTURER);
        if (packet == null || packet.length <= HEADER) {
            return;
        }
        final StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            mac.append(i == 0 ? "" : ":").append(String.format(Locale.US, "%02X", packet[i] & 0xFF));
        }
        final MeshDevice device = MeshDevices.get(mac.toString());
        if (device == null || device.isProvisioned()) {
            return;
        }
        final int total = (packet[HEADER - 1] >> 4) & 0x0F;
        final int index = packet[HEADER - 1] & 0x0F;
        final Map<Integer, byte[]> packets;
        synchronized (HEARD) {
            packets = HEARD.computeIfAbsent(mac.toString(), m -> new TreeMap<>());
            packets.put(index, packet);
            if (packets.size() < total) {
                return;
            }
            HEARD.remove(mac.toString());
        }
        final int address = ((packet[6] & 0xFF) << 8) | (packet[7] & 0xFF);
        final byte[] deviceKey = Arrays.copyOfRange(packet, 8, 24);
        final byte[] networkKey = Arrays.copyOfRange(packet, 24, 40);
        final byte[] appKey = Arrays.copyOfRange(packet, 40, 56);
        final ByteArrayOutputStream settings = new ByteArrayOutputStream();
        final byte separator = packet[HEADER];
        for (byte[] p : packets.values()) {
            settings.write(p, HEADER + 1, p.length - HEADER - 1);
        }
        String main = null;
        String two = null;
        final List<String> secondary = new ArrayList<>();
        final List<String> types = new ArrayList<>();
        for (String field : fields(settings.toByteArray(), separator)) {
            if (field.startsWith("0102")) {
                main = field.substring(4);
            } else if (field.startsWith("0103")) {
                two = field.substring(4);
            } else if (field.startsWith("0111")) {
                secondary.add(field.substring(4));
            } else if (field.startsWith("0114")) {
                types.add(field.substring(4));
            }
        }
        final String mainLocation = main;
        final String twoLocation = two;
        MeshDevices.post(() -> {
            device.getModel().configure(mainLocation, twoLocation, secondary, types, null);
            device.provisionFromAdvertisement(networkKey, address, deviceKey, appKey);
        });
    }

    /** The settings' fields (hex) between separators. */
    private static List<String> fields(final byte[] settings, final byte separator) {
        final List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        for (byte b : settings) {
            if (b == separator) {
                if (field.length() > 0) {
                    fields.add(field.toString());
                }
                field = new StringBuilder();
            } else {
                field.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        if (field.length() > 0) {
            fields.add(field.toString());
        }
        return fields;
    }
}
