/*
 * Shows either the user agreement or the privacy policy from a bundled HTML asset in a WebView,
 * with a progress bar that tracks page loading. The page is chosen by the intent's integer extra
 * PRIVACY_AGREEMENT_TYPE. The binding is stored by getViewBinding and then read in initData, so
 * getViewBinding must run first.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityPrivacyAgreementBinding;

public class PrivacyAgreementActivity extends BaseActivity {
    private ActivityPrivacyAgreementBinding mBinding;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityPrivacyAgreementBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra defaults to 0 when missing, so only an explicit 1 picks the user agreement; 0,
        // 2 or an absent extra all show the privacy policy.
        int type = intent.getIntExtra("PRIVACY_AGREEMENT_TYPE", 0);
        String privacyAgreementUrl;
        if (type == 1) {
            setTitle("用户协议");
            // 用户协议
            privacyAgreementUrl = "file:///android_asset/tjUserAgreement.html";
        } else {
            setTitle("隐私政策");
            // 隐私协议
            privacyAgreementUrl = "file:///android_asset/tjPrivacyAgreement.html";
        }
        WebSettings webSettings = mBinding.webViewAgreement.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mBinding.webViewAgreement.loadUrl(privacyAgreementUrl);

        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.webViewAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden instead of filled. Nothing here makes it visible again,
                // so a later reload in this WebView shows no progress.
                if (newProgress == 100) {
                    mBinding.progressBar.setVisibility(View.GONE);
                } else {
                    mBinding.progressBar.setProgress(newProgress);
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }
}
