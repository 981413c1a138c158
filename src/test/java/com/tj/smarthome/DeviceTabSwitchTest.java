/*
 * Provisions devices, sets each card's location and type on its device page, then taps quick
 * on/off on the device tab's cards and checks that every linked node follows and a success dialog
 * appears. The second test sets a smart switch's location and its first key's location and type
 * through the key dialog, then switches the lamp card that results and its page. Cards are found
 * by the text they show through DevicePages.card, and node state is read through MeshDevices by
 * MAC.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Quick on/off on the device tab's cards for dimmers with the devices linked to them (same
 * location and type), and for the lamp of a smart switch's key, whose card opens the lamp page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTabSwitchTest {
    /**
     * MACs of the devices the tests provision; each is looked up again in MeshDevices to read its
     * state.
     */
    private static final String DIMMER = "AA:BB:CC:00:00:02";
    private static final String DOUBLE_DIMMER = "AA:BB:CC:00:00:03";
    private static final String SWITCH = "AA:BB:CC:00:00:04";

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
    public void dimmerCardsSwitchTheDimmerAndTheDimmerLinkedToIt() {
        Activity main = DeviceSetup.mainWithProvisioned("0A020001", DIMMER, "0A020002", DOUBLE_DIMMER);
        // Both in 客厅 as 吸顶灯: each card switches both.
        String[] macs = {DIMMER, DOUBLE_DIMMER};
        // Each pass opens whichever card still shows 未配置•调光器, so the second pass reaches the
        // device the first one left unconfigured.
        for (int i = 0; i < macs.length; i++) {
            Activity page = DevicePages.openCard(DevicePages.card(main, "未配置•调光器"));
            // The page's product id extra tells which of the two devices was opened, as the card
            // found may be either one.
            boolean bright = "0A020001".equals(page.getIntent().getStringExtra("CURRENT_DEVICE_PRODUCT_ID"));
            DevicePages.configure(page, MeshDevices.get(bright ? DIMMER : DOUBLE_DIMMER), 0);
            page.onBackPressed();
            // Waiting for the configured label on the tab confirms the page's change before the
            // next pass.
            assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "客厅•调光器") != null, 5000));
        }
        String success = main.getString(R.string.load_success);

        // The app takes taps on its buttons (确定 last) at least 800 ms apart. The cards are looked
        // up at each tap: the home screen rebuilds the device tab's pages when it resumes.
        AppLauncher.pause(1000);
        // The first card's open button must turn on both devices, not only the one whose card was
        // tapped.
        AppLauncher.tap(dimmerCards(main).getChildAt(0).findViewById(R.id.iv_switch_open));
        assertTrue(AppLauncher.waitFor(() -> allOn(macs, true), 5000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.dialogShows(success), 3000));

        AppLauncher.pause(1000); // as before the first tap
        // The second card's close button turns both off, showing that either card switches both.
        AppLauncher.tap(dimmerCards(main).getChildAt(1).findViewById(R.id.iv_switch_close));
        assertTrue(AppLauncher.waitFor(() -> allOn(macs, false), 5000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.dialogShows(success), 3000));
    }

    /** The device tab's list that shows the dimmer cards now. */
    private static RecyclerView dimmerCards(Activity main) {
        // The card's parent is the RecyclerView holding it, looked up fresh since the tab's pages
        // are rebuilt.
        return (RecyclerView) DevicePages.card(main, "客厅•调光器").getParent();
    }

    @Test
    public void lampCardOfASmartSwitchKeySwitchesItAndOpensTheLampPage() throws Exception {
        Activity main = DeviceSetup.mainWithProvisioned("41530302", SWITCH);
        MeshDevice smartSwitch = MeshDevices.get(SWITCH);
        // The switch page asks for the switch's location; its key gets 客厅 and 吸顶灯 in the key dialog.
        Activity page = DevicePages.openCard(main, 0);
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000));
        // The switch itself gets the first location; the model's main location is then expected to
        // become 01.
        DeviceTabTest.pick(page.findViewById(R.id.spinner_all_location), 0);
        AppLauncher.tap(page.findViewById(R.id.btn_confirm));
        assertTrue(AppLauncher.waitFor(() -> "01".equals(smartSwitch.getModel().getMainLocation()), 5000));
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        RecyclerView keyRows = page.findViewById(R.id.rv_keys_edit);
        // Tapping the first key row opens the key dialog, which is found by its fragment tag.
        AppLauncher.tap(keyRows.getChildAt(0));
        assertTrue(AppLauncher.waitFor(() -> keyDialog(page) != null, 5000));
        View keys = keyDialog(page).getDialog().getWindow().getDecorView();
        View key = ((RecyclerView) keys.findViewById(R.id.rv_key_list)).getChildAt(0);
        // The first key config is read from the app's mesh network, so the key's saved location
        // and type can be polled.
        SwitchKeyConfigInfo keyConfig = DeviceSetup.nodes(main).stream()
                .filter(n -> SWITCH.equals(n.getMacAddress())).findFirst().get().getSwitchKeyConfigList().get(0);
        WirelessSwitchTest.pick(key.findViewById(R.id.spinner_all_location), "客厅");
        // Each spinner change is checked as saved before the next pick, and noDialog is awaited so
        // the next spinner can be opened.
        assertTrue(AppLauncher.waitFor(() -> "客厅".equals(keyConfig.getMainLocName()), 5000));
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        WirelessSwitchTest.pick(key.findViewById(R.id.spinner_device_type), "吸顶灯");
        assertTrue(AppLauncher.waitFor(() -> "吸顶灯".equals(keyConfig.getTypeName()), 5000));
        // 确定 closes the key dialog; back then returns to the device tab, where the key shows as
        // its own 客厅•吸顶灯 card.
        AppLauncher.tap(AppLauncher.findText(keys, "确定"));
        page.onBackPressed();

        View lamp = DevicePages.card(main, "客厅•吸顶灯");
        AppLauncher.tap(lamp.findViewById(R.id.iv_switch_open));
        // The lamp card's open button is expected to make isOn(1) true on the switch's model.
        assertTrue(AppLauncher.waitFor(() -> smartSwitch.getModel().isOn(1), 3000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.dialogShows(main.getString(R.string.load_success)), 3000));

        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        // Tapping the card body rather than its buttons opens the lamp page.
        AppLauncher.tap(lamp);
        Activity lampPage = AppLauncher.waitForNext(5000);
        TextView name = lampPage.findViewById(R.id.tv_device_name);
        assertTrue(AppLauncher.waitFor(() -> name.getText().toString().startsWith("客厅"), 3000));
        ImageView icon = lampPage.findViewById(R.id.iv_switch_on_off);
        // The lamp page opens showing on, matching the state set from the card.
        assertTrue(AppLauncher.waitFor(() -> DevicePages.shows(icon, R.drawable.icon_switch_track_on), 3000));
        AppLauncher.tap(lampPage.findViewById(R.id.ll_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> !smartSwitch.getModel().isOn(1), 3000));
        assertTrue(AppLauncher.waitFor(() -> DevicePages.shows(icon, R.drawable.icon_switch_track_off), 3000));
    }

    private static DialogFragment keyDialog(Activity page) {
        // Null until a fragment with this tag is added, which the wait above polls for.
        return (DialogFragment) ((AppCompatActivity) page).getSupportFragmentManager().findFragmentByTag("SmartSwitchAttrDialog");
    }

    private static boolean allOn(String[] macs, boolean on) {
        // Returns false at the first device not in the wanted state, so true means every MAC
        // matches.
        for (String mac : macs) {
            if (MeshDevices.get(mac).getModel().isOn() != on) {
                return false;
            }
        }
        return true;
    }
}
