/*
 * Opens a provisioned device's settings screen and drives its pickers, checking that each choice
 * reaches the node's model as a two-character code and that the screen's label then shows the new
 * value. Each test first waits for the labels read from the device when the screen opens, so the
 * picker starts from a known value.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import host.devices.MeshDevices;
import host.devices.NodeModel;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The device settings' pickers: the socket's indicator and wake lights, the curtain's motor direction. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingPickersTest {
    /**
     * Both tests provision a device under this MAC; clearDevices after each test lets the next one
     * add it again.
     */
    private static final String MAC = "AA:BB:CC:00:20:02";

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
    public void theSocketsIndicatorAndWakeLightsAreSetFromTheirPickers() {
        Activity main = DeviceSetup.mainWithProvisioned("00C10001", MAC);
        // The settings screen is reached through the device's card and page, as
        // DeviceSettingsTest.openSettings does it.
        Activity settings = DeviceSettingsTest.openSettings(main);
        TextView indicator = settings.findViewById(R.id.tv_indicator_lamp);
        TextView wake = settings.findViewById(R.id.tv_wake_lamp);
        // The device's state, read when the screen opens: indicator on, wake light off.
        assertTrue(AppLauncher.waitFor(() -> "熄灭".contentEquals(wake.getText()), 10000));
        assertEquals("常亮", indicator.getText().toString());
        NodeModel model = MeshDevices.get(MAC).getModel();

        // Index 1 is passed to the indicator's picker; the checks below expect it to move from 常亮
        // to 熄灭 with code 00.
        DeviceAdvancedSettingsTest.pick(settings, "开关指示灯", 1);
        // The model is checked before the label, so a failure tells whether the node never got the
        // setting or the screen did not update.
        assertTrue(AppLauncher.waitFor(() -> "00".equals(model.getIndicatorLight()), 5000));
        assertTrue(AppLauncher.waitFor(() -> "熄灭".contentEquals(indicator.getText()), 5000));
        // With -1 the wake light is expected to move from 熄灭 to 闪烁 with code 01.
        DeviceAdvancedSettingsTest.pick(settings, "唤醒灯", -1);
        assertTrue(AppLauncher.waitFor(() -> "01".equals(model.getWakeLight()), 5000));
        assertTrue(AppLauncher.waitFor(() -> "闪烁".contentEquals(wake.getText()), 5000));
    }

    @Test
    public void theCurtainMotorIsReversedFromItsPicker() {
        Activity main = DeviceSetup.mainWithProvisioned("08000001", MAC);
        Activity settings = DeviceSettingsTest.openSettings(main);
        TextView direction = settings.findViewById(R.id.tv_track_status);
        // Waits up to 10 s for the direction read when the screen opens, so the pick is made on
        // the loaded state.
        assertTrue(AppLauncher.waitFor(() -> "正转".contentEquals(direction.getText()), 10000));
        DeviceAdvancedSettingsTest.pick(settings, "窗帘电机换向", -1);
        NodeModel model = MeshDevices.get(MAC).getModel();
        // The motor is expected to report code 01 and the label 反转 after the pick.
        assertTrue(AppLauncher.waitFor(() -> "01".equals(model.getCurtainDirection()), 5000));
        assertTrue(AppLauncher.waitFor(() -> "反转".contentEquals(direction.getText()), 5000));
    }
}
