/*
 * Test-only stand-in for the Bluetooth-mesh devices (see MeshDevices): what a device does once the
 * app has told it the credentials of the phone's hotspot (port 0, 0FFFF0 for a firmware update,
 * 0FFFF4 with "00" for a configuration). It "joins" the hotspot, whose gateway, the phone, is the
 * app's embedded AndServer on this machine (MeshDevices.setPhoneServer, 127.0.0.1:8080 unless
 * changed), and talks to it over HTTP on a thread of its own:
 *  - firmware: GET /tj/am/v1/fw/upgrade/info?pid=&mac= -> {code 0, otaUrl, otaJson}; it downloads
 *    every file that otaJson names (its text values that look like file names, recursively) from
 *    otaUrl, reporting each step to POST /tj/am/v1/fw/upgrade/state (pid, mac, state, log) with
 *    state = percent done, then 255 with its new version (otaJson "version", else the version in
 *    the folder name {pid}_[VER]{version}), or 254 when something failed.
 *  - configuration: GET /tj/am/v1/fw/device/config?pid=&mac= -> {code 200, data: URL of a JSON
 *    file (the app's OtaDeviceConfigBean)}; it downloads it, takes its main/second location,
 *    secondary locations, load types and key map, and reports 249, or 248 when something failed.
 * The MAC goes as 12 hex digits without colons, as the app compares it.
 * Hosts in the URLs the app hands out are replaced by the phone's address the device knows.
 */
package host.devices;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class HotspotJob implements Runnable {
    private static final int STATE_UPDATED = 0xFF;
    private static final int STATE_UPDATE_FAILED = 0xFE;
    private static final int STATE_CONFIGURED = 0xF9;
    private static final int STATE_CONFIGURATION_FAILED = 0xF8;

    private final MeshDevice device;
    private final boolean firmware;
    private final String server;
    private final String mac;

    /**
     * @param firmware true for a firmware update, false for a configuration
     */
    HotspotJob(final MeshDevice device, final boolean firmware) {
        this.device = device;
        this.firmware = firmware;
        this.server = "http://" + MeshDevices.getPhoneServer();
        this.mac = device.getMac().replace(":", "");
    }

    void start() {
        final Thread thread = new Thread(this, "hotspot-" + mac);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            if (firmware) {
                update();
            } else {
                configure();
            }
        } catch (IOException | RuntimeException e) {
            try {
                report(firmware ? STATE_UPDATE_FAILED : STATE_CONFIGURATION_FAILED, "failed: " + e.getMessage());
            } catch (IOException ignored) {
                // The phone is gone: nothing left to tell it.
            }
        }
    }

    private void update() throws IOException {
        final JsonObject info = JsonParser.parseString(text(get(query("/tj/am/v1/fw/upgrade/info")))).getAsJsonObject();
        if (info.get("code").getAsInt() != 0) {
            // The app reports "no firmware" itself.
            return;
        }
        final String base = local(info.get("otaUrl").getAsString());
        final JsonElement description = info.get("otaJson");
        final List<String> files = new ArrayList<>();
        collectFileNames(description, files);
        for (int i = 0; i < files.size(); i++) {
            final byte[] file = get(base + files.get(i));
            report((i + 1) * 100 / (files.size() + 1), "downloaded " + files.get(i) + " (" + file.length + " bytes)");
        }
        String version = null;
        if (description.isJsonObject() && description.getAsJsonObject().has("version")) {
            version = description.getAsJsonObject().get("version").getAsString();
        } else {
            final String folder = base.substring(0, base.length() - 1);
            final String name = folder.substring(folder.lastIndexOf('/') + 1);
            if (name.contains("_")) {
                version = name.substring(name.indexOf('_') + 1).replaceFirst("^VER", "");
            }
        }
        try {
            if (version != null) {
                device.getModel().setSoftwareVersion(version);
            }
        } catch (IllegalArgumentException e) {
            // Not a version this device can hold (a.b.c.d_e_f, a..d up to 255): it keeps its own.
        }
        report(STATE_UPDATED, "updated to " + device.getModel().getSoftwareVersion());
    }

    private void configure() throws IOException {
        final JsonObject answer = JsonParser.parseString(text(get(query("/tj/am/v1/fw/device/config")))).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            report(STATE_CONFIGURATION_FAILED, "no configuration: " + answer);
            return;
        }
        final JsonObject config = JsonParser.parseString(text(get(local(answer.get("data").getAsString())))).getAsJsonObject();
        device.getModel().configure(string(config, "devMainLocation"), string(config, "devTwoLocation"),
                strings(config, "devSecondaryList"), strings(config, "devTypeList"), string(config, "devKeyMap"));
        report(STATE_CONFIGURED, "configured");
    }

    private String query(final String path) throws IOException {
        return server + path + "?pid=" + URLEncoder.encode(device.getProductId(), "UTF-8") + "&mac=" + mac;
    }

    /** A URL of the app's, on the phone's address as the device reaches it. */
    private String local(final String url) {
        final int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    private void report(final int state, final String log) throws IOException {
        final String body = "pid=" + URLEncoder.encode(device.getProductId(), "UTF-8") + "&mac=" + mac
                + "&state=" + state + "&log=" + URLEncoder.encode(log, "UTF-8");
        final HttpURLConnection connection = (HttpURLConnection) new URL(server + "/tj/am/v1/fw/upgrade/state").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        read(connection);
    }

    private static byte[] get(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        return read(connection);
    }

    private static byte[] read(final HttpURLConnection connection) throws IOException {
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getURL() + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String text(final byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Text values that look like file names: a dot, no spaces, no scheme, not just a version. */
    private static void collectFileNames(final JsonElement element, final List<String> names) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonObject()) {
            for (String key : element.getAsJsonObject().keySet()) {
                collectFileNames(element.getAsJsonObject().get(key), names);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectFileNames(item, names);
            }
        } else if (element.getAsJsonPrimitive().isString()) {
            final String value = element.getAsString();
            if (value.contains(".") && !value.contains(" ") && !value.contains("://") && !value.matches("[0-9._]+")
                    && !names.contains(value)) {
                names.add(value.startsWith("/") ? value.substring(1) : value);
            }
        }
    }

    private static String string(final JsonObject object, final String name) {
        final JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(final JsonObject object, final String name) {
        final List<String> values = new ArrayList<>();
        final JsonElement value = object.get(name);
        if (value != null && value.isJsonArray()) {
            final JsonArray array = value.getAsJsonArray();
            for (JsonElement item : array) {
                if (item.isJsonPrimitive()) {
                    values.add(item.getAsString());
                }
            }
        }
        return values;
    }
}
