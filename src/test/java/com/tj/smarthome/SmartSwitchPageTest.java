package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevice;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The smart switch page (DeviceSmartSwitchDetailFragment) of a three-key switch: its keys
 * switched one by one and all together, and a key's location and type set in
 * SmartSwitchAttrDialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartSwitchPageTest {
    static final String MAC = "AA:BB:CC:00:03:06";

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
    public void keysSwitchOneByOneAndAllTogether() {
        Activity page = openPage();
        NodeModel device = MeshDevices.get(MAC).getModel();
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        // Key 2 (中) is the switch's output 1.
        AppLauncher.tap(keys.getChildAt(1).findViewById(R.id.iv_device_switch));
        assertTrue(AppLauncher.waitFor(() -> device.isOn(1) && shownOn(keys, 1), 5000));
        assertTrue(!device.isOn(0) && !shownOn(keys, 0));

        AppLauncher.tap(page, "全开");
        assertTrue(AppLauncher.waitFor(() -> device.isOn(0) && device.isOn(2) && shownOn(keys, 0) && shownOn(keys, 2), 5000));
        AppLauncher.tap(page, "全关");
        assertTrue(AppLauncher.waitFor(() -> !device.isOn(0) && !device.isOn(1) && !device.isOn(2)
                && !shownOn(keys, 0) && !shownOn(keys, 1) && !shownOn(keys, 2), 5000));
    }

    @Test
    public void keyLocationAndTypeSetInTheDialogReachTheSwitch() {
        Activity page = openPage();
        configureFirstKey(page);
        NodeModel device = MeshDevices.get(MAC).getModel();
        // Key 1 (左) is output 0: in 客厅 (01), a ceiling lamp (0101) and a common lamp (01A0).
        assertEquals("01", device.getChildSetting(0x02, 0));
        assertEquals("010101A0", device.getChildSetting(0x14, 0));
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        assertEquals("客厅 - 吸顶灯/常用灯", ((TextView) keys.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    /** Whether the key's row shows it on. */
    private static boolean shownOn(RecyclerView keys, int row) {
        ImageView icon = keys.getChildAt(row).findViewById(R.id.iv_device_switch);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_track_on;
    }

    /**
     * Provisions the three-key switch, opens its page from its card and puts it in 客厅 in the
     * page's first dialog; returns the page once it shows the three keys.
     */
    static Activity openPage() {
        Activity main = DeviceSetup.mainWithProvisioned("41530306", MAC);
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000));
        DeviceTabTest.pick(page.findViewById(R.id.spinner_all_location), 0);
        AppLauncher.tap(page.findViewById(R.id.btn_confirm));
        MeshDevice device = MeshDevices.get(MAC);
        assertTrue(AppLauncher.waitFor(() -> "01".equals(device.getModel().getMainLocation()), 5000));
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        assertTrue(AppLauncher.waitFor(() -> keys.getChildCount() == 3, 5000));
        return page;
    }

    /**
     * Taps key 1's row and, in SmartSwitchAttrDialog, gives the key the first location (客厅)
     * and the first type (吸顶灯), each once the switch has taken the one before; closes it.
     */
    static void configureFirstKey(Activity page) {
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        AppLauncher.tap(keys.getChildAt(0));
        FragmentManager fragments = ((AppCompatActivity) page).getSupportFragmentManager();
        assertTrue(AppLauncher.waitFor(() -> fragments.findFragmentByTag("SmartSwitchAttrDialog") != null, 5000));
        View window = ((DialogFragment) fragments.findFragmentByTag("SmartSwitchAttrDialog")).getDialog().getWindow().getDecorView();
        RecyclerView rows = window.findViewById(R.id.rv_key_list);
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() > 0, 3000));
        View first = rows.getChildAt(0);
        int toasts = ShadowToast.shownToastCount();
        DeviceTabTest.pick(first.findViewById(R.id.spinner_all_location), 0);
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        int more = ShadowToast.shownToastCount();
        DeviceTabTest.pick(first.findViewById(R.id.spinner_device_type), 0);
        assertTrue(AppLauncher.waitFor(() -> ShadowToast.shownToastCount() > more, 10000));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        AppLauncher.tap(window.findViewById(R.id.alert_confirm));
        TextView name = keys.getChildAt(0).findViewById(R.id.tv_device_name);
        assertTrue(AppLauncher.waitFor(() -> name.getText().toString().startsWith("客厅"), 3000));
    }
}
