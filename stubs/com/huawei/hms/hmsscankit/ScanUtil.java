/*
 * Stand-in for Huawei Scan Kit's entry point (com.huawei.hms.hmsscankit.ScanUtil), not served here.
 *
 * startScan opens no scan screen and uses no camera: the camera frame is taken from the picture file
 * named by the System property "hms.scan.picture" (an image file path, read when startScan is called).
 * The picture is decoded with ZXing (QR code / Data Matrix as the options ask), and the result is handed
 * back the way the kit's scan screen does, later on the main thread: the activity's
 * onActivityResult(requestCode, RESULT_OK, data) with the HmsScan under extra "SCAN_RESULT" and
 * extra "SCAN_RESULT_CODE" = 0. With no property, an unreadable picture or no barcode found, the scan
 * is cancelled: onActivityResult(requestCode, RESULT_CANCELED, null).
 *
 * onActivityResult is protected and the stand-in can add no activity to the manifest, so it is called
 * by reflection on android.app.Activity (a public SDK method, dispatched to the caller's override).
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanUtil {
    private static final String PICTURE_PROPERTY = "hms.scan.picture";
    private static final String RESULT = "SCAN_RESULT";
    private static final String RESULT_CODE = "SCAN_RESULT_CODE";
    private static final int SUCCESS = 0;

    private ScanUtil() {
    }

    /** Starts a scan whose result arrives in activity.onActivityResult; returns 0 (started). */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        String picture = System.getProperty(PICTURE_PROPERTY);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Android delivers no result to an activity that is gone.
            if (activity.isDestroyed()) {
                return;
            }
            HmsScan scan = picture == null ? null : decode(picture, options.scanTypes);
            if (scan == null) {
                deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            } else {
                Intent data = new Intent();
                data.putExtra(RESULT, scan);
                data.putExtra(RESULT_CODE, SUCCESS);
                deliver(activity, requestCode, Activity.RESULT_OK, data);
            }
        });
        return SUCCESS;
    }

    /** The barcode in the picture file, or null if the file is no picture or holds no barcode. */
    private static HmsScan decode(String picture, int scanTypes) {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(picture)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((scanTypes & HmsScan.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((scanTypes & HmsScan.DATAMATRIX_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new HmsScan(new MultiFormatReader().decode(image, hints).getText());
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
