package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.shadows.ShadowLocalOnlyHotspot;
import com.tj.smarthome.shadows.ShadowNetworkUtils;
import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.TestBluetoothPlayActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Restoring the devices' settings after a firmware update (TestBluetoothPlayActivity): each
 * device the update left without its settings is told the hotspot and fetches its configuration
 * file from the app's web server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkUtils.class, ShadowLocalOnlyHotspot.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigRestoreTest {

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
        MyApplication.getMyApp().shutdownAndServer();
    }

    @Test
    public void theSettingsOfADeviceLeftByTheUpdateAreRestored() {
        Activity main = FirmwareUpdateTest.homeWithDevices();
        assertEquals("FF", MeshDevices.get("AA:BB:CC:00:00:01").getModel().getMainLocation());
        leaveTheLampWaitingForItsSettings(main);

        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(5000);
        AppLauncher.tap(setting, "蓝牙测试");
        assertRestored(AppLauncher.waitForNext(5000));
    }

    @Test
    public void theHomeScreenOpensTheRestoreByItselfOnConnecting() {
        Activity main = FirmwareUpdateTest.homeWithDevices();
        leaveTheLampWaitingForItsSettings(main);

        // The app started again: connected to the home, the home screen finds the list and
        // opens the restore by itself.
        main.finish();
        AppLauncher.launch();
        // (The home screens the splash starts are passed over.)
        Activity next = AppLauncher.waitForNext(30000);
        while (next instanceof MainActivity) {
            next = AppLauncher.waitForNext(30000);
        }
        assertRestored(next);
    }

    /** The firmware update left the lamp (客厅) waiting for its settings. */
    private static void leaveTheLampWaitingForItsSettings(Activity main) {
        String home = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getMeshUUID();
        int lamp = MeshDevices.get("AA:BB:CC:00:00:01").getUnicastAddress();
        MMKV.mmkvWithID("ota_update_config_message").putString("ota_update_device_list" + EncryptUtils.encryptMD5ToString(home),
                "[{\"name\":\"AA:BB:CC:00:00:01\",\"value\":" + lamp + "}]").commit();
    }

    private static void assertRestored(Activity restore) {
        assertTrue(restore instanceof TestBluetoothPlayActivity);
        // The web server and the hotspot up, the lamp told the credentials: it fetches its
        // configuration file and takes its location back.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(restore, "配置成功") != null, 40000));
        assertEquals("01", MeshDevices.get("AA:BB:CC:00:00:01").getModel().getMainLocation());
    }
}
