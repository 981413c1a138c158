/*
 * Shared base for the device detail pages hosted by DevicePreviewActivity. It binds to the
 * activity-scoped DevicePreviewViewModel, caches the selected mesh node with its unicast address
 * and product id, and turns user actions into vendor PDUs sent through the ViewModel. Two
 * observers drive the page: node changes call the overridable updateObserveUi, and loading-status
 * events show or close the activity's dialogs and may open the location-type dialog. Configuring a
 * location sets isLastUpdateUI, so node-driven redraws are skipped until that batch's loading
 * status ends and one redraw is run. Subclasses supply the layout, switch click and event refresh,
 * and must call super.initView before reading the cached node.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;
import com.tj.smarthome.view.activity.DevicePreviewActivity;
import com.tj.smarthome.view.activity.DeviceTimerTaskActivity;
import com.tj.smarthome.view.dialog.DeviceConfigLocationTypeDialog;
import com.tj.smarthome.viewmodels.DevicePreviewViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public abstract class BaseDeviceFragment extends BaseFragment {
    /***
     * 色温模式
     */
    public  static final String LIGHT_TEMPERATURE_MODE="02";
    /***
     * 亮度模式
     */
    public  static final String LIGHT_BRIGHTNESS_MODE="01";
    /**
     * Product id of the selected node, set in initView and compared against ProductTypeCode ids to
     * pick the PDU builder and the dialog mode.
     */
    public String deviceProductId;
    /****
     * 上次是否更掉更新ui的标志
     */
    private boolean isLastUpdateUI = false;
    public DevicePreviewActivity baseActivity;
    public DevicePreviewViewModel mViewModel;
    public ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Unicast address of the selected node, captured once in initView; single-device commands are
     * addressed to it.
     */
    public int selectNodeUnicastAddress;
    //公共列表对象
    protected ArrayList<SendMeshPduBean> sendPduList = new ArrayList<SendMeshPduBean>();
    /**
     * Custom locations loaded for the config dialog; the mesh message observer also uses them to
     * map an incoming location id to its name. Cleared before each query and refilled on
     * completion.
     */
    private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList<CustomLocationSceneInfo>();

    @Override
    protected void initView() {
        baseActivity = (DevicePreviewActivity) getActivity();
        // Keyed on the activity, so every device fragment in DevicePreviewActivity shares one
        // ViewModel and one selected node.
        mViewModel = new ViewModelProvider(getActivity()).get(DevicePreviewViewModel.class);
        //蓝牙mesh地址，也是区分每个设备唯一表示
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        // The selected node is dereferenced directly, so it must already be set in the ViewModel
        // when the fragment builds its view.
        selectNodeUnicastAddress = mProvisionedMeshNode.getUnicastAddress();
        deviceProductId = mProvisionedMeshNode.getProductId();
        // Node-driven redraw: skipped while isLastUpdateUI is set by a location batch in flight,
        // and never run for the VRF air-conditioner controller; an empty title is passed when the
        // formatted type title is empty.
        mViewModel.getSelectOperateMeshNode().observe(this, provisionedMeshNode -> {
            if (provisionedMeshNode != null) {
                if (!isLastUpdateUI) {
                    if(!provisionedMeshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                        // The title is built from the cached node's device types and often-lamp
                        // type, joined with "/".
                        String deviceName = GeneralUtils.getInstence().getShowDeviceTypeTitle(mProvisionedMeshNode.getDeviceTypeList(), mProvisionedMeshNode.getOftenLampType(), "/");
                        if (!TextUtils.isEmpty(deviceName)) {
                            updateObserveUi(provisionedMeshNode, deviceName);
                        }else{
                            updateObserveUi(provisionedMeshNode,"");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Maps loading-status events to the activity's dialogs: status 1002 shows success; 1003
        // with text closes the dialog and toasts the text, while 1003 without text shows failure;
        // any other status closes the dialog and toasts the text, or, when the text is empty, may
        // open the location-type dialog.
        mViewModel.getLoadingStatusLiveData().observe(this, statusInfo -> {
            if (statusInfo.isShowLoading()) {
                baseActivity.showLoading(statusInfo.getContent(), 15);
            } else {
                if (statusInfo.getStatus() == 1002) {
                    baseActivity.showSuccess();
                } else if (statusInfo.getStatus() == 1003) {
                    if (!TextUtils.isEmpty(statusInfo.getContent())) {
                        baseActivity.dismissLoadingDialog();
                        ToastUtils.show(statusInfo.getContent());
                    } else {
                        baseActivity.showFail(statusInfo.getContent());
                    }
                } else {
                    baseActivity.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(statusInfo.getContent())) {
                        ToastUtils.show(statusInfo.getContent());
                    } else {
                        // The flag is cleared before showing, so the dialog opens once per request
                        // and not on every later status with empty text.
                        if (mViewModel.isShowConfigInfoDialog()) {
                            mViewModel.setShowConfigInfoDialog(false);
                            checkShowConfigInfoDialog();
                        }
                    }
                }
                // Ends the suppression started by startConfigLocationType: the first non-loading
                // status after the batch resets the flag and redraws the page once from the cached
                // node.
                if (isLastUpdateUI) {
                    isLastUpdateUI = false;
                    String showDeviceName = GeneralUtils.getInstence().getShowDeviceTypeTitle(mProvisionedMeshNode.getDeviceTypeList(), mProvisionedMeshNode.getOftenLampType(), "/");
                    updateObserveUi(mProvisionedMeshNode, showDeviceName);
                }
            }
        });
        mViewModel.getAimeshMessageLiveData().observe(this, meshMessageDataBean -> {
            // Only a two-character hex parameter counts as a location report. For example, "A1"
            // parses to 161, which lies in the accepted 81..239 range and is then matched
            // case-insensitively against the cached location ids; "50" parses to 80 and is
            // ignored.
            if (meshMessageDataBean.getParameter().length() == 2) {
                int locationValue = Integer.parseInt(meshMessageDataBean.getParameter(), 16);
                // Nothing can be matched until checkShowConfigInfoDialog has loaded a location
                // list.
                if (customLocationList.size() == 0) {
                    return;
                }
                if (locationValue > 80 && locationValue < 0xF0) {
                    for (CustomLocationSceneInfo infoItem : customLocationList) {
                        if (infoItem.getLocationId().equalsIgnoreCase(meshMessageDataBean.getParameter())) {
                            mProvisionedMeshNode.setMainLocName(infoItem.getName());
                            mProvisionedMeshNode.setMainLocValue(infoItem.getLocationId());
                            // Pushes the renamed node back into the ViewModel so observers redraw;
                            // only the first matching id is applied.
                            mViewModel.updateOperateMeshNode(mProvisionedMeshNode,true);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新事件列表
     */
    public abstract void refreshEventPage();

    /**
     * 点击设备开关按钮
     */
    public abstract void clickDeviceSwitch();

    /***
     * 设备开关控制
     * @param isChecked
     */
    public void setDeviceSwitchStatus(boolean isChecked) {
        String vendorData;
        int address = selectNodeUnicastAddress;
        //开关指令
        if(deviceProductId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())){
            vendorData = AIMeshUtils.getInstance().setConditioningOnOff(isChecked);
            mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 0);
        }else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            vendorData = AIMeshUtils.getInstance().setCurtainDeviceOnOff(isChecked);
            mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 0);
        } else if (deviceProductId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) || deviceProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || deviceProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            // Relay products also switch every device linked to this node: the list starts with
            // this node's own PDU, then adds one PDU per linked entry.
            sendPduList.clear();
            vendorData = AIMeshUtils.getInstance().setDeviceOnOff(isChecked);
            SendMeshPduBean pduBean = new SendMeshPduBean(address, vendorData);
            sendPduList.add(pduBean);
            List<DeviceOptionAttrInfo> optionAttrInfoList = mViewModel.qureyOtherControlDevice(mProvisionedMeshNode);
            if (optionAttrInfoList.size() > 0) {
                for (DeviceOptionAttrInfo infoItem : optionAttrInfoList) {
                    // Main-type entries get the plain on/off PDU at their main address; child
                    // entries get a PDU that carries the child address in its payload but is still
                    // sent to the main address.
                    if (infoItem.isMainDeviceType()) {
                        String vendorDataItem = AIMeshUtils.getInstance().setDeviceOnOff(isChecked);
                        SendMeshPduBean pduBeanItem = new SendMeshPduBean(infoItem.getMainAddress(), vendorDataItem);
                        sendPduList.add(pduBeanItem);
                    } else {
                        String vendorDataItem = AIMeshUtils.getInstance().setChildDeviceOnOff(infoItem.getChildAddress(), isChecked);
                        SendMeshPduBean pduBeanItem = new SendMeshPduBean(infoItem.getMainAddress(), vendorDataItem);
                        sendPduList.add(pduBeanItem);
                    }
                }
            }
            // A lone PDU is sent with code 0, and a batch with code 106, the same code the dimmer
            // uses.
            if (sendPduList.size() == 1) {
                mViewModel.sendPduListData(sendPduList, 0);
            } else {
                mViewModel.sendPduListData(sendPduList, 106);
            }
        } else {
            vendorData = AIMeshUtils.getInstance().setDeviceOnOff(isChecked);
            mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 0);
        }
    }

    /**
     * 亮度(约明约暗)
     *
     * @param brightness 亮度百分比
     */
    protected void dimmerAdjustment(int brightness, String messageType) {
        int address = selectNodeUnicastAddress;
        // The brightness value is hex-formatted through HexUtils.toHex, and messageType is passed
        // through unchanged to select the attribute being set.
        String pdu = AIMeshUtils.getInstance().setTemperatureAndBrightness(messageType, HexUtils.toHex(2, brightness));
        mViewModel.sendPduData(new SendMeshPduBean(address, pdu), 106);
    }

    /**
     * 跳转倒计时页面
     *
     * @param showDeviceName 显示设备名
     * @param customPdu      自定义指令
     * @param countdownTime  任务索引
     */
    protected void startCountdownPage(String showDeviceName, String customPdu, int countdownTime) {
        Intent intent = new Intent(baseActivity, DeviceCountdownActivity.class);
        intent.putExtra("TIMER_TASK_INDEX", countdownTime);
        intent.putExtra("TIMER_TASK_CUSTOM_PDU", customPdu);
        intent.putExtra("TIMER_TASK_SHOW_NAME", showDeviceName);
        startActivity(intent);
    }

    /**
     * 跳转定时器页面
     *
     * @param showDeviceName 显示设备名
     * @param customPdu      自定义指令
     */
    protected void startTimerTaskPage(String showDeviceName, String customPdu) {
        // Same extras as the countdown page, minus the task index.
        Intent intent = new Intent(baseActivity, DeviceTimerTaskActivity.class);
        intent.putExtra("TIMER_TASK_CUSTOM_PDU", customPdu);
        intent.putExtra("TIMER_TASK_SHOW_NAME", showDeviceName);
        startActivity(intent);
    }

    /**
     * 设置开关按钮状态
     *
     * @param switchBtn 开关按钮
     * @param isChecked 是否选中
     */
    protected void setImageSwitchStatus(ImageView switchBtn, boolean isChecked) {
        switchBtn.setImageResource(isChecked ? R.drawable.icon_switch_track_on : R.drawable.icon_switch_track_off);
    }

    /***
     * 更新ui界面
     */
    protected void updateObserveUi(ProvisionedMeshNode provisionedMeshNode, String deviceName) {
    }

    /***
     * 点击设备马上弹出选择类型弹框
     */
    protected void checkShowConfigInfoDialog() {
        // The Wi-Fi alarm never gets the dialog.
        if (deviceProductId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
            return;
        }
        // hideViewMode tells the dialog what to hide. It is 0 by default, 1 for the Linptech
        // wireless switch, wall socket and VRF controller, and 2 for TJ smart switches. For those
        // products, an already set location (not empty and not 未配置) ends the method with no
        // dialog. If a product matches both checks, 2 wins.
        int hideViewMode = 0;
        if (GeneralUtils.getInstence().isLinptechWirelessSwitch(deviceProductId) || deviceProductId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) || deviceProductId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            if (TextUtils.isEmpty(mProvisionedMeshNode.getMainLocName()) || mProvisionedMeshNode.getMainLocName().equals("未配置")) {
                hideViewMode = 1;
            } else {
                return;
            }
        }
        if (GeneralUtils.getInstence().isTjSmartSwitch(deviceProductId)) {
            if (TextUtils.isEmpty(mProvisionedMeshNode.getMainLocName()) || mProvisionedMeshNode.getMainLocName().equals("未配置")) {
                hideViewMode = 2;
            } else {
                return;
            }
        }
        // Other products open the dialog when the location is unset or the node has no device
        // types, so a located node with an empty type list is still offered the dialog.
        if (TextUtils.isEmpty(mProvisionedMeshNode.getMainLocName()) || mProvisionedMeshNode.getMainLocName().equals("未配置") || mProvisionedMeshNode.getDeviceTypeList() == null || mProvisionedMeshNode.getDeviceTypeList().size() == 0) {
            customLocationList.clear();
            // Copied to an effectively final local so the anonymous listener can capture it.
            int finalHideViewMode = hideViewMode;
            // The query is keyed by the node's BLE software version; the dialog is built only in
            // onComplete, and an error leaves no dialog.
            mViewModel.queryLocationList(mProvisionedMeshNode.getBleSoftwareVersion(), new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
                @Override
                public void showLoadding() {
                    baseActivity.showLoading("请稍等...", 10);
                }

                @Override
                public void dismissLoadding() {
                    baseActivity.dismissLoadingDialog();
                }

                @Override
                public void onComplete(List<CustomLocationSceneInfo> data) {
                    // Reset before filling so the list holds only this result; null or empty data
                    // leaves it empty, and the dialog still opens.
                    customLocationList.clear();
                    if (data != null && data.size() != 0) {
                        customLocationList.addAll(data);
                    }
                    //弹出选择房间/场景/灯具等页面
                    DeviceConfigLocationTypeDialog locationTypeDialog = new DeviceConfigLocationTypeDialog(baseActivity);
                    locationTypeDialog.initDataList(finalHideViewMode, customLocationList, mProvisionedMeshNode.getMainLocName(), deviceProductId);
                    // Choosing an option sends the location batch; the dialog's switch button only
                    // toggles the device through the subclass.
                    locationTypeDialog.setOnResultListener(new DeviceConfigLocationTypeDialog.OnResultListener() {
                        @Override
                        public void setResult(DeviceOptionAttrInfo optionAttrInfo) {
                            //开始设置房间
                            startConfigLocationType(optionAttrInfo);
                        }

                        @Override
                        public void setClickSwitch() {
                            //点击设备老开关
                            clickDeviceSwitch();
                        }
                    });
                    // The popup is destroyed on dismiss, so each call builds a new dialog.
                    new XPopup.Builder(baseActivity).isDestroyOnDismiss(true).asCustom(locationTypeDialog).show();
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }
    }

    /***
     * 开始设置房间
     * @param optionAttrInfo
     */
    private void startConfigLocationType(DeviceOptionAttrInfo optionAttrInfo) {
        // Builds the batch in a fixed order: main location, second location, an optional secondary
        // location, then the device type.
        sendPduList.clear();
        //设置场景
        String mainLocationPdu = AIMeshUtils.getInstance().setDeviceMainLocation(optionAttrInfo.getMainLocationValue());
        sendPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), mainLocationPdu));

        //房间2默认值
        String twoLocationDefaultVale = TextUtils.isEmpty(optionAttrInfo.getTwoLocationValue()) ? "FF" : optionAttrInfo.getTwoLocationValue();
        String twoLocationPdu = AIMeshUtils.getInstance().setDevicTwoLocation(twoLocationDefaultVale);
        sendPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), twoLocationPdu));
        if (optionAttrInfo.getMainLocationValue().equals("FD")) {
            //查询餐厅房间下的子场景
            String locationStr = mViewModel.getCommonLocationValue(optionAttrInfo.getTwoLocationValue());
            // Skipped when the lookup returns an empty string.
            if (locationStr.length() > 0) {
                //基础灯光
                String lightTypePdu = AIMeshUtils.getInstance().setDeviceSecondaryLocation(locationStr);
                sendPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), lightTypePdu));
            }
        }
        if (!TextUtils.isEmpty(optionAttrInfo.getTypeValue())) {
            String typeValue = optionAttrInfo.getTypeValue();
            //添加常用灯光属性
            if(optionAttrInfo.isOftenLamp()){
                // Often-lamp options append 01A0 to the type value; for example, 0101 becomes
                // 010101A0.
                typeValue=typeValue + "01A0";
            }
            //设置场景类型
            String devicTypePdu = AIMeshUtils.getInstance().setDeviceTypeList(typeValue);
            sendPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), devicTypePdu));
        } else if (deviceProductId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            // A wall socket with no chosen type falls back to the fixed type list 0980; other
            // products send no type PDU in that case.
            String devicTypePdu = AIMeshUtils.getInstance().setDeviceTypeList("0980");
            sendPduList.add(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), devicTypePdu));
        }
        // Set before sending so node updates during the batch skip updateObserveUi; the loading
        // observer clears it and redraws once.
        isLastUpdateUI = true;
        mViewModel.sendPduListData(sendPduList, 105);
    }
}
