/*
 * Runs the app under Robolectric against in-process hosts and simulated mesh devices to check
 * which node serves as the app's proxy. The first test provisions two nodes and waits for the
 * title icon to show a connection. It then switches to the other node through the scanner and
 * ReconnectActivity, removes that node, and waits for the app to fall back to the first. The
 * second test drives ScannerLiveData and ScannerAdapter directly, with two scan results delivered
 * in one main-looper turn. Hosts start once for the class, and the simulated devices are cleared
 * after each test.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tj.smarthome.adapter.ScannerAdapter;
import com.tj.smarthome.viewmodels.ScannerLiveData;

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

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/** The proxy connection: found at start, switched by 切换连接 (ReconnectActivity), shown by MainActivity's icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProxyConnectionTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    /**
     * Clearing after every test keeps one test's devices out of the next test's MeshDevices.all()
     * and scanner list.
     */
    @After
    public void clearDevices() {
        MeshDevices.clear();
    }

    @Test
    public void theAppConnectsToAProxyAndSwitchesToAnother() {
        // Two provisioned nodes with the same product id that differ only by MAC, so either can
        // become the proxy.
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01", "09010002", "AA:BB:CC:00:00:02");
        ImageView icon = main.findViewById(R.id.iv_title_connect_status);
        // The icon's resource is read back through its Robolectric shadow by iconIs; the first
        // connection gets up to 10 s.
        assertTrue(AppLauncher.waitFor(() -> iconIs(icon, R.drawable.icon_menu_connect_device), 10000));
        // The proxy is whichever device reports connected, not one assumed by MAC; other is then
        // the remaining one of the two.
        MeshDevice proxy = MeshDevices.all().stream().filter(MeshDevice::isConnected).findFirst().get();
        MeshDevice other = MeshDevices.all().stream().filter(d -> d != proxy).findFirst().get();

        // 切换连接: the scanner lists the home's nodes; a tap on the other one reconnects there.
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "切换连接");
        // waitForNext returns the next activity started, here the scanner page.
        Activity scanner = AppLauncher.waitForNext(5000);
        // The scanner lists the other node only once it has been heard, so its MAC must appear
        // before it can be tapped.
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(scanner, other.getMac()) != null, 10000));
        AppLauncher.tap(scanner, other.getMac());
        Activity reconnect = AppLauncher.waitForNext(5000);
        assertEquals("ReconnectActivity", reconnect.getClass().getSimpleName());
        // The switch counts as done when ReconnectActivity is destroyed, within 15 s.
        assertTrue(AppLauncher.waitFor(reconnect::isDestroyed, 15000));
        assertTrue(AppLauncher.waitFor(() -> other.isConnected() && iconIs(icon, R.drawable.icon_menu_connect_device), 5000));
        // After the switch the old proxy must be disconnected, not kept alongside the new one.
        assertFalse(proxy.isConnected());

        // The proxy goes away: the icon shows the lost connection until the app finds the other node.
        MeshDevices.remove(other.getMac());
        // The node now being removed is the current proxy, so the icon must first turn to the
        // unconnected drawable.
        assertTrue(AppLauncher.waitFor(() -> iconIs(icon, R.drawable.icon_menu_unconnect_device), 5000));
        // The longer 20 s wait covers scanning and connecting again to the first node.
        assertTrue(AppLauncher.waitFor(() -> proxy.isConnected() && iconIs(icon, R.drawable.icon_menu_connect_device), 20000));
    }

    /**
     * The scanner's list keeps a device first heard just before another device is heard again,
     * when both results come before the list's observer runs (devices advertise at the same time).
     */
    @Test
    public void theScannerListKeepsADeviceFirstHeardJustBeforeAnotherIsHeardAgain() {
        // The one-slot array lets the owner lambda return a registry created after it, because the
        // registry's constructor needs the owner.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        // In RESUMED the owner is active, so LiveData observers bound to it receive posted values.
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        ScannerLiveData results = new ScannerLiveData();
        ScannerAdapter list = new ScannerAdapter(owner, results, false);
        BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
        // A result with no scan record, RSSI -50 and timestamp 0; the same object is reported
        // again below.
        ScanResult proxy = new ScanResult(radio.getRemoteDevice("AA:BB:CC:00:00:01"), null, -50, 0);
        results.deviceDiscovered(proxy, false);
        // Idling delivers the first value, so the list holds one device before the racing pair
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        results.deviceDiscovered(new ScanResult(radio.getRemoteDevice("AA:BB:CC:00:00:02"), null, -60, 0), false);
        // Both results are reported before the looper runs, so the observer sees only the state
        // left after both.
        results.deviceDiscovered(proxy, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The count must be 2: neither the new device nor the re-heard one may be dropped.
        assertEquals(2, list.getItemCount());
    }

    /**
     * Compares the resource id that the ImageView's current drawable was created from, as
     * Robolectric's shadow tracks it.
     */
    private static boolean iconIs(ImageView icon, int drawable) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }
}
