/*
 * Builds the personal settings screen: a version label, links to the OTA check and settings
 * screens, and a hidden internal test entry. Tapping the version label five times reveals the test
 * entry. The first use of that entry in this fragment instance asks for a password in a popup;
 * after one correct entry, later taps open the test activity directly.
 */
package com.tj.smarthome.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.FragmentMainMineBinding;
import com.tj.smarthome.view.activity.AlarmMessageQueryActivity;
import com.tj.smarthome.view.activity.InternalTestModeActivity;
import com.tj.smarthome.view.activity.OtaCheckVersionActivity;
import com.tj.smarthome.view.activity.SettingActivity;
import com.tj.smarthome.view.dialog.TestModePasswordDialog;

import java.util.Calendar;

public class MainMineFragment extends BaseFragment {
    private FragmentMainMineBinding mBinding;
    /**
     * Counts taps on the version label; it is never reset here, so the test entry stays visible
     * once shown.
     */
    private int clickVersionCount = 0;
    //记录当前是否是首次打开测试模式
    private boolean isCheckTestMode = true;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentMainMineBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mBinding.tvVersionName.setText("V1.12.8");
    }

    @Override
    protected void initListener() {
        mBinding.rlOtaUpdateLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), OtaCheckVersionActivity.class)));
        mBinding.rlSettingLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        mBinding.tvVersionName.setOnClickListener(v -> {
            clickVersionCount++;
            // From the fifth tap on the entry is shown; further taps just keep it visible.
            if (clickVersionCount >= 5) {
                mBinding.rlInternalTestLayout.setVisibility(View.VISIBLE);
            }
        });
        // Both entries start hidden, and nothing in this class makes the alarm query entry visible
        // again.
        mBinding.rlAlarmQueryLayout.setVisibility(View.GONE);
        mBinding.rlAlarmQueryLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), AlarmMessageQueryActivity.class)));
        mBinding.rlInternalTestLayout.setVisibility(View.GONE);
        mBinding.rlInternalTestLayout.setOnClickListener(v -> {
            // The password is asked only while isCheckTestMode is true; the first correct entry
            // clears it for the rest of this fragment's life.
            if (isCheckTestMode) {
                showPasswordDialog(result -> {
                    if (result == 1) {
                        isCheckTestMode = false;
                        startActivity(new Intent(getActivity(), InternalTestModeActivity.class));
                    } else {
                        ToastUtils.show("密码错误，请联系管理员");
                    }
                });
            } else {
                startActivity(new Intent(getActivity(), InternalTestModeActivity.class));
            }
        });
    }

    private void showPasswordDialog(OnItemClickListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The hour is read when the dialog is created, so input typed after the hour changes is
        // still checked against the earlier hour.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        TestModePasswordDialog dialog = new TestModePasswordDialog(getContext(), s -> {
            String password = "258369" + hour;
            // Reports 1 for a match and 0 otherwise, which the caller treats as pass or fail.
            if (s.equals(password)) {
                listener.onItemClick(1);
            } else {
                listener.onItemClick(0);
            }
        });
        // The popup is destroyed on dismiss, so each call builds a fresh dialog.
        XPopup.Builder builder = new XPopup.Builder(getContext()).isDestroyOnDismiss(true);
        BasePopupView basePopupView = builder.asCustom(dialog);
        basePopupView.show();
    }
}
