/*
 * Provisions and connects a lamp, then reaches MeshLogActivity through 我的, 设置 and Mesh调试. It picks
 * a preset PDU from the wheel and sends it once, then in a loop, counting the log lines that
 * contain the lamp's 09010002. Counting before the loop lets the loop check ask for exactly its
 * own two new lines.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MeshLogActivity (设置 → Mesh调试) with a device provisioned through the app and connected. */
@RunWith(RobolectricTestRunner.class)
public class MeshLogTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
        // Empties the device registry so this lamp is not left behind for later test classes.
        MeshDevices.clear();
    }

    @Test
    public void presetPduIsSentOnceAndInALoopAndTheAnswersAreLogged() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:0A");
        MeshDevice lamp = MeshDevices.get("AA:BB:CC:00:00:0A");
        assertTrue(AppLauncher.waitFor(lamp::isConnected, 30000));
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(5000);
        AppLauncher.tap(setting, "Mesh调试");
        Activity log = AppLauncher.waitForNext(5000);
        AppLauncher.pause(500);

        // The preset 读取模组PID (41, port 0) from DebugConfigMessage.json.
        AppLauncher.tap(log.findViewById(R.id.tv_send_parameter_key));
        ((WheelView) log.findViewById(R.id.commonWheel)).setCurrentItem(0);
        // Confirming wheel item 0 must fill in parameter 41 and port 0.
        AppLauncher.tap(log.findViewById(R.id.btnConfirm));
        assertEquals("41", ((TextView) log.findViewById(R.id.tv_send_parameter_value)).getText().toString());
        assertEquals("0", ((TextView) log.findViewById(R.id.tv_target_port_value)).getText().toString());

        ViewGroup lines = log.findViewById(R.id.ll_log_layout);
        AppLauncher.tap(log.findViewById(R.id.btn_send_pdu));
        // A single send is taken as answered once at least one log line contains 09010002.
        boolean got = AppLauncher.waitFor(() -> count(lines, "09010002") >= 1, 5000);
        assertTrue(got);

        // Lines already logged are counted first, so the loop must add at least two more.
        int before = count(lines, "09010002");
        AppLauncher.tap(log.findViewById(R.id.btn_add_pdu_data));
        ((EditText) log.findViewById(R.id.et_loop_number)).setText("2");
        ((EditText) log.findViewById(R.id.et_interval_time)).setText("200");
        View loop = log.findViewById(R.id.btn_loop_send_pdu);
        AppLauncher.tap(loop);
        // A loop of 2 sends 200 ms apart counts as done when the button is enabled again and two
        // more lines exist; its label then reads 循环发送2.
        assertTrue(AppLauncher.waitFor(() -> loop.isEnabled() && count(lines, "09010002") >= before + 2, 10000));
        assertEquals("循环发送2", ((TextView) loop).getText().toString());
    }

    private static int count(ViewGroup lines, String text) {
        int n = 0;
        for (int i = 0; i < lines.getChildCount(); i++) {
            View line = lines.getChildAt(i);
            // Each line is upper-cased before the search so a lower-case hex id also matches; only
            // direct TextView children of the log layout are counted.
            if (line instanceof TextView && ((TextView) line).getText().toString().toUpperCase().contains(text)) {
                n++;
            }
        }
        return n;
    }
}
