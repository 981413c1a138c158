/*
 * Drives the device pages opened for one provisioned node and checks that each tap on the page's
 * switch row flips the node's on state and then the switch icon, first on and then off again.
 * Hosts start once for the class and devices are cleared after each test, so every test provisions
 * its own node under the shared MAC.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The on/off device pages DevicePreviewActivity shows: the switch acts on the node and shows its answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicePagesTest {
    /**
     * Every test provisions its node under this MAC, and switchesOnAndOff looks the device up by
     * it; reuse works because clearDevices empties the devices after each test.
     */
    private static final String MAC = "AA:BB:CC:00:00:01";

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
    public void smartSocketPageSwitchesTheSocket() {
        switchesOnAndOff("00810001");
    }

    @Test
    public void relayPageSwitchesTheRelay() {
        switchesOnAndOff("09010002");
    }

    @Test
    public void otherProductsGetTheCommonPageWithItsSwitch() {
        // A product the app has no page or types for: its first dialog offers no type, so the
        // user leaves it with back.
        Activity page = DevicePages.openCard(DeviceSetup.mainWithProvisioned("09010001", MAC), 0);
        // The wait proves the info dialog came up before back is pressed.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000));
        page.onBackPressed();
        // This wait proves back closed only the dialog and left the page open, so its switch row
        // can be tapped.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") == null, 3000));
        switchesOnAndOff(page);
    }

    private static void switchesOnAndOff(String productId) {
        switchesOnAndOff(DevicePages.openConfiguredPage(productId, MAC));
    }

    private static void switchesOnAndOff(Activity page) {
        // The device is fetched once; its model is polled after each tap.
        MeshDevice device = MeshDevices.get(MAC);
        ImageView icon = page.findViewById(R.id.iv_switch_on_off);
        AppLauncher.tap(page.findViewById(R.id.ll_switch_on_off));
        // The node's state is checked before the icon, so a failure shows whether the command or
        // the page's reply handling went wrong.
        assertTrue(AppLauncher.waitFor(() -> device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.shows(icon, R.drawable.icon_switch_track_on), 3000));
        // The second tap waits until DevicePages.noDialog holds, so it is made only after any
        // dialog from the first switch has gone.
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        AppLauncher.tap(page.findViewById(R.id.ll_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> !device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.shows(icon, R.drawable.icon_switch_track_off), 3000));
    }
}
