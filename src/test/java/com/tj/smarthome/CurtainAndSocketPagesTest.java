/*
 * Drives the curtain and wall-socket device pages against simulated mesh devices and a local
 * server, which Hosts.start brings up once for the class and Hosts.stop ends. Each test provisions
 * one device, opens its page, taps or drags a control, and polls with AppLauncher.waitFor until
 * the simulated device's model holds the new state. Before each new action the test waits for the
 * previous loading dialog to close. Pulling the page down reads the device state back into the
 * page's labels.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The curtain page (open, close, stop, position) and the wall-socket page with its electricity;
 * pulling either page down reads the device again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurtainAndSocketPagesTest {
    private static final String MAC = "AA:BB:CC:00:00:01";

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
        // Emptying the device registry after each test keeps card index 0 on the next test's own
        // device.
        MeshDevices.clear();
    }

    @Test
    public void curtainPageOpensStopsClosesAndSetsThePosition() {
        // Provisions the curtain, opens the first card and answers the 设备信息 dialog with location
        // 客厅 and type index 0.
        Activity page = DevicePages.openConfiguredPage("08000001", MAC);
        MeshDevice curtain = MeshDevices.get(MAC);
        TextView position = page.findViewById(R.id.seekbar_text);
        String success = page.getString(R.string.load_success);

        AppLauncher.tap(page.findViewById(R.id.ll_curtain_on));
        // Action codes as the simulated model records them: open gives 1, close 2, stop 0.
        assertTrue(AppLauncher.waitFor(() -> curtain.getModel().getCurtainAction() == 1, 3000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.dialogShows(success), 3000));
        // The curtain is open now; pulling the page down reads its position.
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        DevicePages.pullDown(page.findViewById(R.id.smart_refresh_layout));
        assertTrue(AppLauncher.waitFor(() -> "100%".contentEquals(position.getText()), 3000));

        // Each command waits for the previous loading dialog to close, and its action code is
        // checked before the next command is sent.
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        AppLauncher.tap(page.findViewById(R.id.ll_curtain_off));
        assertTrue(AppLauncher.waitFor(() -> curtain.getModel().getCurtainAction() == 2, 3000));
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        AppLauncher.tap(page.findViewById(R.id.ll_curtain_stop));
        assertTrue(AppLauncher.waitFor(() -> curtain.getModel().getCurtainAction() == 0, 3000));

        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        // slide maps the value onto the track: with min 0, max 100, a 1000-pixel width and no
        // padding, 40 lands at x = 400, where a down and an up event are sent.
        DevicePages.slide(page.findViewById(R.id.curtain_seek_bar), 40);
        assertTrue(AppLauncher.waitFor(() -> curtain.getModel().getCurtainPosition() == 40, 3000));
        assertEquals("40%", position.getText().toString());
    }

    @Test
    public void wallSocketPageSwitchesAndShowsTheElectricityOfTheLastSevenDays() {
        // Firmware that counts electricity.
        DeviceSetup.grantBluetoothPermissions();
        // A fresh install and login, then the socket is added to the simulated devices before
        // provisionAll, so it is the one device provisioned.
        Activity main = AppLauncher.loginOnFreshInstall();
        MeshDevice socket = MeshDevices.add("00C10001", MAC, "墙壁插座", false);
        // Set on the simulated model before provisioning and before its page opens.
        socket.getModel().setSoftwareVersion("1.3.2.33_30_10");
        DeviceSetup.provisionAll(main, 1);
        Activity page = DevicePages.openCard(main, 0);
        DevicePages.configure(page, socket, 0);

        AppLauncher.tap(page.findViewById(R.id.ll_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> socket.getModel().isOn(), 3000));
        ImageView icon = page.findViewById(R.id.iv_switch_on_off);
        // The icon is compared by the resource id its drawable was created from, as Robolectric's
        // shadow records it.
        assertTrue(AppLauncher.waitFor(() -> DevicePages.shows(icon, R.drawable.icon_switch_track_on), 3000));

        // An hour at the socket's 1 kW load; pulling the page down reads today's electricity.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        DevicePages.pullDown(page.findViewById(R.id.smart_refresh_layout));
        TextView today = page.findViewById(R.id.tv_today_electricity_quantity);
        // The advanced clock gives 1 kW × 1 h = 1.0 kWh, shown as 1.0度 once the pull has read the
        // device.
        assertTrue(AppLauncher.waitFor(() -> "1.0度".contentEquals(today.getText()), 3000));

        AppLauncher.tap(page.findViewById(R.id.cl_electricity_quantity_layout));
        Activity electricity = AppLauncher.waitForNext(3000);
        assertEquals("1.0度", ((TextView) electricity.findViewById(R.id.tv_total_dian)).getText().toString());
        List<BarEntry> bars = ((BarChart) electricity.findViewById(R.id.barChart)).getData().getDataSets().get(0).getEntries();
        assertEquals(7, bars.size());
        // Today is the last bar.
        assertEquals(1.0f, bars.get(6).getY(), 0.001f);
        // The day before today had no load, so its bar is 0.
        assertEquals(0f, bars.get(5).getY(), 0.001f);
    }
}
