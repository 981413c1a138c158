/*
 * Provisions a lamp through the app, opens InternalTestModeActivity through the mine tab's hidden
 * entry, and checks that the all-devices switch changes the test mode that the simulated lamp
 * records.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** InternalTestModeActivity's all-devices test switch, with a device provisioned through the app. */
@RunWith(RobolectricTestRunner.class)
public class InternalTestModeTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
        // Also empties the device registry so the lamp provisioned here is not left behind for
        // later test classes.
        MeshDevices.clear();
    }

    @Test
    public void allDevicesTestSwitchSendsItsGroupCommand() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:09");
        MeshDevice lamp = MeshDevices.get("AA:BB:CC:00:00:09");
        assertTrue(AppLauncher.waitFor(lamp::isConnected, 30000));

        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        // Five taps on the version name reveal the 内部测试模式 entry.
        for (int i = 0; i < 5; i++) {
            AppLauncher.tap(main.findViewById(R.id.tv_version_name));
        }
        AppLauncher.tap(main, "内部测试模式");
        ((EditText) main.findViewById(R.id.et_input_password)).setText("258369" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // The password accepted is 258369 followed by the current hour of day, so it is built at
        // run time.
        AppLauncher.tap(main, "确定");
        Activity test = AppLauncher.waitForNext(5000);
        AppLauncher.pause(300);

        AppLauncher.tap(test.findViewById(R.id.sb_total_enable_status));
        // Turning the switch on gives the lamp test mode 01 and the label 开启; turning it off gives
        // 00.
        assertTrue(AppLauncher.waitFor(() -> "01".equals(lamp.getModel().getTestMode()), 5000));
        assertEquals("开启", ((TextView) test.findViewById(R.id.tv_total_enable_text)).getText().toString());
        AppLauncher.tap(test.findViewById(R.id.sb_total_enable_status));
        assertTrue(AppLauncher.waitFor(() -> "00".equals(lamp.getModel().getTestMode()), 5000));
    }
}
