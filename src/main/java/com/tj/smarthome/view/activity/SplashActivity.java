/*
 * Starts the app by checking a stored install-type flag, then showing the privacy agreement until
 * it is accepted, and only then logging in before opening MainActivity. A login saved less than
 * AUTH_VALID_TIME ago opens MainActivity as soon as the node list LiveData emits. Otherwise the
 * device is authorized or logged in again through the view model. authLoginListener then either
 * arms isLoadNetwork, so that the next network LiveData emission navigates, or waits for the node
 * list.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.bean.UserLoginInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivitySplashBinding;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.PrivacyAgreementDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SplashViewModel;

public class SplashActivity extends Hilt_SplashActivity {

    private ActivitySplashBinding mBinding;
    private SplashViewModel mViewModel;
    /**
     * Session lifetime in milliseconds: 360 minutes times 60000 ms gives 21,600,000 ms, six hours,
     * which fits in an int.
     */
    private int AUTH_VALID_TIME = ( 6 * 60 ) * ( 60 * 1000 );
    private boolean isLoadNetwork = false;

    @Override
    protected ViewBinding getViewBinding() {
        return mBinding = ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        mViewModel.getNetworkLiveData().observe(this, networkLiveData -> {
            // Emissions before a successful login are ignored; the flag is cleared before
            // navigating so a later emission cannot start MainActivity again.
            if(isLoadNetwork){
                isLoadNetwork = false;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        if(!checkInstallVersionType()){
            return;
        }
        if(checkShowAgreeDialog()){
            return;
        }
        startUserLoginFun();
    }

    private void startUserLoginFun(){
        UserLoginInfo userLoginInfo = LoginManager.getInstence().getLoginInfo();
        // Milliseconds elapsed since the stored login time.
        long flag = System.currentTimeMillis() - userLoginInfo.getLoginTime();
        if(userLoginInfo.isLoginStatus() && flag < AUTH_VALID_TIME){
            mViewModel.getNodeListLiveData().observe(this, meshNetworkLiveData -> {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            });
        }else{
            // With no stored auth device id one is requested first; otherwise login reuses the
            // stored id.
            if(TextUtils.isEmpty(userLoginInfo.getAuthDeviceId())){
                showLoading("请稍等...", 10);
                mViewModel.startAuthDeviceId(authLoginListener);
            }else{
                showLoading("请稍等...", 6);
                mViewModel.startLogin(userLoginInfo.getAuthDeviceId(), false, authLoginListener);
            }
        }
    }

    /**
     * 是否弹出隐私协议框
     */
    private boolean checkShowAgreeDialog() {
        boolean flag = true;
        // A missing stored flag counts as true, so the dialog appears on first launch. Accepting
        // stores false and resumes login from the callback; declining closes the screen. Returning
        // true makes initData stop, since login continues from the dialog.
        boolean isShowDialog = MmkvUtil.getBooble("SHOW_PRIVACY_AGREEMENT_PAGE",flag);
        if(isShowDialog){
            new XPopup.Builder(SplashActivity.this)
                    .isRequestFocus(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PrivacyAgreementDialog(SplashActivity.this)
                            .setOnClickButtonListener(flag1 -> {
                                if(flag1){
                                    MmkvUtil.putBooble("SHOW_PRIVACY_AGREEMENT_PAGE" , false);
                                    startUserLoginFun();
                                }else{
                                    finish();
                                }
                            }))
                    .show();
        }
        return isShowDialog;
    }

    private boolean checkInstallVersionType(){
        boolean appInstallVersionType = MmkvUtil.getBooble("APP_INSTALL_VERSION_TYPE", false);
        boolean BUGLY_DEBUG = false;
        // A stored flag equal to the local constant passes and is written back. A mismatch shows a
        // single-button dialog that touching outside cannot dismiss and that closes the activity
        // on confirm. It returns false so initData stops.
        if(appInstallVersionType == BUGLY_DEBUG){
            MmkvUtil.putBooble("APP_INSTALL_VERSION_TYPE" , BUGLY_DEBUG);
            return true;
        }
        String errorVerstion;
        if(appInstallVersionType){
            errorVerstion = "测试版";
        }else{
            errorVerstion = "正式版";
        }
        new CommonAllDialog.Builder(SplashActivity.this)
                .setTitleContent("安装类型错误")
                .setDescContent("检测到您之前安装"+errorVerstion+"App，请更换"+errorVerstion+"App进行安装")
                .setOnTouchOutside(false)
                .setIsSingleButton(true)
                .setOnConfirmListener(() -> finish()).build();
        return false;
    }

    @Override
    protected void initListener() {

    }

    private OnLoaddingStatusListener<Boolean> authLoginListener = new OnLoaddingStatusListener<Boolean>() {

        @Override
        public void showLoadding() {

        }

        @Override
        public void dismissLoadding() {
            dismissLoadingDialog();
        }

        @Override
        public void onError(String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onComplete(Boolean aBoolean) {
            // true arms isLoadNetwork so navigation waits for the network LiveData; false
            // navigates once the node list LiveData emits.
            if(aBoolean){
                isLoadNetwork = true;
            }else{
                mViewModel.getNodeListLiveData().observe(SplashActivity.this, meshNetworkLiveData -> {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                });
            }
        }
    };
}
