/*
 * Drives home switching in the app through Robolectric against hosts started once for the class.
 * Each test logs in on a fresh install, then works the title dialog, its QR share and
 * HomeSchemeManagerActivity by tapping shown text and view ids. Results are checked in three
 * places: on screen (the title bar and the manager's rows), in the MeshNetwork that MainViewModel
 * holds, and on the server through Hosts.api(). The helpers share the navigation (openManager,
 * create, backTo) and the reads (title, network, orderConfig). create leaves the manager
 * finishing, so a later step must open a new one.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.activity.HomeSchemeManagerActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

/** Homes: the title dialog, its QR share, and HomeSchemeManagerActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomesTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // Started with null before the first test and stopped in stopHosts, so every test in the
        // class talks to the same hosts.
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void titleDialogSwitchesHomesAndTheManagerRenamesOneThatIsNotCurrent() {
        Activity main = AppLauncher.loginOnFreshInstall();
        // The fresh install's first home; its network is kept to compare against after switching
        // back to it.
        MeshNetwork first = network(main);
        Activity manager = openManager(main);
        create(manager, "新家");
        backTo(main);
        assertEquals("新家", title(main));
        // Creating a home makes it current, so the network now carries an order id that differs
        // from the first home's.
        long newOrder = network(main).getOrderId();
        assertNotEquals(first.getOrderId(), newOrder);

        AppLauncher.tap(main.findViewById(R.id.cl_main_title_click));
        assertNotNull(AppLauncher.findText(main, "新家"));
        AppLauncher.tap(main, "我的家");
        // The switch counts as done only when the title reads 我的家 and the 请稍等... text is gone;
        // checking the title alone could pass before the reload has finished.
        assertTrue(AppLauncher.waitFor(() -> "我的家".equals(title(main)) && AppLauncher.findText(main, "请稍等...") == null, 10000));
        // Switching back restores the first home's network: the same mesh UUID and the same order
        // id.
        assertEquals(first.getMeshUUID(), network(main).getMeshUUID());
        assertEquals(first.getOrderId(), network(main).getOrderId());

        // 新家 is not the current home: its own order is renamed on the server.
        String firstName = Hosts.api().getHomeName(first.getOrderId());
        // firstName was read before the rename so the last assertion can show that the current
        // home's name stayed as it was.
        Activity renaming = openManager(main);
        AppLauncher.tap(row(renaming, "新家").findViewById(R.id.tv_home_rename));
        ((EditText) renaming.findViewById(R.id.et_input_name)).setText("新居");
        // The dialog drops a confirmation within 800 ms of the last one (新家's).
        AppLauncher.pause(900);
        AppLauncher.tap(renaming, "确定");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(renaming, "新居") != null, 5000));
        // The rename goes to newOrder, the order of 新家, even though the first home is the current
        // one.
        assertEquals("新居", Hosts.api().getHomeName(newOrder));
        assertEquals(firstName, Hosts.api().getHomeName(first.getOrderId()));
    }

    @Test
    public void qrShareShowsTheHomesPictureFromTheServer() throws Exception {
        Activity main = AppLauncher.loginOnFreshInstall();
        MeshNetwork home = network(main);
        AppLauncher.tap(main.findViewById(R.id.cl_main_title_click));
        // The QR code entry sits in the title dialog opened just above.
        AppLauncher.tap(main.findViewById(R.id.iv_sample_qrcode));
        ImageView picture = main.findViewById(R.id.iv_qrcode_image);
        assertNotNull(picture);
        // The picture is set from the server's answer after the view is shown, so the test waits
        // until the ImageView holds a BitmapDrawable.
        assertTrue(AppLauncher.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 10000));

        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row (stride = width) into one array; RGBLuminanceSource
        // reads that array, HybridBinarizer turns it black and white, and QRCodeReader.decode
        // throws if it finds no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        DbOrderConfigInfo config = orderConfig(main, home);
        // The decoded text must equal the order number stored locally for this home's order id and
        // mesh UUID.
        assertEquals(config.getOrderNo(), text);
    }

    @Test
    public void managerRenamesRefusesAnEmptyNameDeletesAfterTheCountdownAndSwitches() {
        Activity main = AppLauncher.loginOnFreshInstall();
        MeshNetwork first = network(main);
        // Creating 新家 makes it current and closes the manager, so a new manager is opened for the
        // rename.
        create(openManager(main), "新家");
        backTo(main);
        Activity manager = openManager(main);

        // 新家 is the current home.
        AppLauncher.tap(row(manager, "新家").findViewById(R.id.tv_home_rename));
        EditText name = manager.findViewById(R.id.et_input_name);
        // A name of only spaces is refused as empty, and the dialog stays open for the next name.
        name.setText("  ");
        AppLauncher.tap(manager, "确定");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("别墅");
        // The dialog drops a confirmation within 800 ms of the last one (新家's, when the app is quick).
        AppLauncher.pause(900);
        AppLauncher.tap(manager, "确定");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(manager, "别墅") != null, 5000));
        assertNull(AppLauncher.findText(manager, "新家"));
        // Renaming the current home also updates the title stored under home_scheme_show_title,
        // which begins with the new name and an underscore.
        assertTrue(MmkvUtil.getString("home_scheme_show_title", "").startsWith("别墅_"));
        assertEquals("别墅", Hosts.api().getHomeName(network(main).getOrderId()));

        // Deleting the current home: confirm only after the countdown, then the other home is imported.
        AppLauncher.tap(row(manager, "别墅").findViewById(R.id.tv_home_delete));
        // While the countdown runs, the button reads 确定(6s), and a tap on it deletes nothing
        // because the row is still listed.
        AppLauncher.tap(manager, "确定(6s)");
        assertNotNull(AppLauncher.findText(manager, "别墅"));
        // Moves the main looper's clock on 7 s, past the 6 s countdown, so the button reads plain
        // 确定.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The dialog also drops a second tap within 800 ms of the last one (the rename's).
        AppLauncher.pause(900);
        AppLauncher.tap(manager, "确定");
        // Deleting the current home closes the manager, then the first home becomes current again.
        assertTrue(AppLauncher.waitFor(manager::isFinishing, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppLauncher.findText(manager, "别墅"));
        backTo(main);
        assertEquals("我的家", title(main));
        // The first home's network comes back asynchronously, so the test waits for its mesh UUID
        // rather than reading it once.
        assertTrue(AppLauncher.waitFor(() -> first.getMeshUUID().equals(network(main).getMeshUUID()), 5000));
    }

    /**
     * Fails unless the activity started by the 家庭管理 entry is a HomeSchemeManagerActivity.
     */
    private static Activity openManager(Activity main) {
        AppLauncher.tap(main.findViewById(R.id.cl_main_title_click));
        AppLauncher.tap(main, "家庭管理");
        Activity manager = AppLauncher.waitForNext(5000);
        assertTrue(manager instanceof HomeSchemeManagerActivity);
        return manager;
    }

    /** Creates a home through 新建家庭 and waits for the manager to close. */
    private static void create(Activity manager, String name) {
        AppLauncher.tap(manager, "新建家庭");
        ((EditText) manager.findViewById(R.id.et_input_name)).setText(name);
        AppLauncher.tap(manager, "确定");
        // Waiting for isFinishing means the passed manager cannot be used after this returns.
        assertTrue(AppLauncher.waitFor(manager::isFinishing, 10000));
    }

    /** The screen under a closed one comes back to the front. */
    private static void backTo(Activity main) {
        AppLauncher.settle();
        AppLauncher.pause(300);
    }

    private static android.view.View row(Activity manager, String name) {
        // A row is the parent of the TextView showing the home's name; its rename and delete
        // buttons are looked up from there.
        return (android.view.View) AppLauncher.findText(manager, name).getParent();
    }

    private static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_title_content)).getText().toString();
    }

    private static MeshNetwork network(Activity main) {
        // ViewModelProvider gives back the MainViewModel instance already scoped to this activity,
        // so this reads the network the app itself is using.
        return new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork();
    }

    private static DbOrderConfigInfo orderConfig(Activity main, MeshNetwork home) throws Exception {
        MainViewModel model = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) main).get(MainViewModel.class);
        DbOrderConfigInfo[] found = new DbOrderConfigInfo[1];
        // The DAO read runs on its own thread that is joined at once, which keeps it off the
        // test's main thread; the one-element array lets the lambda hand back its result.
        Thread reader = new Thread(() -> found[0] = model.getMeshManagerApi().getOrderConfigDao()
                .getOrderConfigInfo(home.getOrderId(), home.getMeshUUID()));
        reader.start();
        reader.join();
        return found[0];
    }
}
