/*
 * Call-help settings screen where tapping the sensitivity row opens a choice dialog through
 * XPopup. The dialog reports the chosen index, and the activity currently only answers with a
 * toast naming the level.
 */
package com.tj.smarthome.view.activity.scene;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ActivityCallHelpSettingBinding;
import com.tj.smarthome.view.dialog.CallhelpSensitiveChangeDialog;
import com.tj.smarthome.viewmodels.myviewmodel.CallHelpSettingViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CallHelpSettingActivity extends Hilt_CallHelpSettingActivity<ActivityCallHelpSettingBinding> {

    private CallHelpSettingViewModel mViewModel;
    private ActivityCallHelpSettingBinding mBinding;

    @Override
    protected ActivityCallHelpSettingBinding getViewBinding() {
        this.mBinding = ActivityCallHelpSettingBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // The view model is scoped to this activity through ViewModelProvider.
        mViewModel = new ViewModelProvider(this).get(CallHelpSettingViewModel.class);
    }

    @Override
    protected void initListener() {
        mBinding.llSensitiveValue.setOnClickListener(v -> showSensitiveDialog());
    }

    private void showSensitiveDialog() {
        CallhelpSensitiveChangeDialog mDialog = new CallhelpSensitiveChangeDialog(this,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The index maps 0 to low and 1 to medium, and any other index falls
                        // through to high.
                        if (position == 0) {
                            ToastUtils.show("灵敏度 低");
                        } else if (position == 1) {
                            ToastUtils.show("灵敏度 中");
                        } else {
                            ToastUtils.show("灵敏度 高");
                        }

                    }
                });
        // isDestroyOnDismiss(true) lets XPopup release the dialog when it closes, so each tap on
        // the row builds a new one.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(mDialog)
                .show();
    }

    @Override
    protected void initData() {

    }
}
