/*
 * Robolectric tests of the firmware update flow, with the network utilities and the local-only
 * hotspot shadowed. Before the class, two zipped packages are written into a temporary folder that
 * Hosts.start serves as the firmware server. One test builds a home with a lamp and a socket, goes
 * through the check, prepare and update screens, and expects the lamp to end on the newer version.
 * The other opens the prepare screen directly with a package the server lacks, and expects a
 * download failure and no unpacked folder. After each test the simulated devices are cleared and
 * the app's web server is shut down.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.shadows.ShadowLocalOnlyHotspot;
import com.tj.smarthome.shadows.ShadowNetworkUtils;
import com.tj.smarthome.utils.AppConstant;
import com.tj.smarthome.view.activity.OtaCheckVersionActivity;
import com.tj.smarthome.view.activity.OtaPrepareUpdateActivity;
import com.tj.smarthome.view.activity.OtaVersionUpdateActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

/**
 * Firmware updates from the Mine tab's 固件升级: the devices' versions read over mesh, the newest
 * firmware per product from the firmware server, the packages downloaded and unzipped, then
 * fetched by the devices from the app's web server over the phone's hotspot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkUtils.class, ShadowLocalOnlyHotspot.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmwareUpdateTest {
    private static final String LAMP = "09010003";
    private static final String SOCKET = "00810001";
    // This is the temporary folder holding the package zips; it is created in startHosts before
    // zip writes into it and Hosts.start receives it.
    private static File firmware;

    @BeforeClass
    public static void startHosts() throws Exception {
        firmware = Files.createTempDirectory("firmware").toFile();
        // The lamp has newer firmware, the socket only the version it runs (1.0.0.1_1_1).
        zip(LAMP + "_VER1.0.0.2_1_1");
        zip(SOCKET + "_VER1.0.0.1_1_1");
        Hosts.start(firmware);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void clearDevices() {
        MeshDevices.clear();
        // The update screen is never destroyed here, so its web server (port 8080) is stopped.
        MyApplication.getMyApp().shutdownAndServer();
    }

    @Test
    public void newerFirmwareIsFoundDownloadedAndPutOnTheDevice() {
        Activity main = homeWithDevices();
        Activity check = openFirmwareUpdate(main);

        // Up to 15 s is allowed for the version reads and server lookup before the start button
        // shows.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(check, "开始升级") != null, 15000));
        AppLauncher.tap(check, "开始升级");
        // The selection lists only the lamp's location, 客厅, with one device; 厨房 is missing because
        // the socket has no newer firmware.
        assertNotNull(AppLauncher.findText(check, "客厅(1)"));
        assertNull(AppLauncher.findText(check, "厨房(1)"));
        AppLauncher.tap(check, "确定");
        Activity prepare = AppLauncher.waitForNext(5000);
        assertEquals(OtaPrepareUpdateActivity.class, prepare.getClass());

        // The unzipped package's upgrade_info.json appearing under the OTA folder shows that the
        // download and unzip finished.
        assertTrue(AppLauncher.waitFor(() -> new File(AppConstant.PATH_APP_OTA_FILE, LAMP + "_VER1.0.0.2_1_1/upgrade_info.json").isFile(), 15000));
        TextView log = prepare.findViewById(R.id.log_tv);
        // The expected log line starts with the display name that ProductTypeCode gives the lamp's
        // product ID, so the check follows that table.
        assertTrue(AppLauncher.waitFor(() -> log.getText().toString().contains(ProductTypeCode.getProductName(LAMP) + "固件准备完成"), 5000));

        // All packages ready: the update screen follows by itself.
        Activity update = AppLauncher.waitForNext(10000);
        // (Screens started before it are passed over.)
        while (update != null && update.getClass() != OtaVersionUpdateActivity.class) {
            // waitForNext returns the next started screen, or null after 10 s; null ends the loop,
            // and the assertion below then fails.
            update = AppLauncher.waitForNext(10000);
        }
        assertNotNull(update);
        // The hotspot opened, the web server started, the lamp told the credentials: it fetches
        // its package from the phone and reports its progress to the end.
        Activity finalUpdate = update;
        // Back during the update warns first; the user stays.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key brings up this confirmation instead of leaving.
        assertNotNull(AppLauncher.findText(update, "设备正在升级中，确定要退出吗？"));
        AppLauncher.tap(update, "取消");
        // Cancelling the dialog must leave the update screen running.
        assertFalse(update.isFinishing());
        // Up to 30 s is allowed for the lamp to fetch its package and report progress to the end.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(finalUpdate, "升级完成") != null, 30000));
        // The simulated lamp's model now reports the newer package's version.
        assertEquals("1.0.0.2_1_1", MeshDevices.get("AA:BB:CC:00:00:01").getModel().getSoftwareVersion());
    }

    @Test
    public void aPackageMissingOnTheServerIsReportedAndNothingUnzipped() {
        AppLauncher.loginOnFreshInstall();
        // OtaCheckVersionActivity's hand-over: the server named a dimmer package that is gone.
        OtaProductVersionBean dimmer = new OtaProductVersionBean();
        dimmer.setProductId("0A020001");
        dimmer.setVersion("1.0.0.3_1_1");
        // The web path points into the firmware server's files, where only the lamp and socket
        // zips exist, so this download fails.
        dimmer.setWebPath(System.getProperty(Hosts.FIRMWARE_HOST_PROPERTY) + "/files/0A020001_VER1.0.0.3_1_1.zip");
        dimmer.setCheckBox(true);
        // The extras carry a JSON list with one checked bean and the chosen locations, the way the
        // check screen passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaPrepareUpdateActivity.class)
                .putExtra("NEED_UPDATE_OTA_LIST", GsonFactory.getSingletonGson().toJson(Collections.singletonList(dimmer)))
                .putExtra("SELECT_LOCATION_OTA_LIST", "[客厅]");
        Activity prepare = AppLauncher.start(intent);

        TextView log = prepare.findViewById(R.id.log_tv);
        String failed = ProductTypeCode.getProductName("0A020001") + "固件下载失败";
        assertTrue(AppLauncher.waitFor(() -> log.getText().toString().contains(failed), 10000));
        // A failed download must not also be logged as ready.
        assertFalse(log.getText().toString().contains("固件准备完成"));
        // No folder is created for the failed package under the OTA path.
        assertFalse(new File(AppConstant.PATH_APP_OTA_FILE, "0A020001_VER1.0.0.3_1_1").exists());
    }

    /**
     * A fresh install's home, and a lamp (客厅) and a socket already provisioned into its network,
     * as a home imported with its devices; MainActivity connects to them.
     */
    static Activity homeWithDevices() {
        Application app = RuntimeEnvironment.getApplication();
        // The location, Bluetooth and nearby-Wi-Fi permissions are granted before login, so the
        // app asks for nothing during the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.NEARBY_WIFI_DEVICES);
        // The app may change system settings and use nearby Wi-Fi (the hotspot needs both).
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        // The shadowed WifiManager reports this DHCP info to the app, the same setup as in the web
        // server test.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        AppCompatActivity first = (AppCompatActivity) AppLauncher.loginOnFreshInstall();
        MeshManagerApi api = new ViewModelProvider(first).get(MainViewModel.class).getMeshManagerApi();
        // The new home's network is exported as JSON, so device nodes can be appended and the
        // whole network imported back.
        JsonObject network = JsonParser.parseString(api.exportMeshNetwork()).getAsJsonObject();
        // The simulated devices get the network's first net key as a hex string.
        MeshDevices.useNetwork(MeshParserUtils.bytesToHex(api.getMeshNetwork().getNetKey(0).getKey(), false));
        JsonArray nodes = network.getAsJsonArray("nodes");
        // MeshDevices.add returns the simulated device, and node copies its address, keys and IDs
        // into the JSON, together with the location given.
        nodes.add(node(MeshDevices.add(LAMP, "AA:BB:CC:00:00:01", "灯", true), "客厅", "01"));
        nodes.add(node(MeshDevices.add(SOCKET, "AA:BB:CC:00:00:02", "插座", true), "厨房", "03"));
        api.importMeshNetworkJson(network.toString());
        // The first main screen is finished before the relaunch, so waitForNext below picks up the
        // new one.
        first.finish();
        // The app started again, with the devices in its home.
        AppLauncher.launch();
        // Up to 20 s is allowed for the relaunched app's main screen.
        AppCompatActivity main = (AppCompatActivity) AppLauncher.waitForNext(20000);
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);
        // The home is returned only once the view model reports a proxy connection, giving up
        // after 30 s.
        assertTrue("no proxy connection", AppLauncher.waitFor(() -> Boolean.TRUE.equals(model.isConnectedToProxy().getValue()), 30000));
        return main;
    }

    private static JsonObject node(MeshDevice device, String location, String locationValue) {
        JsonObject node = new JsonObject();
        node.addProperty("uuid", device.getDeviceUuid().toString().toUpperCase());
        // The unicast address is written as four upper-case hex digits; for example address 2
        // gives "0002".
        node.addProperty("unicastAddress", String.format("%04X", device.getUnicastAddress()));
        node.addProperty("macAddress", device.getMac());
        node.addProperty("productId", device.getProductId());
        node.addProperty("titleName", device.getName());
        node.addProperty("bleName", device.getBleName());
        node.addProperty("deviceKey", MeshParserUtils.bytesToHex(device.getDeviceKey(), false));
        node.addProperty("mainLocName", location);
        node.addProperty("mainLocValue", locationValue);
        node.addProperty("matchStatus", 3);
        // nodeId is 500 plus the unicast address, for example 502 for address 2.
        node.addProperty("nodeId", 500 + device.getUnicastAddress());
        node.addProperty("cid", "02E5");
        JsonObject model = new JsonObject();
        model.addProperty("modelId", "02E53001");
        JsonArray bind = new JsonArray();
        // The single model is bound to app key index 0, matching the one app key that is listed
        // below.
        bind.add(0);
        model.add("bind", bind);
        JsonArray models = new JsonArray();
        models.add(model);
        JsonObject element = new JsonObject();
        element.addProperty("index", 0);
        element.addProperty("location", "0000");
        element.add("models", models);
        JsonArray elements = new JsonArray();
        elements.add(element);
        node.add("elements", elements);
        JsonArray keys = new JsonArray();
        JsonObject key = new JsonObject();
        key.addProperty("index", 0);
        keys.add(key);
        node.add("netKeys", keys);
        // deepCopy gives appKeys its own array instead of sharing the netKeys instance.
        node.add("appKeys", keys.deepCopy());
        return node;
    }

    /** Mine tab, 固件升级. */
    private static Activity openFirmwareUpdate(Activity main) {
        View tabs = main.findViewById(R.id.bottom_navigation_view);
        // The Mine tab is found by its label text inside the bottom navigation view.
        AppLauncher.tap(AppLauncher.findText(tabs, "我的"));
        AppLauncher.tap(main.findViewById(R.id.rl_ota_update_layout));
        Activity check = AppLauncher.waitForNext(5000);
        assertEquals(OtaCheckVersionActivity.class, check.getClass());
        return check;
    }

    /** A firmware package: its upgrade_info.json and the image it names. */
    private static void zip(String name) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(firmware, name + ".zip")))) {
            String version = name.substring(name.indexOf("_VER") + 4);
            out.putNextEntry(new ZipEntry("upgrade_info.json"));
            out.write(("{\"version\":\"" + version + "\",\"firmware\":\"app.bin\"}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("app.bin"));
            // The image is 2048 zero bytes, and no test here checks its content.
            out.write(new byte[2048]);
        }
    }
}
