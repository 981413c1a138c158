package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tj.smarthome.view.activity.LocationManagerActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The home's custom locations (位置管理, LocationManagerActivity, which no screen starts: started by
 * its intent, which has no extras): made, re-ordered and deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationManagerTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void locationsAreMadeReorderedAndDeleted() {
        Activity main = AppLauncher.loginOnFreshInstall();
        long home = home(main);
        Activity manager = openManager(main);
        RecyclerView rows = createAll(manager, "书房", "花房");
        // Each has a location id of its own (from 156 = 9C up) and the next serial number.
        assertEquals(List.of("书房/9C", "花房/9D"), names(home, true));
        // The newest is shown on top.
        assertEquals("花房", name(rows, 0));

        drag(rows, rows.getChildAt(0), rows.getChildAt(1));
        assertEquals("书房", name(rows, 0));
        // The two swapped their serial numbers on the server.
        assertTrue(AppLauncher.waitFor(() -> names(home, false).equals(List.of("花房", "书房")), 5000));

        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.iv_name_delete));
        AppLauncher.tap(manager, "确定");
        AppLauncher.waitFor(() -> names(home, false).equals(List.of("花房")), 5000);
        assertEquals(List.of("花房"), names(home, false));
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() == 1 && "花房".equals(name(rows, 0)), 3000));
    }

    @Test
    public void aReorderTheServerRefusesIsUndoneAndNotHalfStored() {
        Activity main = AppLauncher.loginOnFreshInstall();
        long home = home(main);
        Activity manager = openManager(main);
        RecyclerView rows = createAll(manager, "书房", "花房");
        List<JsonObject> stored = Hosts.api().getPositions(home);
        // 花房 is gone from the server, so the first of the two updates (the dragged row's) fails.
        Hosts.api().removeCustomEntry(stored.get(1).get("id").getAsLong());

        drag(rows, rows.getChildAt(0), rows.getChildAt(1));
        assertTrue(AppLauncher.waitFor(() -> "花房".equals(name(rows, 0)), 5000));
        AppLauncher.pause(1000);
        // 书房 keeps its serial number: its update is not sent after the failed one.
        assertEquals(stored.get(0), Hosts.api().getPositions(home).get(0));
    }

    @Test
    public void aPresetOrRepeatedNameIsNotStored() {
        Activity main = AppLauncher.loginOnFreshInstall();
        long home = home(main);
        Activity manager = openManager(main);
        RecyclerView rows = createAll(manager, "书房");

        create(manager, "客厅");
        assertNotNull(AppLauncher.findText(manager, "“客厅”已存在预设位置列表中，您可直接使用"));
        AppLauncher.tap(manager, "确定");
        create(manager, "书房");
        assertEquals("书房-位置已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("书房"), names(home, false));
        assertEquals(1, rows.getChildCount());
    }

    private static long home(Activity main) {
        return new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
    }

    private static Activity openManager(Activity main) {
        Activity manager = AppLauncher.start(new Intent(main, LocationManagerActivity.class));
        AppLauncher.pause(500);
        return manager;
    }

    /** 新建位置, the name typed, 确定. */
    private static void create(Activity manager, String name) {
        // The dialog takes one confirmation in 800 ms.
        AppLauncher.pause(900);
        AppLauncher.tap(manager, "新建位置");
        EditText input = manager.findViewById(R.id.et_input_name);
        input.setText(name);
        AppLauncher.tap(manager.findViewById(R.id.stv_confirm));
        AppLauncher.pause(500);
    }

    /** Each name made in turn, until the list shows them all; the list. */
    private static RecyclerView createAll(Activity manager, String... names) {
        RecyclerView rows = manager.findViewById(R.id.recycler_view_location);
        for (String name : names) {
            create(manager, name);
        }
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() == names.length, 5000));
        return rows;
    }

    private static String name(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_location_name)).getText().toString();
    }

    /** The home's custom locations on the server, by serial number (with their location ids). */
    private static List<String> names(long home, boolean withIds) {
        return Hosts.api().getPositions(home).stream()
                .map(entry -> entry.get("type").getAsString() + (withIds ? "/" + entry.get("locationId").getAsString() : ""))
                .collect(Collectors.toList());
    }

    /** A long press on a row, then the finger moved down past the other row and lifted. */
    private static void drag(RecyclerView list, View from, View to) {
        float x = from.getX() + from.getWidth() / 2f;
        float y = from.getY() + from.getHeight() / 2f;
        float toY = to.getY() + to.getHeight();
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppLauncher.pause(ViewConfiguration.getLongPressTimeout() + 300);
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            AppLauncher.pause(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        AppLauncher.pause(500);
    }
}
