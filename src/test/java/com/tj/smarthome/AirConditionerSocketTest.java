/*
 * Drives the app through one socket device: it is provisioned under MAC, matched to an air
 * conditioner through the IR brand and remote pages, and then run from its page and its card. Each
 * step checks both the screen and the device model, which records what the socket received. Hosts
 * run once for the whole class. MeshDevices is cleared after each test so that the next test's
 * device list starts empty.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.data.BrandList;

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
import org.robolectric.shadows.ShadowToast;

/** The IR air-conditioner socket (0A810002): matching an air conditioner, then its page and card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirConditionerSocketTest {

    /**
     * The same value goes to DeviceSetup and to MeshDevices.get, so the model read later belongs
     * to the provisioned socket.
     */
    private static final String MAC = "AA:BB:CC:00:00:A1";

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
    public void matchingAnAirConditionerGivesTheSocketItsControls() {
        Activity main = DeviceSetup.mainWithProvisioned("0A810002", MAC);
        MeshDevice device = MeshDevices.get(MAC);
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // One card, because the socket is the only device, so getChildAt(0) is its card.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        View card = cards.getChildAt(0);
        // Unmatched, the card's on asks for a match first and sends nothing.
        AppLauncher.tap(card.findViewById(R.id.iv_switch_open));
        assertEquals("请先匹配空调", ShadowToast.getTextOfLatestToast());

        // The unmatched page: 匹配空调 → the IR SDK's brands → its remotes, one tried on the socket.
        AppLauncher.tap(card);
        Activity page = AppLauncher.waitForNext(5000);
        // Waits until 设备信息 shows on the new page, then taps 取消 to get past it before tapping the
        // match area.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000));
        AppLauncher.tap(page, "取消");
        AppLauncher.tap(page.findViewById(R.id.cl_match_ac_layout));
        AppLauncher.tap(page, "确定");
        Activity brands = AppLauncher.waitForNext(5000);
        ListView list = brands.findViewById(R.id.list_view_brand);
        // The brands come from the IR SDK, so the list gets up to 10 s to fill.
        assertTrue(AppLauncher.waitFor(() -> list.getChildCount() > 0, 10000));
        // The first brand is kept so the stored match can be checked against it later.
        BrandList.Brand brand = (BrandList.Brand) list.getItemAtPosition(0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity match = AppLauncher.waitForNext(5000);
        TextView remote = match.findViewById(R.id.tv_brand_desc);
        // A description such as ID:123(1/40) means the first of that brand's remotes is on trial.
        assertTrue(AppLauncher.waitFor(() -> remote.getText().toString().matches("ID:\\d+\\(1/\\d+\\)"), 10000));
        AppLauncher.tap(match.findViewById(R.id.iv_test_switch));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(match, "空调是否有响应？") != null, 5000));
        // The trial tap sends exactly one IR code through the socket.
        assertEquals(1, device.getModel().getIrCodesSent());

        // 有响应: the socket keeps the air conditioner, the result shows, and the page turns into its controls.
        AppLauncher.tap(match.findViewById(R.id.btn_confirm_dabml));
        Activity result = AppLauncher.waitForNext(10000);
        assertNotNull(AppLauncher.findText(result, "匹配成功"));
        String kept = device.getModel().getAirConditionerMatch();
        // The stored match must begin with brandId plus "/" and end with "/" plus cname; kept
        // doubles as the failure message.
        assertTrue(kept, kept.startsWith(brand.brandId + "/") && kept.endsWith("/" + brand.cname));
        // The result screen closes by itself, and the settle() call inside waitFor then brings the
        // device page back to the front.
        assertTrue(AppLauncher.waitFor(result::isDestroyed, 8000));
        // power is looked up only once, so the null check just keeps the lambda from throwing; the
        // page must already hold this view. The label names the current state: 关闭 while the air
        // conditioner is off, 开启 after the tap.
        TextView power = page.findViewById(R.id.tv_switch_on_off);
        assertTrue(AppLauncher.waitFor(() -> power != null && "关闭".contentEquals(power.getText()), 5000));

        // Power, temperature, fan, mode and sweep act on the socket's air conditioner and show its answers.
        AppLauncher.tap(page.findViewById(R.id.iv_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> "开启".contentEquals(power.getText()), 5000));
        assertTrue(device.getModel().isAirConditionerOn());
        AppLauncher.tap(page.findViewById(R.id.add_temperature));
        assertTrue(AppLauncher.waitFor(() -> "27°C".contentEquals(SceneTest.text(page, R.id.tv_temperature_number)), 5000));
        assertEquals(27, device.getModel().getAirConditionerTemperature());
        AppLauncher.tap(page.findViewById(R.id.velocity_type_high));
        assertTrue(AppLauncher.waitFor(() -> "最大风".equals(SceneTest.text(page, R.id.tv_wind_velocity_name)), 5000));
        AppLauncher.tap(page.findViewById(R.id.mode_type_hot));
        assertTrue(AppLauncher.waitFor(() -> "制热模式".equals(SceneTest.text(page, R.id.tv_wind_mode_name)), 5000));
        AppLauncher.tap(page.findViewById(R.id.sweeping_type_open));
        assertTrue(AppLauncher.waitFor(() -> "扫风打开".equals(SceneTest.text(page, R.id.tv_wind_scan_name)), 5000));
        // Switching heat to auto changes only the first field, 1 to 2. The fan and sweep fields
        // stay at 3 and 1.
        assertEquals("1/3/1", device.getModel().getAirConditionerSettings());
        AppLauncher.tap(page.findViewById(R.id.mode_type_auto));
        assertTrue(AppLauncher.waitFor(() -> "自动模式".equals(SceneTest.text(page, R.id.tv_wind_mode_name)), 5000));
        assertEquals("2/3/1", device.getModel().getAirConditionerSettings());

        // Matched, the card's off and on switch the air conditioner.
        AppLauncher.pause(500);
        page.onBackPressed();
        // The card is read again instead of reusing card, which was taken before the match.
        View matchedCard = cards.getChildAt(0);
        AppLauncher.tap(matchedCard.findViewById(R.id.iv_switch_close));
        assertTrue(AppLauncher.waitFor(() -> !device.getModel().isAirConditionerOn(), 5000));
        AppLauncher.pause(1000);
        AppLauncher.tap(matchedCard.findViewById(R.id.iv_switch_open));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().isAirConditionerOn(), 5000));
    }
}
