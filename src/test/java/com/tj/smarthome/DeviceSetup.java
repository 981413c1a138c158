package com.tj.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevices;

import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import org.robolectric.RuntimeEnvironment;

/**
 * Takes the app from a fresh install to MainActivity with stand-in devices provisioned through
 * the app's own flow: MainActivity's menu 添加设备 → ScannerActivity (全选, 开始配网) →
 * MatchMeshActivity until 完成, then back to MainActivity. The phone's user has granted the
 * Bluetooth and location permissions.
 */
public final class DeviceSetup {

    private DeviceSetup() {
    }

    /** The nodes of the app's current network. */
    public static List<ProvisionedMeshNode> nodes(Activity main) {
        return new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class).getMeshManagerApi().getMeshNetwork().getNodes();
    }

    /** Grants the permissions the app asks for before it scans. */
    public static void grantBluetoothPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    /**
     * A fresh install with the given devices (product id and MAC pairs) added unprovisioned and
     * then provisioned through the app; returns MainActivity.
     */
    public static Activity mainWithProvisioned(String... productIdsAndMacs) {
        MeshDevices.clear();
        grantBluetoothPermissions();
        Activity main = AppLauncher.loginOnFreshInstall();
        for (int i = 0; i < productIdsAndMacs.length; i += 2) {
            MeshDevices.add(productIdsAndMacs[i], productIdsAndMacs[i + 1], "设备" + (i / 2 + 1), false);
        }
        provisionAll(main, productIdsAndMacs.length / 2);
        return main;
    }

    /** Opens 添加设备 from MainActivity's menu, selects every device found and provisions them. */
    public static void provisionAll(Activity main, int count) {
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "添加设备");
        Activity scanner = AppLauncher.waitForNext(5000);
        if (scanner == null) {
            throw new AssertionError("添加设备 opened nothing");
        }
        TextView number = scanner.findViewById(R.id.tv_device_number);
        if (!AppLauncher.waitFor(() -> ("智能设备数量:" + count).contentEquals(number.getText()), 10000)) {
            throw new AssertionError("the scanner found " + number.getText());
        }
        AppLauncher.tap(scanner.findViewById(R.id.all_select_devices));
        AppLauncher.tap(scanner.findViewById(R.id.btn_start_match_mesh));
        Activity match = AppLauncher.waitForNext(5000);
        if (match == null) {
            throw new AssertionError("开始配网 opened nothing");
        }
        String finish = match.getString(R.string.mesh_finish);
        if (!AppLauncher.waitFor(() -> AppLauncher.findText(match, finish) != null, 20000L * count)) {
            AppLauncher.screenshot(match, "provisioning-failed");
            throw new AssertionError("provisioning did not finish");
        }
        AppLauncher.tap(match, finish);
        AppLauncher.pause(500);
    }
}
