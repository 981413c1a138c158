package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Locale;
import java.util.UUID;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.SceneEditActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import android.widget.SeekBar;
import com.tj.smarthome.myenum.DeviceLocationCode;
import android.view.View;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.lang.reflect.Method;
import no.nordicsemi.android.mesh.MeshNetwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene jobs: add a scene, edit and save it, the scene tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    /** The user allows what the app asks for at start (Bluetooth, location). */
    @Before
    public void grantPermissions() {
        grantBluetooth();
    }

    static void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void addSceneListsPresetsAndServerScenesAndOpensTheEditor() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Hosts.api().addCustomScene(orderId(main), "下午茶", "80");

        Activity add = openAddScenes(main);
        assertNotNull(AppLauncher.findText(add, "回家模式"));
        RecyclerView list = add.findViewById(R.id.recycler_view);
        // The server's scenes come after the twelve preset types: the user scrolls down to them.
        assertTrue(AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
        list.scrollToPosition(12);
        AppLauncher.pause(100);
        AppLauncher.tap(add, "下午茶");

        Activity edit = AppLauncher.waitForNext(2000);
        assertTrue(edit instanceof SceneEditActivity);
        assertTrue(add.isFinishing());
        assertEquals("下午茶", text(edit, R.id.tv_scene_name));
        assertEquals("全屋场景", text(edit, R.id.tv_scene_attr));
        assertEquals("全屋", text(edit, R.id.tv_scene_location));
    }

    @Test
    public void sceneWithoutDevicesIsRefused() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "09010002", "灯具模块");
        Activity add = openAddScenes(main);
        AppLauncher.tap(add, "回家模式");
        Activity edit = AppLauncher.waitForNext(2000);

        AppLauncher.tap(edit, "保存场景");
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(AppLauncher.findText(edit, "保存场景") != null);
    }

    @Test
    public void aGlobalSceneThatExistsCannotBeAddedAgain() {
        Activity main = AppLauncher.loginOnFreshInstall();
        provisionedHome(main, "09010002", "灯具模块");
        saveScene(main, "回家模式", "灯具模块");

        Activity add = openAddScenes(main);
        AppLauncher.tap(add, "回家模式");
        assertNotNull(AppLauncher.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已存在该全局场景，无法创建"));
        assertFalse(add.isFinishing());
        assertNull(AppLauncher.waitForNext(500));
    }

    // ================================================================== helpers

    /** A tap on the row this many rows below the wheel's middle one, which turns the wheel to it. */
    static void tapWheelRow(WheelView wheel, int rows) {
        float itemHeight;
        try {
            Method method = WheelView.class.getDeclaredMethod("itemHeight");
            method.setAccessible(true);
            itemHeight = (float) method.invoke(wheel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * itemHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppLauncher.pause(1000);
    }

    /**
     * Adds the preset scene of this name on the scene tab, with every device of the home (the
     * titles given), the first one's action set to on, and saves it; the editor closes.
     */
    static void saveScene(Activity main, String name, String... titles) {
        Activity edit = openEditor(main, name);
        addAllDevices(edit, titles);
        setOn(edit, titles[0]);
        save(edit);
    }

    /** 添加场景, the preset scene of this name: its editor. */
    static Activity openEditor(Activity main, String name) {
        Activity add = openAddScenes(main);
        AppLauncher.tap(add, name);
        Activity edit = AppLauncher.waitForNext(2000);
        assertTrue(edit instanceof SceneEditActivity);
        return edit;
    }

    /** 添加执行设备: every device of the home (a whole-house scene), 全选, add. */
    static void addAllDevices(Activity edit, String... titles) {
        AppLauncher.tap(edit, "添加执行设备");
        Activity pick = AppLauncher.waitForNext(2000);
        assertTrue(pick instanceof SceneAddDeviceActivity);
        AppLauncher.tap(pick, "全选");
        AppLauncher.tap(pick.findViewById(R.id.btn_add_device));
        returnResult(edit, pick);
        for (String title : titles) {
            assertNotNull(title, AppLauncher.findText(edit, title));
        }
    }

    /** The device's action (SceneActionSelectionActivity): on. */
    static void setOn(Activity edit, String title) {
        AppLauncher.tap(edit, title);
        Activity action = AppLauncher.waitForNext(2000);
        assertTrue(action instanceof SceneActionSelectionActivity);
        AppLauncher.tap(action.findViewById(R.id.srl_head_switch_layout));
        AppLauncher.findView(action.getWindow().getDecorView(), WheelView.class).setCurrentItem(0);
        AppLauncher.tap(action, "确定");
        assertEquals("开启", text(action, R.id.tv_switch_status));
        action.onBackPressed();
        returnResult(edit, action);
    }

    /**
     * The curtain's action (SceneActionSelectionActivity): 比例调节, a tap at this fraction of the
     * scale in CurtainScaleSelectDialog, confirmed. Returns the position the page shows.
     */
    static String setCurtainScale(Activity edit, String title, float fraction) {
        AppLauncher.tap(edit, title);
        Activity action = AppLauncher.waitForNext(2000);
        assertTrue(action instanceof SceneActionSelectionActivity);
        AppLauncher.tap(action.findViewById(R.id.srl_head_switch_layout));
        AppLauncher.findView(action.getWindow().getDecorView(), WheelView.class).setCurrentItem(2);
        AppLauncher.tap(action, "确定");
        assertEquals("比例调节", text(action, R.id.tv_switch_status));
        AppLauncher.tap(action.findViewById(R.id.rl_curtain_scale));
        SeekBar scale = action.getWindow().getDecorView().findViewById(R.id.seek_bar_scale);
        float x = scale.getPaddingLeft() + (scale.getWidth() - scale.getPaddingLeft() - scale.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, scale.getHeight() / 2f, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, scale.getHeight() / 2f, 0));
        AppLauncher.tap(action.findViewById(R.id.tv_dialog_title_confirm));
        String shown = text(action, R.id.tv_curtain_scale);
        action.onBackPressed();
        returnResult(edit, action);
        return shown;
    }

    /** 保存场景; the editor closes once every device has it. */
    static void save(Activity edit) {
        AppLauncher.tap(edit, "保存场景");
        assertTrue("not saved", AppLauncher.waitFor(edit::isFinishing, 20000));
        close(edit);
    }

    /** A finished screen destroyed and the one under it back in front, as the system does. */
    static void close(Activity finished) {
        assertTrue(finished.isFinishing());
        AppLauncher.settle();
        AppLauncher.pause(100);
    }

    /** The result a finished screen set, handed to the screen that started it (as the system does). */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        close(finished);
    }

    /**
     * Devices already provisioned into the home that start-up made, each given as product id and
     * title: their nodes go into the app's network as a home file is imported (SettingActivity),
     * at the addresses the stand-ins take (from 0x0100, in order); then the app connects to one of
     * them as its proxy.
     */
    static void provisionedHome(Activity main, String... productsAndTitles) {
        String[] rooms = new String[productsAndTitles.length / 2 * 3];
        for (int i = 0; i < productsAndTitles.length / 2; i++) {
            rooms[3 * i] = productsAndTitles[2 * i];
            rooms[3 * i + 1] = productsAndTitles[2 * i + 1];
            rooms[3 * i + 2] = "";
        }
        provisionedRooms(main, rooms);
    }

    /** As provisionedHome, each device given as product id, title and the name of its room ("" none). */
    static void provisionedRooms(Activity main, String... productsTitlesAndRooms) {
        importedHome(main, null, productsTitlesAndRooms);
    }

    /** As provisionedRooms, the devices on this firmware version (null: none known), the home file telling it. */
    static void importedHome(Activity main, String firmware, String... productsTitlesAndRooms) {
        MeshDevices.clear();
        MainViewModel model = new ViewModelProvider((MainActivity) main).get(MainViewModel.class);
        MeshManagerApi api = model.getMeshManagerApi();
        JsonObject home = JsonParser.parseString(api.exportMeshNetwork()).getAsJsonObject();
        JsonArray nodes = home.getAsJsonArray("nodes");
        for (int i = 0; i < productsTitlesAndRooms.length / 3; i++) {
            String mac = String.format(Locale.US, "AA:BB:CC:00:00:%02X", i + 1);
            JsonObject node = JsonParser.parseString("{\"matchStatus\": 3, \"defaultTtl\": 5, \"cid\": \"02E5\","
                    + " \"deviceKey\": \"A0A1A2A3A4A5A6A7A8A9AAABACADAEAF\","
                    + " \"elements\": [{\"index\": 0, \"location\": \"0000\", \"models\": [{\"modelId\": \"0000\"},"
                    + " {\"modelId\": \"02E53001\", \"bind\": [0]}]}],"
                    + " \"features\": {\"friend\": 2, \"lowPower\": 2, \"proxy\": 1, \"relay\": 1},"
                    + " \"netKeys\": [{\"index\": 0}], \"appKeys\": [{\"index\": 0}]}").getAsJsonObject();
            node.addProperty("uuid", UUID.randomUUID().toString().toUpperCase(Locale.US));
            node.addProperty("unicastAddress", String.format(Locale.US, "%04X", 0x0100 + i));
            node.addProperty("macAddress", mac);
            node.addProperty("productId", productsTitlesAndRooms[3 * i]);
            node.addProperty("titleName", productsTitlesAndRooms[3 * i + 1]);
            node.addProperty("nodeId", 1000 + i);
            if (firmware != null) {
                node.addProperty("bleSoftwareVersion", firmware);
            }
            for (DeviceLocationCode room : DeviceLocationCode.values()) {
                if (room.getLocationName().equals(productsTitlesAndRooms[3 * i + 2])) {
                    node.addProperty("mainLocName", room.getLocationName());
                    node.addProperty("mainLocValue", room.getLocationId());
                }
            }
            nodes.add(node);
            // Configured as after provisioning: subscribed to the app's group.
            MeshDevice device = MeshDevices.add(productsTitlesAndRooms[3 * i], mac, productsTitlesAndRooms[3 * i + 1], true);
            device.subscribe(0xEFFF);
            if (firmware != null) {
                device.getModel().setSoftwareVersion(firmware);
            }
        }
        api.importMeshNetworkJson(home.toString());
        MeshDevices.useNetwork(MeshParserUtils.bytesToHex(api.getMeshNetwork().getNetKey(0).getKey(), false));
        if (!AppLauncher.waitFor(() -> Boolean.TRUE.equals(model.isConnectedToProxy().getValue()), 10000)) {
            // Back to the app once more (the home screen scans again on resume).
            AppLauncher.pauseAndResume(main);
            assertTrue("no proxy connection", AppLauncher.waitFor(() -> Boolean.TRUE.equals(model.isConnectedToProxy().getValue()), 15000));
        }
    }

    /** The scene tab, its title menu, 添加场景. */
    static Activity openAddScenes(Activity main) {
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "添加场景");
        Activity add = AppLauncher.waitForNext(2000);
        assertTrue(add instanceof AddScenesActivity);
        return add;
    }

    static long orderId(Activity main) {
        return new ViewModelProvider((MainActivity) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
