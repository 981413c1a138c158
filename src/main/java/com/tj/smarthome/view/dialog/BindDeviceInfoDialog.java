/*
 * Shows a read-only summary of a provisioned mesh node, with a single button that dismisses it.
 * onCreate fills every field from the node data at creation time. The product id appears both as
 * raw text and as a product name looked up through ProductTypeCode. The type label comes from
 * GeneralUtils, which combines the node's device type list with its often-lamp type.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.databinding.DialogBindDeviceInfoBinding;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;

public class BindDeviceInfoDialog extends CenterPopupView {
    private DialogBindDeviceInfoBinding mBinding;
    private String title;
    private FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigData;

    public BindDeviceInfoDialog(Context context, String title, FileMeshNetworkInfo.FileNodeProvisionedInfo nodeConfigData) {
        super(context);
        this.title = title;
        this.nodeConfigData = nodeConfigData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_device_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to contentView, which holds the layout returned by getImplLayoutId.
        mBinding = DialogBindDeviceInfoBinding.bind(contentView);
        mBinding.tvTitle.setText(title);
        mBinding.mtvDeviceCodeValue.setText("111");
        // The same product id feeds both the name lookup and the raw id field.
        String giveProductId = nodeConfigData.getProductId();
        String deviceProductName = ProductTypeCode.getProductName(giveProductId);
        mBinding.mtvDeviceNameValue.setText(deviceProductName);
        mBinding.mtvDevicePidcodeValue.setText(giveProductId);
        mBinding.mtvDeviceLocationValue.setText(nodeConfigData.getMainLocName());
        mBinding.mtvDeviceAddressValue.setText(nodeConfigData.getMacAddress());
        // The node's type list and often-lamp type go in together, with a single space as the last
        // argument.
        String  showTitle = GeneralUtils.getInstence().getShowDeviceTypeTitle(nodeConfigData.getDeviceTypeList(), nodeConfigData.getOftenLampType(), " ");
        mBinding.mtvDeviceTypeValue.setText(showTitle);
        mBinding.btnConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }
}
