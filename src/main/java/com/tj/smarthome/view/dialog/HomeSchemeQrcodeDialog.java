/*
 * Shows a title and a QR code image in a centered popup, with an optional order-number line and a
 * single button that closes it. Glide loads the image from a URL. The order number is read only in
 * onCreate, so setOrderNo changes the display only when called before that runs. With a null or
 * empty order number, its view is set to GONE and takes no space.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogHomeSchemeQrcodeBinding;

public class HomeSchemeQrcodeDialog extends CenterPopupView {

    private String titleName;
    private String qrcodeImageUrl;
    private DialogHomeSchemeQrcodeBinding mBinding;
    private String orderNo;

    public HomeSchemeQrcodeDialog(@NonNull Context context, String titleName, String qrcodeImageUrl) {
        super(context);
        this.titleName = titleName;
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogHomeSchemeQrcodeBinding.bind(getContentView());
        mBinding.tvTitleName.setText(titleName);
        if (!TextUtils.isEmpty(this.orderNo)) {
            mBinding.tvOrderNo.setVisibility(VISIBLE);
            mBinding.tvOrderNo.setText(orderNo);
        }else {
            mBinding.tvOrderNo.setVisibility(View.GONE);
        }
        mBinding.stvConfirm.setOnClickListener(view -> {
            dismiss();
        });
        // Glide loads the URL asynchronously into the image view, so the popup can appear before
        // the code image does.
        Glide.with(getContext()).load(qrcodeImageUrl).into(mBinding.ivQrcodeImage);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_scheme_qrcode;
    }

    public void setOrderNo(String orderNo){
        this.orderNo =orderNo;
    }
}
