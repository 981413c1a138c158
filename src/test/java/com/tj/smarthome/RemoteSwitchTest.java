/*
 * Checks a remote switch command from start to finish. The app logs in on a fresh install,
 * provisions a relay in the living room, and taps the remote-operate switch in internal test mode.
 * Once the app is back in front and subscribed under its network's order id, the broker publishes
 * a command that names the relay by UUID and unicast address. The test then waits for the
 * simulated relay to turn on and for the API host to receive a switch report with code 0 and
 * status 1. Setup helpers come from WirelessSwitchTest, and devices are cleared after each test.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.JsonObject;
import com.tj.smarthome.view.activity.InternalTestModeActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Remote switching: a command published for the home over MQTT reaches the device over mesh. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void noDevices() {
        MeshDevices.clear();
    }

    @Test
    public void commandFromTheServerSwitchesTheRelayAndIsAnswered() throws Exception {
        // The Bluetooth and fine-location permissions are granted before launch, so scanning and
        // connecting can start without prompts.
        WirelessSwitchTest.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppLauncher.loginOnFreshInstall();
        MainViewModel app = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class);
        // The simulated device that the published command must reach.
        MeshDevice relay = WirelessSwitchTest.relayInTheLivingRoom(main, app);
        WirelessSwitchTest.backToFront(main);
        // The command reaches the relay over mesh, so the app must hold a proxy connection before
        // the test goes on; it waits up to 20 s.
        assertTrue(AppLauncher.waitFor(() -> Boolean.TRUE.equals(app.isConnectedToProxy().getValue()), 20000));

        // Mine tab: five taps on the version open 内部测试模式, behind the hour's password.
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        for (int i = 0; i < 5; i++) {
            AppLauncher.tap(main.findViewById(R.id.tv_version_name));
        }
        AppLauncher.tap(main, "内部测试模式");
        EditText password = main.getWindow().getDecorView().findViewById(R.id.et_input_password);
        // The password is the fixed prefix followed by the current hour of day, unpadded, built at
        // the moment of entry: at 9 o'clock the suffix is "9", at 14 o'clock it is "14".
        password.setText("258369" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        AppLauncher.tap(main.getWindow().getDecorView().findViewById(R.id.stv_confirm));
        Activity testMode = AppLauncher.waitForNext(3000);
        assertTrue(testMode instanceof InternalTestModeActivity);
        AppLauncher.pause(500);
        // The tap toggles the remote-operate switch from its fresh-install state; the pauses
        // around it let the page settle before the tap and before finishing.
        AppLauncher.tap(testMode.findViewById(R.id.sb_remote_operate_status));
        AppLauncher.pause(500);
        testMode.finish();
        // Back on the home screen (onResume), the app listens for the home's commands.
        WirelessSwitchTest.backToFront(main);
        // The network's order id keys both the broker subscription and the publish.
        long orderId = app.getMeshManagerApi().getMeshNetwork().getOrderId();
        // A command published before the app subscribes would reach no one, so the test waits up
        // to 20 s for a subscriber on this order id.
        assertTrue(AppLauncher.waitFor(() -> Hosts.broker().hasSubscriber(orderId), 20000));
        Map<String, Object> command = new HashMap<>();
        command.put("uuid", relay.getDeviceUuid().toString());
        command.put("unicastAddress", relay.getUnicastAddress());
        command.put("type", 1);
        // switchStatus 1 is the value expected to turn the relay on, as the isOn check below
        // shows.
        command.put("switchStatus", 1);
        Hosts.broker().publishSwitch(orderId, command);

        assertTrue(AppLauncher.waitFor(() -> relay.getModel().isOn(), 10000));
        // After switching, the app reports back to the API host; the first report must carry code
        // 0 and the same switchStatus.
        assertTrue(AppLauncher.waitFor(() -> !Hosts.api().getSwitchReports().isEmpty(), 5000));
        JsonObject report = Hosts.api().getSwitchReports().get(0);
        assertEquals(0, report.get("code").getAsInt());
        assertEquals(1, report.getAsJsonObject("data").get("switchStatus").getAsInt());
    }
}
