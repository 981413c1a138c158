/*
 * Drives SceneEditActivity and its surrounding pages end to end, checking what lands on the
 * simulated mesh devices, in the app's MeshNetwork and on the API host. The home and scene helpers
 * come from SceneTest through its static import. provisionedHome, provisionedRooms and
 * importedHome build the home; openEditor, addAllDevices, setOn and save edit a scene; saveScene
 * does all of these in one call. The tests cover saving a global scene to every device and the
 * server, the delay picker, the delay bytes on an imported device, removing a device from a saved
 * scene, a room scene limited to its room, and editing a curtain's position.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tj.smarthome.SceneTest.*;

import android.Manifest;
import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import com.contrarywind.view.WheelView;
import com.tj.smarthome.view.activity.scene.SceneActionSelectionActivity;
import com.tj.smarthome.view.activity.scene.SceneAddDeviceActivity;
import host.devices.MeshDevice;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.devices.MeshDevices;
import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;
import org.robolectric.shadows.ShadowToast;
import java.util.Locale;
import java.util.UUID;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.SceneEditActivity;
import com.tj.smarthome.view.fragment.ScenesTabFragment;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import android.app.Instrumentation;
import android.view.View;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.lang.reflect.Method;
import no.nordicsemi.android.mesh.MeshNetwork;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Editing a scene: devices and their actions, the delay, saving to the devices and the server, removing a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneEditTest {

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
        grantBluetooth();
    }

    @Test
    public void editedSceneIsSavedToEveryDeviceAndTheServer() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "0A020001", "调光灯", "09010002", "灯具模块");
        // Saves 回家模式 with both devices added.
        saveScene(main, "回家模式", "调光灯", "灯具模块");

        // Every device in the home must hold at least one scene after saving; its name is the
        // failure message.
        for (MeshDevice device : MeshDevices.all()) {
            assertTrue(device.getName(), device.getModel().getScenes().size() > 0);
        }
        List<JsonObject> stored = Hosts.api().getScenes(orderId(main));
        assertEquals(1, stored.size());
        assertEquals("回家模式", stored.get(0).get("name").getAsString());
        // The server stores the scene number as hex text; 回家模式 is expected as 01FE.
        assertEquals("01FE", stored.get(0).get("number").getAsString());
    }

    @Test
    public void delayChosenInTheDialogIsSavedWithTheScene() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "09010002", "灯具模块");
        Activity edit = openEditor(main, "外出模式");
        addAllDevices(edit, "灯具模块");

        AppLauncher.tap(edit.findViewById(R.id.ll_delayed_execution_layout));
        // The seconds wheel is reached through the dialog's root view, found from its 秒 label.
        WheelView seconds = (WheelView) AppLauncher.findText(edit, "秒").getRootView().findViewById(R.id.second_picker);
        // Row 2 of the seconds wheel, which the editor then shows as 延时2秒.
        tapWheelRow(seconds, 2);
        AppLauncher.tap(edit, "确定");
        assertEquals("延时2秒", text(edit, R.id.tv_delayed_execution));
        assertNotNull(AppLauncher.findText(edit, "延时2秒"));
        setOn(edit, "灯具模块");
        save(edit);

        // The delay is read back from the app's own MeshNetwork, through the MainViewModel scoped
        // to main.
        MeshNetwork network = new ViewModelProvider((MainActivity) main).get(MainViewModel.class).getMeshManagerApi().getMeshNetwork();
        // 外出模式 is looked up as scene 0x02FE, and both the app and the server must keep 2 as its
        // delay.
        assertEquals(2, network.getSceneInfo(0x02FE).getDelayedTime());
        assertEquals(2, Hosts.api().getScenes(network.getOrderId()).get(0).get("delayedTime").getAsInt());
    }

    @Test
    public void delayIsSentToADeviceWhoseFirmwareTakesIt() {
        Activity main = AppLauncher.loginOnFreshInstall();
        // The home file tells each device's firmware version.
        importedHome(main, "1.3.2.33_100_100", "09010002", "灯具模块", "");
        Activity edit = openEditor(main, "起床模式");
        addAllDevices(edit, "灯具模块");

        AppLauncher.tap(edit.findViewById(R.id.ll_delayed_execution_layout));
        WheelView seconds = (WheelView) AppLauncher.findText(edit, "秒").getRootView().findViewById(R.id.second_picker);
        tapWheelRow(seconds, 2);
        AppLauncher.tap(edit, "确定");
        setOn(edit, "灯具模块");
        save(edit);

        // Scene 03FE, 2 s (2 bytes, little-endian).
        assertEquals("0200", MeshDevices.all().get(0).getModel().getSceneDelays().get("03FE"));
    }

    @Test
    public void deviceRemovedFromASavedSceneLeavesItAndItsDevice() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "0A020001", "调光灯", "09010002", "灯具模块");
        saveScene(main, "回家模式", "调光灯", "灯具模块");
        // The 灯具模块, the second device provisioned, has the scene once it is saved.
        MeshDevice relay = MeshDevices.get("AA:BB:CC:00:00:02");
        assertEquals(1, relay.getModel().getScenes().size());

        AppLauncher.tap(main, "回家模式");
        Activity edit = AppLauncher.waitForNext(2000);
        assertTrue(edit instanceof SceneEditActivity);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(edit, "灯具模块") != null, 10000));
        // A swipe on the row opens its delete menu.
        TextView row = AppLauncher.findText(edit, "灯具模块");
        View layout = row;
        // Walks up from the row's text to the SwipeMenuLayout that wraps the row.
        while (!(layout instanceof SwipeMenuLayout)) {
            layout = (View) layout.getParent();
        }
        ((SwipeMenuLayout) layout).smoothOpenRightMenu();
        // The pause lets the opening animation finish, so the menu's buttons are laid out before
        // the tap.
        AppLauncher.pause(500);
        SwipeMenuView menu = AppLauncher.findView(layout, SwipeMenuView.class);
        // The first menu button asks 确认删除此设备？ before it removes the row.
        AppLauncher.tap(menu.getChildAt(0));
        assertNotNull(AppLauncher.findText(edit, "确认删除此设备？"));
        AppLauncher.tap(edit, "确定");

        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(edit, "灯具模块") == null, 10000));
        assertNotNull(AppLauncher.findText(edit, "调光灯"));
        // Only the removed device loses the scene; 调光灯 keeps its one scene.
        assertTrue(relay.getModel().getScenes().isEmpty());
        assertEquals(1, MeshDevices.get("AA:BB:CC:00:00:01").getModel().getScenes().size());
        MeshNetwork network = new ViewModelProvider((MainActivity) main).get(MainViewModel.class).getMeshManagerApi().getMeshNetwork();
        // The scene's device list is a string of MACs, so contains checks which devices remain.
        String devices = network.getSceneInfo(0x01FE).getDeviceList();
        assertFalse(devices, devices.contains("AA:BB:CC:00:00:02"));
        assertTrue(devices, devices.contains("AA:BB:CC:00:00:01"));
        // The server's copy changes after the local one, so it is polled for up to 5 s.
        assertTrue(AppLauncher.waitFor(() -> !Hosts.api().getScenes(network.getOrderId()).get(0).get("deviceList").getAsString().contains("AA:BB:CC:00:00:02"), 5000));
    }

    @Test
    public void roomSceneTakesTheDevicesOfItsRoomAndIsListedUnderRoomScenes() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedRooms(main, "0A020001", "调光灯", "客厅", "09010002", "灯具模块", "主卧");
        // Opens the 场景 tab, then 区域场景 within it.
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main, "区域场景");
        // The global tab kept beside it still lists its own scenes: the two call-help ones.
        for (Fragment tab : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            // The tabs are told apart by their scene_type_param argument.
            if (tab instanceof ScenesTabFragment && "全局场景".equals(tab.requireArguments().getString("scene_type_param"))) {
                assertEquals(2, ((RecyclerView) tab.requireView().findViewById(R.id.rv_scene_list)).getAdapter().getItemCount());
            }
        }
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "添加场景");
        Activity add = AppLauncher.waitForNext(2000);
        AppLauncher.tap(add, "睡眠模式");
        Activity edit = AppLauncher.waitForNext(2000);
        // A scene added from the room tab starts as a room scene with no room chosen.
        assertEquals("房间场景", text(edit, R.id.tv_scene_attr));
        assertEquals("请选择", text(edit, R.id.tv_scene_location));

        // Devices come after the room: the editor asks for it first.
        AppLauncher.tap(edit, "添加执行设备");
        assertEquals("请先选择场景位置", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppLauncher.findText(edit, "场景位置"));
        // Location wheel item 0 is 客厅, as the next check shows.
        AppLauncher.findView(AppLauncher.findText(edit, "场景位置").getRootView(), WheelView.class).setCurrentItem(0);
        AppLauncher.tap(edit, "确定");
        assertEquals("客厅", text(edit, R.id.tv_scene_location));

        AppLauncher.tap(edit, "添加执行设备");
        Activity pick = AppLauncher.waitForNext(2000);
        // Only the devices of 客厅 are offered: 调光灯 is listed, and 灯具模块 in 主卧 is not.
        assertNotNull(AppLauncher.findText(pick, "调光灯"));
        assertNull(AppLauncher.findText(pick, "灯具模块"));
        AppLauncher.tap(pick, "全选");
        AppLauncher.tap(pick.findViewById(R.id.btn_add_device));
        returnResult(edit, pick);
        setOn(edit, "调光灯");
        save(edit);

        MeshNetwork network = new ViewModelProvider((MainActivity) main).get(MainViewModel.class).getMeshManagerApi().getMeshNetwork();
        // The room scene is expected as number 0x0401, in the app and on the server.
        assertEquals("睡眠模式", network.getSceneInfo(0x0401).getName());
        assertEquals("0401", Hosts.api().getScenes(network.getOrderId()).get(0).get("number").getAsString());
        // Only the device in the chosen room keeps the scene.
        assertEquals(1, MeshDevices.get("AA:BB:CC:00:00:01").getModel().getScenes().size());
        assertTrue(MeshDevices.get("AA:BB:CC:00:00:02").getModel().getScenes().isEmpty());
        assertNotNull(AppLauncher.findText(main, "睡眠模式"));
    }

    @Test
    public void curtainSceneActionIsAPositionChosenOnTheScale() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "08000001", "窗帘");
        Activity edit = openEditor(main, "起床模式");
        addAllDevices(edit, "窗帘");

        // setCurtainScale sets the position at this fraction and returns the text shown for it.
        assertEquals("70％", setCurtainScale(edit, "窗帘", 0.7f));
        save(edit);

        // The curtain keeps the scene: to position 70 (0x46).
        List<String> stored = MeshDevices.all().get(0).getModel().getScenes();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).endsWith("46"));

        // Edited to 20 % (0x14), the scene replaces its entry on the curtain.
        AppLauncher.tap(main, "起床模式");
        Activity again = AppLauncher.waitForNext(2000);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(again, "窗帘") != null, 10000));
        assertEquals("20％", setCurtainScale(again, "窗帘", 0.2f));
        save(again);
        // Read again after the second save: still one entry, now ending in the new position.
        stored = MeshDevices.all().get(0).getModel().getScenes();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).endsWith("14"));
    }
}
