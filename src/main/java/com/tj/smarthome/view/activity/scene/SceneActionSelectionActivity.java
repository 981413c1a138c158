/*
 * Lets the user set the action a scene applies to one device by editing a SceneAdapterDeviceInfo
 * read from the starting intent, then hands it back as the activity result. initData picks one
 * page by the device's product id and places it in the container. The picker and dimmer dialogs
 * opened here write into that same info object and then have the page redraw through
 * updatePageData. Switch changes on devices other than the curtain, and live dimmer slider
 * changes, are also sent to the device at once as mesh messages through ScenesViewModel.
 * onBackPressed returns the edited info and its list position to the caller.
 */
package com.tj.smarthome.view.activity.scene;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.base.BaseViewPager;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.ActivitySceneActionSelectionBinding;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.dialog.LampBrightDimmerDialog;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.view.viewpage.SceneAcWallSocketViewPage;
import com.tj.smarthome.view.viewpage.SceneBrightDimmerViewPage;
import com.tj.smarthome.view.viewpage.SceneChildNodeViewPage;
import com.tj.smarthome.view.viewpage.SceneCommonSwitchViewPage;
import com.tj.smarthome.view.viewpage.SceneDoubleDimmerViewPage;
import com.tj.smarthome.view.viewpage.SceneSmartCurtainViewPage;
import com.tj.smarthome.viewmodels.ScenesViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

@AndroidEntryPoint
public class SceneActionSelectionActivity extends Hilt_SceneActionSelectionActivity {
    private ActivitySceneActionSelectionBinding mBinding;
    public static final String TAG = SceneActionSelectionActivity.class.getSimpleName();
    /**
     * Result extra key under which onBackPressed returns the edited device info; it is built from
     * TAG, so it is specific to this class.
     */
    public static final String EXTRA1 = TAG + "EXTRA1";

    /**
     * Device whose scene action is edited: read from the intent, changed in place by the dialogs,
     * and returned on back.
     */
    private SceneAdapterDeviceInfo sceneAdapterDeviceInfo;
    /**
     * Index of the item in the caller's list. It stays 0 unless the intent carries a position
     * other than -1, and it is echoed back unchanged.
     */
    private int itemPosition;
    /**
     * The single page hosted in flContainerLayout, chosen in initData; the dialogs call
     * updatePageData on it after each change.
     */
    private BaseViewPager baseViewPage;
    private ScenesViewModel mViewModel;
    private String deviceProductId;
    /**
     * Created on the first showSwitchDialog call and reused afterwards, with its title, current
     * item, data and listener set again on each call.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> selectDeviceSwitchDialog;


    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivitySceneActionSelectionBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(ScenesViewModel.class);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back button takes the same path as the system back key, so it also
        // returns the result.
        onBackPressed();
    }

    @Override
    protected void initData() {
        sceneAdapterDeviceInfo = (SceneAdapterDeviceInfo) getIntent().getParcelableExtra("SCENE_ADAPTER_DEVICE_INFO");
        // -1 is the default when the extra is missing, so itemPosition keeps its 0 value in that
        // case.
        int recovePosition = getIntent().getIntExtra("position", -1);
        if (recovePosition != -1) {
            itemPosition = recovePosition;
        }
        deviceProductId = sceneAdapterDeviceInfo.getProductId();

        // Each branch first clears the container so only one page view is shown. It then builds
        // the page for the product type, adds the page's root view and lets the page load its
        // data.
        if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {
            mBinding.flContainerLayout.removeAllViews();
            // showDimmingDialog reads brightness and color temperature from this object, so when
            // they are missing they start at 50 and 50.
            if (sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo() == null) {
                sceneAdapterDeviceInfo.setSmartBirghtDimmingInfo(
                        new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50));
            }
            baseViewPage = new SceneBrightDimmerViewPage(this, sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo());
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();

        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            if (sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo() == null) {
                sceneAdapterDeviceInfo.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50));
            }
            mBinding.flContainerLayout.removeAllViews();
            baseViewPage = new SceneDoubleDimmerViewPage(this, sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo());
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();

        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            mBinding.flContainerLayout.removeAllViews();
            baseViewPage = new SceneSmartCurtainViewPage(this, sceneAdapterDeviceInfo.getSmartCurtainConfigInfo());
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();

        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            // A fresh default object is stored in the device info so that edits made through the
            // page are returned on back.
            if (sceneAdapterDeviceInfo.getAirConditionWallSocketInfo() == null) {
                SceneBaseDeviceInfo.AirConditionWallSocketInfo sceneActionInfo = new SceneBaseDeviceInfo.AirConditionWallSocketInfo();
                sceneAdapterDeviceInfo.setAirConditionWallSocketInfo(sceneActionInfo);
            }
            mBinding.flContainerLayout.removeAllViews();
            baseViewPage = new SceneAcWallSocketViewPage(this, sceneAdapterDeviceInfo.getAirConditionWallSocketInfo());
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();

        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
            mBinding.flContainerLayout.removeAllViews();
            SceneBaseDeviceInfo.AirConditionWallSocketInfo sceneActionInfo = sceneAdapterDeviceInfo.getAirConditionWallSocketInfo();
            baseViewPage = new SceneChildNodeViewPage(this, sceneActionInfo);
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();

        } else {
            // Any product id not matched above gets the plain on/off switch page.
            mBinding.flContainerLayout.removeAllViews();
            baseViewPage = new SceneCommonSwitchViewPage(this);
            mBinding.flContainerLayout.addView(baseViewPage.rootview);
            baseViewPage.initData();
        }

    }

    /**
     * Switch flag accessors on the shared device info, for callers that hold this activity.
     */
    public boolean getDeviceSwitchStatus() {
        return sceneAdapterDeviceInfo.isDeviceSwitch();
    }

