/*
 * Test-only stand-in for the Bluetooth-mesh devices (see MeshDevices): what a device of a given
 * product id keeps and how it answers the app's vendor ("AI mesh") messages.
 *
 * A vendor payload, as utils/AIMeshUtils builds it and repository/MeshMessageHandlerRepository
 * reads the answer: SEQ (1) | ports (1: source port << 4 | destination port) | opcode | parameters.
 * Opcode: 1 byte 0|R|A|code(5), 2 bytes 10|R|A|code(12), 3 bytes 11|R|A|code(20); R = read.
 * The answer keeps the SEQ (the app matches it to what it sent), swaps the ports, and carries the
 * same code with A = 1 and R as asked, so a write is answered 0|0|1|code (the state after it) and a
 * read 0|1|1|code (the state). Codes 0xA0-0xAF (air conditioning) are always answered with a
 * 2-byte opcode (the app compares the code text "00A0"). A write that leaves nothing to report is
 * answered with all-F parameters filling the answer to 9 bytes, which the app takes as a bare
 * acknowledgement. A read of something this device does not have gets no answer. State changes
 * the device makes by itself (a countdown ran out) are reported with R = 0, A = 0.
 *
 * Port 0: 01 product id, 02 hardware version, 03 software version (a.b.c.d, 2 bytes, 2 bytes),
 *         0C test mode, 0FFFF0 hotspot credentials for a firmware update and 0FFFF4 "00" +
 *         credentials for a configuration (HotspotJob), others (time, service switch) acknowledged.
 * Port 1: 05 on/off ("01"/"00"), 02 main location, 03 second location, 11 secondary locations,
 *         14 load types, 15 time, 10 brightness / colour temperature (selector 00 both, 01 brightness,
 *         02 colour temperature; answer "00" + brightness + colour temperature), 12 countdown
 *         (add: index (1 hex digit), minutes (3 hex digits), target mode, target, [length], action;
 *         delete: index (2 digits); read 0x52 + index: index + minutes (4) + seconds (2), "FFFFFF" when
 *         none runs), 13 timer (add: index (1 digit) ...; delete: index (2 digits); answer the index),
 *         18 smart-switch mode, 19 power-on state, 1A wireless-switch key bindings (switch MAC + key
 *         + binding, kept per key; MAC + key alone clears it),
 *         A0 air conditioner: field + value, 01 power ("00" on, "01" off), 02 mode, 03 temperature
 *         (16-30), 05 wind, 0600/0701 sweep on/off; on the VRF controller (71410000) the panel comes
 *         first (panel + field + value), and a read of a panel answers panel + status byte
 *         (wind << 4 | mode << 1 | off) + set temperature + room temperature,
 *         A3/A4 air-conditioner codes (acknowledged), A6 match info (01 brand id, 02 remote id,
 *         03 brand name as ASCII hex), 0FFE10 curtain action (00 stop, 01 open, 02 close) or, on a
 *         smart switch, its key map (9 bytes), 0FFE11 curtain motor direction, 0FFE12 curtain
 *         position (0-100), 0FFFF5/0FFFF7 air-conditioner matching (acknowledged), 0FFFF8 VRF panels
 *         (read: count; read + panel: panel + location; write panel + .. + location: echoed),
 *         0FFFFA indicator light, 0FFFFB wake light, 0FFFFC electricity (total then Sunday..Saturday,
 *         2 bytes each, little-endian, tenths of kWh, counted while the output is on at 1 kW),
 *         0FFFFF reset (answered, then the device resets).
 * Port 2: the outputs of a multi-key switch (relay addresses: 41530302 {1}, 41530304 {0, 2},
 *         41530306 {0, 1, 2}): 05 child + on/off (answer child + state); 02/03/11/14/1A child +
 *         value (kept, echoed).
 * Port 1: 04 runs a scene (scene id + location): the actions kept for it (no answer).
 * Port D: the voice module: 02 microphone ("00" normal, "03" muted), 0FFF session keep time
 *         (seconds), 0FFE continuous dialog ("00" on, "01" off); port 0 0D call-help detection
 *         ("00" + "01" on / "00" off; read with "00").
 * Ports 1-F: 0C stores a scene (the ports byte is the scene head), one entry per scene number
 *         (scene id + location) that a new store of it replaces, and echoes it; 0C with the scene
 *         number alone deletes that scene.
 * Port 1: 0D a scene's delay (scene id + location [+ panel], then the delay, 2 bytes little-endian):
 *         kept per scene, answered with the scene and the delay kept. 1B blink (as a call for help
 *         shows it): the parameters kept.
 */
