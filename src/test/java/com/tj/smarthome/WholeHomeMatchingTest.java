package com.tj.smarthome;

import static com.tj.smarthome.HomeImportTest.PICTURE_PROPERTY;
import static com.tj.smarthome.HomeImportTest.picture;
import static com.tj.smarthome.HomeImportTest.qrPicture;
import static com.tj.smarthome.HomeImportTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import com.tj.smarthome.view.activity.FastMatchMeshActivity;
import com.tj.smarthome.view.activity.ScanQrcodeDefinedActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Whole-home matching (FastMatchMeshActivity) of a home whose devices are planned but not yet bound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastMatchAir.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeHomeMatchingTest {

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
        System.clearProperty(PICTURE_PROPERTY);
        MeshDevices.clear();
    }

    @Test
    public void aHomeWithUnboundDevicesOpensWholeHomeMatchingWhereADeviceQrBindsItsRow() throws Exception {
        long orderId = Hosts.api().addHome("新家");
        long nodeId = Hosts.api().addPlannedDevice(orderId, "00810001", "0100", "客厅", "01");
        System.setProperty(PICTURE_PROPERTY, qrPicture(orderId).getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Activity main = AppLauncher.loginOnFreshInstall();
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "扫一扫");
        Activity setting = AppLauncher.waitForNext(2000);
        AppLauncher.settle();
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        returnResult(setting, scan);

        Activity match = AppLauncher.waitForNext(15000);
        assertTrue(match instanceof FastMatchMeshActivity);
        AppLauncher.settle();
        assertNotNull(AppLauncher.findText(match, "智能插座"));
        assertNotNull(AppLauncher.findText(match, "客厅"));

        // Another product's QR is refused, the planned product's binds the row to that device.
        scanDevice(match, true, "{\"sn\":\"0A020001-0007\",\"mac\":\"A1B2C3D4E5F7\"}");
        assertEquals("请扫描“智能插座”二维码", ShadowToast.getTextOfLatestToast());
        scanDevice(match, true, "{\"sn\":\"00810001-0001\",\"mac\":\"A1B2C3D4E5F6\"}");
        assertTrue(AppLauncher.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertNotNull(AppLauncher.findText(match, "等待核验"));
        assertTrue(AppLauncher.waitFor(() -> Hosts.api().getNode(nodeId).has("macAddress"), 3000));
        assertEquals("A1:B2:C3:D4:E5:F6", Hosts.api().getNode(nodeId).get("macAddress").getAsString());
        assertEquals(1, Hosts.api().getNode(nodeId).get("matchStatus").getAsInt());

        // The same device scanned again: the dialog tells the row it is bound to.
        AppLauncher.tap(match.findViewById(R.id.iv_scan_device));
        AppLauncher.tap(match, "确定");
        scanDevice(match, false, "{\"sn\":\"00810001-0001\",\"mac\":\"A1B2C3D4E5F6\"}");
        assertNotNull(AppLauncher.findText(match, "该设备已在列表中绑定"));

        // Verification asks for the devices to be restarted first, with a 10 s reading time.
        AppLauncher.tap(match, "确定");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        AppLauncher.tap(match, "关联核验");
        assertNotNull(AppLauncher.findText(match, "配网前请将所有设备断电重启，并确保设备靠近手机。"));
        assertNotNull(AppLauncher.findText(match, "请仔细阅读注意事项(10s)"));
        AppLauncher.tap(match, "取消");

        // Eight taps on the title offer to reset every device; with no proxy connected it asks to check them first.
        TextView title = AppLauncher.findView(match.getWindow().getDecorView(), TitleBar.class).getTitleView();
        for (int i = 0; i < 8; i++) {
            AppLauncher.tap(title);
        }
        assertNotNull(AppLauncher.findText(match, "重置所有设备数据"));
        assertNotNull(AppLauncher.findText(match, "请检查所有设备是否已全部恢复出厂设置，如果已恢复出厂设置，请继续核验，否则会导致核验失败"));
        AppLauncher.tap(match, "取消");

        // A phone without LE Coded PHY can't verify: the run is refused and the row marked failed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsLeCodedPhySupported(false);
        AppLauncher.tap(match, "关联核验");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "我已将设备断电重启->继续") != null, 12000));
        AppLauncher.tap(match, "我已将设备断电重启->继续");
        assertEquals("该手机不支持[关联核验]功能", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppLauncher.findText(match, "核验失败"));
        assertNotNull(AppLauncher.findText(match, "关联核验"));

        // Left unverified: nothing is handed back, the fast scan ends without an import.
        match.onBackPressed();
        AppLauncher.settle();
        returnResult(setting, match);
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
    }

    @Test
    public void aBoundDeviceHearsTheVerificationAndJoinsTheHomeWithItsSettings() throws Exception {
        long orderId = Hosts.api().addHome("新家");
        long nodeId = Hosts.api().addPlannedDevice(orderId, "00810001", "0100", "客厅", "01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The socket of the plan, new from the factory.
        MeshDevice socket = MeshDevices.add("00810001", "AA:BB:CC:00:00:05", "插座", false);
        fastScan(orderId);
        Activity match = AppLauncher.waitForNext(15000);
        assertTrue(match instanceof FastMatchMeshActivity);
        AppLauncher.settle();
        scanDevice(match, true, "{\"sn\":\"00810001-0001\",\"mac\":\"AABBCC000005\"}");
        assertTrue(AppLauncher.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        AppLauncher.tap(match, "关联核验");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "我已将设备断电重启->继续") != null, 12000));
        AppLauncher.tap(match, "我已将设备断电重启->继续");
        // The socket hears its keys, address and settings, joins and advertises the proxy
        // service: verified, the matched home goes back to be imported.
        assertTrue(AppLauncher.waitFor(match::isFinishing, 20000));
        assertEquals(200, shadowOf(match).getResultCode());
        assertTrue(socket.isProvisioned());
        assertEquals(0x0100, socket.getUnicastAddress());
        assertEquals("01", socket.getModel().getMainLocation());
        assertEquals(3, Hosts.api().getNode(nodeId).get("matchStatus").getAsInt());
    }

    /** Main menu 扫一扫: the home's QR is scanned; SettingActivity fetches the home. */
    private static void fastScan(long orderId) throws Exception {
        System.setProperty(PICTURE_PROPERTY, qrPicture(orderId).getPath());
        Activity main = AppLauncher.loginOnFreshInstall();
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "扫一扫");
        Activity setting = AppLauncher.waitForNext(2000);
        AppLauncher.settle();
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        returnResult(setting, scan);
    }

    /** Taps the scan icon of the (only) row unless the scan is already asked for, and scans the device QR with the camera. */
    private static void scanDevice(Activity match, boolean tapRow, String qrText) throws Exception {
        System.setProperty(PICTURE_PROPERTY, picture(qrText).getPath());
        if (tapRow) {
            AppLauncher.tap(match.findViewById(R.id.iv_scan_device));
        }
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue(scan instanceof ScanQrcodeDefinedActivity);
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        returnResult(match, scan);
    }

}
