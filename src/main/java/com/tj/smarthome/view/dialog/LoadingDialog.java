/*
 * Loading dialog that cannot be cancelled by the user and does not dim the screen; it shows a
 * message, then shows an outcome and closes itself. The constructor sets up the window, and
 * onCreate inflates the layout and resolves the default texts. loadSuccess and loadFail both route
 * through loadComplete, which swaps the text and schedules cancel after 500 ms. All result methods
 * use the view and strings from onCreate, so the dialog must have been shown first.
 */
package com.tj.smarthome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntRange;

import com.tj.smarthome.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private TextView tvLoadingText;
    private long defaultDelayMillis = 500;
    private String content;
    private String successText;
    private String failText;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.content = content;
        // The transparent background, zero dim amount and cleared FLAG_DIM_BEHIND keep the screen
        // behind fully visible. With both cancel flags off, only code can close the dialog.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setDimAmount(0f);// 设置黑暗度
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_layout);
        tvLoadingText = findViewById(R.id.tv_loading_text);
        // An empty or null content falls back to the generic loading string.
        if (!TextUtils.isEmpty(content)) tvLoadingText.setText(content);
        else tvLoadingText.setText(mContext.getString(R.string.loading));
        successText = mContext.getString(R.string.load_success);
        failText = mContext.getString(R.string.load_fail);
    }

    public void loadSuccess(String message) {
        if (!TextUtils.isEmpty(message)) loadComplete(message);
        else loadComplete(successText);
    }

    public void loadFail(String message) {
        if (!TextUtils.isEmpty(message)) loadComplete(message);
        else loadComplete(failText);
    }

    /**
     * The 500 ms default delay leaves the final message on screen briefly before the dialog
     * closes.
     */
    public void loadComplete(String message) {
        tvLoadingText.setText(message);
        cancelDelay(defaultDelayMillis);
    }

    public void cancelDelay(@IntRange(from = 0) long delayMillis) {
        // The runnable is posted on the text view, so cancel runs on the UI thread after the
        // delay; any exception it throws is printed and not rethrown.
        tvLoadingText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
}
