package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The VRF controller (71410000) and its panels (71410001): the controller page, the 中央空调 tab, the panel page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VrfAirConditionerTest {

    private static final String MAC = "AA:BB:CC:00:00:41";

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
    public void theControllerPageSwitchesAndPlacesItsPanelsAndTheTabSwitchesThem() {
        Activity main = DeviceSetup.mainWithProvisioned("71410000", MAC);
        MeshDevice device = MeshDevices.get(MAC);
        Activity page = openControllerPage(main);

        // The controller's two panels are listed; a row's switch turns its panel on, then off.
        RecyclerView rows = page.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() == 2, 10000));
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.iv_switch_status));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().getVrfPanel(0)[0] == 1, 5000));
        AppLauncher.pause(500);
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.iv_switch_status));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().getVrfPanel(0)[0] == 0, 5000));

        // A row's location: the node keeps it, the row shows it, the server has it (sync).
        AppLauncher.pause(500);
        AppLauncher.tap(rows.getChildAt(1));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "主卧") != null, 5000));
        AppLauncher.tap(page, "主卧");
        AppLauncher.tap(page, "确定");
        assertTrue(AppLauncher.waitFor(() -> device.getModel().getVrfPanel(1)[4] == 0x04, 5000));
        assertTrue(AppLauncher.waitFor(() -> "主卧".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.item_tv_location_name)).getText()), 5000));
        long orderId = SceneTest.orderId(main);
        assertTrue(AppLauncher.waitFor(() -> Hosts.api().getPanels(orderId).stream()
                .anyMatch(p -> p.get("childNodeAddress").getAsInt() == 1 && "04".equals(p.get("mainLocationValue").getAsString())), 5000));

        leave(page);

        // The panel's place (主卧) gets its tab; the 中央空调 tab lists the controller and its panels,
        // and a panel card's on and off act on that panel (on twice stays on).
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "主卧") != null, 5000));
        AppLauncher.tap(main, "中央空调");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "主卧•空调面板") != null, 5000));
        View card = card(AppLauncher.findText(main, "主卧•空调面板"));
        AppLauncher.tap(card.findViewById(R.id.iv_switch_open));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().getVrfPanel(1)[0] == 1, 5000));
        AppLauncher.pause(1000);
        AppLauncher.tap(card.findViewById(R.id.iv_switch_open));
        AppLauncher.pause(2000);
        assertEquals(1, device.getModel().getVrfPanel(1)[0]);
        AppLauncher.tap(card.findViewById(R.id.iv_switch_close));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().getVrfPanel(1)[0] == 0, 5000));
    }

    @Test
    public void thePanelPageControlsItsPanelAndDeletesIt() {
        Activity main = DeviceSetup.mainWithProvisioned("71410000", MAC);
        MeshDevice device = MeshDevices.get(MAC);
        Activity controller = openControllerPage(main);
        RecyclerView rows = controller.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() == 2, 10000));
        leave(controller);

        AppLauncher.tap(main, "中央空调");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "未配置•空调面板") != null, 5000));
        View panelCard = card(AppLauncher.findText(main, "未配置•空调面板"));
        RecyclerView tab = (RecyclerView) panelCard.getParent();
        assertEquals(3, tab.getChildCount());
        AppLauncher.tap(panelCard);
        Activity page = AppLauncher.waitForNext(5000);

        // Power, temperature, fan and mode act on the card's panel, and the page shows each answer.
        int panel = page.getIntent().getIntExtra("CURRENT_DEVICE_UNICAST_ADDRESS", -1);
        TextView power = page.findViewById(R.id.tv_switch_on_off);
        assertTrue(AppLauncher.waitFor(() -> "关闭".contentEquals(power.getText()), 5000));
        AppLauncher.tap(page.findViewById(R.id.iv_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> "开启".contentEquals(power.getText()), 5000));
        assertEquals(1, device.getModel().getVrfPanel(panel)[0]);
        AppLauncher.tap(page.findViewById(R.id.add_temperature));
        assertTrue(AppLauncher.waitFor(() -> "27°C".contentEquals(((TextView) page.findViewById(R.id.tv_temperature_number)).getText()), 5000));
        assertEquals(27, device.getModel().getVrfPanel(panel)[2]);
        AppLauncher.tap(page.findViewById(R.id.velocity_type_high));
        assertTrue(AppLauncher.waitFor(() -> "最大风".contentEquals(((TextView) page.findViewById(R.id.tv_wind_velocity_name)).getText()), 5000));
        assertEquals(3, device.getModel().getVrfPanel(panel)[3]);
        AppLauncher.tap(page.findViewById(R.id.mode_type_hot));
        assertTrue(AppLauncher.waitFor(() -> "制热".contentEquals(((TextView) page.findViewById(R.id.tv_wind_mode_name)).getText()), 5000));
        assertEquals(1, device.getModel().getVrfPanel(panel)[1]);
        AppLauncher.tap(page.findViewById(R.id.mode_type_auto));
        assertTrue(AppLauncher.waitFor(() -> "自动".contentEquals(((TextView) page.findViewById(R.id.tv_wind_mode_name)).getText()), 5000));
        assertEquals(2, device.getModel().getVrfPanel(panel)[1]);

        // Delete: the panel leaves the device tab; the controller page offers 加入首页 for it, which
        // brings it back.
        AppLauncher.pause(2000); // as in leave(): the page closes itself after the delete
        AppLauncher.tap(AppLauncher.findView(page.getWindow().getDecorView(), TitleBar.class).getRightView());
        AppLauncher.tap(page, "确定");
        assertTrue(AppLauncher.waitFor(page::isDestroyed, 5000));
        assertTrue(AppLauncher.waitFor(() -> tab.getChildCount() == 2, 5000));
        AppLauncher.tap(card(AppLauncher.findText(main, "未配置•控制器")));
        Activity again = AppLauncher.waitForNext(5000);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(again, "设备信息") != null, 5000));
        AppLauncher.tap(again, "取消");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(again, "加入首页") != null, 10000));
        AppLauncher.tap(again, "加入首页");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(again, "加入首页") == null, 5000));
        leave(again);
        assertTrue(AppLauncher.waitFor(() -> tab.getChildCount() == 3, 5000));
    }

    /** Taps the controller's card and closes the device page's first dialog. */
    private static Activity openControllerPage(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000));
        AppLauncher.tap(page, "取消");
        return page;
    }

    /**
     * Goes back from a device page that has been open for 2 s: the device tab rebuilds its list on
     * its return at most once in 2 s (MainDeviceFragment.refeshDeviceTabList).
     */
    private static void leave(Activity page) {
        AppLauncher.pause(2000);
        page.onBackPressed();
    }

    /** The device-tab card that holds the view. */
    static View card(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
