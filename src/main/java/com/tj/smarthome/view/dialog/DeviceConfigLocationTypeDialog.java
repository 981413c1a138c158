/*
 * Shows a centred dialog where the user picks a device location through two spinners, a device
 * type through a third and optionally an OftenLamp switch, then returns them in a
 * DeviceOptionAttrInfo. initDataList must run before the dialog is created: it builds the spinner
 * lists and sets the flags onCreate uses to hide views. onCreate binds the lists, echoes the
 * preset main location, wires the buttons and then calls initData. The spinner listeners set up
 * there write each choice into configLocationTypeBean. Confirm validates that bean and passes it
 * to OnResultListener.setResult, while the device switch button only calls setClickSwitch.
 */
package com.tj.smarthome.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.LocationConfigInfo;
import com.tj.smarthome.databinding.DialogConfigLocationAndTypeBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.customize.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;

public class DeviceConfigLocationTypeDialog extends CenterPopupView {

    private DialogConfigLocationAndTypeBinding mBinding;

    /**
     * Type options shown in spinnerDeviceType, built in initDataList without the 01A0 entry.
     */
    private List<DeviceOptionNameInfo> deviceTypeList;
    /**
     * Accumulates the user's choices. It is created anew in onCreate, so the preset location
     * reaches it only through the echo lookup there.
     */
    private DeviceOptionAttrInfo configLocationTypeBean;

    private List<LocationConfigInfo> selectAllLocationList;
    private List<LocationConfigInfo> selectMainLocationList;

    /**
     * Set when the product's type list contains 01A0. It shows the OftenLamp switch and makes
     * confirm copy the switch state.
     */
    private boolean isShowOftenLampLayout = false;

    /**
     * Preset main location name; it stays empty when initDataList receives an empty name.
     */
    private String mainLocationName = "";
    // 非0时隐藏设备类型；为1时去除公共区、未配置的选项
    private int hideViewMODE = 0;
    // 是否显示设备开关按钮
    private boolean supperSwitchShow = false;

    public DeviceConfigLocationTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_config_location_and_type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogConfigLocationAndTypeBinding.bind(contentView);
        configLocationTypeBean = new DeviceOptionAttrInfo(true);

        mBinding.spinnerAllLocation.setListBean(selectAllLocationList);
        mBinding.spinnerMainLocation.setListBean(selectMainLocationList);

        mBinding.spinnerDeviceType.setListBean(deviceTypeList);

        // Any non-zero mode hides the type section, and confirm then also skips the device type
        // check.
        if (!(hideViewMODE == 0)) {
            // 隐藏分类名
            mBinding.llTypeNameLayout.setVisibility(View.GONE);
        }

        // Exactly one of the cancel button and the device switch button stays visible.
        if (supperSwitchShow) {
            mBinding.btnCancel.setVisibility(View.GONE);
        } else {
            mBinding.btnDeviceSwitch.setVisibility(View.GONE);
        }

        if (isShowOftenLampLayout) {
            mBinding.llOftenLampLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.llOftenLampLayout.setVisibility(View.GONE);
        }

