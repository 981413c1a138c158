/*
 * Drives the scene tab end to end under Robolectric, with the hosts started once for the class and
 * shared by both tests. Each test logs in on a fresh install, then imports provisioned devices and
 * saves a scene through SceneTest's helpers. It then acts on the scene's card. One test
 * long-presses the card and confirms deletion, checking that the scene leaves the tab, the app's
 * mesh network, the server and the device. The other taps the card's run button and waits for the
 * curtain to reach the saved position.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevices;
import host.devices.NodeModel;
import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import no.nordicsemi.android.mesh.MeshNetwork;

/** The scene tab: the saved scenes listed, run, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTabTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Before
    public void grantPermissions() {
        SceneTest.grantBluetooth();
    }

    @Test
    public void savedSceneIsListedAndDeleteRemovesItFromTheHomeAndTheServer() {
        Activity main = AppLauncher.loginOnFreshInstall();
        SceneTest.provisionedHome(main, "0A020001", "调光灯");
        SceneTest.saveScene(main, "睡眠模式", "调光灯");
        // orderId identifies this home on the server, whose scene list must hold exactly the one
        // scene just saved.
        MeshNetwork network = new ViewModelProvider((MainActivity) main).get(MainViewModel.class).getMeshManagerApi().getMeshNetwork();
        long orderId = network.getOrderId();
        assertEquals(1, Hosts.api().getScenes(orderId).size());
        NodeModel dimmer = MeshDevices.all().get(0).getModel();
        assertEquals(1, dimmer.getScenes().size());

        View card = AppLauncher.findText(main, "睡眠模式");
        assertNotNull(card);
        assertNotNull(AppLauncher.findText(main, "呼救模式"));
        // The match is the label text; its ancestors are walked up to the first one that takes a
        // long press, which opens the delete dialog.
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        card.performLongClick();
        AppLauncher.pause(50);
        assertNotNull(AppLauncher.findText(main, "删除此场景？"));
        AppLauncher.tap(main, "确定");

        assertNull(AppLauncher.findText(main, "睡眠模式"));
        // The app's own network drops the scene at once, while the server and the device are
        // updated asynchronously, hence the polling below.
        assertNull(network.getSceneInfo(0x04FE));
        assertTrue(AppLauncher.waitFor(() -> Hosts.api().getScenes(orderId).isEmpty(), 5000));
        assertTrue(AppLauncher.waitFor(() -> dimmer.getScenes().isEmpty(), 5000));
    }

    @Test
    public void tapOnAScenesRunButtonRunsItOnTheDevices() {
        Activity main = AppLauncher.loginOnFreshInstall();
        SceneTest.provisionedHome(main, "08000001", "窗帘");
        Activity edit = SceneTest.openEditor(main, "起床模式");
        SceneTest.addAllDevices(edit, "窗帘");
        SceneTest.setCurtainScale(edit, "窗帘", 0.4f);
        SceneTest.save(edit);
        NodeModel curtain = MeshDevices.all().get(0).getModel();
        // A fraction of 0.4 along the scale, once the scene runs, puts the curtain at position 40;
        // until then it reads 0.
        assertEquals(0, curtain.getCurtainPosition());

        View card = AppLauncher.findText(main, "起床模式");
        while (card.getId() != R.id.scl_root_layout) {
            card = (View) card.getParent();
        }
        AppLauncher.tap(card.findViewById(R.id.iv_execute_scene));
        assertTrue(AppLauncher.waitFor(() -> curtain.getCurtainPosition() == 40, 5000));
    }
}
