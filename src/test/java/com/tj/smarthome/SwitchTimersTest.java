/*
 * Tests a key's countdown and timer screens, reached from the smart switch page. Each test reuses
 * SmartSwitchPageTest.openPage and configureFirstKey, so key 1 already has a location and a type.
 * openForFirstKey picks key 1 in the key selection dialog and returns the activity that opens. The
 * tests then act on that screen and check both its views and the countdowns and timers held by the
 * device in MeshDevices. Time is moved on by idling Robolectric's main looper. Swipes and picker
 * choices are made by dispatching touch events and by setting wheel positions directly.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.view.activity.DeviceAddMissionActivity;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;
import com.tj.smarthome.view.activity.DeviceTimerTaskActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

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
        // Null starts the hosts without a firmware folder.
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void clearDevices() {
        // Removes the switch so the next test provisions its own.
        MeshDevices.clear();
    }

    @Test
    public void countdownOfAKeyIsSetCountsDownAndIsCancelled() {
        Activity page = SmartSwitchPageTest.openPage();
        // Key 1 is given a location and a type before either timer screen opens.
        SmartSwitchPageTest.configureFirstKey(page);
        NodeModel device = MeshDevices.get(SmartSwitchPageTest.MAC).getModel();
        Activity countdown = openForFirstKey(page, "倒计时");
        assertTrue(countdown instanceof DeviceCountdownActivity);

        // Row 2 of the minute wheel gives the two-minute tip checked next.
        SceneTest.tapWheelRow(countdown.findViewById(R.id.wv_minute_picker), 2);
        assertEquals("2分钟后开启设备", SceneTest.text(countdown, R.id.tv_tip_content));
        AppLauncher.tap(countdown, "开始倒计时");
        // The key is output 0; its countdown is task 1.
        assertTrue(AppLauncher.waitFor(() -> device.getCountdowns().containsKey(1), 5000));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(countdown, "取消倒计时") != null
                && "2分钟".equals(SceneTest.text(countdown, R.id.tv_countdown_time)), 5000));
        // A minute on, the page shows one minute left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("1分钟", SceneTest.text(countdown, R.id.tv_countdown_time));

        AppLauncher.tap(countdown, "取消倒计时");
        // Cancelling must remove every countdown from the device and bring back the start button.
        assertTrue(AppLauncher.waitFor(() -> device.getCountdowns().isEmpty(), 5000));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(countdown, "开始倒计时") != null, 5000));
    }

    @Test
    public void timerTasksOfAKeyAreAddedSwitchedEditedAndDeleted() {
        Activity page = SmartSwitchPageTest.openPage();
        SmartSwitchPageTest.configureFirstKey(page);
        NodeModel device = MeshDevices.get(SmartSwitchPageTest.MAC).getModel();
        Activity tasks = openForFirstKey(page, "定时");
        assertTrue(tasks instanceof DeviceTimerTaskActivity);
        RecyclerView list = tasks.findViewById(R.id.rv_timer_task);

        // Added: an hour after the time the picker starts at, 关闭, 每天.
        View add = AppLauncher.findView(tasks.getWindow().getDecorView(), TitleBar.class).getRightView();
        assertEquals(View.VISIBLE, add.getVisibility());
        AppLauncher.tap(add);
        Activity mission = AppLauncher.waitForNext(3000);
        assertTrue(mission instanceof DeviceAddMissionActivity);
        SceneTest.tapWheelRow(mission.findViewById(R.id.wv_hour_picker), 1);
        // Item 1 of the action picker and item 2 of the repeat picker give the 关闭 and 每天 that the
        // row shows later.
        choose(mission, R.id.rl_timing_action_execu, 1);
        choose(mission, R.id.rl_timing_repeat_week, 2);
        AppLauncher.tap(mission, "保存");
        // Task 0 (first digit), then the time, the days (7F every day), ..., the action (01 off).
        assertTrue(AppLauncher.waitFor(() -> device.getTimers().containsKey(0), 5000));
        // Kept whole, so the re-enabled task can later be compared with it character by character.
        String added = device.getTimers().get(0);
        // Characters 4 and 5 are the days field.
        assertEquals("7F", added.substring(4, 6));
        assertTrue(added.endsWith("01"));
        // Waits for the add screen to finish, then passes its result so the list reloads and shows
        // one row.
        returnResult(tasks, mission);
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() == 1, 3000));
        View row = list.getChildAt(0);
        assertEquals("每天", ((TextView) row.findViewById(R.id.tv_repeat_week)).getText().toString());
        assertEquals("关闭", ((TextView) row.findViewById(R.id.tv_action_name)).getText().toString());

        // Switched off, the switch forgets it; switched on, it has it again.
        AppLauncher.tap(row.findViewById(R.id.switch_on_off));
        // Switching the task off removes it from the device entirely rather than keeping it
        // disabled.
        assertTrue(AppLauncher.waitFor(() -> device.getTimers().isEmpty(), 5000));
        // The row is looked up again after the pause instead of reusing row, since the list may
        // have rebound its views.
        AppLauncher.pause(500);
        AppLauncher.tap(list.getChildAt(0).findViewById(R.id.switch_on_off));
        // The same string on the device shows that switching back on sends the identical task.
        assertTrue(AppLauncher.waitFor(() -> added.equals(device.getTimers().get(0)), 5000));

        // Edited: Monday to Friday (3E).
        AppLauncher.pause(500);
        AppLauncher.tap(list.getChildAt(0).findViewById(R.id.item_cll_timer_layout));
        Activity edit = AppLauncher.waitForNext(3000);
        assertTrue(edit instanceof DeviceAddMissionActivity);
        choose(edit, R.id.rl_timing_repeat_week, 1);
        AppLauncher.tap(edit, "保存");
        // Only the days field is checked after the edit.
        assertTrue(AppLauncher.waitFor(() -> "3E".equals(device.getTimers().get(0).substring(4, 6)), 5000));
        returnResult(tasks, edit);
        assertTrue(AppLauncher.waitFor(() -> "周一到周五".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_repeat_week)).getText()), 3000));

        // Swiped to the left, its delete, confirmed.
        swipeLeft(list, list.getChildAt(0));
        // Waits until the swipe has fully opened the right-hand menu before tapping its first
        // item, the delete.
        assertTrue(AppLauncher.waitFor(() -> ((SwipeMenuLayout) list.getChildAt(0)).isRightCompleteOpen(), 3000));
        ViewGroup menu = list.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        AppLauncher.tap(menu.getChildAt(0));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(tasks, "确定要删除当前任务吗？") != null, 3000));
        // Deleting takes a confirmation in a dialog before the device drops the task and the list
        // empties.
        AppLauncher.tap(tasks.getWindow().getDecorView().findViewById(R.id.btn_dialog_confirm));
        assertTrue(AppLauncher.waitFor(() -> device.getTimers().isEmpty(), 5000));
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() == 0, 3000));
    }

    /** The result the finished screen set, handed back to the task list as the system does. */
    private static void returnResult(Activity tasks, Activity mission) {
        // The save may finish the screen only after the device answers, so its finishing is polled
        // before its result is passed on.
        assertTrue(AppLauncher.waitFor(mission::isFinishing, 5000));
        SceneTest.returnResult(tasks, mission);
    }

    /** A finger's drag from the right of the row to its left. */
    private static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // Drags across the row's middle from 80% to 10% of the list's width. With a width of 1000,
        // the finger goes 800, 730, 660 and so on to 100 in ten moves 16 ms apart, then lifts at
        // 200 ms.
        float from = list.getWidth() * 0.8f;
        float to = list.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Opens the picker of the row, turns its wheel to the item and confirms. */
    private static void choose(Activity activity, int row, int item) {
        AppLauncher.tap(activity.findViewById(row));
        // The picker opens inside the activity's window, so its wheel and confirm button are found
        // through the activity. The pauses let it appear and close.
        AppLauncher.pause(300);
        ((WheelView) activity.findViewById(R.id.commonWheel)).setCurrentItem(item);
        AppLauncher.tap(activity.findViewById(R.id.btnConfirm));
        AppLauncher.pause(300);
    }

    /** Taps the page's entry (倒计时 or 定时), picks key 1 in SwitchSelectKeyTimerDialog; the screen it opens. */
    private static Activity openForFirstKey(Activity page, String entry) {
        AppLauncher.tap(page, entry);
        FragmentManager fragments = ((AppCompatActivity) page).getSupportFragmentManager();
        assertTrue(AppLauncher.waitFor(() -> fragments.findFragmentByTag("switchSelectKeyTimerDialog") != null, 3000));
        View window = ((DialogFragment) fragments.findFragmentByTag("switchSelectKeyTimerDialog")).getDialog().getWindow().getDecorView();
        RecyclerView keys = window.findViewById(R.id.rv_key_list);
        // The dialog lists one row per key, three here; the first row is key 1.
        assertTrue(AppLauncher.waitFor(() -> keys.getChildCount() == 3, 3000));
        AppLauncher.tap(keys.getChildAt(0));
        AppLauncher.tap(window.findViewById(R.id.btn_alert_confirm));
        Activity next = AppLauncher.waitForNext(3000);
        // waitForNext gives null if nothing opened within three seconds.
        assertTrue(next != null);
        return next;
    }
}
