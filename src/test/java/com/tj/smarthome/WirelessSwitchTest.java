package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tj.smarthome.view.activity.ScanAddDeviceActivity;
import com.tj.smarthome.view.activity.SettingActivity;

import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Adding a wireless (Linptech) switch from its QR code: SettingActivity 扫码添加设备 → ScanAddDeviceActivity. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchTest {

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
        Activity scan = openScanner(main, "https://www.example.com/product/42");

        assertTrue(AppLauncher.waitFor(scan::isFinishing, 3000));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchQrWithNoConnectedDeviceIsNotConfigured() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        Activity scan = openScanner(main, "{\"sn\":\"57530003-000123\",\"mac\":\"A4C13800AB01\"}");

        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(scan, "检测到您当前没有连接可被控制的设备，请先连接设备在进行操作") != null, 3000));
        AppLauncher.tap(scan, "确定");
        assertTrue(scan.isFinishing());
    }

    /** Mine tab 设置 → 扫码添加设备, with the camera looking at a QR code of the given text. */
    static Activity openScanner(Activity main, String qrText) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("hms.scan.picture", qrPicture(qrText).getPath());
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(3000);
        assertTrue(setting instanceof SettingActivity);
        AppLauncher.tap(setting, "扫码添加设备");
        Activity scan = AppLauncher.waitForNext(3000);
        assertTrue(scan instanceof ScanAddDeviceActivity);
        return scan;
    }

    /** A PNG of a QR code holding the text, as printed on a device's label. */
    static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
