/*
 * Tests the smart alarm's pages under Robolectric against hosts started once for the class. Each
 * test starts from a main screen with one provisioned alarm at a fixed MAC, opens its page from
 * the single device card, and drives dialogs found with inDialog. The first test feeds Wi-Fi scan
 * results, picks a network, and checks what the device model records for Wi-Fi and server. The
 * second manages phone numbers and SMS settings and checks them on both the screen and the server.
 * Devices are cleared after each test so the next one starts with only its own alarm.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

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

    /**
     * The same address is given when provisioning and is used to look the device up in
     * MeshDevices.
     */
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
        // Levels -40, -45 and -80 order the list as Home-5G, Home, Neighbour. Only Home-5G sits in
        // the 5 GHz range, at 5180 MHz; the others are at 2437 and 2412 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", 2437, -45), network("Home-5G", 5180, -40), network("Neighbour", 2412, -80)));

        Activity page = openAlarmPage(main);
        TextView status = page.findViewById(R.id.tv_wifi_connect_status);
        AppLauncher.tap(page.findViewById(R.id.btn_config_wifi));
        Activity networks = AppLauncher.waitForNext(5000);
        RecyclerView list = networks.findViewById(R.id.rv_wifi_list);
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() == 3, 10000));
        // Strongest first; a 5 GHz network can't be picked.
        assertEquals("Home-5G", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wifi_name)).getText().toString());
        // Row 0 is the 5 GHz network and is refused by a toast; row 1 is Home, for which a
        // password is then entered.
        AppLauncher.tap(list.getChildAt(0));
        assertEquals("设备只支持连接2.4GHz频段网络", ShadowToast.getTextOfLatestToast());
        AppLauncher.tap(list.getChildAt(1));
        ((EditText) networks.getWindow().getDecorView().findViewById(R.id.et_input_password)).setText("12345678");
        // The password field and confirm button are looked up from the window's decor view rather
        // than the activity content.
        AppLauncher.tap(networks.getWindow().getDecorView().findViewById(R.id.stv_confirm));
        assertTrue(networks.isFinishing());
        assertEquals("Home", shadowOf(networks).getResultIntent().getStringExtra("WIFI_NAME_KEY"));
        // The page hands the network to the alarm, restarts it and waits for it to join.
        shadowOf(page).receiveResult(networks.getIntent(), shadowOf(networks).getResultCode(), shadowOf(networks).getResultIntent());
        assertTrue(AppLauncher.waitFor(() -> "wifi已连接".contentEquals(status.getText()), 15000));
        // The device model records the joined network as name, slash, password and its state.
        assertEquals("Home/12345678 online", device.getModel().getAlarmWifi());

        // 服务器配置: the alarm gets the alarm broker's address; it was given the home's network id.
        AppLauncher.tap(page.findViewById(R.id.btn_config_service));
        long orderId = SceneTest.orderId(main);
        // The expected server string is the broker property's value, a space, then this home's
        // orderId.
        assertTrue(AppLauncher.waitFor(() -> (System.getProperty(Hosts.ALARM_BROKER_PROPERTY) + " " + orderId).equals(device.getModel().getAlarmServer()), 5000));
    }

    @Test
    public void thePhoneScreenKeepsUpToFiveNumbersAndTheSmsAddressAndLockSettings() {
        Activity main = DeviceSetup.mainWithProvisioned("00E10001", MAC);
        long orderId = SceneTest.orderId(main);
        Activity page = openAlarmPage(main);
        AppLauncher.tap(page.findViewById(R.id.btn_config_phone_number));
        Activity phones = AppLauncher.waitForNext(5000);
        TextView count = phones.findViewById(R.id.tv_bind_phone_count);
        // A new home gets its SMS settings on the server, and the screen shows them.
        assertTrue(AppLauncher.waitFor(() -> Hosts.api().getSmsConfig(orderId) != null, 5000));
        // The frequency line is built from the server's senNum, so it passes only once the screen
        // shows what the server holds.
        assertTrue(AppLauncher.waitFor(() -> ("总共发送" + Hosts.api().getSmsConfig(orderId).get("senNum").getAsInt() + "次")
                .equals(SceneTest.text(phones, R.id.tv_frequency_text)), 5000));

        // Five numbers, then no more can be added.
        for (int i = 1; i <= 5; i++) {
            AppLauncher.tap(phones.findViewById(R.id.stv_add_phone));
            ((EditText) phones.findViewById(R.id.et_input_phone)).setText("1380000000" + i);
            AppLauncher.tap(inDialog(phones, R.id.et_input_phone, R.id.stv_confirm));
            // A fresh local per pass, since the lambda can only capture an effectively final
            // value.
            String added = i + "个";
            assertTrue(AppLauncher.waitFor(() -> added.contentEquals(count.getText()), 5000));
        }
        // After the fifth number the add button is gone, and the server holds all five.
        assertEquals(View.GONE, phones.findViewById(R.id.stv_add_phone).getVisibility());
        assertEquals(5, Hosts.api().getAlarmPhones(orderId).size());

        // Change the second, delete the first: the list and the server follow.
        RecyclerView rows = phones.findViewById(R.id.rv_phone_list);
        // Row 1 is the second number added; editing it reuses the same input dialog as adding.
        AppLauncher.tap(rows.getChildAt(1).findViewById(R.id.tv_change_phone));
        ((EditText) phones.findViewById(R.id.et_input_phone)).setText("13900000002");
        AppLauncher.tap(inDialog(phones, R.id.et_input_phone, R.id.stv_confirm));
        assertTrue(AppLauncher.waitFor(() -> "13900000002".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_phone_number)).getText()), 5000));
        // Deleting asks for confirmation. Afterwards the count drops to four, the add button
        // returns, and the edited number moves up to row 0.
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.tv_delete_phone));
        AppLauncher.tap(phones, "确定");
        assertTrue(AppLauncher.waitFor(() -> "4个".contentEquals(count.getText()), 5000));
        assertEquals(View.VISIBLE, phones.findViewById(R.id.stv_add_phone).getVisibility());
        assertEquals("13900000002", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_phone_number)).getText().toString());
        assertTrue(Hosts.api().getAlarmPhones(orderId).stream().noneMatch(phone -> "13800000001".equals(phone.get("tel").getAsString())));
        assertTrue(Hosts.api().getAlarmPhones(orderId).stream().anyMatch(phone -> "13900000002".equals(phone.get("tel").getAsString())));

        // SMS alarm: 2 times, every 2 minutes.
        AppLauncher.tap(phones.findViewById(R.id.sll_sms_alarm_layout));
        // Index 1 in each spinner gives two sends and a two-minute gap, which the server keeps as
        // senTime 120.
        DeviceTabTest.pick(phones.findViewById(R.id.spinner_frequency), 1);
        DeviceTabTest.pick(phones.findViewById(R.id.spinner_interval), 1);
        AppLauncher.tap(inDialog(phones, R.id.spinner_frequency, R.id.stv_confirm));
        assertTrue(AppLauncher.waitFor(() -> "每次间隔2分钟".equals(SceneTest.text(phones, R.id.tv_interval_text)), 5000));
        assertEquals("总共发送2次", SceneTest.text(phones, R.id.tv_frequency_text));
        // Home address and door-lock password.
        AppLauncher.tap(phones.findViewById(R.id.sll_home_address_layout));
        ((EditText) phones.findViewById(R.id.et_input_name)).setText("幸福路18号");
        AppLauncher.tap(inDialog(phones, R.id.et_input_name, R.id.stv_confirm));
        assertTrue(AppLauncher.waitFor(() -> "幸福路18号".equals(SceneTest.text(phones, R.id.tv_home_address)), 5000));
        AppLauncher.tap(phones.findViewById(R.id.tv_lock_password));
        ((EditText) phones.findViewById(R.id.et_input_passwor1)).setText("123456");
        ((EditText) phones.findViewById(R.id.et_input_passwor2)).setText("123456");
        AppLauncher.tap(inDialog(phones, R.id.et_input_passwor1, R.id.stv_confirm));
        // The lock password is shown masked, with only its first and last digits visible.
        assertTrue(AppLauncher.waitFor(() -> "1······6".equals(SceneTest.text(phones, R.id.tv_lock_password)), 5000));
        JsonObject config = Hosts.api().getSmsConfig(orderId);
        assertEquals(2, config.get("senNum").getAsInt());
        assertEquals(120, config.get("senTime").getAsInt());
        assertEquals("幸福路18号", config.get("address").getAsString());
        assertEquals("123456", config.get("doorPassWord").getAsString());
    }

    /** The view with the id in the dialog (overlay) that holds the view with the unique id. */
    private static View inDialog(Activity activity, int uniqueId, int id) {
        // Starting from a view only the dialog holds, the walk climbs parents until an ancestor
        // contains the wanted id. This way a confirm button with the same id in another dialog or
        // screen isn't picked.
        View view = activity.findViewById(uniqueId);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static Activity openAlarmPage(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // Waits for exactly one device card, the provisioned alarm; tapping it opens the alarm's
        // page as the next activity.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        return AppLauncher.waitForNext(5000);
    }

    private static ScanResult network(String ssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID is derived from the level so each network differs: -45 gives 0x10 + 45 = 0x3d,
        // -40 gives 0x38, and -80 gives 0x60.
        result.BSSID = "02:00:00:00:00:" + Integer.toHexString(0x10 + Math.abs(level));
        result.frequency = frequency;
        result.level = level;
        return result;
    }
}
