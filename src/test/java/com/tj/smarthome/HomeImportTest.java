/*
 * Robolectric tests of scanning a home's QR code. The camera's picture is supplied through a
 * system property, and gallery picks are answered through the shadowed activity. QR pictures come
 * either from the host server, for a home added with Hosts.api().addHome, or are drawn locally
 * with ZXing. returnResult passes a finished screen's result back to the screen that started it,
 * because Robolectric does not deliver it between these screens. The tests cover the main screen's
 * 扫一扫 path to an imported home, gallery pictures with and without a QR, and an unknown home
 * answered by the server's message.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsScan;
import com.tj.smarthome.view.activity.ScanQrcodeDefinedActivity;
import com.tj.smarthome.view.activity.SettingActivity;

import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** 扫一扫 (SettingActivity's fast scan): the QR of a home, from the camera or a gallery picture, and the home's import. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeImportTest {

    /**
     * The path stored under this property names the picture that the camera scan reads.
     */
    static final String PICTURE_PROPERTY = "hms.scan.picture";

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
        // Clearing the property keeps a later test from scanning this test's picture.
        System.clearProperty(PICTURE_PROPERTY);
    }

    @Test
    public void scanningAHomeQrImportsTheHome() throws IOException {
        // addHome returns the order ID, and the server draws the home's QR from it.
        long orderId = Hosts.api().addHome("新房");
        System.setProperty(PICTURE_PROPERTY, qrPicture(orderId).getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Activity main = AppLauncher.loginOnFreshInstall();

        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "扫一扫");
        Activity setting = AppLauncher.waitForNext(2000);
        assertTrue(setting instanceof SettingActivity);
        // Settling lets SettingActivity start the scan screen on its own.
        AppLauncher.settle();
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue(scan instanceof ScanQrcodeDefinedActivity);
        // The scan screen finishes by itself once it has read the picture.
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        returnResult(setting, scan);

        assertTrue("not imported", AppLauncher.waitFor(setting::isFinishing, 15000));
        // SettingActivity finishes with result code 202 after the import.
        assertEquals(202, shadowOf(setting).getResultCode());
        AppLauncher.settle();
        returnResult(main, setting);
        TextView title = main.findViewById(R.id.tv_title_content);
        // The imported home's name must appear as the main screen's title.
        assertTrue(AppLauncher.waitFor(() -> "新房".contentEquals(title.getText()), 3000));
    }

    @Test
    public void aGalleryPictureIsDecodedAndOneWithoutQrIsRefused() throws Exception {
        long orderId = Hosts.api().addHome("旧房");
        Activity scan = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), ScanQrcodeDefinedActivity.class));
        // No camera picture: the camera scan is cancelled and the screen stays for a picture.
        AppLauncher.pause(200);

        // picture("") is plain white, so there is no code to find.
        pickPicture(scan, picture(""));
        // The utilcode toast shows its text in the toast's own view.
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.getLatestToast() != null
                && AppLauncher.findText(ShadowToast.getLatestToast().getView(), "未识别到二维码") != null, 3000));
        assertFalse(scan.isFinishing());

        pickPicture(scan, qrPicture(orderId));
        assertTrue(AppLauncher.waitFor(scan::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        HmsScan result = shadowOf(scan).getResultIntent().getParcelableExtra("scanResult");
        // The scanned text is "SH" followed by the order ID padded to eight digits; for example
        // order 42 gives "SH00000042".
        assertEquals(String.format("SH%08d", orderId), result.getOriginalValue());
    }

    @Test
    public void anUnknownHomeQrEndsTheFastScanWithTheServersMessage() throws Exception {
        // The code has the right form but names an order the server does not have.
        System.setProperty(PICTURE_PROPERTY, picture("SH99999999").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        AppLauncher.loginOnFreshInstall();
        Activity setting = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("OPEN_FAST_MATCH_SCAN_CODE", true));
        Activity scan = AppLauncher.waitForNext(2000);
        assertTrue("no scan", AppLauncher.waitFor(scan::isFinishing, 2000));
        returnResult(setting, scan);

        assertTrue(AppLauncher.waitFor(setting::isFinishing, 10000));
        // The toast carries the server's message together with the scanned code.
        assertEquals("家庭方案不存在: SH99999999", ShadowToast.getTextOfLatestToast());
    }

    /** The picture the user picks in the gallery (GetContent), handed back to the scan screen. */
    private static void pickPicture(Activity scan, File picture) {
        AppLauncher.tap(scan.findViewById(R.id.iv_import_photo));
        // Tapping the import button starts a GET_CONTENT request, which is captured here instead
        // of launched.
        Intent request = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The picked file's URI goes back to the scan screen as the gallery's result.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The home's QR picture as the server gives it for sharing (/api/get/order/img). */
    static File qrPicture(long orderId) throws IOException {
        File picture = File.createTempFile("home", ".png");
        String url = Hosts.api().getHost() + "/qrcode/" + orderId + ".png";
        // The PNG is downloaded from the host server over HTTP and replaces the empty temp file
        // that createTempFile made.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return picture;
    }

    /** A picture of the QR code of the text; an empty text gives a white picture. */
    static File picture(String text) throws WriterException, IOException {
        File picture = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The picture starts all white, and only the QR's set modules are painted black.
        bitmap.eraseColor(0xFFFFFFFF);
        if (!text.isEmpty()) {
            // The matrix is 300 by 300 like the bitmap, so each matrix cell maps to exactly one
            // pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, 0xFF000000);
                    }
                }
            }
        }
        try (OutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 is ignored and the modules keep
            // their exact colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The result a finished screen set, handed to the screen that started it, and the finished screen destroyed. */
    static void returnResult(Activity caller, Activity finished) {
        // Robolectric matches the result to the request through the finished screen's own starting
        // intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppLauncher.settle();
        AppLauncher.pause(100);
    }
}
