/*
 * Centered popup that shows one of three panels while a scene is saved: progress, success or
 * error. onCreate starts on the progress panel and observes the supplied LiveData with the popup
 * as lifecycle owner, turning each update into a whole percentage and a message. Callers switch
 * panels with showSuccessView or showErrorView; the error panel's retry button calls the stored
 * resave listener and resets to a blank progress panel. On destroy, the success listener runs only
 * if the success panel was the last one shown.
 */
package com.tj.smarthome.view.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogSceneSaveProgressBinding;
import com.tj.smarthome.entity.SceneConfigProgressBean;

/**
 * 场景保存进度弹框
 */
public class SceneSaveProgressDialog extends CenterPopupView {

    private DialogSceneSaveProgressBinding mBinding;
    private OnResaveDataListener onResaveDataListener;
    private Activity mActivity;
    private LiveData<SceneConfigProgressBean> sceneConfigProgressLiveData;
    private OnClickSuccessListener onClickSuccessListener;
    /**
     * Last panel shown: 0 progress, 1 success, 2 error; read by onDestroy and exposed through
     * getType.
     */
    private int mType;

    public SceneSaveProgressDialog(@NonNull Activity context, LiveData<SceneConfigProgressBean> data) {
        super(context);
        mActivity = context;
        sceneConfigProgressLiveData = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogSceneSaveProgressBinding.bind(contentView);
        switchShowView(0);
        sceneConfigProgressLiveData.observe(SceneSaveProgressDialog.this, sceneConfigProgressBean -> {
            // Multiplying before dividing keeps the fraction in integer math: 3 of 8 steps gives
            // 300 / 8 = 37 percent, whereas 3 / 8 * 100 would give 0.
            int progress = sceneConfigProgressBean.getCurrentProgress() * 100 / sceneConfigProgressBean.getTotalProgress();
            mBinding.tvProgressTitle.setText(progress + "%");
            mBinding.tvProgressMessage.setText(sceneConfigProgressBean.getMessage());
        });

        mBinding.btnResaveScene.setOnClickListener(v -> {//重试保存
            if (null != onResaveDataListener) {
                onResaveDataListener.onReSave();
            }
            // Clears the failed attempt's figures so the progress panel starts from 0% until new
            // data arrives.
            mBinding.tvProgressTitle.setText("0%");
            mBinding.tvProgressMessage.setText("");
            switchShowView(0);
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_scene_save_progress;
    }

    public void showSuccessView() {
        switchShowView(1);
    }

    public void showErrorView(OnResaveDataListener listener) {
        onResaveDataListener = listener;
        switchShowView(2);
    }

    private void switchShowView(int type) {
        mType = type;
        if (type == 1) {
            mBinding.clSuccessLayout.setVisibility(View.VISIBLE);
            mBinding.clProgressLayout.setVisibility(View.GONE);
            mBinding.clErrorLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            mBinding.clErrorLayout.setVisibility(View.VISIBLE);
            mBinding.clSuccessLayout.setVisibility(View.GONE);
            mBinding.clProgressLayout.setVisibility(View.GONE);
        } else {//0
            mBinding.clProgressLayout.setVisibility(View.VISIBLE);
            mBinding.clSuccessLayout.setVisibility(View.GONE);
            mBinding.clErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup width at 60% of the display width, for example 648 px on a 1080 px wide
        // screen.
        return (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
    }

    public void setErrorMessage(String message) {
        mBinding.tvErrorMessage.setText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only type 1 triggers the callback, so closing from the progress or error panel reports
        // nothing.
        if (mType == 1) {
            if (null != onClickSuccessListener) {
                onClickSuccessListener.onSuccess();
            }
        }


    }

    public int getType() {
        return mType;
    }

    public void setOnClickSuccess(OnClickSuccessListener listener) {
        onClickSuccessListener = listener;
    }

    public interface OnClickSuccessListener {
        void onSuccess();
    }

    public interface OnResaveDataListener {
        void onReSave();
    }
}
