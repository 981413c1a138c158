/*
 * Opens whole-home matching for a home whose one lamp is already provisioned, then resets every
 * device from the title gesture and verifies them again. The simulated lamp from MeshDevices is
 * shared by the app and the test. Its provisioned flag shows that the reset reached it. Its
 * unicast address, read before the reset, must come back unchanged after the second verification.
 * Hosts runs for the whole class, and the device list is cleared after each test.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.tj.smarthome.view.activity.FastMatchMeshActivity;

import host.devices.FastMatchAir;
import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Whole-home matching (FastMatchMeshActivity) of the current home: 设置, 快速配网. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastMatchAir.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeHomeResetTest {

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
    public void resettingAllDevicesOfTheHomeAndVerifyingAgainBringsThemBack() {
        Activity main = DeviceSetup.mainWithProvisioned("09010003", "AA:BB:CC:00:00:01");
        MeshDevice lamp = MeshDevices.get("AA:BB:CC:00:00:01");
        // Read before the reset so that the last assertion can check verification restores this
        // exact address, not just any address.
        int lampAddress = lamp.getUnicastAddress();
        // 设置, 快速配网: the current home in whole-home matching.
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(5000);
        AppLauncher.tap(setting, "快速配网");
        Activity next = AppLauncher.waitForNext(5000);
        // (A second MainActivity the splash screen started is passed over.)
        while (next != null && !(next instanceof FastMatchMeshActivity)) {
            next = AppLauncher.waitForNext(5000);
        }
        FastMatchMeshActivity match = (FastMatchMeshActivity) next;
        // The loop also stops when waitForNext gives null, and this assertion turns that timeout
        // into a clear failure before the activity is used.
        assertNotNull(match);
        // One row is expected because the home holds only the lamp; the list starts out null,
        // which is why both conditions are checked.
        assertTrue(AppLauncher.waitFor(() -> match.getConfigAdapterList() != null && match.getConfigAdapterList().size() == 1, 5000));

        // Eight taps on the title, with the home connected: every device is reset.
        TextView title = AppLauncher.findView(match.getWindow().getDecorView(), TitleBar.class).getTitleView();
        for (int i = 0; i < 8; i++) {
            AppLauncher.tap(title);
        }
        assertNotNull(AppLauncher.findText(match, "所有设备将会清空数据并恢复出厂设置，您可重新关联核验，进行恢复数据，确定要继续吗？"));
        // The confirm button may not be findable at once, so the test waits up to 8 s for it
        // before tapping.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "确定") != null, 8000));
        AppLauncher.tap(match, "确定");
        // The lamp leaving the provisioned state proves that the reset command reached the device
        // and did not only change the app's list.
        assertTrue(AppLauncher.waitFor(() -> !lamp.isProvisioned(), 5000));

        // Verified again: the lamp hears its address and keys back and joins.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "我已将设备断电重启->继续") != null, 12000));
        AppLauncher.tap(match, "我已将设备断电重启->继续");
        assertTrue(AppLauncher.waitFor(match::isFinishing, 20000));
        // A finish with result 200 marks a successful verification, the same code the matching
        // test checks after a fresh bind.
        assertEquals(200, shadowOf(match).getResultCode());
        assertEquals(lampAddress, lamp.getUnicastAddress());
    }
}
