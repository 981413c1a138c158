/*
 * Drives four activities launched directly from intents: the phone/SMS order lookup, the region
 * manager, the alarm query and the config download. Before each test the process is reset and a
 * loopback HTTP server is started to serve download files under /files/; it is stopped after each
 * test. The download tests build FileConfigInfo entries with config(), which point at that server.
 * They launch DownloadConfigActivity with those entries and check the files on disk, the stored
 * MMKV value and the result intent.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.sun.net.httpserver.HttpServer;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.activity.AlarmMessageQueryActivity;
import com.tj.smarthome.view.activity.DownloadConfigActivity;
import com.tj.smarthome.view.activity.PhoneHomeOrderActivity;
import com.tj.smarthome.view.activity.RegionManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The screens no code starts (PhoneHomeOrder, RegionManager, AlarmMessageQuery, DownloadConfig), started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** The host the config files are downloaded from: GET /files/{name} gives the file's text, other names 404. */
    private HttpServer files;

    @Before
    public void startFileHost() throws IOException {
        // Resets the app process before each test, before the file server starts.
        AppLauncher.freshProcess();
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/files/", exchange -> {
            // The name is the rest of the path; for example, /files/客厅_SH00000002.json gives
            // 客厅_SH00000002.json.
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            // Names starting with "missing" get an empty body. Every other name gets a JSON object
            // naming the file, which the download test compares with the saved file.
            byte[] body = name.startsWith("missing") ? new byte[0] : ("{\"home\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            // An empty body is answered with 404 and -1 (no body); anything else gets 200 with the
            // body's length.
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
    }

    @After
    public void stopFileHost() {
        files.stop(0);
    }

    @Test
    public void phoneAndSmsCodeLeadToTheOrderList() {
        Activity activity = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), PhoneHomeOrderActivity.class));
        EditText phone = activity.findViewById(R.id.et_input_phone);
        TextView resend = activity.findViewById(R.id.stv_get_sms_code);

        // A ten-digit number is rejected with a toast, and the unchanged button label shows that
        // no countdown started.
        phone.setText("1380013800");
        AppLauncher.tap(resend);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", resend.getText().toString());

        // An eleven-digit number is accepted and starts the countdown.
        phone.setText("13800138000");
        AppLauncher.tap(resend);
        // The countdown shows the seconds left before a new code can be asked for.
        int left = Integer.parseInt(resend.getText().toString().replace("s", ""));
        assertTrue(left >= 59);
        assertFalse(resend.isClickable());
        // Waits for two ticks of the countdown, for example from 60 to "58s", within 3.5 s.
        assertTrue(AppLauncher.waitFor(() -> ((left - 2) + "s").contentEquals(resend.getText()), 3500));

        ((EditText) activity.findViewById(R.id.et_input_sms_code)).setText("12345");
        // A five-digit code is rejected; after a four-digit code the order list appears.
        AppLauncher.tap(activity, "获取订单");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_input_sms_code)).setText("1234");
        AppLauncher.tap(activity, "获取订单");
        assertNotNull(AppLauncher.findText(activity, "订单列表"));

        AppLauncher.tap(activity.findViewById(R.id.btn_confirm));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Confirming finishes the screen with RESULT_OK and an order-number extra that is compared
        // as a fixed string.
        assertEquals("pytPorFfuM3miUwB+JEmnw==", shadowOf(activity).getResultIntent().getStringExtra("USER_HOME_ORDER_NUMBER"));
    }

    @Test
    public void regionAndAlarmScreensOpen() {
        Activity region = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), RegionManagerActivity.class));
        assertFalse(region.isFinishing());
        Activity alarm = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), AlarmMessageQueryActivity.class));
        assertNotNull(alarm.findViewById(R.id.fl_container_alarm));
        assertFalse(alarm.isFinishing());
    }

    @Test
    public void downloadConfigFetchesTheMissingFilesAndReturnsTheFirst() throws IOException {
        // This is the same directory the activity saves into, so the file pre-written as "old"
        // counts as already present.
        File saveDir = new LocalStorageRepository().getSaveAllJsonDir(RuntimeEnvironment.getApplication());
        File kept = new File(saveDir, "客厅_SH00000002.json");
        Files.write(kept.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        ArrayList<FileConfigInfo> list = new ArrayList<>();
        // The third and fourth arguments are jsonId and orderFileId, which end up in the stored
        // value "7,11,21".
        list.add(config(saveDir, "我的家_SH00000001.json", 11, 21));
        list.add(config(saveDir, "客厅_SH00000002.json", 12, 22));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadConfigActivity.class)
                .putExtra("download_config_order_id", "7")
                .putParcelableArrayListExtra("download_config_file_list", list);

        Activity activity = AppLauncher.start(intent);
        // The file already on disk is listed with its show name and the already-exists label, and
        // it is not downloaded on its own; it still reads "old" afterwards.
        assertNotNull(AppLauncher.findText(activity, "客厅(文件已存在，点击重新下载)"));
        // The missing first file is downloaded automatically; the 300 ms pause lets the write
        // finish before the file is read.
        assertTrue("not downloaded", AppLauncher.waitFor(() -> new File(list.get(0).getFilePath()).exists(), 5000));
        AppLauncher.pause(300);
        assertEquals("{\"home\":\"我的家_SH00000001.json\"}", new String(Files.readAllBytes(new File(list.get(0).getFilePath()).toPath()), StandardCharsets.UTF_8));
        // The stored value is the order id, jsonId and orderFileId joined by commas, keyed by the
        // SHA-1 of the file name.
        assertEquals("7,11,21", MmkvUtil.getString(EncryptUtils.encryptSHA1ToString("我的家_SH00000001.json"), ""));
        assertEquals("old", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));

        // The file on the phone is downloaded again on a tap and the confirm.
        AppLauncher.tap(activity, "客厅(文件已存在，点击重新下载)");
        // Confirming after the tap downloads the existing file again and then finishes the
        // activity.
        AppLauncher.tap(activity, "确定");
        assertTrue("not finished", AppLauncher.waitFor(activity::isFinishing, 5000));
        assertEquals("{\"home\":\"客厅_SH00000002.json\"}", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
        // The result code is 200 rather than RESULT_OK, and select_file_path holds the first list
        // entry's path.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(list.get(0).getFilePath(), shadowOf(activity).getResultIntent().getStringExtra("select_file_path"));
    }

    @Test
    public void aFailedDownloadIsShownOnItsRow() {
        File saveDir = new LocalStorageRepository().getSaveAllJsonDir(RuntimeEnvironment.getApplication());
        ArrayList<FileConfigInfo> list = new ArrayList<>();
        // The name starts with "missing", so the file server answers 404 and the row shows the
        // error label.
        list.add(config(saveDir, "missing_SH00000003.json", 13, 23));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadConfigActivity.class)
                .putExtra("download_config_order_id", "7")
                .putParcelableArrayListExtra("download_config_file_list", list);

        Activity activity = AppLauncher.start(intent);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(activity, "missing(下载出错，请重试)") != null, 5000));
        // A failed download leaves no file, and tapping 完成 finishes with RESULT_CANCELED.
        assertFalse(new File(list.get(0).getFilePath()).exists());
        AppLauncher.tap(activity, "完成");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * Builds a download entry for one file in the save directory, served by the current file
     * server.
     */
    private FileConfigInfo config(File saveDir, String fileName, long jsonId, long orderFileId) {
        FileConfigInfo info = new FileConfigInfo();
        info.setFileName(fileName);
        // The show name is the text before the first underscore, so 客厅_SH00000002.json gives 客厅; a
        // name without an underscore would make substring throw.
        info.setShowName(fileName.substring(0, fileName.indexOf('_')));
        info.setFilePath(new File(saveDir, fileName).getPath());
        // Uses the port of the server started in startFileHost, so this may only be called after
        // that setup.
        info.setUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/files/" + fileName);
        info.setSize(64);
        info.setJsonId(jsonId);
        info.setOrderFileId(orderFileId);
        return info;
    }
}