    public void setDeviceSwitchStatus(boolean deviceSwitchStatus) {
        sceneAdapterDeviceInfo.setDeviceSwitch(deviceSwitchStatus);
    }

    public void showSwitchDialog(String selectName) {

        // Option order matters: the listener maps position 2 to the curtain's track-scale mode.
        // Each option's select flag becomes the device switch state: true for the first option,
        // false for the second.
        List<DeviceOptionNameInfo> names = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.string_device_action_selection_default_1_1);
        names.add(new DeviceOptionNameInfo(stringArray[0], "", true));
        names.add(new DeviceOptionNameInfo(stringArray[1], "", false));

        if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            // Only the curtain gets this third option. Its select flag is true, so choosing it
            // also turns the device switch on.
            names.add(new DeviceOptionNameInfo("比例调节", "", true));
        }

        // Preselects the option whose name equals selectName. With an empty or unmatched name the
        // first option is shown, and if names repeat the last match wins.
        int selectIndex = 0;
        if (!TextUtils.isEmpty(selectName)) {
            for (int i = 0; i < names.size(); i++) {
                if (selectName.equals(names.get(i).getName())) {
                    selectIndex = i;
                }
            }
        }

        if (selectDeviceSwitchDialog == null) {
            selectDeviceSwitchDialog = new MyCommonPickerDialog<>(this);
        }
        selectDeviceSwitchDialog.setTitleName("开关设置").setCurrentItem(selectIndex).setPickerData(names).setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
            @Override
            public void onSelectResult(int selectPosition, DeviceOptionNameInfo data) {
                sceneAdapterDeviceInfo.setDeviceSwitch(data.isSelect());
                // For the curtain, only the stored config changes and no message is sent. For
                // example, picking position 2 sets trackScaleSwitch true, and picking 0 or 1 sets
                // it false.
                if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                    if (selectPosition == 2) {
                        sceneAdapterDeviceInfo.getSmartCurtainConfigInfo().setTrackScaleSwitch(true);
                    } else {
                        sceneAdapterDeviceInfo.getSmartCurtainConfigInfo().setTrackScaleSwitch(false);
                    }

                } else {
                    // Other devices receive the chosen on/off state right away as a unicast mesh
                    // PDU sent to their address.
                    int destinationAddress = sceneAdapterDeviceInfo.getUnicastAddress();
                    String pdu = AIMeshUtils.getInstance().setDeviceOnOff(data.isSelect());
                    mViewModel.createUnicastMeshPdu(destinationAddress, pdu);
                }
                // Redraws the hosted page from the updated device info.
                baseViewPage.updatePageData();
            }
        });

        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(selectDeviceSwitchDialog).show();

    }


    public void showDimmingDialog(int dimmingType) {

        int brightnessValue;
        int colorTemperatureValue;

        // Type 1 is brightness only, so the dialog gets a fixed 50 for color temperature; any
        // other type also shows the stored color temperature.
        if (dimmingType == 1) {
            brightnessValue = sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().getBrightnessValue();
            colorTemperatureValue = 50;
        } else {
            brightnessValue = sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().getBrightnessValue();
            colorTemperatureValue = sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().getColorTemperatureValue();
        }

        LampBrightDimmerDialog dialog = new LampBrightDimmerDialog(this, dimmingType, brightnessValue, colorTemperatureValue, new LampBrightDimmerDialog.OnDimmerResultListener() {
            @Override
            public void setDimmerLight(int brightness) {
                int destinationAddress = sceneAdapterDeviceInfo.getUnicastAddress();
                lightBrightnessAdjustment(brightness, destinationAddress);
            }

            @Override
            public void setDimmerColorTemp(int temperature) {
                int destinationAddress = sceneAdapterDeviceInfo.getUnicastAddress();
                lightTemperatureAdjustment(temperature, destinationAddress);
            }

            @Override
            public void setConfirm(int brightness, int colorTemperature) {
                // Type 1 keeps only brightness and type 2 keeps both values. Other types store
                // nothing but still redraw the page.
                if (dimmingType == 1) {
                    sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().setBrightnessValue(brightness);

                } else if (dimmingType == 2) {
                    sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().setBrightnessValue(brightness);
                    sceneAdapterDeviceInfo.getSmartBirghtDimmingInfo().setColorTemperatureValue(colorTemperature);
                }

                if (baseViewPage != null) {
                    baseViewPage.updatePageData();
                }
            }
        });

        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show();
    }


    /**
     * 智能灯 亮度调节
     *
     * @param brightness
     * @param destinationAddress
     */
    private void lightBrightnessAdjustment(int brightness, int destinationAddress) {
        final ApplicationKey appKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
        // Integer.toHexString(0x10) yields "10". The payload is "01" followed by the brightness
        // from HexUtils.toHex, and that "01" prefix is what separates this message from the "02"
        // color temperature message below.
        String aiMeshPdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", Integer.toHexString(0x10), "01" + HexUtils.toHex(2, brightness));
        byte[] mAiMeshSendBytes = MeshParserUtils.toByteArray(aiMeshPdu);
        // Sent as an acknowledged vendor message under the network's selected application key,
        // with all three numeric arguments set to 0.
        final VendorModelMessageAcked message = new VendorModelMessageAcked(appKey, 00, 00, 00, mAiMeshSendBytes);
        mViewModel.getMeshManagerApi().createMeshPdu(destinationAddress, message);
    }

    /**
     * 智能灯 色温调节
     *
     * @param temperature
     * @param destinationAddress
     */
    private void lightTemperatureAdjustment(int temperature, int destinationAddress) {
        final ApplicationKey appKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
        // Same as lightBrightnessAdjustment except that the payload prefix is "02" and it carries
        // the temperature value.
        String aiMeshPdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", Integer.toHexString(0x10), "02" + HexUtils.toHex(2, temperature));
        byte[] mAiMeshSendBytes = MeshParserUtils.toByteArray(aiMeshPdu);
        final VendorModelMessageAcked message = new VendorModelMessageAcked(appKey, 00, 00, 00, mAiMeshSendBytes);
        mViewModel.getMeshManagerApi().createMeshPdu(destinationAddress, message);
    }


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which by default finishes the activity and
        // delivers the edited info and position to the caller.
        Intent intent = new Intent();
        intent.putExtra(EXTRA1, sceneAdapterDeviceInfo);
        intent.putExtra("position", itemPosition);
        intent.setClass(this, getClass());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
