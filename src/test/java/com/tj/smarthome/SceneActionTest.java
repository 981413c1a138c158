/*
 * Checks, for each kind of device page, that the action chosen in SceneActionSelectionActivity
 * ends up in the scene stored on the simulated device. Each test opens the 回家模式 editor on a home
 * with one device, through editorWith or by hand for the VRF panel. It then opens the device's
 * action page and sets values with pick and slide. closeAndSave returns the action to the editor
 * and saves, and storedScene reads the device's single scene so its tail can be compared with the
 * expected bytes. Bluetooth permissions are granted before each test, and hosts start once for the
 * class.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;

import host.devices.MeshDevices;
import host.server.Hosts;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The action a scene takes on a device, set on SceneActionSelectionActivity's page for its product
 * and kept by the device when the scene is saved. A device keeps each action as a length byte,
 * the opcode and its parameters: 020501 on, 0310 01xx brightness, 0310 02xx colour temperature,
 * 0480A0 ffvv an air-conditioner field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneActionTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Before
    public void grantPermissions() {
        SceneTest.grantBluetooth();
    }

    @Test
    public void brightDimmerKeepsTheBrightnessChosen() {
        Activity edit = editorWith("0A020001", "调光灯");
        Activity action = openAction(edit, "调光灯");
        // Wheel item 0 on the switch row is 开启, as commonSwitchKeepsOnOrOff checks.
        pick(action, action.findViewById(R.id.srl_head_switch_layout), 0);
        AppLauncher.tap(action.findViewById(R.id.rl_bright_layout));
        // A tap at 40 % of the track; the page shows 亮度:40％ once the dialog is confirmed.
        slide(action, R.id.seek_bar_brightness, 0.4f);
        AppLauncher.tap(action.findViewById(R.id.tv_dialog_title_confirm));
        assertNotNull(AppLauncher.findText(action, "亮度:40％"));
        // The device holds the scene only after 保存场景, so storedScene must come after closeAndSave;
        // endsWith looks only at the action's bytes, which come last.
        closeAndSave(edit, action);

        // On, brightness 40 (0x28).
        assertTrue(storedScene(), storedScene().endsWith("020501" + "03100128"));
    }

    @Test
    public void doubleDimmerKeepsBrightnessAndColourTemperature() {
        Activity edit = editorWith("0A020002", "双调光灯");
        Activity action = openAction(edit, "双调光灯");
        pick(action, action.findViewById(R.id.srl_head_switch_layout), 0);
        AppLauncher.tap(action.findViewById(R.id.rl_bright_temp_layout));
        slide(action, R.id.seek_bar_brightness, 0.4f);
        // A tap at 70 % of the colour temperature bar gives 0x46 in the stored action.
        slide(action, R.id.seek_bar_color_temperature, 0.7f);
        AppLauncher.tap(action.findViewById(R.id.tv_dialog_title_confirm));
        // With both bars set, the two values are shown in one line, joined by |.
        assertNotNull(AppLauncher.findText(action, "亮度:40％|色温:70％"));
        closeAndSave(edit, action);

        // On, brightness 40 (0x28), colour temperature 70 (0x46).
        assertTrue(storedScene(), storedScene().endsWith("020501" + "03100128" + "03100246"));
    }

    @Test
    public void airConditionerSocketKeepsTemperatureModeWindAndSweep() {
        Activity edit = editorWith("0A810002", "空调");
        Activity action = openAction(edit, "空调");
        pick(action, action.findViewById(R.id.srl_head_switch_layout), 0);
        // Temperature item 2 shows 18℃, mode item 1 shows 制热, wind item 2 shows 最大风 and sweep item
        // 0 shows 开启扫风, as the asserts below check.
        pick(action, action.findViewById(R.id.rl_temp_layout), 2);
        pick(action, action.findViewById(R.id.rl_mode_layout), 1);
        pick(action, action.findViewById(R.id.rl_wind_velocity_layout), 2);
        pick(action, action.findViewById(R.id.rl_sweep_wind_layout), 0);
        assertNotNull(AppLauncher.findText(action, "18℃"));
        assertNotNull(AppLauncher.findText(action, "制热"));
        assertNotNull(AppLauncher.findText(action, "最大风"));
        assertNotNull(AppLauncher.findText(action, "开启扫风"));
        closeAndSave(edit, action);

        // Power on (01: 00), 18 degrees (03: 0x12), heating (02: 01), strongest wind (05: 03), sweep (06: 00).
        assertTrue(storedScene(), storedScene().endsWith("0480A00100" + "0480A00312" + "0480A00201" + "0480A00503" + "0480A00600"));
    }

    @Test
    public void vrfPanelKeepsPowerModeTemperatureAndWind() {
        Activity main = AppLauncher.loginOnFreshInstall();
        // Provisions the central air controller in 客厅; its page then lists its panels.
        SceneTest.provisionedRooms(main, "71410000", "中央空调", "客厅");
        // The controller's page lists its panels: the first is placed in 客厅.
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // The home screen shows one card for the controller itself; its panels appear only on its
        // page.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        RecyclerView panels = page.findViewById(R.id.rv_device_list);
        // The controller's page lists two panels, which get up to 10 s to appear.
        assertTrue(AppLauncher.waitFor(() -> panels.getChildCount() == 2, 10000));
        AppLauncher.tap(panels.getChildAt(0));
        // The location picker is a dialog, so it is looked up through the window's decor view
        // rather than the page's content.
        RecyclerView locations = page.getWindow().getDecorView().findViewById(R.id.rv_all_locatioin);
        assertEquals("客厅", ((TextView) AppLauncher.findView(locations.getChildAt(0), TextView.class)).getText().toString());
        AppLauncher.tap(locations.getChildAt(0));
        AppLauncher.tap(page.getWindow().getDecorView().findViewById(R.id.btn_bottom_confirm));
        // The panel's row shows 客厅 once its location has been saved.
        assertTrue(AppLauncher.waitFor(() -> "客厅".contentEquals(
                ((TextView) panels.getChildAt(0).findViewById(R.id.item_tv_location_name)).getText()), 10000));
        // The controller's page is left before the scene editor is opened from main.
        page.onBackPressed();
        SceneTest.close(page);

        Activity edit = SceneTest.openEditor(main, "回家模式");
        // The panel is listed under its room, as 客厅•空调面板.
        SceneTest.addAllDevices(edit, "客厅•空调面板");
        Activity action = openAction(edit, "客厅•空调面板");
        pick(action, action.findViewById(R.id.srl_head_switch_layout), 0);
        // Mode item 1, then temperature item 2 and wind item 2.
        pick(action, action.findViewById(R.id.rl_air_mode_layout), 1);
        pick(action, action.findViewById(R.id.rl_air_temperature_layout), 2);
        pick(action, action.findViewById(R.id.rl_wind_velocity_layout), 2);
        closeAndSave(edit, action);

        // Panel location 01, wind 011 | mode 001 | on 0 (0x32), 18 degrees (0x12).
        assertTrue(storedScene(), storedScene().endsWith("01FE" + "01" + "32" + "12" + "00"));
    }

    @Test
    public void commonSwitchKeepsOnOrOff() {
        Activity edit = editorWith("09010002", "灯具模块");
        Activity action = openAction(edit, "灯具模块");
        pick(action, action.findViewById(R.id.srl_head_switch_layout), 0);
        assertEquals("开启", SceneTest.text(action, R.id.tv_switch_status));
        closeAndSave(edit, action);

        assertTrue(storedScene(), storedScene().endsWith("020501"));
    }

    // ================================================================== helpers

    /** A home with this one device, the scene editor of 回家模式 with the device added. */
    private static Activity editorWith(String productId, String title) {
        Activity main = AppLauncher.loginOnFreshInstall();
        SceneTest.provisionedHome(main, productId, title);
        Activity edit = SceneTest.openEditor(main, "回家模式");
        SceneTest.addAllDevices(edit, title);
        return edit;
    }

    /**
     * Tapping the device's row in the editor opens its action page; the instanceof check fails
     * early if another page came up.
     */
    private static Activity openAction(Activity edit, String title) {
        AppLauncher.tap(edit, title);
        Activity action = AppLauncher.waitForNext(2000);
        assertTrue(action instanceof SceneActionSelectionActivity);
        return action;
    }

    /** A tap on the row, the picker's item chosen, 确定. */
    private static void pick(Activity action, View row, int item) {
        AppLauncher.tap(row);
        // The picker is a WheelView inside the dialog, found under the window's decor view;
        // setCurrentItem selects without a scroll gesture.
        AppLauncher.findView(action.getWindow().getDecorView(), WheelView.class).setCurrentItem(item);
        AppLauncher.tap(action, "确定");
    }

    /** A tap at this fraction of the seek bar. */
    private static void slide(Activity action, int id, float fraction) {
        SeekBar bar = action.getWindow().getDecorView().findViewById(id);
        // x stays inside the padding: with width 200, padding 10 on each side and fraction 0.4, x
        // is 10 + 180 × 0.4 = 82.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and at half the bar's height, make a tap
        // that moves the bar to x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Idling runs the listeners posted by the touch before the dialog is confirmed.
        AppLauncher.idle();
    }

    /** Back to the editor with the action, 保存场景. */
    private static void closeAndSave(Activity edit, Activity action) {
        // The back press finishes the action page with its result, and returnResult hands that
        // result to the editor before saving.
        action.onBackPressed();
        SceneTest.returnResult(edit, action);
        SceneTest.save(edit);
    }

    /** The one scene the device keeps. */
    private static String storedScene() {
        // Only the first simulated device is read, and it must hold exactly one scene.
        List<String> scenes = MeshDevices.all().get(0).getModel().getScenes();
        assertEquals(1, scenes.size());
        return scenes.get(0);
    }
}
