/*
 * Each test logs in on a fresh install and opens the 我的 tab. From there it checks that the rows
 * open their screens, that five taps on the version reveal 内部测试模式 behind an hour-based password,
 * and how InternalTestModeActivity's remote-operation switch works. That switch is read back from
 * the local order config of the current home.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.tj.smarthome.view.activity.InternalTestModeActivity;
import com.tj.smarthome.view.activity.OtaCheckVersionActivity;
import com.tj.smarthome.view.activity.SettingActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

/** The mine tab: its rows, the hidden 内部测试 entry and InternalTestModeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void firmwareUpdateAndSettingsRowsOpenTheirScreens() {
        Activity main = mineTab();
        AppLauncher.tap(main, "固件升级");
        // waitForNext returns the activity started next, and its type shows which screen the row
        // opened.
        assertTrue(AppLauncher.waitForNext(5000) instanceof OtaCheckVersionActivity);
        AppLauncher.tap(main, "设置");
        assertTrue(AppLauncher.waitForNext(5000) instanceof SettingActivity);
    }

    @Test
    public void fiveTapsOnTheVersionShowInternalTestBehindItsPassword() {
        Activity main = mineTab();
        TextView version = main.findViewById(R.id.tv_version_name);
        // Four taps do not reveal the entry; the fifth, below, does.
        for (int i = 0; i < 4; i++) {
            AppLauncher.tap(version);
        }
        assertNull(AppLauncher.findText(main, "内部测试模式"));
        AppLauncher.tap(version);

        AppLauncher.tap(main, "内部测试模式");
        enterPassword(main, "2583690");
        // A refused password gives this toast, and no activity is started.
        assertEquals("密码错误，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        AppLauncher.tap(main, "内部测试模式");
        // The accepted password is 258369 followed by the current hour of day.
        enterPassword(main, "258369" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        assertTrue(AppLauncher.waitForNext(5000) instanceof InternalTestModeActivity);
    }

    @Test
    public void remoteOperationSwitchIsStoredInTheHomesOrderConfig() {
        Activity main = mineTab();
        for (int i = 0; i < 5; i++) {
            AppLauncher.tap(main.findViewById(R.id.tv_version_name));
        }
        AppLauncher.tap(main, "内部测试模式");
        enterPassword(main, "258369" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        Activity test = AppLauncher.waitForNext(5000);
        AppLauncher.pause(300);
        AppLauncher.tap(test.findViewById(R.id.sb_remote_operate_status));
        assertNotNull(AppLauncher.findText(test, "开启"));
        // Turning the switch on stores 1 as remoteOperateSwitch in the home's order config, and
        // turning it off stores 0; the value is polled rather than read once.
        assertTrue(AppLauncher.waitFor(() -> orderConfig(main).getRemoteOperateSwitch() == 1, 5000));

        AppLauncher.tap(test.findViewById(R.id.sb_remote_operate_status));
        assertTrue(AppLauncher.waitFor(() -> orderConfig(main).getRemoteOperateSwitch() == 0, 5000));
    }

    private static Activity mineTab() {
        Activity main = AppLauncher.loginOnFreshInstall();
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        return main;
    }

    /**
     * Types into the password dialog's field and confirms; the result is left for the caller to
     * check.
     */
    private static void enterPassword(Activity main, String password) {
        ((EditText) main.findViewById(R.id.et_input_password)).setText(password);
        AppLauncher.tap(main, "确定");
    }

    private static DbOrderConfigInfo orderConfig(Activity main) {
        MeshManagerApi api = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class).getMeshManagerApi();
        MeshNetwork home = api.getMeshNetwork();
        DbOrderConfigInfo[] found = new DbOrderConfigInfo[1];
        // The DAO read runs on its own thread that is joined at once. An interrupt becomes an
        // AssertionError so this helper can be called inside a waitFor lambda without a checked
        // exception.
        Thread reader = new Thread(() -> found[0] = api.getOrderConfigDao().getOrderConfigInfo(home.getOrderId(), home.getMeshUUID()));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found[0];
    }
}
