/*
 * Runs three call-help scenarios, each on a fresh install, with Bluetooth granted before each
 * test. Two tests use homeWithCallHelpRelay to provision one relay with new enough firmware, then
 * drive SceneCallHelpActivity through openCard, row and shows. They check the relay's model and
 * the scene stored by the hosts. The third test only walks from the settings screen to the
 * sensitivity toast.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.tj.smarthome.view.activity.scene.CallHelpSettingActivity;
import com.tj.smarthome.view.activity.scene.SceneCallHelpActivity;

import host.devices.MeshDevices;
import host.devices.NodeModel;
import host.server.Hosts;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Call help: the 呼救模式 card (raise the alarm, each device's part in it), the 解除呼救 card
 * (cancel it), the settings' sensitivity choice. Devices take part from firmware 1.3.2.33_100_100
 * on; the screen asks each device for its version.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallHelpTest {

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
    public void actionChosenForADeviceIsDoneWhenHelpIsCalledAndUndoneWhenCancelled() {
        Activity main = AppLauncher.loginOnFreshInstall();
        NodeModel relay = homeWithCallHelpRelay(main);
        Activity callHelp = openCard(main, "呼救模式", true);
        // Sets 开启 as the row's action and confirms in the dialog; the row then shows the device
        // enabled with that action.
        AppLauncher.tap(row(callHelp));
        AppLauncher.tap(callHelp, "开启");
        AppLauncher.tap(callHelp.getWindow().getDecorView().findViewById(R.id.btn_dialog_confirm));
        assertTrue(AppLauncher.waitFor(() -> shows(callHelp, "启用", "开启"), 10000));
        // Once the action is saved, the relay holds two scenes.
        assertEquals(2, relay.getScenes().size());

        AppLauncher.tap(callHelp.findViewById(R.id.btn_start_call_help));
        // Raising the alarm switches the relay on, as the 开启 action chosen above says.
        assertTrue(AppLauncher.waitFor(relay::isOn, 5000));
        callHelp.onBackPressed();
        SceneTest.close(callHelp);

        // The cancel card opens the same activity, which shows 解除呼救报警 instead of 呼救报警.
        Activity cancel = openCard(main, "解除呼救", false);
        AppLauncher.tap(cancel.findViewById(R.id.btn_start_call_help));
        // Cancelling undoes the action and switches the relay back off.
        assertTrue(AppLauncher.waitFor(() -> !relay.isOn(), 5000));
    }

    @Test
    public void deviceDisabledForCallHelpAndEnabledAgainBlinksOnTheAlarm() {
        Activity main = AppLauncher.loginOnFreshInstall();
        NodeModel relay = homeWithCallHelpRelay(main);
        Activity callHelp = openCard(main, "呼救模式", true);
        // A relay with the firmware for it takes part from the start, blinking.
        assertTrue(AppLauncher.waitFor(() -> shows(callHelp, "启用", "闪烁"), 10000));

        // The switch disables the device, and the row then shows 禁用 with no action (无).
        AppLauncher.tap(row(callHelp).findViewById(R.id.sb_enable_status));
        assertTrue(AppLauncher.waitFor(() -> shows(callHelp, "禁用", "无"), 10000));
        long orderId = SceneTest.orderId(main);
        // The disabled flag must also reach the hosts: the scene numbered 08FE for this order
        // keeps deviceList as a JSON string, searched here for enableStatus false.
        assertTrue(AppLauncher.waitFor(() -> callHelpScene(orderId) != null
                && callHelpScene(orderId).get("deviceList").getAsString().contains("\"enableStatus\":false"), 5000));

        AppLauncher.tap(row(callHelp).findViewById(R.id.sb_enable_status));
        assertTrue(AppLauncher.waitFor(() -> shows(callHelp, "启用", "闪烁"), 10000));
        // Turning it back on restores the blinking action and the relay's two scenes.
        assertEquals(2, relay.getScenes().size());
        AppLauncher.tap(callHelp.findViewById(R.id.btn_start_call_help));
        // With the blink action, the alarm makes the relay blink without switching it on.
        assertTrue(AppLauncher.waitFor(() -> !relay.getBlink().isEmpty(), 5000));
        assertFalse(relay.isOn());
    }

    @Test
    public void sensitivityChosenInCallHelpSettingsIsConfirmed() {
        Activity main = AppLauncher.loginOnFreshInstall();
        // The search stays inside the bottom navigation, so a 场景 label elsewhere on the screen
        // cannot be tapped instead.
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main, "呼救模式");
        Activity callHelp = AppLauncher.waitForNext(2000);
        assertTrue(callHelp instanceof SceneCallHelpActivity);

        // The right view of the title bar opens the call-help settings.
        AppLauncher.tap(AppLauncher.findView(callHelp.getWindow().getDecorView(), TitleBar.class).getRightView());
        Activity settings = AppLauncher.waitForNext(2000);
        assertTrue(settings instanceof CallHelpSettingActivity);
        AppLauncher.tap(settings.findViewById(R.id.ll_sensitive_value));
        AppLauncher.tap(settings, "低");
        AppLauncher.tap(settings, "确定");
        // The toast confirms the chosen sensitivity by its label.
        assertEquals("灵敏度 低", ShadowToast.getTextOfLatestToast());
    }

    /** A relay (灯具模块) in the home, its firmware new enough for call help. */
    private static NodeModel homeWithCallHelpRelay(Activity main) {
        SceneTest.provisionedHome(main, "09010002", "灯具模块");
        NodeModel relay = MeshDevices.all().get(0).getModel();
        relay.setSoftwareVersion("1.3.2.34_100_100");
        return relay;
    }

    /** The scene tab's card of this name: SceneCallHelpActivity, raising or cancelling. */
    private static Activity openCard(Activity main, String name, boolean raise) {
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main, name);
        Activity callHelp = AppLauncher.waitForNext(2000);
        assertTrue(callHelp instanceof SceneCallHelpActivity);
        assertNotNull(AppLauncher.findText(callHelp, raise ? "呼救报警" : "解除呼救报警"));
        return callHelp;
    }

    /** The one device's row, once its version is known. */
    private static View row(Activity callHelp) {
        RecyclerView list = callHelp.findViewById(R.id.recycler_view);
        // The update tip hides only once the device's version is known, so rows read before that
        // could show the wrong state.
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.tv_update_version_tip).getVisibility() == View.GONE, 10000));
        return list.getChildAt(0);
    }

    /** The one row shows the device enabled or not and its action. */
    private static boolean shows(Activity callHelp, String enabled, String action) {
        RecyclerView list = callHelp.findViewById(R.id.recycler_view);
        // Returns false unless there is exactly one row, so a waitFor on it keeps polling while
        // the list is still filling.
        return list.getChildCount() == 1
                && enabled.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_enable_text)).getText())
                && action.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_action_name)).getText());
    }

    private static JsonObject callHelpScene(long orderId) {
        for (JsonObject scene : Hosts.api().getScenes(orderId)) {
            // Returns the first scene numbered 08FE, or null while the hosts hold none for the
            // order; the caller's waitFor polls until it appears.
            if ("08FE".equals(scene.get("number").getAsString())) {
                return scene;
            }
        }
        return null;
    }
}
