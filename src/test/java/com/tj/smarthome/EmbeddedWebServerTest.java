package com.tj.smarthome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.smarthome.message.OtaProgressMessage;
import com.tj.smarthome.utils.AppConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's embedded web server (port 8080) as the devices on the phone's hotspot call it: the
 * firmware lookup, the progress reports, the device configuration lookup, the package upload and
 * the OTA folder's files.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedWebServerTest {
    private static final String BASE = "http://127.0.0.1:8080";
    private static final String LAMP_PACKAGE = "09010003_VER1.0.0.2_1_1";
    /**
     * This is a CopyOnWriteArrayList because EventBus calls onProgress on the thread that posts,
     * which may be a server thread, while the test thread reads the list.
     */
    private final List<OtaProgressMessage> progress = new CopyOnWriteArrayList<>();
    private MyApplication app;

    @Before
    public void startServer() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // What MainActivity sets up first on every start (utilcode's Utils among it).
        app.initCrashReport();
        // The phone's address on its hotspot, as the devices there reach it.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        // The shadowed WifiManager hands out this DhcpInfo, so it is set before initWebServer
        // below.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The subscriber is registered before the server starts, so no event posted during a
        // request is missed.
        EventBus.getDefault().register(this);
        app.initWebServer();
        // The port is polled with plain socket connects for up to 10 s rather than assumed open
        // once initWebServer returns.
        assertTrue(AppLauncher.waitFor(EmbeddedWebServerTest::listening, 10000));
    }

    @After
    public void stopServer() {
        app.shutdownAndServer();
        EventBus.getDefault().unregister(this);
        // Waiting for the port to close keeps the next test's listening() check from passing
        // against this server.
        AppLauncher.waitFor(() -> !listening(), 5000);
    }

    @Subscribe
    public void onProgress(OtaProgressMessage message) {
        progress.add(message);
    }

    @Test
    public void firmwareLookupNamesTheProductsPackageWhoseFilesAreServed() throws Exception {
        File folder = new File(AppConstant.PATH_APP_OTA_FILE, LAMP_PACKAGE);
        // mkdirs returns false when the folder is already there, so isDirectory covers that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        Files.write(new File(folder, "upgrade_info.json").toPath(), "{\"version\":\"1.0.0.2_1_1\",\"firmware\":\"app.bin\"}".getBytes(StandardCharsets.UTF_8));
        byte[] image = {1, 2, 3, 4, 5};
        Files.write(new File(folder, "app.bin").toPath(), image);

        // Each route is called with and without a trailing slash, and both must give the same
        // answer.
        for (String path : new String[]{"/tj/am/v1/fw/upgrade/info", "/tj/am/v1/fw/upgrade/info/"}) {
            JsonObject answer = json(get(path + "?pid=09010003&mac=AABBCC000001"));
            assertEquals(0, answer.get("code").getAsInt());
            assertTrue(answer.get("otaUrl").getAsString(), answer.get("otaUrl").getAsString().equals("http://127.0.0.1:8080/" + LAMP_PACKAGE + "/"));
            assertEquals("app.bin", answer.getAsJsonObject("otaJson").get("firmware").getAsString());
        }
        // The package folder's files are served under that URL, so app.bin comes back as its five
        // bytes.
        assertArrayEquals(image, bytes(open("/" + LAMP_PACKAGE + "/app.bin")));
        // The lookup and download have already posted a progress event, and its state code must be
        // 0x81.
        assertEquals(0x81, progress.get(0).getStateCode());

        // No package folder exists for this pid, so the lookup answers code 2 with the 版本为最新
        // message.
        JsonObject none = json(get("/tj/am/v1/fw/upgrade/info?pid=0A020001&mac=AABBCC000002"));
        assertEquals(2, none.get("code").getAsInt());
        assertEquals("版本为最新", none.get("msg").getAsString());
    }

    @Test
    public void firmwareLookupWithoutPidGetsTheErrorAnswer() throws Exception {
        // A missing pid and an empty pid must get the same error.
        for (String query : new String[]{"?mac=AABBCC000001", "?pid=&mac=AABBCC000001"}) {
            HttpURLConnection connection = open("/tj/am/v1/fw/upgrade/info" + query);
            // The error still comes with HTTP 200; the failure is only in the JSON body, as code
            // 1.
            assertEquals(200, connection.getResponseCode());
            JsonObject answer = json(new String(bytes(connection), StandardCharsets.UTF_8));
            assertEquals(1, answer.get("code").getAsInt());
            assertEquals("pid异常", answer.get("msg").getAsString());
        }
    }

    @Test
    public void progressReportsArePostedAndMissingParametersNamed() throws Exception {
        // Reports are sent as URL-encoded form fields, each route once.
        for (String path : new String[]{"/tj/am/v1/fw/upgrade/state", "/tj/am/v1/fw/upgrade/state/"}) {
            JsonObject answer = json(post(path, "pid=09010003&mac=AABBCC000001&state=40&log=downloading"));
            assertEquals("成功", answer.get("msg").getAsString());
            assertFalse(answer.has("error"));
        }
        // Each accepted report posts one event, so the two posts above give exactly two.
        assertEquals(2, progress.size());
        assertEquals("09010003", progress.get(0).getPid());
        assertEquals(40, progress.get(0).getStateCode());

        JsonObject missing = json(post("/tj/am/v1/fw/upgrade/state", "mac=AABBCC000001"));
        // Both missing names are joined into one error string, pid's first, and the rejected
        // report posts no event.
        assertEquals("pid参数异常state参数异常", missing.get("error").getAsString());
        assertEquals(2, progress.size());
    }

    @Test
    public void configLookupAnswersMissingParametersAndMissingList() throws Exception {
        for (String path : new String[]{"/tj/am/v1/fw/device/config", "/tj/am/v1/fw/device/config/"}) {
            // Without mac the answer is 101, and with both parameters but no configuration list it
            // is 103.
            assertEquals(101, json(get(path + "?pid=09010003")).get("code").getAsInt());
            assertEquals(103, json(get(path + "?pid=09010003&mac=AABBCC000001")).get("code").getAsInt());
        }
    }

    @Test
    public void uploadedPackageIsUnzippedIntoTheOtaFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("upgrade_info.json"));
            out.write("{\"version\":\"1.0.0.5_1_1\"}".getBytes(StandardCharsets.UTF_8));
        }
        for (String path : new String[]{"/tj/device/fmPackage/upload", "/tj/device/fmPackage/upload/"}) {
            JsonObject answer = json(upload(path, "00810001_VER1.0.0.5_1_1.zip", zip.toByteArray()));
            // Each upload of the same zip must report success.
            assertTrue(answer.get("uploadSuccess").getAsBoolean());
        }
        // The zip's name without ".zip" becomes the folder under the OTA path, and the entries are
        // unpacked into it.
        assertTrue(new File(AppConstant.PATH_APP_OTA_FILE, "00810001_VER1.0.0.5_1_1/upgrade_info.json").isFile());
        // Only zips are taken.
        assertFalse(json(upload("/tj/device/fmPackage/upload", "00810001_VER1.0.0.6_1_1.bin", zip.toByteArray())).get("uploadSuccess").getAsBoolean());
    }

    /**
     * Any successful TCP connect counts as listening, and any IOException, including a refused
     * connection, counts as not listening.
     */
    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Both timeouts make a stalled server fail the test within 5 s instead of hanging it.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    private static String get(String path) throws IOException {
        return new String(bytes(open(path)), StandardCharsets.UTF_8);
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(bytes(connection), StandardCharsets.UTF_8);
    }

    private static String upload(String path, String name, byte[] content) throws IOException {
        String boundary = "----job13boundary";
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a single part named "file" whose filename carries the package name, then
            // the closing boundary with its trailing "--".
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return new String(bytes(connection), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(HttpURLConnection connection) throws IOException {
        // For statuses of 400 and above, HttpURLConnection throws from getInputStream, so the body
        // is read from the error stream instead.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static JsonObject json(String text) {
        // A parse failure becomes an AssertionError carrying the raw response text.
        try { return JsonParser.parseString(text).getAsJsonObject(); } catch (RuntimeException e) { throw new AssertionError(text, e); }
    }
}
