/*
 * Shows a centered consent popup whose body text holds two clickable, bold, coloured phrases above
 * two buttons. onCreate binds the layout, builds the styled text with getRichText, and routes a
 * tapped phrase's index to openPricatyAgreementDialog, which starts PrivacyAgreementActivity with
 * type 1 for the first phrase and type 2 for the second. Either button dismisses the popup and
 * then reports the choice to the listener set through setOnClickButtonListener, so that listener
 * must be set before a button is tapped.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.DialogPrivacyAgreementBinding;
import com.tj.smarthome.view.activity.PrivacyAgreementActivity;

/**
 * 弹框
 */
public class PrivacyAgreementDialog extends CenterPopupView {

    private DialogPrivacyAgreementBinding mBinding;
    /**
     * The order of these phrases sets the position passed to the click callback: index 0 leads to
     * agreement type 1 and index 1 to type 2.
     */
    private String[] richList = {"《用户协议》", "《隐私政策》"};
    private OnClickButtonListener listener;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogPrivacyAgreementBinding.bind(contentView);
        SpannableStringBuilder mDetail = getRichText("感谢您使用“探境聆音”应用程序，我们非常重视您的个人信息安全和隐私保护，使用我们产品前，请您仔细阅读《用户协议》和《隐私政策》，如您同意我们的用户协议和隐私政策，请点击同意按钮，开始使用探境聆音App，不同意则会退出App，我们将尽全力保护您的个人信息以及合法权益，感谢您的信任！", new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the richList index of the tapped phrase, so the first phrase opens
                // type 1 and any other opens type 2.
                if (position==0){
                    openPricatyAgreementDialog(1);
                }else{
                    openPricatyAgreementDialog(2);
                }
            }
        });
        // LinkMovementMethod lets the TextView pass touches to the ClickableSpan ranges; without
        // it the phrases are styled but not tappable.
        mBinding.tvDescContent.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvDescContent.setText(mDetail);
        mBinding.alertCancel.setOnClickListener(v -> {
            dismiss();
            // The popup is dismissed first, then false is reported for cancel; confirm below
            // reports true in the same order.
            listener.setResult(false);
        });
        mBinding.alertConfirm.setOnClickListener(v -> {
            dismiss();
            listener.setResult(true);
        });
    }

    private void openPricatyAgreementDialog(int mPrivacyAgreementType) {
        Intent mActivityIntent = new Intent(getContext(), PrivacyAgreementActivity.class);
        // Carries the 1 or 2 chosen in onItemClick under this key.
        mActivityIntent.putExtra("PRIVACY_AGREEMENT_TYPE",mPrivacyAgreementType);
        getContext().startActivity(mActivityIntent);
    }

    /**
     * For each richList entry, finds its first occurrence in str with indexOf and applies four
     * spans over that range: a click span calling listener with the entry's index, bold style, a
     * white background and a fixed text colour. Only the first occurrence of each phrase is
     * linked.
     */
    private SpannableStringBuilder getRichText(String str, OnItemClickListener listener) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
        for (int i = 0; i < richList.length; i++) {
            String item = richList[i];
            int beginIndex = str.indexOf(item);
            int endIndex = beginIndex + item.length();
            // Copied into an effectively final local so the anonymous span can capture this loop's
            // index.
            int position = i;
            stringBuilder.setSpan(new ClickableSpan() {//需要实现一个点击接口--！这个就是点击效果
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onItemClick(position); //这里是点击事件
                }
            }, beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new BackgroundColorSpan(Color.WHITE), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#458FF7")), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Returns this so the setter can be chained onto construction.
     */
    public PrivacyAgreementDialog setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickButtonListener {
        void setResult(boolean isAgree);
    }
}
