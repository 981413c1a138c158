/*
 * Tests whole-home matching when a device bound by its scanned QR code never answers the
 * verification. The hosts start once per class; after each test the fake camera picture property
 * and the mesh devices are cleared. The test creates a home with one planned device, grants the
 * permissions, and feeds the home's QR so that scanning opens FastMatchMeshActivity. It then feeds
 * a device QR to bind that device, starts verification, waits out the timeout, and runs
 * verification again before stopping it.
 */
package com.tj.smarthome;

import static com.tj.smarthome.HomeImportTest.PICTURE_PROPERTY;
import static com.tj.smarthome.HomeImportTest.picture;
import static com.tj.smarthome.HomeImportTest.qrPicture;
import static com.tj.smarthome.HomeImportTest.returnResult;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.tj.smarthome.view.activity.FastMatchMeshActivity;

import host.devices.FastMatchAir;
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
import org.robolectric.shadows.ShadowToast;

/** Whole-home matching (FastMatchMeshActivity): a bound device that never answers the verification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastMatchAir.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeHomeMatchTimeoutTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void noCameraPicture() {
        // Clearing both keeps a picture path or added device from leaking into a later test.
        System.clearProperty(PICTURE_PROPERTY);
        MeshDevices.clear();
    }

    @Test
    public void aBoundDeviceThatNeverAnswersFailsAfterItsTimeAndTheTimeoutDialogOffersAnotherRun() throws Exception {
        long orderId = Hosts.api().addHome("新家");
        // Plans one device of type 00810001 in 客厅; the device QR scanned later carries the same
        // type in its sn.
        Hosts.api().addPlannedDevice(orderId, "00810001", "0100", "客厅", "01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Another device is about; the bound socket is out of reach.
        MeshDevices.add("09010003", "AA:BB:CC:00:00:06", "灯", false);
        // Points PICTURE_PROPERTY at the home's QR picture before scanning; it is later replaced
        // with the device's QR.
        System.setProperty(PICTURE_PROPERTY, qrPicture(orderId).getPath());
        Activity main = AppLauncher.loginOnFreshInstall();
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "扫一扫");
        // The 扫一扫 tap opens a setting page first, and that page opens the scan page.
        Activity setting = AppLauncher.waitForNext(2000);
        AppLauncher.settle();
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        // The scan page finishes on its own, and its result is handed back to the setting page,
        // which opens the match screen.
        returnResult(setting, scan);
        Activity match = AppLauncher.waitForNext(15000);
        assertTrue(match instanceof FastMatchMeshActivity);
        AppLauncher.settle();
        // The mac in this QR differs from the lamp's, so the bound device is not among the mesh
        // devices and never answers.
        System.setProperty(PICTURE_PROPERTY, picture("{\"sn\":\"00810001-0001\",\"mac\":\"AABBCC000005\"}").getPath());
        AppLauncher.tap(match.findViewById(R.id.iv_scan_device));
        Activity deviceScan = AppLauncher.waitForNext(2000);
        assertTrue("no scan", AppLauncher.waitFor(deviceScan::isFinishing, 2000));
        returnResult(match, deviceScan);
        assertTrue(AppLauncher.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 3000));

        AppLauncher.tap(match, "关联核验");
        // The power-cycle prompt can take up to 12 s to appear.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "我已将设备断电重启->继续") != null, 12000));
        AppLauncher.tap(match, "我已将设备断电重启->继续");
        // Advertised to for its 30 s without an answer: failed, and the dialog offers another run.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "核验超时") != null, 45000));
        assertNotNull(AppLauncher.findText(match, "核验失败"));
        assertFalse(match.isFinishing());
        // After the timeout the screen stays open, and 继续核验 starts another verification run.
        AppLauncher.tap(match, "继续核验");
        assertNotNull(AppLauncher.findText(match, "核验中..."));
        // Stopped: the row fails again.
        AppLauncher.tap(match.findViewById(R.id.pb_match_nerwork));
        AppLauncher.tap(match, "确定");
        assertNotNull(AppLauncher.findText(match, "核验失败"));
    }
}
