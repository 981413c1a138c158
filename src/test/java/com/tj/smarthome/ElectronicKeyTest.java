/*
 * Robolectric tests of the electronic-key screens against a simulated BLE key registered with
 * ElectronicKey.add. The first test writes a home JSON file into the app's save directory, then
 * takes ElectKeyWriteActivity through search, connect and sync, and compares the key's stored
 * bytes with the file. The second test exports the logged-in home from ElectronKeyActivity and
 * checks the mesh UUID in the stored JSON. It then stores a copy with a changed UUID on the key,
 * reconnects and imports it, and expects the app's mesh network to take the new UUID. Each step
 * waits for a status text to appear on screen before going on.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.view.activity.ElectKeyWriteActivity;
import com.tj.smarthome.view.activity.ElectronKeyActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.ElectronicKey;
import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import no.nordicsemi.android.mesh.MeshManagerApi;

/**
 * The electronic key: a verified home's file written to a BLE key (ElectKeyWriteActivity); the
 * home's network exported to a key and a network imported from one (ElectronKeyActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElectronicKeyTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void aSavedHomeFileIsWrittenToTheKey() throws Exception {
        AppLauncher.loginOnFreshInstall();
        DeviceSetup.grantBluetoothPermissions();
        // The key is registered before any screen opens, so the search step can find it.
        ElectronicKey key = ElectronicKey.add("AA:BB:CC:00:00:09", "TJKEY0001");
        // A home file whole-home matching saved after verification, big enough for several windows.
        StringBuilder nodes = new StringBuilder();
        // Sixty nodes, each with a four-digit hex unicast address counting up from 0100 and a MAC
        // whose last byte is the index in hex; for example i = 10 gives "010A" and
        // "AA:BB:CC:00:01:0A".
        for (int i = 0; i < 60; i++) {
            nodes.append(i == 0 ? "" : ",").append("{\"unicastAddress\":\"").append(String.format("%04X", 0x100 + i))
                    .append("\",\"macAddress\":\"AA:BB:CC:00:01:").append(String.format("%02X", i)).append("\",\"productId\":\"00810001\",\"mainLocValue\":\"01\"}");
        }
        // The file name below starts with the same home name that the write screen gets as
        // success_file_name.
        String json = "{\"meshName\":\"我的家\",\"nodes\":[" + nodes + "]}";
        File dir = new LocalStorageRepository().getSaveAllJsonDir(RuntimeEnvironment.getApplication());
        // The text is written as UTF-8, the same charset used to decode the key's stored bytes for
        // the final comparison.
        Files.write(new File(dir, "我的家_1.json").toPath(), json.getBytes(StandardCharsets.UTF_8));

        Activity write = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), ElectKeyWriteActivity.class)
                .putExtra("success_file_name", "我的家"));
        AppLauncher.tap(write, "查找电子钥匙");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(write, "已搜索到电子钥匙") != null, 5000));
        AppLauncher.tap(write.findViewById(R.id.btn_connect_key));
        // Both the success text and the key's discovered flag must hold, as in connect below.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(write, "连接成功") != null && key.isDiscovered(), 10000));
        // Pending main-looper work runs here before the sync button is tapped.
        AppLauncher.idle();
        AppLauncher.tap(write, "同步配置");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(write, "配置同步成功") != null, 20000));
        // The key must hold the file's exact text.
        assertEquals(json, new String(key.getStored(), StandardCharsets.UTF_8));
    }

    @Test
    public void theHomeIsExportedToTheKeyAndAHomeOnTheKeyImported() {
        Activity main = AppLauncher.loginOnFreshInstall();
        DeviceSetup.grantBluetoothPermissions();
        ElectronicKey key = ElectronicKey.add("AA:BB:CC:00:00:09", "TJKEY0001");
        // The UUIDs checked after the export and after the import both come from this
        // MeshManagerApi, which belongs to the main screen's MainViewModel.
        MeshManagerApi api = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class).getMeshManagerApi();
        Activity page = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), ElectronKeyActivity.class));
        AppLauncher.tap(page.findViewById(R.id.btn_search_key));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "已搜索到电子钥匙") != null, 5000));
        connect(page, key);
        AppLauncher.tap(page.findViewById(R.id.btn_write_data));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "已导出到电子钥匙") != null, 20000));
        JsonObject home = JsonParser.parseString(new String(key.getStored(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Either spelling of the UUID field is accepted, and the name that was found is reused
        // when the value is replaced.
        String uuidName = home.has("meshUUID") ? "meshUUID" : "meshUuid";
        assertEquals(api.getMeshNetwork().getMeshUUID(), home.get(uuidName).getAsString());

        // The key comes back with another home written on another phone.
        String uuid = home.get(uuidName).getAsString();
        // Only the first character changes, so the new UUID always differs from the exported one:
        // a UUID starting with "A" gets "B", and any other gets "A".
        String other = (uuid.charAt(0) == 'A' ? "B" : "A") + uuid.substring(1);
        home.addProperty(uuidName, other);
        // The changed home replaces the exported bytes on the key.
        key.store(home.toString().getBytes(StandardCharsets.UTF_8));
        // The read goes through a new connection made the same way as the first.
        connect(page, key);
        AppLauncher.tap(page.findViewById(R.id.btn_read_data));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "已导入到手机") != null, 20000));
        // The import shows in the app's mesh network, which now carries the changed UUID.
        assertEquals(other, api.getMeshNetwork().getMeshUUID());
    }

    /** 连接设备, until the app has the key's services. */
    private static void connect(Activity page, ElectronicKey key) {
        AppLauncher.tap(page.findViewById(R.id.btn_connect_key));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "连接成功") != null && key.isDiscovered(), 10000));
        // The wait needs the success text and the discovered flag together, then idles the main
        // looper so the caller's next tap comes after the connection's queued work.
        AppLauncher.idle();
    }
}
