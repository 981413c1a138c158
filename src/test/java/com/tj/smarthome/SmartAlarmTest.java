package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The smart alarm (00E10001): its Wi-Fi and server, and the phones it calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartAlarmTest {

    private static final String MAC = "AA:BB:CC:00:00:E1";

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void clearDevices() {
        MeshDevices.clear();
    }

    @Test
    public void theAlarmJoinsTheWifiPickedFromTheScanAndItsServer() {
        Activity main = DeviceSetup.mainWithProvisioned("00E10001", MAC);
        MeshDevice device = MeshDevices.get(MAC);
        // The networks around the phone.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", 2437, -45), network("Home-5G", 5180, -40), network("Neighbour", 2412, -80)));

        Activity page = openAlarmPage(main);
        TextView status = page.findViewById(R.id.tv_wifi_connect_status);
        AppLauncher.tap(page.findViewById(R.id.btn_config_wifi));
        Activity networks = AppLauncher.waitForNext(5000);
        RecyclerView list = networks.findViewById(R.id.rv_wifi_list);
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() == 3, 10000));
        // Strongest first; a 5 GHz network can't be picked.
        assertEquals("Home-5G", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wifi_name)).getText().toString());
        AppLauncher.tap(list.getChildAt(0));
        assertEquals("设备只支持连接2.4GHz频段网络", ShadowToast.getTextOfLatestToast());
        AppLauncher.tap(list.getChildAt(1));
        ((EditText) networks.getWindow().getDecorView().findViewById(R.id.et_input_password)).setText("12345678");
        AppLauncher.tap(networks.getWindow().getDecorView().findViewById(R.id.stv_confirm));
        assertTrue(networks.isFinishing());
        assertEquals("Home", shadowOf(networks).getResultIntent().getStringExtra("WIFI_NAME_KEY"));
        // The page hands the network to the alarm, restarts it and waits for it to join.
        shadowOf(page).receiveResult(networks.getIntent(), shadowOf(networks).getResultCode(), shadowOf(networks).getResultIntent());
        assertTrue(AppLauncher.waitFor(() -> "wifi已连接".contentEquals(status.getText()), 15000));
        assertEquals("Home/12345678 online", device.getModel().getAlarmWifi());

        // 服务器配置: the alarm gets the alarm broker's address; it was given the home's network id.
        AppLauncher.tap(page.findViewById(R.id.btn_config_service));
        long orderId = SceneTest.orderId(main);
        assertTrue(AppLauncher.waitFor(() -> (System.getProperty(Hosts.ALARM_BROKER_PROPERTY) + " " + orderId).equals(device.getModel().getAlarmServer()), 5000));
    }

    private static Activity openAlarmPage(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        return AppLauncher.waitForNext(5000);
    }

    private static ScanResult network(String ssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:" + Integer.toHexString(0x10 + Math.abs(level));
        result.frequency = frequency;
        result.level = level;
        return result;
    }
}
