/*
 * Exercises the advanced-settings screen and the air-conditioner rematch on a provisioned device,
 * with the simulated devices and local server shared by the class and the device registry emptied
 * after each test. The first test reads the state labels the screen fills on opening, then changes
 * one setting at a time through pick and waits for the simulated model to carry each value before
 * the next. The second test seeds a match on both the phone's node and the server, taps 重新匹配, and
 * polls the server until the match is cleared before the settings page is let go.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import host.devices.MeshDevices;
import host.devices.NodeModel;
import host.server.Hosts;

import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/** The device settings' 高级设置 (DeviceConfigAdvanceActivity) and 重新匹配空调. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceAdvancedSettingsTest {
    private static final String MAC = "AA:BB:CC:00:20:01";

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
    public void advancedSettingsShowTheDeviceStateAndReachTheDevice() {
        // Call-help detection is offered from firmware 1.3.2.1000_100_100 on.
        Activity main = DeviceSettingsTest.mainWithProvisioned("09010002", MAC, "1.3.4.0_0_0");
        Activity settings = DeviceSettingsTest.openSettings(main);
        AppLauncher.tap(settings, "高级设置");
        Activity advanced = AppLauncher.waitForNext(5000);
        assertEquals("DeviceConfigAdvanceActivity", advanced.getClass().getSimpleName());
        TextView powerOn = advanced.findViewById(R.id.tv_default_power_on);
        TextView keepTime = advanced.findViewById(R.id.tv_session_keep_time);
        // The device's state, read when the screen opens.
        assertTrue(AppLauncher.waitFor(() -> !SceneTest.text(advanced, R.id.tv_call_help_check).isEmpty(), 10000));
        assertEquals("5秒", keepTime.getText().toString());
        assertEquals("上电记忆", powerOn.getText().toString());
        assertEquals("关闭", SceneTest.text(advanced, R.id.tv_microphone_status));
        assertEquals("关闭", SceneTest.text(advanced, R.id.tv_continuous_session));
        assertEquals("关闭", SceneTest.text(advanced, R.id.tv_call_help_check));
        NodeModel model = MeshDevices.get(MAC).getModel();

        // The row count is handed to SceneTest.tapWheelRow as given; the on/off rows use -1, the
        // other rows a positive count.
        pick(advanced, "默认上电设置", 2);
        assertTrue(AppLauncher.waitFor(() -> "01".equals(model.getPowerOnState()), 5000));
        assertTrue(AppLauncher.waitFor(() -> "上电断电".contentEquals(powerOn.getText()), 5000));
        pick(advanced, "麦克风", -1);
        // Each pick is awaited on the device model before the next one starts, so only one picker
        // is open at a time.
        assertTrue(AppLauncher.waitFor(() -> "03".equals(model.getVoiceSetting(0x02)), 5000));
        pick(advanced, "会话保持时间", 3);
        assertTrue(AppLauncher.waitFor(() -> "08".equals(model.getVoiceSetting(0xFFF)), 5000));
        pick(advanced, "连续对话", -1);
        assertTrue(AppLauncher.waitFor(() -> "00".equals(model.getVoiceSetting(0xFFE)), 5000));
        pick(advanced, "一键呼救", -1);
        assertTrue(AppLauncher.waitFor(() -> "01".equals(model.getCallHelp()), 5000));
    }

    @Test
    public void rematchingTheAirConditionerForgetsTheMatchAndThePageOffersToAddOne() throws InterruptedException {
        Activity main = DeviceSetup.mainWithProvisioned("0A810002", MAC);
        // The socket as matching an air conditioner left it, on the phone and on the server.
        ProvisionedMeshNode node = DeviceSetup.nodes(main).stream().filter(n -> MAC.equals(n.getMacAddress())).findFirst().get();
        node.getAttrDetailInfo().setAirConditionMatchStatus(1);
        node.getAttrDetailInfo().setAirConditionBrandName("格力");
        // The whole attrDetailInfo, status 1 and brand included, is serialized and sent as that
        // one field, so the server holds the same match as the phone.
        JsonObject attr = new Gson().toJsonTree(node.getAttrDetailInfo()).getAsJsonObject();
        JsonObject fields = new JsonObject();
        fields.add("attrDetailInfo", attr);
        Hosts.api().updateNode(node.getNodeId(), fields);

        Activity settings = DeviceSettingsTest.openSettings(main);
        // The device page the settings screen was opened from, kept to check it after the settings
        // close.
        Activity page = DeviceSettingsTest.previous;
        assertEquals("格力", ((TextView) settings.findViewById(R.id.tv_air_conditioning_brand)).getText().toString());
        AppLauncher.pause(1000);
        AppLauncher.tap(settings, "空调品牌");
        // 重新匹配 sends the node's update and closes the page, whose destruction cancels the request.
        // The system destroys a closed page only after its closing transition, while the launcher
        // here does it at once: the update is let reach the server before the page is let go.
        IntSupplier serverMatchStatus = () -> Hosts.api().getNode(node.getNodeId()).getAsJsonObject("attrDetailInfo")
                .get("airConditionMatchStatus").getAsInt();
        AppLauncher.findText(settings, "重新匹配").performClick();
        // Polls every 20 ms for at most 5 s of wall time and stops as soon as the server reports
        // 0; a timeout alone does not fail, the check below does.
        for (long end = System.currentTimeMillis() + 5000; serverMatchStatus.getAsInt() != 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(AppLauncher.waitFor(() -> settings.isDestroyed(), 5000));
        assertEquals(0, serverMatchStatus.getAsInt());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "添加空调") != null, 5000));
    }

    /** Taps the row with the label, turns the picker that opens by so many rows, and confirms. */
    static void pick(Activity activity, String label, int rows) {
        AppLauncher.pause(300);
        AppLauncher.tap(activity, label);
        // The label is the assertion message, so a failure names the row whose picker never
        // appeared; the picker is looked for under the activity's own window.
        assertTrue(label, AppLauncher.waitFor(() -> AppLauncher.findView(activity.getWindow().getDecorView(), WheelView.class) != null, 3000));
        AppLauncher.pause(300);
        SceneTest.tapWheelRow(AppLauncher.findView(activity.getWindow().getDecorView(), WheelView.class), rows);
        AppLauncher.tap(activity.findViewById(R.id.btnConfirm));
    }
}
