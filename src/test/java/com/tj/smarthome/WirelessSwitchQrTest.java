/*
 * Two switch QR codes that ScanAddDeviceActivity does not take further. A URL is refused with a
 * toast and the scanner closes. A well-formed switch QR, scanned when the app has no connected
 * device it can control, ends in a notice dialog, and confirming it closes the scanner. The scan
 * picture property is cleared after each test so it cannot leak into the next one.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Switch QR codes that ScanAddDeviceActivity does not take further. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchQrTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void noPicture() {
        System.clearProperty("hms.scan.picture");
    }

    @Test
    public void qrThatIsNotASwitchsIsRefused() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        // Any text that is not a switch QR; only the toast and the scanner closing are checked.
        Activity scan = WirelessSwitchTest.openScanner(main, "https://www.example.com/product/42");

        assertTrue(AppLauncher.waitFor(scan::isFinishing, 3000));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchQrWithNoConnectedDeviceIsNotConfigured() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        // No relay is added and no Bluetooth permission is granted, so there is no device the
        // switch could control.
        Activity scan = WirelessSwitchTest.openScanner(main, "{\"sn\":\"57530003-000123\",\"mac\":\"A4C13800AB01\"}");

        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(scan, "检测到您当前没有连接可被控制的设备，请先连接设备在进行操作") != null, 3000));
        AppLauncher.tap(scan, "确定");
        assertTrue(scan.isFinishing());
    }
}
