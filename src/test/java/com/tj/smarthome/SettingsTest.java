/*
 * Exercises the settings screen and the tools it opens under Robolectric, with the hosts started
 * once for the class, so server-side data can outlast a single test. Each test logs in on a fresh
 * install and reaches its screen through the private navigation helpers, which tap a label and
 * assert the type of the next activity. The system's document picker is played by answer. It
 * consumes the app's pending request and returns a content URI that the shadow content resolver
 * maps to a temporary file. Mesh UUIDs read through the main activity's view model are compared
 * before and after reset, export and import.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.activity.FastMatchMeshActivity;
import com.tj.smarthome.view.activity.MeshLogActivity;
import com.tj.smarthome.view.activity.NetWorkSettingActivity;
import com.tj.smarthome.view.activity.SettingActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import no.nordicsemi.android.mesh.MeshManagerApi;

/** SettingActivity and the tools behind it: feedback, network management, mesh debugging, 全屋配置. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A fresh folder per test, deleted afterwards; it holds the exported home file that the picker
     * URI is mapped to.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void feedbackSendsMessageAndPhoneAndRefusesAnEmptyMessage() {
        Activity setting = settings(AppLauncher.loginOnFreshInstall());
        // Feedback from earlier tests stays on the shared server, so the new entry is expected at
        // index before, not at zero.
        int before = Hosts.api().getFeedback().size();
        AppLauncher.tap(setting, "问题反馈");
        // With the message box still empty, confirming is refused by a toast, and the count check
        // below shows nothing was stored.
        AppLauncher.tap(setting, "确定");
        assertEquals("请填写您的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) setting.findViewById(R.id.et_input_desc)).setText("灯不亮");
        ((EditText) setting.findViewById(R.id.et_input_phone)).setText("13800000000");
        AppLauncher.tap(setting, "确定");
        assertTrue(AppLauncher.waitFor(() -> "反馈成功，我们会持续优化产品".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<JsonObject> feedback = Hosts.api().getFeedback();
        assertEquals(before + 1, feedback.size());
        assertEquals("灯不亮", feedback.get(before).get("message").getAsString());
        assertEquals("13800000000", feedback.get(before).get("tel").getAsString());
    }

    @Test
    public void resetGivesANewNetwork() {
        Activity main = AppLauncher.loginOnFreshInstall();
        String home = api(main).getMeshNetwork().getMeshUUID();
        Activity network = networkSetting(settings(main));
        AppLauncher.tap(network, "重置网络");
        AppLauncher.tap(network, "确定");
        assertTrue(AppLauncher.waitFor(() -> "重置网络成功,请重启app".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reset replaces the network held by the same MeshManagerApi, so the UUID read afterwards
        // differs.
        assertNotEquals(home, api(main).getMeshNetwork().getMeshUUID());
    }

    @Test
    public void exportedNetworkImportsBackAfterAReset() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        String home = api(main).getMeshNetwork().getMeshUUID();
        Activity network = networkSetting(settings(main));
        File document = folder.newFile("home.json");
        // The document the system's picker hands out: a content URI of the documents provider.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/home.json");
        // Writes the app makes to this URI land in the temporary file, which the test then parses.
        shadowOf(network.getContentResolver()).registerOutputStream(uri, new FileOutputStream(document));

        AppLauncher.tap(network.findViewById(R.id.export_net));
        answer(network, Intent.ACTION_CREATE_DOCUMENT, uri);
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        JsonObject exported = JsonParser.parseString(new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(home, uuidOf(exported));

        AppLauncher.tap(network, "重置网络");
        AppLauncher.tap(network, "确定");
        // Reset finishes asynchronously; importing before the UUID changes would not show that the
        // import restored it.
        assertTrue(AppLauncher.waitFor(() -> !home.equals(api(main).getMeshNetwork().getMeshUUID()), 5000));

        // A new input stream reads the file as exported, since the stream registered earlier only
        // writes.
        shadowOf(network.getContentResolver()).registerInputStream(uri, new FileInputStream(document));
        AppLauncher.tap(network.findViewById(R.id.import_mesh));
        answer(network, Intent.ACTION_GET_CONTENT, uri);
        assertTrue(AppLauncher.waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(home, api(main).getMeshNetwork().getMeshUUID());
    }

    @Test
    public void meshDebugStoresThePhonesSequenceNumberAndTheTestOtaUrl() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Activity setting = settings(main);
        Activity log = meshLog(setting);
        AppLauncher.tap(log.findViewById(R.id.tv_select_test_otaurl));
        ((WheelView) log.findViewById(R.id.commonWheel)).setCurrentItem(1);
        AppLauncher.tap(log.findViewById(R.id.btnConfirm));
        assertEquals("https://ota.example/iot_api/", MmkvUtil.getString("test_mode_ota_url", ""));

        ((EditText) log.findViewById(R.id.et_seq_number)).setText("4321");
        AppLauncher.tap(log.findViewById(R.id.btn_save_seqnumber));
        assertEquals("SeqNumber已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(log.isFinishing());
        // The saved value becomes the sequence number of the network's first node, and the debug
        // screen finishes.
        assertEquals(4321, api(main).getMeshNetwork().getNodes().get(0).getSequenceNumber());

        // Reopening the debug screen reads the stored sequence number back into its field.
        Activity again = meshLog(setting);
        assertEquals("4321", ((EditText) again.findViewById(R.id.et_seq_number)).getText().toString());
        assertNotNull(AppLauncher.findText(again, "speech2/iot_api"));
    }

    @Test
    public void wholeHouseConfigExportsTheHomeAndOpensFastMatch() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        String home = api(main).getMeshNetwork().getMeshUUID();
        Activity setting = settings(main);
        AppLauncher.tap(setting, "快速配网");
        Activity fastMatch = AppLauncher.waitForNext(5000);
        assertTrue(fastMatch instanceof FastMatchMeshActivity);
        // The settings screen writes the home to a file and passes its path and a load type of 1
        // as extras; the file's UUID must match the current home.
        assertEquals(1, fastMatch.getIntent().getIntExtra("HOUST_LOAD_FILE_TYPE", 0));
        File exported = new File(fastMatch.getIntent().getStringExtra("HOUST_LOAD_MATCH_FILE"));
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(home, uuidOf(json));
        assertFalse(fastMatch.isFinishing());
    }

    /** The mine tab's 设置 row. */
    private static Activity settings(Activity main) {
        // The tab label is searched only inside the bottom navigation, so the same text elsewhere
        // on the screen isn't tapped.
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(5000);
        assertTrue(setting instanceof SettingActivity);
        return setting;
    }

    private static Activity networkSetting(Activity setting) {
        AppLauncher.tap(setting, "网络设置");
        Activity network = AppLauncher.waitForNext(5000);
        assertTrue(network instanceof NetWorkSettingActivity);
        return network;
    }

    private static Activity meshLog(Activity setting) {
        AppLauncher.tap(setting, "Mesh调试");
        Activity log = AppLauncher.waitForNext(5000);
        assertTrue(log instanceof MeshLogActivity);
        return log;
    }

    /** The system's document picker answers the app's request with the given document. */
    private static void answer(Activity activity, String action, Uri document) {
        // Takes the app's pending for-result request, checks that it is the expected picker
        // action, and answers it with RESULT_OK and the document URI as data.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        // Gives the app time to handle the result before the caller checks toasts or files.
        AppLauncher.pause(300);
    }

    /** A network JSON's mesh UUID, under the name the app's files use or the server's. */
    private static String uuidOf(JsonObject json) {
        // If neither key is present, get returns null and the call throws instead of returning.
        return (json.has("meshUUID") ? json.get("meshUUID") : json.get("meshUuid")).getAsString();
    }

    private static MeshManagerApi api(Activity main) {
        // Fetched from the main activity's ViewModelStore, so it is the same view model instance
        // the app uses, and its MeshManagerApi holds the live network.
        return new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class).getMeshManagerApi();
    }
}
