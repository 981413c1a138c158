/*
 * Builds and shows a general-purpose centered confirm dialog from a fluent Builder. Setters record
 * title, description, button texts and colour, listeners, and dismissal rules. build() then
 * creates the popup with XPopup, shows it and returns it. The dialog keeps a reference to that
 * Builder and reads its fields in onCreate to set up the views and button handlers. The popup
 * callback forwards dismissal to an optional PopupWindow.OnDismissListener and can block the back
 * key.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogAllCommonBinding;

public class CommonAllDialog extends CenterPopupView {
    private DialogAllCommonBinding mBinding;
    private Builder builder;
    public CommonAllDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_all_common;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogAllCommonBinding.bind(contentView);

        // With the title hidden, viewTitleZhanwei takes its place. A null or empty titleText
        // leaves the layout's own title text, while the default "提示" is shown as set.
        if (builder.isShowTitle) {
            mBinding.tvTitle.setVisibility(VISIBLE);
            mBinding.viewTitleZhanwei.setVisibility(GONE);
            if (!TextUtils.isEmpty(builder.titleText)) {
                mBinding.tvTitle.setText(builder.titleText);
            }
        } else {
            mBinding.viewTitleZhanwei.setVisibility(VISIBLE);
            mBinding.tvTitle.setVisibility(GONE);
        }
        // Single-button mode hides only the cancel button; confirm always stays visible.
        if (builder.isSingleButton) {
            mBinding.btnDialogCancel.setVisibility(GONE);
        }else {
            mBinding.btnDialogCancel.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(builder.descText)){
            mBinding.tvDesc.setText(builder.descText);
        }

        // Applies the default 0xff458ff7 unless the caller chose another colour, and replaces the
        // button's existing background.
        mBinding.btnDialogConfirm.setBackgroundColor(builder.rightButtonColor);

        // Cancel always dismisses, even when no cancel listener is set.
        mBinding.btnDialogCancel.setOnClickListener(view -> {
            dismiss();
            if (builder.cancelListener != null){
                builder.cancelListener.onCancel();
            }
        });

        // With setClickConfirmDismiss(false) the dialog stays open after confirm, so the confirm
        // listener must dismiss it if needed.
        mBinding.btnDialogConfirm.setOnClickListener(view -> {
            if (builder.isClickConfirmDismiss){
                dismiss();
            }
            if (builder.confirmListener != null){
                builder.confirmListener.onConfirm();
            }
        });

        // Empty or null texts keep the layout's default button labels.
        if (!TextUtils.isEmpty(builder.leftText)){
            mBinding.btnDialogCancel.setText(builder.leftText);
        }
        if (!TextUtils.isEmpty(builder.rightText)){
            mBinding.btnDialogConfirm.setText(builder.rightText);
        }


    }

    /**
     * Holds every option the dialog reads. The dialog receives this Builder itself, not a copy of
     * its values.
     */
    public static class Builder{
        boolean isShowTitle = true; //是否显示标题，默认显示
        boolean isSingleButton = false; //是否单个按钮，默认双按钮
        String titleText = "提示";
        CharSequence descText = "";
        String leftText = "";
        String rightText = "";
        int rightButtonColor = 0xff458ff7;
        boolean isClickConfirmDismiss = true;
        private Context mContext;
        OnCancelListener cancelListener;
        OnConfirmListener confirmListener;
        PopupWindow.OnDismissListener dismissListener;
        boolean isBackKeyDismiss = true;
        boolean isDismissTouchOutside = true;

        public Builder(Context context){
            mContext = context;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public Builder setIsSingleButton(boolean singleButton) {
            isSingleButton = singleButton;
            return this;
        }

        public Builder setClickConfirmDismiss(boolean clickConfirmDismiss) {
            isClickConfirmDismiss = clickConfirmDismiss;
            return this;
        }


        public Builder setIsBackKeyDismiss(boolean backKeyDismiss) {
            isBackKeyDismiss = backKeyDismiss;
            return this;
        }

        public Builder setOnTouchOutside(boolean dismissTouchOutside) {
            isDismissTouchOutside = dismissTouchOutside;
            return this;
        }

        public Builder setTitleContent(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setLeftButtonText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightButtonText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightButtonColor(int rightButtonColor) {
            this.rightButtonColor = rightButtonColor;
            return this;
        }

        public Builder setDescContent(CharSequence descText) {
            this.descText = descText;
            return this;
        }

        /**
         * Shows the popup right away and returns it. isDestroyOnDismiss(true) means a dismissed
         * instance is torn down, so each showing needs a new build() call.
         */
        public BasePopupView build(){
           return  new XPopup.Builder(mContext)
                    .autoFocusEditText(false)
                    .isRequestFocus(false)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new SimpleCallback(){
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            // Runs after XPopup's own dismiss handling and fires whichever button
                            // closed the dialog.
                            if (dismissListener != null){
                                dismissListener.onDismiss();
                            }
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            // Returning true consumes the back press, so the dialog stays open
                            // when back-key dismissal is turned off.
                            if (!isBackKeyDismiss){
                                return true;
                            }
                            return super.onBackPressed(popupView);
                        }
                    })
                    .dismissOnTouchOutside(isDismissTouchOutside)
                    .asCustom(new CommonAllDialog(mContext, this))
                    .show();
        }

    }
}
