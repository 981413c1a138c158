/*
 * Base fragment for view-binding screens. onCreateView inflates through the subclass binding.
 * onViewCreated creates a main-looper Handler, then calls initView, initListener and initData in
 * order. The handler drives a loading timeout: showFmLoading shows a LoadingDialog and schedules a
 * message that later switches a still-showing dialog to the fail state.
 */
package com.tj.smarthome.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.view.dialog.LoadingDialog;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    private LoadingDialog loadingDialog;
    protected Handler mMyFragmentHandler;
    /**
     * What-code of the timeout message, handled by this fragment's own handler.
     */
    private final int GENERAL_MESH_MESSAGE_CODE = 301;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is not kept here; subclasses hold it if they need it.
        T binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler exists only between onViewCreated and onDestroyView. A showFmLoading call
        // outside that span shows the dialog with no timeout.
        mMyFragmentHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case GENERAL_MESH_MESSAGE_CODE:
                        showFmFail();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        initView();
        initListener();
        initData();
    }

    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void showFmLoading() {
        // Defaults to no text and a 3-second timeout.
        showFmLoading("", 3);
    }

    // 弹出加载框
    public void showFmLoading(String content, int time) {
        // A dialog that is already showing keeps its text and timer. Otherwise a new one is built
        // on the host activity, any earlier timeout is cancelled, and time 3 schedules the fail
        // message 3000 ms later.
        if (this.loadingDialog == null || !loadingDialog.isShowing()) {
            this.loadingDialog = new LoadingDialog(getActivity(), content);
            this.loadingDialog.show();
            if (mMyFragmentHandler != null) {
                mMyFragmentHandler.removeMessages(GENERAL_MESH_MESSAGE_CODE);
                mMyFragmentHandler.sendEmptyMessageDelayed(GENERAL_MESH_MESSAGE_CODE, time * 1000);
            }
        }
    }

    // 关闭加载框
    public void dismissFmLoadingDialog() {
        if (this.loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void showFmSuccess() {
        if (this.loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.loadSuccess("");
        }
    }

    public void showFmFail() {
        if (this.loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.loadFail("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending timeout is cancelled and a showing dialog is dismissed.
        dismissFmLoadingDialog();
        if (mMyFragmentHandler != null) {
            mMyFragmentHandler.removeCallbacksAndMessages(null);
            mMyFragmentHandler = null;
        }
    }

}
