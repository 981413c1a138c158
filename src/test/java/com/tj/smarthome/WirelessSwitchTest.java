/*
 * Adds Linptech wireless switches by scanning their QR codes. The same helpers are shared with the
 * switch page and QR tests. A simulated relay is placed in the home's network and recorded in the
 * app and on the server. The home screen is brought back to the front so it connects to a proxy.
 * Then the scanner opens on a generated QR picture that the scan code reads through the
 * hms.scan.picture property. The key dialog's spinners are driven through the popup windows they
 * open. Each test ends by reading the relay's stored wireless keys, so the test sees what the
 * device was sent, not only the app's records.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.Gson;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.view.activity.ScanAddDeviceActivity;
import com.tj.smarthome.view.activity.SettingActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import javax.imageio.ImageIO;

/** Adding a wireless (Linptech) switch from its QR code: SettingActivity 扫码添加设备 → ScanAddDeviceActivity. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // One host set serves every test in the class; stopHosts ends it after the last test.
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void noPictureNoDevices() {
        // Both are global state: the picture property steers every later scan, and MeshDevices
        // would otherwise keep the relay for the next test.
        System.clearProperty("hms.scan.picture");
        MeshDevices.clear();
    }

    @Test
    public void switchQrAddsTheSwitchWithItsKeyBoundToTheLamps() throws Exception {
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppLauncher.loginOnFreshInstall();
        MainViewModel app = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class);
        MeshDevice relay = relayInTheLivingRoom(main, app);
        backToFront(main);
        // The home screen connects to a device of its network.
        assertTrue(AppLauncher.waitFor(() -> Boolean.TRUE.equals(app.isConnectedToProxy().getValue()), 20000));
        Activity scan = openScanner(main, "{\"sn\":\"57530003-000123\",\"mac\":\"A4C13800AB01\"}");

        // The key dialog is shown asynchronously after the scan, so the test waits for its
        // fragment before reading it.
        assertTrue(AppLauncher.waitFor(() -> ((AppCompatActivity) scan).getSupportFragmentManager().findFragmentByTag("key0") != null, 3000));
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) scan).getSupportFragmentManager().findFragmentByTag("key0");
        View keys = dialog.getDialog().getWindow().getDecorView();
        pick(keys.findViewById(R.id.spinner_device_location), "客厅");
        RecyclerView rows = keys.findViewById(R.id.list_view_key);
        // The adapter count, not the child count, checks that the switch offers three keys, even
        // if fewer rows are laid out.
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        pick(first.findViewById(R.id.spinner_main_location), "客厅");
        pick(first.findViewById(R.id.spinner_type_name), "常用灯");
        AppLauncher.tap(AppLauncher.findText(keys, "确定"));

        assertTrue(AppLauncher.waitFor(scan::isFinishing, 10000));
        // Key id is the switch MAC without colons plus the first key's value: A4C13800AB01 and 04
        // give A4C13800AB0104.
        String binding = relay.getModel().getWirelessKeys().get("A4C13800AB0104");
        // The message shows the actual binding when it is null or wrong; the prefix lines up with
        // 01 for 客厅, FF and 01A0 for 常用灯.
        assertTrue(String.valueOf(binding), binding != null && binding.startsWith("01FF01A0"));
        ProvisionedMeshNode added = null;
        // Looked up by MAC because the scan creates the node itself; if several nodes matched, the
        // last one would be kept.
        for (ProvisionedMeshNode node : app.getMeshManagerApi().getMeshNetwork().getNodes()) {
            if ("A4:C1:38:00:AB:01".equals(node.getMacAddress())) {
                added = node;
            }
        }
        assertNotNull(added);
        assertEquals("57530003", added.getProductId());
        assertEquals("客厅", added.getMainLocName());
        ProvisionedMeshNode saved = added;
        // The server's id comes back once the node is stored there.
        assertTrue(AppLauncher.waitFor(() -> saved.getNodeId() != 0, 5000));
    }

    @Test
    public void switchKeysSetToControlAScene() throws Exception {
        grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppLauncher.loginOnFreshInstall();
        MainViewModel app = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class);
        MeshDevice relay = relayInTheLivingRoom(main, app);
        // A whole-house scene 回家 (02FE) holding the relay, as the scene page saves it.
        MeshNetwork network = app.getMeshManagerApi().getMeshNetwork();
        // The scene number 0x02FE is what the relay must store for each key, as the assertions
        // below show in hex.
        Scene home = network.createScene(network.getSelectedProvisioner(), 0x02FE, "回家");
        SceneDeviceConfigInfo member = new SceneDeviceConfigInfo();
        member.setUnicastAddress(relay.getUnicastAddress());
        member.setMacAddress(relay.getMac());
        // The scene's devices are kept as a JSON list, here holding only the relay by address and
        // MAC.
        home.setDeviceList(new Gson().toJson(Collections.singletonList(member)));
        network.addScene(home);
        backToFront(main);
        assertTrue(AppLauncher.waitFor(() -> Boolean.TRUE.equals(app.isConnectedToProxy().getValue()), 20000));
        // The QR uses an upper-case MAC key and lower-case hex, yet the stored key ids below are
        // upper case, so the scanner must accept both.
        Activity scan = openScanner(main, "{\"sn\":\"57530002-000124\",\"MAC\":\"a4c13800ab03\"}");

        assertTrue(AppLauncher.waitFor(() -> ((AppCompatActivity) scan).getSupportFragmentManager().findFragmentByTag("key0") != null, 3000));
        View keys = ((DialogFragment) ((AppCompatActivity) scan).getSupportFragmentManager().findFragmentByTag("key0")).getDialog().getWindow().getDecorView();
        AppLauncher.tap(AppLauncher.findText(keys, "控制场景"));
        pick(keys.findViewById(R.id.spinner_device_location), "客厅");
        // The scene shows up with its whole-house label, so the scene created above was picked up
        // for the room chosen.
        assertNotNull(AppLauncher.findText(keys, "回家(全屋)"));
        AppLauncher.tap(AppLauncher.findText(keys, "确定"));

        assertTrue(AppLauncher.waitFor(scan::isFinishing, 10000));
        // Both keys (2 and 1) of the two-key switch start the scene.
        assertEquals("02FE", relay.getModel().getWirelessKeys().get("A4C13800AB0302"));
        assertEquals("02FE", relay.getModel().getWirelessKeys().get("A4C13800AB0301"));
    }

    /**
     * A relay already in the home, as provisioning and its location and type pages leave it: the
     * device in the home's network, and the app's record of it in 客厅 driving 常用灯.
     */
    static MeshDevice relayInTheLivingRoom(Activity main, MainViewModel app) {
        // The simulated relay is given the app's first network key, so it can decode what the app
        // sends.
        MeshNetwork network = app.getMeshManagerApi().getMeshNetwork();
        MeshDevices.useNetwork(MeshParserUtils.bytesToHex(network.getNetKey(0).getKey(), false));
        // The last argument adds the device already provisioned, so it gets a unicast address that
        // the node record copies.
        MeshDevice relay = MeshDevices.add("09010002", "A4:C1:38:00:00:10", "通断器", true);
        ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.setUnicastAddress(relay.getUnicastAddress());
        node.setUuid(relay.getDeviceUuid().toString().toUpperCase());
        node.setMacAddress(relay.getMac());
        node.setProductId("09010002");
        node.setTitleName("通断器");
        node.setMainLocName("客厅");
        node.setMainLocValue("01");
        node.setTwoLocName("未配置");
        node.setTwoLocValue("FF");
        // Gives the relay the 常用灯 type with code 01A0, which the switch bindings later refer to.
        node.setDeviceTypeList(Collections.singletonList(new NodeTypeInfo("常用灯", "01A0")));
        app.getMeshManagerApi().addMeshNode(node);
        // Kept on the server too, as provisioning keeps it.
        new ViewModelProvider((ViewModelStoreOwner) main).get(MainMineViewModel.class).addOrUpdateSwitchConfig(node);
        // Blocks until the server has given the node an id, so later steps see the relay as a
        // stored device.
        assertTrue(AppLauncher.waitFor(() -> node.getNodeId() != 0, 5000));
        return relay;
    }

    /** The home screen back at the front (onResume), where it looks for a device of its home to connect to. */
    static void backToFront(Activity main) {
        // As ActivityController's pause() and resume() do it.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "backToFront"));
    }

    /** Taps the spinner and, in the list it drops down, the entry with the given text. */
    static void pick(View spinner, String entry) throws Exception {
        // The drop-down opens as a separate window, which is why the search below goes over all
        // windows and not only the activity's view.
        AppLauncher.tap(spinner);
        List<View> windows = rootViews();
        // Searched newest first, so the drop-down is checked before older windows that may show
        // the same text.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = AppLauncher.findText(windows.get(i), entry);
            if (found != null) {
                AppLauncher.tap(found);
                return;
            }
        }
        // Reached only when no window shows the entry, so a missing choice fails the test here and
        // not at a later assertion.
        throw new AssertionError("no " + entry + " to pick");
    }

    /** The windows on the screen, the newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        // The window list is read from the private mViews field of WindowManagerGlobal, which
        // holds one root view per window in the order they were added.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied so that windows opening or closing during the taps do not change the list being
        // walked.
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    static void grant(String... permissions) {
        // Grants the given permissions to the application, so the Bluetooth steps run without
        // permission dialogs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Mine tab 设置 → 扫码添加设备, with the camera looking at a QR code of the given text. */
    static Activity openScanner(Activity main, String qrText) throws Exception {
        // Camera permission is granted before the scanner starts so that it goes straight to
        // reading the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanner reads this picture in place of the camera; the @After method clears the
        // property again.
        System.setProperty("hms.scan.picture", qrPicture(qrText).getPath());
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "我的"));
        AppLauncher.tap(main, "设置");
        Activity setting = AppLauncher.waitForNext(3000);
        assertTrue(setting instanceof SettingActivity);
        AppLauncher.tap(setting, "扫码添加设备");
        Activity scan = AppLauncher.waitForNext(3000);
        assertTrue(scan instanceof ScanAddDeviceActivity);
        return scan;
    }

    /** A PNG of a QR code holding the text, as printed on a device's label. */
    static File qrPicture(String text) throws Exception {
        // Encoded at 300 by 300; the bit matrix gives the size used for the image below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // A set bit becomes a black pixel and a clear bit a white one, the dark-on-light
                // print a QR reader expects.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        // Temporary files are removed when the JVM exits, so repeated runs do not pile up
        // pictures.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
