/*
 * Opens the scan kit's camera scanner as soon as the page is created, limited to QR and Data
 * Matrix codes. A gallery picture takes a second path: pictureSelector hands its Uri to
 * decodePicture, which runs loadPicture and then decodeBitmap off the main thread. Both paths end
 * in returnScanResult. The torch button goes through switchTorch and setTorch. isTorchOn changes
 * only when a switch succeeds, and onDestroy reads it to switch the torch off.
 */
package com.tj.smarthome.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ActivityScanQrcodeDefinedBinding;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: reads a QR code (or Data Matrix) with the camera, or from a picture chosen in the
 * gallery, and returns it as extra "scanResult" (an HmsScan) with RESULT_OK. Back returns
 * RESULT_CANCELED without data. The camera scan is the scan kit's (ScanUtil.startScan); a failed
 * camera scan leaves the page open so a picture can still be chosen.
 */
public class ScanQrcodeDefinedActivity extends AppCompatActivity {
    /**
     * Passed to ScanUtil.startScan and matched again in onActivityResult to tell the camera scan's
     * result apart from any other result.
     */
    private static final int REQUEST_CODE_CAMERA_SCAN = 0x01;
    /**
     * Pictures are scaled down on decoding until their longer side is at most this many pixels.
     */
    private static final int MAX_PICTURE_SIDE = 2048;

    /**
     * Set in onCreate before any listener can fire; switchTorch uses it to swap the flash icon.
     */
    private ActivityScanQrcodeDefinedBinding mBinding;
    /**
     * Changed only after setTorch reports success, so it matches what the camera was actually
     * told.
     */
    private boolean isTorchOn = false;

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. A null Uri means the picker was closed without a choice, and the
     * page stays as it is.
     */
    private final ActivityResultLauncher<String> pictureSelector
            = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        if (uri != null) {
            decodePicture(uri);
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        mBinding = ActivityScanQrcodeDefinedBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivTitleBack.setOnClickListener(v -> finish());
        mBinding.ivImportPhoto.setOnClickListener(v -> pictureSelector.launch("image/*"));
        mBinding.flushBtn.setOnClickListener(v -> switchTorch());

        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .create();
        // The camera scan starts immediately, and its outcome comes back through onActivityResult
        // with REQUEST_CODE_CAMERA_SCAN.
        ScanUtil.startScan(this, REQUEST_CODE_CAMERA_SCAN, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a missing Intent or a missing SCAN_RESULT extra all fall through
        // without calling finish.
        if (requestCode == REQUEST_CODE_CAMERA_SCAN && resultCode == RESULT_OK && data != null) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (hmsScan != null) {
                returnScanResult(hmsScan);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The torch is switched off only if this page turned it on.
        if (isTorchOn) {
            setTorch(false);
        }
        super.onDestroy();
    }

    /**
     * Both the camera path and the picture path exit here; the caller reads the HmsScan from extra
     * "scanResult".
     */
    private void returnScanResult(HmsScan hmsScan) {
        setResult(RESULT_OK, new Intent().putExtra("scanResult", hmsScan));
        finish();
    }

    /**
     * Reads and decodes the picture on a pooled thread.
     */
    private void decodePicture(Uri uri) {
        // doInBackground runs on a cached thread pool. A null result goes to onSuccess, and
        // exceptions such as an IOException from loadPicture go to onFail.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<HmsScan>() {
            @Override
            public HmsScan doInBackground() throws Throwable {
                Bitmap bitmap = loadPicture(uri);
                // decodeStream gives null when the data is not a readable image, which ends up as
                // the "no code" toast.
                if (bitmap == null) {
                    return null;
                }
                return decodeBitmap(bitmap);
            }

            @Override
            public void onSuccess(HmsScan result) {
                // The task can finish after the page has closed, so no toast or result is
                // delivered once it is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result == null) {
                    ToastUtils.showShort("未识别到二维码");
                } else {
                    returnScanResult(result);
                }
            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.e("decodePicture", t);
                ToastUtils.showShort("未识别到二维码");
            }
        });
    }

    /**
     * Reads the stream twice: the first pass fills only outWidth and outHeight, and the second
     * decodes with a power-of-two sample size. Example: a 5000×3000 picture gives 5000/1 > 2048,
     * then 5000/2 = 2500 > 2048, then 5000/4 = 1250, so sampleSize is 4 and the bitmap is about
     * 1250×750.
     */
    private Bitmap loadPicture(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIDE) {
            sampleSize *= 2;
        }
        // A new Options object is needed so that inJustDecodeBounds is false again and real pixels
        // are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The QR code or Data Matrix in the picture, or null if there is none.
     */
    private static HmsScan decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied row by row with stride equal to width, the layout RGBLuminanceSource
        // expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the search slower but more thorough, which is acceptable because this
        // runs off the main thread. POSSIBLE_FORMATS keeps to the same two formats as the camera
        // scan.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // Only the decoded text is passed to the HmsScan constructor.
            return new HmsScan(new MultiFormatReader().decode(image, hints).getText());
        } catch (NotFoundException e) {
            // A NotFoundException means no code was found; onSuccess then shows the toast.
            return null;
        }
    }

    private void switchTorch() {
        // The flag and the icon change only when the camera call succeeded.
        if (setTorch(!isTorchOn)) {
            isTorchOn = !isTorchOn;
            mBinding.flushBtn.setImageResource(isTorchOn ? R.mipmap.scan_qrcode_flashlight_on : R.mipmap.scan_qrcode_flashlight_off);
        } else {
            ToastUtils.showShort("闪光灯不可用");
        }
    }

    /**
     * Turns the flash of the first camera that has one on or off. False when there is no such
     * camera or it cannot be switched.
     */
    private boolean setTorch(boolean on) {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return false;
        }
        try {
            // The first camera with a flash is used; if none has one, the loop ends and false is
            // returned.
            for (String cameraId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(cameraId, on);
                    return true;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // A camera that cannot be switched is logged and reported as false, so the toast in
            // switchTorch appears.
            LogUtils.e("setTorch", e);
        }
        return false;
    }
}