package host.devices;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class NodeModel {
    private static final String VRF_CONTROLLER = "71410000";
    private static final String CURTAIN = "08000001";
    private static final String ALARM = "00E10001";
    /** Load of a socket or relay output, for its electricity count. */
    private static final int LOAD_WATTS = 1000;

    private final MeshDevice device;
    private final String productId;
    /** SEQ of the device's own reports, below the app's range 0xC0-0xFF. */
    private int reportSequence = 0x10;

    private String softwareVersion = "0100000100010001";
    private String hardwareVersion = "0100";
    private boolean on;
    private final Map<Integer, Boolean> channels = new TreeMap<>();
    private int brightness;
    private int colorTemperature;
    private int curtainAction;
    private int curtainPosition;
    private String curtainDirection;
    private boolean acOn;
    private int acMode;
    private int acTemperature;
    private int acWind;
    private boolean acSweep;
    private final Map<Integer, int[]> panels = new TreeMap<>();
    private final java.io.ByteArrayOutputStream irTransfer = new java.io.ByteArrayOutputStream();
    private boolean irTransferIntact;
    private int irCodesSent;
    private String acMatch;
    /** Smart alarm (00E10001): the Wi-Fi it was given, whether it joined it (at its restart), its server and network id. */
    private String alarmWifi;
    private boolean alarmOnline;
    private String alarmServer;
    private String alarmNetworkId;
    private String mainLocation;
    private String twoLocation;
    private String secondaryLocations;
    private String deviceTypes;
    private final Map<String, String> childSettings = new HashMap<>();
    private String indicatorLight;
    private String wakeLight;
    private String smartSwitchMode;
    private String powerOnState;
    private String keyMap;
    private final Map<Integer, String> timers = new TreeMap<>();
    private final Map<Integer, Long> countdownEnds = new TreeMap<>();
    private final Map<Integer, String> countdowns = new TreeMap<>();
    private final List<String> scenes = new ArrayList<>();
    private final Map<String, String> sceneDelays = new TreeMap<>();
    private String testMode;
    /** Voice module (port D) settings by code, and call-help detection (port 0, 0D). */
    private final Map<Integer, String> voice = new TreeMap<>();
    private String callHelp;
    private String blink;
    private final Map<String, String> wirelessKeys = new LinkedHashMap<>();
    /** Tenths of kWh: [0] total, [1..7] Sunday..Saturday. */
    private final int[] electricity = new int[8];
    private long electricityCountedAt;
    private double electricityRest;

    NodeModel(final MeshDevice device, final String productId) {
        this.device = device;
        this.productId = productId;
        reset();
    }

    /** Factory settings (what a reset leaves); the software version stays. */
    synchronized void reset() {
        on = false;
        channels.clear();
        for (int relay : relays(productId)) {
            channels.put(relay, false);
        }
        brightness = 100;
        colorTemperature = 50;
        curtainAction = 0;
        curtainPosition = 0;
        curtainDirection = "00";
        acOn = false;
        acMode = 0;
        acTemperature = 26;
        acWind = 0;
        acSweep = false;
        panels.clear();
        if (VRF_CONTROLLER.equals(productId)) {
            for (int i = 0; i < 2; i++) {
                // on, mode, set temperature, wind, location, room temperature
                panels.put(i, new int[]{0, 0, 26, 0, 0xFF, 27});
            }
        }
        mainLocation = "FF";
        twoLocation = "FF";
        secondaryLocations = "";
        deviceTypes = "";
        childSettings.clear();
        indicatorLight = "01";
        wakeLight = "00";
        smartSwitchMode = "00";
        powerOnState = "02";
        keyMap = defaultKeyMap();
        timers.clear();
        countdownEnds.clear();
        countdowns.clear();
        scenes.clear();
        sceneDelays.clear();
        testMode = "00";
        voice.clear();
        voice.put(0x02, "00");
        voice.put(0xFFF, "05");
        voice.put(0xFFE, "01");
        callHelp = "00";
        blink = "";
        wirelessKeys.clear();
        Arrays.fill(electricity, 0);
        electricityCountedAt = SystemClock.elapsedRealtime();
        electricityRest = 0;
    }

    private static int[] relays(final String productId) {
        switch (productId) {
            case "41530302":
                return new int[]{1};
            case "41530304":
                return new int[]{0, 2};
            case "41530306":
                return new int[]{0, 1, 2};
            default:
                return new int[0];
        }
    }

    /**
     * A smart switch's factory key map: six key positions, then the order of the keys (01 02 03),
     * the map the app's 恢复默认 on the key-exchange screen writes back.
     */
    private String defaultKeyMap() {
        return relays(productId).length > 0 ? "010203040506010203" : "000000000000000000";
    }

    // ============================================================ state a test can read

    /** The single output (port 1 on/off). */
    public synchronized boolean isOn() {
        return on;
    }

    /** An output of a multi-key switch, by relay address; false for one it does not have. */
    public synchronized boolean isOn(final int relay) {
        return Boolean.TRUE.equals(channels.get(relay));
    }

    public synchronized int getBrightness() {
        return brightness;
    }

    public synchronized int getColorTemperature() {
        return colorTemperature;
    }

    /** 0 stopped, 1 opening, 2 closing. */
    public synchronized int getCurtainAction() {
        return curtainAction;
    }

    public synchronized int getCurtainPosition() {
        return curtainPosition;
    }

    public synchronized boolean isAirConditionerOn() {
        return acOn;
    }

    public synchronized int getAirConditionerTemperature() {
        return acTemperature;
    }

    /**
     * A panel of the VRF controller (71410000): {on (1), mode, set temperature, wind, location,
     * room temperature}; null for one it does not have.
     */
    public synchronized int[] getVrfPanel(final int index) {
        final int[] panel = panels.get(index);
        return panel == null ? null : panel.clone();
    }

    /** The air conditioner's mode, wind and sweep, as the socket keeps them: "mode/wind/sweep" (sweep 1 on). */
    public synchronized String getAirConditionerSettings() {
        return acMode + "/" + acWind + "/" + (acSweep ? 1 : 0);
    }

    public synchronized String getMainLocation() {
        return mainLocation;
    }

    public synchronized String getTwoLocation() {
        return twoLocation;
    }

    public synchronized String getDeviceTypes() {
        return deviceTypes;
    }

    /** Power-on state (19): "00" on, "01" off, "02" as before. */
    public synchronized String getPowerOnState() {
        return powerOnState;
    }

    /** Indicator light (0FFFFA) and wake light (0FFFFB): "01" on / flashing, "00" off. */
    public synchronized String getIndicatorLight() {
        return indicatorLight;
    }

    public synchronized String getWakeLight() {
        return wakeLight;
    }

    /** Curtain motor direction (0FFE11): "00" forward, "01" reversed. */
    public synchronized String getCurtainDirection() {
        return curtainDirection;
    }

    /** A voice-module setting (port D) by code, and call-help detection ("01" on). */
    public synchronized String getVoiceSetting(final int code) {
        return voice.get(code);
    }

    public synchronized String getCallHelp() {
        return callHelp;
    }

    /** What a key (child) of a multi-key switch keeps for a port-2 code (02, 03, 11, 14, 1A), or null. */
    public synchronized String getChildSetting(final int code, final int child) {
        return childSettings.get(code + "/" + child);
    }

    /** A smart switch's key map (0FFE10, 9 bytes). */
    public synchronized String getKeyMap() {
        return keyMap;
    }

    /** The wireless-switch key bindings kept: switch MAC + key (14 hex digits) -> the rest of the binding. */
    public synchronized Map<String, String> getWirelessKeys() {
        return new LinkedHashMap<>(wirelessKeys);
    }

    /** Timer tasks by index, as the app sent them (hex). */
    public synchronized Map<Integer, String> getTimers() {
        return new TreeMap<>(timers);
    }

    /** Countdowns running, by index. */
    public synchronized Map<Integer, String> getCountdowns() {
        return new TreeMap<>(countdowns);
    }

    /** The last blink asked for (code 1B parameters, hex), "" none. */
    public synchronized String getBlink() {
        return blink;
    }

    /** The all-devices test mode the app last set: "01" on, "00" off. */
    public synchronized String getTestMode() {
        return testMode;
    }

    /** Stored scene entries, each the scene head (hex) + "/" + its parameters (hex). */
    public synchronized List<String> getScenes() {
        return new ArrayList<>(scenes);
    }

    /** Scene delays kept: scene id + location [+ panel] (hex) -> the delay (2 bytes, little-endian, hex). */
    public synchronized Map<String, String> getSceneDelays() {
        return new TreeMap<>(sceneDelays);
    }

    /** "a.b.c.d_e_f", as the app shows it. */
    public synchronized String getSoftwareVersion() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(Integer.parseInt(softwareVersion.substring(2 * i, 2 * i + 2), 16)).append(i < 3 ? "." : "");
        }
        return sb.append('_').append(Integer.parseInt(softwareVersion.substring(8, 12), 16))
                .append('_').append(Integer.parseInt(softwareVersion.substring(12, 16), 16)).toString();
    }

    /** Sets the firmware version the device reports, "a.b.c.d_e_f" (e.g. after an update). */
    public synchronized void setSoftwareVersion(final String version) {
        final String[] parts = version.split("[._]");
        if (parts.length != 6) {
            throw new IllegalArgumentException("A version is a.b.c.d_e_f: " + version);
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            final int value = Integer.parseInt(parts[i]);
            if (value < 0 || value > (i < 4 ? 0xFF : 0xFFFF)) {
                throw new IllegalArgumentException("Out of range in " + version);
            }
            sb.append(i < 4 ? hex2(value) : hex4(value));
        }
        softwareVersion = sb.toString();
    }

    // ============================================================ vendor messages

    /** The device's answers to one vendor payload of the app (none, or one). */
    List<byte[]> onVendorMessage(final byte[] payload) {
        final List<byte[]> answers = new ArrayList<>();
        final Request request = Request.parse(payload);
        if (request == null) {
            return answers;
        }
        final String answer;
        synchronized (this) {
            answer = answer(request);
        }
        if (answer != null) {
            answers.add(request.answer(answer));
        }
        return answers;
    }

    /** The device joined: it reports its product id (port 0, code 01). */
    void announce() {
        report(0x00, 1, 0x01, productId);
    }

    /** A state change the device made by itself, to the app (R = 0, A = 0). */
    private void report(final int port, final int opLength, final int code, final String parameters) {
        final int sequence;
        synchronized (this) {
            sequence = reportSequence;
            reportSequence = reportSequence >= 0xBF ? 0x10 : reportSequence + 1;
        }
        device.report(MeshDevice.concat(new byte[]{(byte) sequence, (byte) (port << 4)},
                MeshDevice.concat(Request.opcode(opLength, 0, 0, code), MeshDevice.hexToBytes(parameters))));
    }

    /**
     * The unencrypted service: the app's air-conditioner transfers, in packets of total length (2),
     * transfer mark (1), last (1), offset (2), 01, checksum of the part (1), part. The whole is a
     * vendor payload: A4 an IR code to send (counted), A3 the matched air conditioner (brand id (4),
     * remote id (4), name length (2), name, code length (2), code; kept). After the last packet the
     * device answers in the same framing with FE for 01, its part being a status (00 taken, 01 not)
     * and the opcode it answers.
     */
    void onUnencryptedData(final GattLink link, final byte[] data) {
        if (data.length < 8 || data[6] != 0x01) {
            return;
        }
        final byte[] part = Arrays.copyOfRange(data, 8, data.length);
        int sum = 0;
        for (byte b : part) {
            sum += b & 0xFF;
        }
        final byte[] whole;
        synchronized (this) {
            final int offset = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
            if (offset == 0) {
                irTransfer.reset();
                irTransferIntact = true;
            }
            irTransferIntact &= (sum & 0xFF) == (data[7] & 0xFF) && offset == irTransfer.size();
            irTransfer.write(part, 0, part.length);
            if (data[3] != 1) {
                return;
            }
            whole = irTransfer.toByteArray();
            irTransferIntact &= whole.length == (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
        }
        final Request request = whole.length >= 4 ? Request.parse(whole) : null;
        boolean taken = false;
        if (irTransferIntact && request != null && request.opLength == 2) {
            final String p = request.parameters;
            synchronized (this) {
                if (request.code == 0xA4) {
                    irCodesSent++;
                    taken = true;
                } else if (request.code == 0xA3 && p.length() >= 20) {
                    final int nameLength = Integer.parseInt(p.substring(16, 20), 16);
                    if (p.length() >= 20 + 2 * nameLength) {
                        acMatch = Integer.parseInt(p.substring(0, 8), 16) + "/" + Integer.parseInt(p.substring(8, 16), 16)
                                + "/" + new String(MeshDevice.hexToBytes(p.substring(20, 20 + 2 * nameLength)), java.nio.charset.StandardCharsets.UTF_8);
                        taken = true;
                    }
                }
            }
        }
        final byte[] answer = {0x00, 0x03, data[2], 0x01, 0x00, 0x00, (byte) 0xFE, 0x00,
                (byte) (taken ? 0x00 : 0x01), whole.length >= 4 ? whole[2] : 0, whole.length >= 4 ? whole[3] : 0};
        answer[7] = (byte) ((answer[8] & 0xFF) + (answer[9] & 0xFF) + (answer[10] & 0xFF));
        link.notify(MeshDevice.UNENCRYPTED_DATA_OUT, answer);
    }

    /** IR codes the device was given to send (A4 on the unencrypted service). */
    public synchronized int getIrCodesSent() {
        return irCodesSent;
    }

    /** The matched air conditioner (A3): "brand id/remote id/name", or null. */
    public synchronized String getAirConditionerMatch() {
        return acMatch;
    }

    /** The parameters to answer with, or null for no answer. */
    private String answer(final Request r) {
        final String p = r.parameters;
        if (r.code == 0x04 && r.opLength == 1 && r.dstPort == 1 && !r.read) {
            // Scene recall (scene id + location): the device carries out the actions it keeps for
            // that scene, each a length byte and that many bytes of opcode and parameters.
            for (String stored : new ArrayList<>(scenes)) {
                final String actions = stored.substring(stored.indexOf('/') + 1);
                if (!actions.startsWith(p) || p.isEmpty()) {
                    continue;
                }
                int at = p.length();
                while (at + 2 <= actions.length()) {
                    final int length = Integer.parseInt(actions.substring(at, at + 2), 16);
                    final String action = actions.substring(at + 2, Math.min(actions.length(), at + 2 + 2 * length));
                    final Request step = Request.parse(MeshDevice.hexToBytes("0001" + action));
                    if (step != null) {
                        answer(step);
                    }
                    at += 2 + 2 * length;
                }
            }
            return null;
        }
        if (r.code == 0x0C && r.opLength == 1 && r.dstPort != 0 && p.length() == 4) {
            // The scene number (scene id + location) alone, no actions: the scene is deleted.
            scenes.removeIf(stored -> stored.substring(stored.indexOf('/') + 1).startsWith(p));
            sceneDelays.keySet().removeIf(scene -> scene.startsWith(p));
            return p;
        }
        if (r.code == 0x0D && r.opLength == 1 && r.dstPort == 1 && !r.read && p.length() >= 8) {
            // A scene's delay: the scene (id + location, for a VRF panel + panel), then 2 bytes.
            final String scene = p.substring(0, p.length() - 4);
            sceneDelays.put(scene, p.substring(p.length() - 4));
            return scene + sceneDelays.get(scene);
        }
        if (r.code == 0x0C && r.opLength == 1 && r.dstPort != 0) {
            // Scene store: the ports byte carries the scene head. A device keeps one entry per scene
            // number (scene id + location; under head 2 after the key device's address, on the VRF
            // controller with the panel after it): storing a scene number again replaces its entry.
            final String entry = hex2(r.portsByte) + "/" + p;
            final int number = (r.dstPort == 2 ? 6 : 4) + (VRF_CONTROLLER.equals(productId) ? 2 : 0);
            final String scene = entry.substring(0, Math.min(entry.length(), 3 + number));
            scenes.removeIf(stored -> stored.startsWith(scene));
            scenes.add(entry);
            return p.isEmpty() ? r.allF() : p;
        }
        switch (r.dstPort) {
            case 0x0:
                return port0(r);
            case 0x1:
                return port1(r);
            case 0x2:
                return port2(r);
            case 0xD:
                return portD(r);
            default:
                return r.read ? null : r.allF();
        }
    }

    private String port0(final Request r) {
        final String p = r.parameters;
        switch (r.code) {
            case 0xFFFF0: // hotspot credentials: update the firmware
            case 0xFFFF4: // "00" + hotspot credentials: fetch the configuration
                if (r.read) {
                    return null;
                }
                final String credentials = r.code == 0xFFFF4 && p.startsWith("00") ? p.substring(2) : p;
                if (r.code == 0xFFFF4 && !p.startsWith("00") || !validCredentials(credentials)) {
                    return r.allF();
                }
                new HotspotJob(device, r.code == 0xFFFF0).start();
                return "00";
            case 0x01:
                return r.read ? productId : r.allF();
            case 0x02:
                return r.read ? hardwareVersion : r.allF();
            case 0x03:
                return r.read ? softwareVersion : r.allF();
            case 0x0D: // call-help detection: "00" + on/off
                if (!r.read && p.length() >= 4) {
                    callHelp = p.substring(2, 4);
                }
                return "00" + callHelp;
            case 0x0C: // test mode of all devices
                if (!r.read && !p.isEmpty()) {
                    testMode = p.substring(0, 2);
                }
                return testMode;
            default:
                // Time, service switch, Wi-Fi and OTA notices.
                return r.read ? null : r.allF();
        }
    }

    /** SSID length (1), password length (1), SSID, password. */
    private static boolean validCredentials(final String p) {
        if (p.length() < 4) {
            return false;
        }
        final int ssid = Integer.parseInt(p.substring(0, 2), 16);
        final int password = Integer.parseInt(p.substring(2, 4), 16);
        return ssid > 0 && p.length() == 4 + 2 * (ssid + password);
    }

    /** Settings from a configuration file the device fetched over the hotspot; null keeps one. */
    synchronized void configure(final String main, final String two, final List<String> secondary,
                                final List<String> types, final String keys) {
        if (main != null && !main.isEmpty()) {
            mainLocation = main;
        }
        if (two != null && !two.isEmpty()) {
            twoLocation = two;
        }
        secondaryLocations = String.join("", secondary);
        deviceTypes = String.join("", types);
        if (keys != null && keys.length() == 18) {
            keyMap = keys;
        }
    }

    private String port1(final Request r) {
        final String p = r.parameters;
        switch (r.code) {
            case 0x05:
                if (!r.read) {
                    setOn("01".equals(p));
                }
                return on ? "01" : "00";
            case 0x02:
                if (!r.read && !p.isEmpty()) {
                    mainLocation = p;
                }
                return mainLocation;
            case 0x03:
                if (!r.read && !p.isEmpty()) {
                    twoLocation = p;
                }
                return twoLocation;
            case 0x11:
                if (!r.read) {
                    secondaryLocations = p;
                }
                return secondaryLocations.isEmpty() ? r.allF() : secondaryLocations;
            case 0x14:
                if (!r.read) {
                    deviceTypes = p;
                }
                return deviceTypes.isEmpty() ? r.allF() : deviceTypes;
            case 0x10:
                if (ALARM.equals(productId)) {
                    // The alarm restarts (no answer) and joins the Wi-Fi it was given.
                    alarmOnline = alarmWifi != null;
                    return null;
                }
                if (!r.read && p.length() >= 4) {
                    final int first = Integer.parseInt(p.substring(2, 4), 16);
                    if (p.startsWith("00") && p.length() >= 6) {
                        brightness = first;
                        colorTemperature = Integer.parseInt(p.substring(4, 6), 16);
                    } else if (p.startsWith("01")) {
                        brightness = first;
                    } else if (p.startsWith("02")) {
                        colorTemperature = first;
                    }
                }
                return "00" + hex2(brightness) + hex2(colorTemperature);
            case 0x12:
                return countdown(r);
            case 0x13:
                return timer(r);
            case 0x15:
                return r.read ? null : r.allF();
            case 0x1B:
                if (!r.read && !p.isEmpty()) {
                    blink = p;
                }
                return blink.isEmpty() ? null : blink;
            case 0x18:
                if (!r.read && !p.isEmpty()) {
                    smartSwitchMode = p;
                }
                return smartSwitchMode;
            case 0x19:
                if (!r.read && !p.isEmpty()) {
                    powerOnState = p;
                }
                return powerOnState;
            case 0x1A:
                // switch MAC + key: that key's binding; the MAC and key alone clear it
                if (p.length() > 14) {
                    wirelessKeys.put(p.substring(0, 14), p.substring(14));
                } else if (p.length() == 14) {
                    wirelessKeys.remove(p);
                }
                return p.isEmpty() ? r.allF() : p;
            case 0xA0:
                return VRF_CONTROLLER.equals(productId) ? vrfPanel(r) : airConditioner(r);
            case 0xA3:
            case 0xA4:
                return r.read ? null : r.allF();
            case 0xA6:
                if (p.equals("01")) {
                    return "0100";
                } else if (p.equals("02")) {
                    return "0200";
                } else if (p.equals("03")) {
                    return "03";
                }
                return null;
            case 0xFFE10:
                if (CURTAIN.equals(productId)) {
                    if (!r.read && !p.isEmpty()) {
                        curtainAction = Integer.parseInt(p.substring(0, 2), 16);
                        if (curtainAction == 1) {
                            curtainPosition = 100;
                        } else if (curtainAction == 2) {
                            curtainPosition = 0;
                        }
                    }
                    return hex2(curtainAction);
                }
                if (!r.read && p.length() == 18) {
                    keyMap = p;
                }
                return keyMap;
            case 0xFFE11:
                if (!r.read && !p.isEmpty()) {
                    curtainDirection = p.substring(0, 2);
                }
                return curtainDirection;
            case 0xFFE12:
                if (!r.read && !p.isEmpty()) {
                    final int position = Math.max(0, Math.min(100, Integer.parseInt(p, 16)));
                    curtainAction = position > curtainPosition ? 1 : position < curtainPosition ? 2 : curtainAction;
                    curtainPosition = position;
                }
                return hex2(curtainPosition);
            case 0xFFFF8:
                return vrfPanels(r);
            case 0xFFFF0:
            case 0xFFFF1:
            case 0xFFFF3:
                return ALARM.equals(productId) ? alarm(r) : r.read ? null : r.allF();
            case 0xFFFFA:
                if (!r.read && !p.isEmpty()) {
                    indicatorLight = p.substring(0, 2);
                }
                return indicatorLight;
            case 0xFFFFB:
                if (!r.read && !p.isEmpty()) {
                    wakeLight = p.substring(0, 2);
                }
                return wakeLight;
            case 0xFFFFC:
                if (!r.read) {
                    return r.allF();
                }
                countElectricity();
                final StringBuilder sb = new StringBuilder();
                for (int value : electricity) {
                    sb.append(hex2(value & 0xFF)).append(hex2((value >> 8) & 0xFF));
                }
                return sb.toString();
            case 0xFFFFF:
                if (r.read) {
                    return null;
                }
                // Answered first; the reset runs after the answer is on its way.
                MeshDevices.post(device::reset);
                return "00";
            default:
                // Air-conditioner matching (0FFFF5, 0FFFF7...), Wi-Fi settings, custom attributes.
                return r.read ? null : r.allF();
        }
    }

    /** The voice module: a setting it has is written and answered, or read. */
    private String portD(final Request r) {
        if (!voice.containsKey(r.code)) {
            return r.read ? null : r.allF();
        }
        if (!r.read && r.parameters.length() >= 2) {
            voice.put(r.code, r.parameters.substring(0, 2));
        }
        return voice.get(r.code);
    }

    private String port2(final Request r) {
        final String p = r.parameters;
        if (p.length() < 2) {
            return r.read ? null : r.allF();
        }
        final int child = Integer.parseInt(p.substring(0, 2), 16);
        final String value = p.substring(2);
        switch (r.code) {
            case 0x05:
                if (!channels.containsKey(child)) {
                    return null;
                }
                if (!r.read) {
                    setChannel(child, "01".equals(value));
                }
                return hex2(child) + (isOn(child) ? "01" : "00");
            case 0x02:
            case 0x03:
            case 0x11:
            case 0x14:
            case 0x1A:
                if (r.read) {
                    final String stored = childSettings.get(r.code + "/" + child);
                    return stored == null ? null : hex2(child) + stored;
                }
                childSettings.put(r.code + "/" + child, value);
                return p;
            default:
                return r.read ? null : r.allF();
        }
    }

    private void setOn(final boolean value) {
        countElectricity();
        on = value;
    }

    private void setChannel(final int child, final boolean value) {
        countElectricity();
        channels.put(child, value);
    }

    // ------------------------------------------------------------ air conditioning

    private String airConditioner(final Request r) {
        final String p = r.parameters;
        if (p.length() < 2) {
            return null;
        }
        final String field = p.substring(0, 2);
        if (!r.read && p.length() >= 4) {
            final int value = Integer.parseInt(p.substring(2, 4), 16);
            switch (field) {
                case "01":
                    acOn = value == 0;
                    break;
                case "02":
                    acMode = value;
                    break;
                case "03":
                    if (value >= 16 && value <= 30) {
                        acTemperature = value;
                    }
                    break;
                case "05":
                    acWind = value;
                    break;
                case "06":
                    acSweep = true;
                    break;
                case "07":
                    acSweep = false;
                    break;
                default:
                    return r.allF();
            }
        }
        switch (field) {
            case "01":
                return acOn ? "0100" : "0101";
            case "02":
                return "02" + hex2(acMode);
            case "03":
                return "03" + hex2(acTemperature);
            case "05":
                return "05" + hex2(acWind);
            case "06":
            case "07":
                return acSweep ? "0600" : "0701";
            default:
                return null;
        }
    }

    /**
     * Smart alarm, port 1: 0FFFF0 Wi-Fi (write: SSID length, password length, SSID, password;
     * read: 00 none given, 02 joined, 03 not joined), 0FFFF1 server (write: URL length, 0204, URL,
     * 6 bytes; read: 02 connected or 00, then 00), 0FFFF3 network id (length, id).
     */
    private String alarm(final Request r) {
        final String p = r.parameters;
        switch (r.code) {
            case 0xFFFF0:
                if (!r.read) {
                    if (!validCredentials(p)) {
                        return r.allF();
                    }
                    final int ssid = Integer.parseInt(p.substring(0, 2), 16);
                    alarmWifi = new String(MeshDevice.hexToBytes(p.substring(4, 4 + 2 * ssid)), java.nio.charset.StandardCharsets.UTF_8)
                            + "/" + new String(MeshDevice.hexToBytes(p.substring(4 + 2 * ssid)), java.nio.charset.StandardCharsets.US_ASCII);
                    alarmOnline = false;
                    return "00";
                }
                return alarmWifi == null ? "00" : alarmOnline ? "02" : "03";
            case 0xFFFF1:
                if (!r.read) {
                    if (p.length() < 6) {
                        return r.allF();
                    }
                    final int length = Integer.parseInt(p.substring(0, 2), 16);
                    alarmServer = new String(MeshDevice.hexToBytes(p.substring(6, Math.min(p.length(), 6 + 2 * length))), java.nio.charset.StandardCharsets.US_ASCII);
                    return "00";
                }
                return (alarmOnline && alarmServer != null ? "02" : "00") + "00";
            default:
                if (!r.read && p.length() >= 2) {
                    alarmNetworkId = new String(MeshDevice.hexToBytes(p.substring(2)), java.nio.charset.StandardCharsets.US_ASCII);
                }
                return r.read ? alarmNetworkId : r.allF();
        }
    }

    /** The smart alarm's Wi-Fi as given ("SSID/password") and whether it joined it, e.g. "Home/12345678 online"; null if none. */
    public synchronized String getAlarmWifi() {
        return alarmWifi == null ? null : alarmWifi + (alarmOnline ? " online" : " offline");
    }

    /** The smart alarm's server URL and network id, "url network-id". */
    public synchronized String getAlarmServer() {
        return alarmServer + " " + alarmNetworkId;
    }

    /** VRF controller, code A0: panel + field + value (write) or panel (read). */
    private String vrfPanel(final Request r) {
        final String p = r.parameters;
        if (p.length() < 2) {
            return null;
        }
        final int index = Integer.parseInt(p.substring(0, 2), 16);
        final int[] panel = panels.get(index);
        if (panel == null) {
            return null;
        }
        if (p.length() >= 6 && !r.read) {
            final int value = Integer.parseInt(p.substring(4, 6), 16);
            switch (p.substring(2, 4)) {
                case "01":
                    panel[0] = value == 0 ? 1 : 0;
                    return p.substring(0, 4) + (panel[0] == 1 ? "00" : "01");
                case "02":
                    panel[1] = value & 0x07;
                    break;
                case "03":
                    if (value >= 16 && value <= 30) {
                        panel[2] = value;
                    }
                    break;
                case "05":
                    panel[3] = value & 0x07;
                    break;
                default:
                    break;
            }
            return p.substring(0, 6);
        }
        final int status = (panel[3] << 4) | (panel[1] << 1) | (panel[0] == 1 ? 0 : 1);
        return hex2(index) + hex2(status) + hex2(panel[2]) + hex2(panel[5]);
    }

    /** VRF controller, code 0FFFF8: the panels and their locations. */
    private String vrfPanels(final Request r) {
        final String p = r.parameters;
        if (!VRF_CONTROLLER.equals(productId)) {
            return r.read ? null : r.allF();
        }
        if (r.read) {
            if (p.isEmpty()) {
                return hex2(panels.size());
            }
            final int index = Integer.parseInt(p.substring(0, 2), 16);
            final int[] panel = panels.get(index);
            return panel == null ? null : hex2(index) + hex2(panel[4]);
        }
        if (p.length() >= 4) {
            final int[] panel = panels.get(Integer.parseInt(p.substring(0, 2), 16));
            if (panel != null) {
                panel[4] = Integer.parseInt(p.substring(p.length() - 2), 16);
            }
        }
        return p.isEmpty() ? r.allF() : p;
    }

    // ------------------------------------------------------------ countdowns and timers

    /** Code 12: countdown add (index, minutes, target...), delete (index) or read (0x52 + index). */
    private String countdown(final Request r) {
        final String p = r.parameters;
        if (r.read) {
            if (p.isEmpty()) {
                return null;
            }
            final int index = Integer.parseInt(p, 16);
            final Long end = countdownEnds.get(index);
            final long left = end == null ? -1 : (end - SystemClock.elapsedRealtime()) / 1000;
            if (left < 0) {
                return hex2(index) + "FFFFFF";
            }
            return hex2(index) + hex4((int) (left / 60)) + hex2((int) (left % 60));
        }
        if (p.length() == 2) {
            final int index = Integer.parseInt(p, 16);
            countdownEnds.remove(index);
            countdowns.remove(index);
            return hex2(index);
        }
        if (p.length() < 6) {
            return r.allF();
        }
        final int index = Integer.parseInt(p.substring(0, 1), 16);
        final int minutes = Integer.parseInt(p.substring(1, 4), 16);
        final long end = SystemClock.elapsedRealtime() + minutes * 60_000L;
        countdownEnds.put(index, end);
        countdowns.put(index, p);
        MeshDevices.postDelayed(() -> countdownDone(index, end, p), minutes * 60_000L);
        return hex2(index);
    }

    /** A countdown ran out: its action ("01" on, "00" off, the last byte) is done and reported. */
    private void countdownDone(final int index, final long end, final String task) {
        final boolean value;
        synchronized (this) {
            final Long current = countdownEnds.get(index);
            if (current == null || current != end) {
                return;
            }
            countdownEnds.remove(index);
            countdowns.remove(index);
            value = task.endsWith("01");
            if (channels.isEmpty()) {
                setOn(value);
            }
        }
        if (channels.isEmpty()) {
            report(0x1, 1, 0x05, value ? "01" : "00");
        }
    }

    /** Code 13: timer add (index as one hex digit, then its fields) or delete (index, 2 digits). */
    private String timer(final Request r) {
        final String p = r.parameters;
        if (r.read) {
            return null;
        }
        if (p.length() == 2) {
            final int index = Integer.parseInt(p, 16);
            timers.remove(index);
            return hex2(index);
        }
        if (p.length() < 6) {
            return r.allF();
        }
        final int index = Integer.parseInt(p.substring(0, 1), 16);
        timers.put(index, p);
        return hex2(index);
    }

    // ------------------------------------------------------------ electricity

    /** Adds what the outputs used since the last count to today and the total. */
    private void countElectricity() {
        final long now = SystemClock.elapsedRealtime();
        final long elapsed = now - electricityCountedAt;
        electricityCountedAt = now;
        if (elapsed <= 0) {
            return;
        }
        int outputs = on ? 1 : 0;
        for (boolean channel : channels.values()) {
            outputs += channel ? 1 : 0;
        }
        // tenths of kWh = W * ms / (3,600,000 ms/h * 100 Wh per tenth)
        electricityRest += outputs * LOAD_WATTS * (double) elapsed / 360_000_000d;
        final int whole = (int) electricityRest;
        if (whole > 0) {
            electricityRest -= whole;
            final int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // 1 = Sunday
            electricity[0] = Math.min(0xFFFF, electricity[0] + whole);
            electricity[day] = Math.min(0xFFFF, electricity[day] + whole);
        }
    }

    // ============================================================ helpers

    static String hex2(final int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    static String hex4(final int value) {
        return String.format(Locale.US, "%04X", value & 0xFFFF);
    }

    /** One vendor payload of the app, taken apart. */
    static final class Request {
        int sequence;
        int portsByte;
        int srcPort;
        int dstPort;
        int opLength;
        boolean read;
        int code;
        String parameters;

        static Request parse(final byte[] payload) {
            if (payload.length < 3) {
                return null;
            }
            final Request r = new Request();
            r.sequence = payload[0] & 0xFF;
            r.portsByte = payload[1] & 0xFF;
            r.srcPort = r.portsByte >> 4;
            r.dstPort = r.portsByte & 0x0F;
            final int first = payload[2] & 0xFF;
            if ((first & 0x80) == 0) {
                r.opLength = 1;
                r.read = (first & 0x40) != 0;
                r.code = first & 0x1F;
            } else {
                r.opLength = (first & 0x40) == 0 ? 2 : 3;
                if (payload.length < 2 + r.opLength) {
                    return null;
                }
                r.read = (first & 0x20) != 0;
                int code = first & 0x0F;
                for (int i = 1; i < r.opLength; i++) {
                    code = (code << 8) | (payload[2 + i] & 0xFF);
                }
                r.code = code;
            }
            final byte[] parameters = Arrays.copyOfRange(payload, 2 + r.opLength, payload.length);
            r.parameters = MeshDevice.bytesToHex(parameters);
            return r;
        }

        /** The answer payload: same SEQ, ports swapped, the code with A = 1. */
        byte[] answer(final String answerParameters) {
            final int length = code >= 0xA0 && code <= 0xAF ? 2 : opLength;
            final byte[] head = {(byte) sequence, (byte) ((dstPort << 4) | srcPort)};
            return MeshDevice.concat(MeshDevice.concat(head, opcode(length, read ? 1 : 0, 1, code)),
                    MeshDevice.hexToBytes(answerParameters));
        }

        /** All-F parameters that, with the opcode, fill 9 bytes: a bare acknowledgement. */
        String allF() {
            final int length = code >= 0xA0 && code <= 0xAF ? 2 : opLength;
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < (9 - length) * 2; i++) {
                sb.append('F');
            }
            return sb.toString();
        }

        static byte[] opcode(final int length, final int rw, final int ack, final int code) {
            switch (length) {
                case 1:
                    return new byte[]{(byte) ((rw << 6) | (ack << 5) | (code & 0x1F))};
                case 2:
                    return new byte[]{(byte) (0x80 | (rw << 5) | (ack << 4) | ((code >> 8) & 0x0F)), (byte) code};
                default:
                    return new byte[]{(byte) (0xC0 | (rw << 5) | (ack << 4) | ((code >> 16) & 0x0F)), (byte) (code >> 8), (byte) code};
            }
        }
    }
}
