/*
 * Provisions one device, opens its page from the device tab's card, and checks that choosing a
 * location and type there is stored on the node and gives the location its own tab and title on
 * the home screen. pick opens a spinner's popup list and taps an entry by index, a helper other
 * tests also call.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The device tab: its location tabs, its cards, and the device page a card opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTabTest {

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
    public void aCardOpensTheDevicePageAndTheChosenLocationGetsItsTab() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01");
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // The single card must be laid out before getChildAt(0) can be tapped.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
        // The page opens its info dialog, holding the location and type fields checked below.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 3000));
        assertNotNull(AppLauncher.findText(page, "设备位置"));
        assertNotNull(AppLauncher.findText(page, "设备类型"));

        // The first location (客厅) and the first load type.
        pick(page.findViewById(R.id.spinner_all_location), 0);
        assertEquals("客厅", ((TextView) page.findViewById(R.id.spinner_all_location)).getText().toString());
        pick(page.findViewById(R.id.spinner_device_type), 0);
        AppLauncher.tap(page.findViewById(R.id.btn_confirm));
        // The node keeps its location (客厅 is 01); back on the device tab, 客厅 has its own tab.
        MeshDevice device = MeshDevices.get("AA:BB:CC:00:00:01");
        assertTrue(AppLauncher.waitFor(() -> "01".equals(device.getModel().getMainLocation()), 3000));
        AppLauncher.pause(1000);
        page.onBackPressed();
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "客厅") != null, 5000));
        // The title view is looked up on every poll rather than once, and a missing view counts as
        // not yet done.
        assertTrue(AppLauncher.waitFor(() -> {
            TextView title = main.findViewById(R.id.tv_title_name);
            return title != null && title.getText().toString().startsWith("客厅");
        }, 3000));
    }

    /** Opens the spinner's drop-down list and taps its entry at the index. */
    static void pick(View spinner, int index) {
        AppLauncher.tap(spinner);
        // The spinner's list is taken from the most recent popup window Robolectric recorded,
        // whose content is a RecyclerView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        // The pause comes before the tap; getChildAt counts only laid-out rows, so index must be a
        // row already shown.
        AppLauncher.pause(200);
        AppLauncher.tap(list.getChildAt(index));
    }
}
