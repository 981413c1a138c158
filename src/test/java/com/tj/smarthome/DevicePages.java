package com.tj.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevice;
import host.devices.MeshDevices;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the device-page tests: a device provisioned through the app, its card tapped, its first
 * dialog (location and type) answered; and the gestures those pages take (drag a slider, pull the
 * page down).
 */
final class DevicePages {

    private DevicePages() {
    }

    /** Taps the device tab's card at the index and returns the device page it opens. */
    static Activity openCard(Activity main, int index) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        if (!AppLauncher.waitFor(() -> cards.getChildCount() > index, 5000)) {
            throw new AssertionError("the device tab shows " + cards.getChildCount() + " cards");
        }
        return openCard(cards.getChildAt(index));
    }

    /** Taps the card and returns the device page it opens. */
    static Activity openCard(View card) {
        AppLauncher.tap(card);
        Activity page = AppLauncher.waitForNext(5000);
        if (page == null) {
            throw new AssertionError("the card opened nothing");
        }
        return page;
    }

    /** The first card on the device tab whose title is the text. */
    static View card(Activity main, String title) {
        if (!AppLauncher.waitFor(() -> AppLauncher.findText(main, title) != null, 5000)) {
            throw new AssertionError("no card " + title);
        }
        View view = AppLauncher.findText(main, title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Answers the page's first dialog (设备信息) with the first location (客厅) and the type at the
     * index, and waits until the device keeps them and the page is done loading.
     */
    static void configure(Activity page, MeshDevice device, int typeIndex) {
        if (!AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 5000)) {
            throw new AssertionError("no 设备信息 dialog on " + page.getClass().getSimpleName());
        }
        DeviceTabTest.pick(page.findViewById(R.id.spinner_all_location), 0);
        DeviceTabTest.pick(page.findViewById(R.id.spinner_device_type), typeIndex);
        AppLauncher.tap(page.findViewById(R.id.btn_confirm));
        if (!AppLauncher.waitFor(() -> "01".equals(device.getModel().getMainLocation()) && !device.getModel().getDeviceTypes().isEmpty(), 5000)) {
            throw new AssertionError("the device did not take the location and type");
        }
        // The page's loading dialog closes after the last answer.
        if (!AppLauncher.waitFor(DevicePages::noDialog, 5000)) {
            throw new AssertionError("the page kept loading");
        }
    }

    /** A device of the product, provisioned, its page open and its first dialog answered. */
    static Activity openConfiguredPage(String productId, String mac) {
        Activity main = DeviceSetup.mainWithProvisioned(productId, mac);
        Activity page = openCard(main, 0);
        configure(page, MeshDevices.get(mac), 0);
        return page;
    }

    /** Touches the slider where the value lies and lifts the finger there, as a tap on its track does. */
    static void slide(SeekBar bar, int value) {
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * (value - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        float y = bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(bar, down, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, down, MotionEvent.ACTION_UP, x, y);
        AppLauncher.pause(100);
    }

    /** Pulls the view down from its top by most of its height and lets go. */
    static void pullDown(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 10f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            AppLauncher.pause(16);
            touch(view, down, MotionEvent.ACTION_MOVE, x, y + i * view.getHeight() / 30f);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y + 20 * view.getHeight() / 30f);
        AppLauncher.pause(100);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The latest dialog is showing the text (the loading dialog's 成功 after the device answered). */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppLauncher.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** No dialog (the loading dialog) is showing. */
    static boolean noDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }

    /** The image view shows the drawable resource. */
    static boolean shows(ImageView view, int drawable) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }
}
