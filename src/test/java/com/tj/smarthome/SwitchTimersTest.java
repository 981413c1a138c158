package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;

import host.devices.MeshDevices;
import host.devices.NodeModel;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * A key's countdown (DeviceCountdownActivity) and timer tasks (DeviceTimerTaskActivity,
 * DeviceAddMissionActivity), reached from the smart switch page through SwitchSelectKeyTimerDialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchTimersTest {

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
    }

    @Test
    public void countdownOfAKeyIsSetCountsDownAndIsCancelled() {
        Activity page = SmartSwitchPageTest.openPage();
        SmartSwitchPageTest.configureFirstKey(page);
        NodeModel device = MeshDevices.get(SmartSwitchPageTest.MAC).getModel();
        Activity countdown = openForFirstKey(page, "倒计时");
        assertTrue(countdown instanceof DeviceCountdownActivity);

        SceneTest.tapWheelRow(countdown.findViewById(R.id.wv_minute_picker), 2);
        assertEquals("2分钟后开启设备", text(countdown, R.id.tv_tip_content));
        AppLauncher.tap(countdown, "开始倒计时");
        // The key is output 0; its countdown is task 1.
        assertTrue(AppLauncher.waitFor(() -> device.getCountdowns().containsKey(1), 5000));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(countdown, "取消倒计时") != null
                && "2分钟".equals(text(countdown, R.id.tv_countdown_time)), 5000));
        // A minute on, the page shows one minute left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("1分钟", text(countdown, R.id.tv_countdown_time));

        AppLauncher.tap(countdown, "取消倒计时");
        assertTrue(AppLauncher.waitFor(() -> device.getCountdowns().isEmpty(), 5000));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(countdown, "开始倒计时") != null, 5000));
    }

    /** Taps the page's entry (倒计时 or 定时), picks key 1 in SwitchSelectKeyTimerDialog; the screen it opens. */
    private static Activity openForFirstKey(Activity page, String entry) {
        AppLauncher.tap(page, entry);
        FragmentManager fragments = ((AppCompatActivity) page).getSupportFragmentManager();
        assertTrue(AppLauncher.waitFor(() -> fragments.findFragmentByTag("switchSelectKeyTimerDialog") != null, 3000));
        View window = ((DialogFragment) fragments.findFragmentByTag("switchSelectKeyTimerDialog")).getDialog().getWindow().getDecorView();
        RecyclerView keys = window.findViewById(R.id.rv_key_list);
        assertTrue(AppLauncher.waitFor(() -> keys.getChildCount() == 3, 3000));
        AppLauncher.tap(keys.getChildAt(0));
        AppLauncher.tap(window.findViewById(R.id.btn_alert_confirm));
        Activity next = AppLauncher.waitForNext(3000);
        assertTrue(next != null);
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