        // 设置数据的回显数据的请求
        String allLocationValue = LocationTypeConvertUtils.getInstence().getMainLocationValue(mainLocationName);
        // The preset name is converted to its location value and looked up in the upper list. When
        // found, the bean is seeded, so confirm works without touching the spinners. At -1 the
        // spinner shows no selection and confirm asks for a location.
        int locationAllSelect = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList, allLocationValue, -1);
        mBinding.spinnerAllLocation.setSelectedIndex(locationAllSelect);
        if (locationAllSelect != -1) {
            LocationConfigInfo locationConfigInfo = selectAllLocationList.get(locationAllSelect);
            configLocationTypeBean.setMainLocationName(locationConfigInfo.getLocationName());
            configLocationTypeBean.setMainLocationValue(locationConfigInfo.getLocationId());
        }

        mBinding.btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        // Both action buttons return early when GeneralUtils.onClickEnable() reports false.
        mBinding.btnDeviceSwitch.setOnClickListener(view -> {
            if (!GeneralUtils.getInstence().onClickEnable()) {
                return;
            }
            if (listener != null) {
                listener.setClickSwitch();
            }
        });

        mBinding.btnConfirm.setOnClickListener(view -> {
            if (!GeneralUtils.getInstence().onClickEnable()) {
                return;
            }
            // Only the main location value decides whether a location has been chosen. Picking a
            // type-2 upper entry clears that value, so confirm refuses until a subsidiary entry is
            // picked.
            if (TextUtils.isEmpty(configLocationTypeBean.getMainLocationValue())) {
                ToastUtils.show("请选择设备位置");
            } else if (TextUtils.isEmpty(configLocationTypeBean.getMainLocationValue()) &&
                    mBinding.spinnerMainLocation.getVisibility() == View.VISIBLE) {
                ToastUtils.show("请选择设备位置");
            } else if (hideViewMODE == 0 && TextUtils.isEmpty(configLocationTypeBean.getTypeValue())) {
                ToastUtils.show("请选择设备类型");
            } else {
                // The OftenLamp state is copied only when its layout is shown.
                if (isShowOftenLampLayout) {
                    configLocationTypeBean.setOftenLamp(mBinding.switchOftenLamp.isChecked());
                }
                listener.setResult(configLocationTypeBean);
                dismiss();
            }
        });

        initData();
    }

    /**
     * Builds the location lists in the same way as the full-screen location dialog, except that
     * mode 1, rather than the product id, selects the filtered preset list. Custom entries get
     * type 1 and are shared between both lists.
     */
    public void initDataList(int hideViewMODE, List<CustomLocationSceneInfo> customList, String mainLocationName, String productId) {
        if (!TextUtils.isEmpty(mainLocationName)) {
            this.mainLocationName = mainLocationName;
        }
        this.hideViewMODE = hideViewMODE;

        selectAllLocationList = new ArrayList<>();
        selectMainLocationList = new ArrayList<>();
        // 先加入自定义物理区、情景的List
        if (customList != null && customList.size() != 0) {
            for (CustomLocationSceneInfo locationSceneInfo : customList) {
                LocationConfigInfo locationConfigInfo = new
                        LocationConfigInfo(locationSceneInfo.getName(), locationSceneInfo.getLocationId(),
                        1);
                selectAllLocationList.add(locationConfigInfo);
                selectMainLocationList.add(locationConfigInfo);
            }
        }

        if (hideViewMODE == 1) { // 不需要添加公共场景的列表
            // 再加入预置大物理区的List（去除公共区、未配置的选项）
            for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getMainLocationList()) {
                if (!locationCode.getLocationId().equals(DeviceLocationCode.COMMON_LOCATION_CODE.getLocationId()) &&
                        !locationCode.getLocationId().equals(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationId())) {
                    selectAllLocationList.add(new LocationConfigInfo(locationCode));
                }
            }
        } else {
            // 再加入预置大物理区、情景的List
            for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getSelectAllLocationList()) {
                selectAllLocationList.add(new LocationConfigInfo(locationCode));
            }
        }

        // 加入预置附属区列表
        for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getSelectMainLocationList()) {
            selectMainLocationList.add(new LocationConfigInfo(locationCode));
        }

        // Air-conditioner products and ids starting with "4153000" get no device switch button;
        // every other product shows it in place of cancel.
        if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
                productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId()) ||
                productId.startsWith("4153000")) { // 空调类设备和4153000开头的产品不显示设备开关按钮
            supperSwitchShow = false;
        } else {
            supperSwitchShow = true;
        }

        List<NodeTypeInfo> productTypeList = LocationTypeConvertUtils.getInstence().getProductTypeList(productId);
        deviceTypeList = new ArrayList<>();

        // Type 01A0 is not offered as a choice; its presence only enables the OftenLamp switch.
        if (productTypeList != null && productTypeList.size() != 0) {
            for (NodeTypeInfo nodeTypeInfo : productTypeList) {
                // 特殊类型值01A0不加入类型列表，只用于显示OftenLamp开关布局
                if (nodeTypeInfo.getTypeValue().equals("01A0")) {
                    isShowOftenLampLayout = true;
                } else {
                    deviceTypeList.add(new DeviceOptionNameInfo(nodeTypeInfo.getTypeName(), nodeTypeInfo.getTypeValue()));
                }
            }
        }
    }

    /**
     * Registers the spinner listeners. It is called at the end of onCreate because the listeners
     * use mBinding and configLocationTypeBean.
     */
    private void initData() {
        mBinding.spinnerAllLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String item) {
                // A type-2 upper entry becomes the second level, clears the main level and shows
                // the subsidiary spinner. Any other entry becomes the main level, clears the
                // second level and hides the subsidiary spinner.
                if (position != -1) {
                    LocationConfigInfo locationConfigInfo = selectAllLocationList.get(position);
                    if (locationConfigInfo.getLocationType() == 2) {
                        // 小物理区的操作
                        mBinding.spinnerMainLocation.setVisibility(View.VISIBLE);
                        configLocationTypeBean.setTwoLocationName(locationConfigInfo.getLocationName());
                        configLocationTypeBean.setTwoLocationValue(locationConfigInfo.getLocationId());

                        // 重置主物理区名
                        configLocationTypeBean.setMainLocationName("");
                        configLocationTypeBean.setMainLocationValue("");
                    } else {
                        // 大物理区或情景的操作
                        mBinding.spinnerMainLocation.setVisibility(View.GONE);
                        configLocationTypeBean.setMainLocationName(locationConfigInfo.getLocationName());
                        configLocationTypeBean.setMainLocationValue(locationConfigInfo.getLocationId());

                        // 重置两级名
                        configLocationTypeBean.setTwoLocationName("");
                        configLocationTypeBean.setTwoLocationValue("");
                    }
                }
            }
        });

        mBinding.spinnerMainLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String item) {
                // Picking a subsidiary entry clears the upper spinner's index and writes the
                // combined label into it; for example, subsidiary "A" after upper "B" shows "A -
                // B". The chosen entry becomes the main level, and the subsidiary spinner is reset
                // and hidden again.
                if (position != -1) {
                    mBinding.spinnerAllLocation.setSelectedIndex(-1);
                    LocationConfigInfo locationConfigInfo = selectMainLocationList.get(position);
                    mBinding.spinnerAllLocation.setText(locationConfigInfo.getLocationName() + " - " +
                            configLocationTypeBean.getTwoLocationName());
                    configLocationTypeBean.setMainLocationName(locationConfigInfo.getLocationName());
                    configLocationTypeBean.setMainLocationValue(locationConfigInfo.getLocationId());

                    mBinding.spinnerMainLocation.setSelectedIndex(-1);
                    mBinding.spinnerMainLocation.setVisibility(View.GONE);
                }
            }
        });

        mBinding.spinnerDeviceType.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String item) {
                // Stores the chosen type. When the OftenLamp switch is shown, the type named "风扇"
                // with value "0200" forces the switch off and disables it. Any other type
                // re-enables the switch without changing its state.
                DeviceOptionNameInfo deviceOptionNameInfo = deviceTypeList.get(position);
                configLocationTypeBean.setTypeName(deviceOptionNameInfo.getName());
                configLocationTypeBean.setTypeValue(deviceOptionNameInfo.getValue());

                if (isShowOftenLampLayout) {
                    if (deviceOptionNameInfo.getName().equals("风扇") &&
                            deviceOptionNameInfo.getValue().equals("0200")) {
                        mBinding.switchOftenLamp.setChecked(false);
                        mBinding.switchOftenLamp.setEnabled(false);
                    } else {
                        mBinding.switchOftenLamp.setEnabled(true);
                    }
                }
            }
        });
    }

    // 设置回调接口（选择后返回）
    public interface OnResultListener {
        /**
         * Receives the bean after validation, just before the dialog dismisses.
         */
        public void setResult(DeviceOptionAttrInfo configResultBean);

        /**
         * Called by the device switch button; the dialog stays open.
         */
        public void setClickSwitch();
    }

    // 设置回调接口（选择后返回）
    private DeviceConfigLocationTypeDialog.OnResultListener listener;

    public void setOnResultListener(DeviceConfigLocationTypeDialog.OnResultListener listener) {
        this.listener = listener;
    }
}
