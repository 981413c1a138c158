/*
 * Base screen for view-binding activities. onCreate applies the immersive status bar and AutoSize
 * scaling, sets the binding root as content and styles an optional title bar. It then calls
 * initViewMode, initView, initListener and initData in that order. A main-looper Handler drives a
 * loading timeout: showLoading shows a LoadingDialog and schedules a message that later switches
 * it to the fail state. showSuccess, showFail and dismissLoadingDialog act only on a dialog that
 * is still showing. The activity also hides the keyboard on taps outside a focused EditText and
 * tracks the mesh proxy connection state for subclasses.
 */
package com.tj.smarthome.base;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.R;
import com.tj.smarthome.ble.ScannerActivity;
import com.tj.smarthome.callback.TitleBarAction;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.dialog.LoadingDialog;
import com.tj.smarthome.viewmodels.BaseViewModel;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements TitleBarAction {

    /**
     * One dialog is shared by all loading calls; it is replaced only when absent or no longer
     * showing.
     */
    private LoadingDialog loadingDialog;

    @Nullable
    private TitleBar mTitleBar;
    protected boolean isConnectStatus;
    protected Handler mBaMyHandler;
    /**
     * Raw pixel size from the real display metrics, set in initAutoSizeDensity.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected boolean isPadDevice = false;
    /**
     * What-code of the loading timeout message; the handler maps it to showFail.
     */
    private final int GENERAL_MESH_MESSAGE_CODE = 302;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scaling is applied before the binding is inflated, so its views are laid out with the
        // adjusted density.
        ImmersionBar mImmersionBar = setStatusBarConfig();
        mImmersionBar.init();
        initAutoSizeDensity();

        T binding = getViewBinding();
        View view = binding.getRoot();
        setContentView(view);
        // The handler is created before the subclass hooks run, so a showLoading call from
        // initData can schedule its timeout; with a null handler the dialog would show with no
        // timeout.
        mBaMyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case GENERAL_MESH_MESSAGE_CODE:
                        showFail();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // A title bar is looked up only when the root is a ViewGroup; otherwise getTitleBar stays
        // null and setTitle changes only the window title.
        if (view instanceof ViewGroup) {
            mTitleBar = obtainTitleBar((ViewGroup) view);
            if (mTitleBar != null) {
                mTitleBar.setOnTitleBarListener(this);
                mTitleBar.setLineVisible(false);
                mTitleBar.setTitleColor(Color.BLACK);
                mTitleBar.setLeftIcon(R.mipmap.title_back_black_icon);
                mTitleBar.setTitleSize(18);

            }
        }
        initViewMode();
        initView();
        initListener();
        initData();
    }

    protected @NonNull ImmersionBar setStatusBarConfig() {
        return ImmersionBar
                .with(this)
                .keyboardEnable(false)//解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键盘mode
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(false);
    }

    /**
     * {@link TitleBar.OnTitleBarListener}
     */
    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Going through the dispatcher lets any registered back callbacks handle the press first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * {@link android.app.Activity#setTitle(int)}
     */
    @Override
    public void setTitle(@StringRes int id) {
        // Routes through the CharSequence overload, so the title bar text is updated too.
        setTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }


    /**
     * 屏幕自适应，使用{@link AutoSize}
     */
    protected void initAutoSizeDensity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        isPadDevice = GeneralUtils.getInstence().isPad(this);
        // AutoSize always gets the shorter side as the width. A 2400x1080 landscape reading is
        // passed as width 1080 and height 2400, the same as a portrait start.
        if (screenWidth > screenHeight) {
            AutoSizeConfig.getInstance().setScreenWidth(screenHeight);
            AutoSizeConfig.getInstance().setScreenHeight(screenWidth);
        } else {
            AutoSizeConfig.getInstance().setScreenWidth(screenWidth);
            AutoSizeConfig.getInstance().setScreenHeight(screenHeight);
        }
        // The design size is 360x640 dp on phones and 540x960 dp on tablets. A phone width of 1080
        // px therefore scales by 1080 / 360 = 3.
        AutoSizeConfig.getInstance().setDesignWidthInDp(isPadDevice ? 540 : 360).setDesignHeightInDp(isPadDevice ? 960 : 640);
        AutoSize.autoConvertDensityOfGlobal(this);
        // Tablets may rotate freely, while phones are locked to portrait.
        if (isPadDevice) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // 设置 APP 启动横竖屏方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        }
    }

    @Override
    public Resources getResources() {
        // Each resources lookup queues a fresh AutoSize density conversion on the UI thread; the
        // returned object is the superclass's Resources.
        runOnUiThread(() -> AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources())));
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the design size changes here; it takes effect at the next density conversion.
        // Landscape uses 640x360 dp on phones and 800x500 dp on tablets. Portrait uses 360x640 dp
        // and 500x800 dp.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            AutoSizeConfig.getInstance().setDesignWidthInDp(!isPadDevice ? 640 : 800).setDesignHeightInDp(!isPadDevice ? 360 : 500);
        } else {
            //当前为竖屏
            AutoSizeConfig.getInstance().setDesignWidthInDp(!isPadDevice ? 360 : 500).setDesignHeightInDp(!isPadDevice ? 640 : 800);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, and the event is still dispatched normally in every
        // case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are in window coordinates. With an EditText at (20,100) sized 300x50, a tap
            // at (10,120) is outside and hides the keyboard. Because the comparisons are strict, a
            // tap exactly on an edge also counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
            // 点击EditText的事件，忽略它。
            return !isInEt;
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void toScannerConnectPage(BaseViewModel mesh) {
        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("EXTRA_DATA_PROVISIONING_SERVICE", true);
        // The MAC extra is added only when a device is known and the mesh manager reports a
        // connection; otherwise the scanner opens with the provisioning flag alone.
        BluetoothDevice bluetoothDevice = mesh.getBleMeshManager().getBluetoothDevice();
        if (bluetoothDevice != null && mesh.getBleMeshManager().isConnected()) {
            final String macAddress = bluetoothDevice.getAddress();
            intent.putExtra("CONNECT_DEVICE_MAC_ADDRESS", macAddress);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsUtil.getInstence().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 订阅代理连接状态，更新连接状态并回调 updateDeviceConnectStauts
     */
    protected void initConnectStatusListener(BaseViewModel mesh) {
        // A null value counts as disconnected. Each change updates isConnectStatus first, then
        // calls the updateDeviceConnectStauts hook.
        mesh.isConnectedToProxy().observe(this, isConnectedToProxy -> {
            if (isConnectedToProxy != null && isConnectedToProxy) {
                isConnectStatus = true;
            } else {
                isConnectStatus = false;
            }
            updateDeviceConnectStauts();
        });
        // The current value is also read at once, so isConnectStatus is correct as soon as this
        // method returns; this read does not call the hook.
        Boolean isConnectedToProxy = mesh.isConnectedToProxy().getValue();
        if (isConnectedToProxy != null && isConnectedToProxy) {
            isConnectStatus = true;
        } else {
            isConnectStatus = false;
        }
    }

    protected abstract T getViewBinding();

    protected void initView() {
    }

    protected abstract void initViewMode();

    protected abstract void initListener();

    protected abstract void initData();


    /**
     * Hook for subclasses that react to proxy connection changes; it runs after isConnectStatus is
     * updated.
     */
    protected void updateDeviceConnectStauts() {
    }

    public void showLoading() {
        showLoading("", 5);
    }

    public void showLoading(String content) {
        showLoading(content, 5);
    }

    // 弹出加载框
    public void showLoading(String content, int time) {
        if (isFinishing()) return;
        // If a dialog is already showing, the call changes neither its text nor its timer.
        // Otherwise a new dialog is shown and any earlier timeout is cancelled first; time 5
        // schedules the fail message 5000 ms later.
        if (this.loadingDialog == null || !loadingDialog.isShowing()) {
            this.loadingDialog = new LoadingDialog(this, content);
            this.loadingDialog.show();
            if (mBaMyHandler != null) {
                mBaMyHandler.removeMessages(GENERAL_MESH_MESSAGE_CODE);
                mBaMyHandler.sendEmptyMessageDelayed(GENERAL_MESH_MESSAGE_CODE, time * 1000);
            }
        }
    }

    // 关闭加载框
    public void dismissLoadingDialog() {
        // Dismissing leaves the timeout message pending; when it fires, showFail finds no showing
        // dialog and does nothing.
        if (this.loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void showSuccess() {
        showSuccess("");
    }

    public void showSuccess(String content) {
        if (this.loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.loadSuccess(content);
        }
    }

    public void showFail() {
        showFail("");
    }

    public void showFail(String content) {
        if (this.loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.loadFail(content);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBaMyHandler != null) {
            // Clearing all messages keeps a pending timeout from reaching showFail after
            // destruction.
            mBaMyHandler.removeCallbacksAndMessages(null);
            mBaMyHandler = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * {@link TitleBarAction}
     */
    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

}
