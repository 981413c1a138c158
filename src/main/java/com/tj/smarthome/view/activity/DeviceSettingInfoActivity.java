/*
 * Shows and edits the settings of one selected mesh node: name, location, device type, indicator
 * and wake lights, curtain direction, air-conditioner matching and deletion. On start it fills the
 * rows from the locally held node, asks the view model for the server copy of that node, merges it
 * in, and then queries the device over the mesh for its version, type and light or motor state.
 * Setting changes go out as single custom PDUs with event code 106, the query as a batch with 102,
 * and the delete command with 103. The view model reports progress through a loading-status
 * LiveData, which this screen turns into loading, success or failure feedback. Deletion first
 * sends a remove command over the mesh, then deletes the node on the server, and ends the screen
 * with a delete result.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.ChildDeviceDeleteApi;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.databinding.ActivityDeviceSettingInfoBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Hilt-injected screen built on the generated Hilt_ base class; it overrides the base hooks
 * getViewBinding, initViewMode, initData and initListener.
 */
@AndroidEntryPoint
public class DeviceSettingInfoActivity extends Hilt_DeviceSettingInfoActivity {

    /**
     * Node being edited. initData takes it from the view model's selected-node LiveData, and the
     * server merge, the rename result, the air-conditioner rematch and the delete paths then
     * change it in place.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;

    private DeviceSettingInfoViewModel mViewModel;

    private ActivityDeviceSettingInfoBinding mBinding;

    /**
     * Reused batch of query PDUs; initQueryDeviceProperty clears it before each rebuild, so every
     * batch holds only the PDUs of that pass.
     */
    private ArrayList<SendMeshPduBean> sendPduMessageList = new ArrayList<>();

    /**
     * Destination address for setting and delete commands. It stays 0 until initDeviceProperty
     * copies the node's unicast address into it.
     */
    private int targetUnicastAddress = 0;

    @Override
    protected ViewBinding getViewBinding() {
        // mBinding stays null until this runs, and every view access in this class goes through
        // it.
        mBinding = ActivityDeviceSettingInfoBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // The view model is scoped to this activity; initData and initListener both read
        // mViewModel, so it has to exist before they run.
        mViewModel = new ViewModelProvider(this).get(DeviceSettingInfoViewModel.class);
        initConnectStatusListener(mViewModel);
        initObserve();
    }

    private void initObserve() {
        // A null node value is ignored, so clearing the selection does not blank the rows.
        mViewModel.getSelectOperateMeshNode().observe(this, provisionedMeshNode -> {
            if (provisionedMeshNode == null) {
                return;
            }
            updateSelectNodeUi(provisionedMeshNode);
        });
        mViewModel.getAimeshMessageLiveData().observe(this, aiMeshMessageBean -> {
            // The label comes from mProvisionedMeshNode's attribute info, not from the message
            // itself; other message codes leave the screen unchanged.
            if (aiMeshMessageBean.getCode().equals("0FFFFA")) {
                // 设置状态灯
                mBinding.tvIndicatorLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getOpenPowerLightName());
            } else if (aiMeshMessageBean.getCode().equals("0FFFFB")) {
                // 设置唤醒灯
                mBinding.tvWakeLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getAwakenLightName());
            }
        });
        mViewModel.getLoadingStatusLiveData().observe(this, changeLoadingStatus -> {
            // A show-loading status returns early, so the success and failure branches below only
            // handle finished operations.
            if (changeLoadingStatus.isShowLoading()) {
                showLoading(changeLoadingStatus.getContent(), 15);
                return;
            }
            // 1002 is success and 1003 is failure; any other finished status just closes the
            // loading dialog.
            if (changeLoadingStatus.getStatus() == 1002) {
                // 加载成功
                if (changeLoadingStatus.getEventCode() == 103) {
                    deleteBleDeviceMeshResult(true);
                } else {
                    showSuccess();
                }
            } else if (changeLoadingStatus.getStatus() == 1003) {
                // 加载失败
                if (changeLoadingStatus.getEventCode() == 103) {
                    deleteBleDeviceMeshResult(false);
                } else {
                    // A failure with a message is shown as a toast after the loading dialog
                    // closes; without a message, showFail is called with that empty content.
                    if (!TextUtils.isEmpty(changeLoadingStatus.getContent())) {
                        dismissLoadingDialog();
                        ToastUtils.show(changeLoadingStatus.getContent());
                    } else {
                        showFail(changeLoadingStatus.getContent());
                    }
                }
            } else {
                // 其他状态，结束加载
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The first matching product check decides which rows are hidden. Smart switches hide the
        // type row, VRF controllers hide the advanced row, and Wi-Fi alarms hide both and show the
        // Wi-Fi name row.
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        if (GeneralUtils.getInstence().isTjSmartSwitch(mProvisionedMeshNode.getProductId())){
            mBinding.rlUpdateDeviceType.setVisibility(View.GONE);
        }else if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            mBinding.rlDeviceAdvancedSetting.setVisibility(View.GONE);
        } else if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
            mBinding.rlUpdateDeviceType.setVisibility(View.GONE);
            mBinding.rlDeviceAdvancedSetting.setVisibility(View.GONE);
            mBinding.rlWifiNameLayout.setVisibility(View.VISIBLE);
        }
        // The rows are filled from local data first, so the screen shows something before the
        // server reply arrives.
        initDeviceProperty();
        mViewModel.queryNetworkDeviceInfo(new DeviceSettingInfoViewModel.OnQueryDeviceInfoListener() {
            @Override
            public void setSuccess(FileMeshNetworkInfo.FileNodeProvisionedInfo httpNodeInfo) {
                // Server data is merged only when it carries attribute details; otherwise the
                // local node stays as it is.
                if (httpNodeInfo.getAttrDetailInfo() != null) {
                    mProvisionedMeshNode.setTitleName(httpNodeInfo.getTitleName());
                    if (!TextUtils.isEmpty(httpNodeInfo.getBleName())) {
                        // The server BLE name is taken only when it starts with "AM". For example,
                        // "AM01" replaces the local name, while "XY01" keeps it.
                        if (httpNodeInfo.getBleName().startsWith("AM")) {
                            mProvisionedMeshNode.setBleName(httpNodeInfo.getBleName());
                        }
                    }
                    mProvisionedMeshNode.setMainLocName(httpNodeInfo.getMainLocName());
                    mProvisionedMeshNode.setMainLocValue(httpNodeInfo.getMainLocValue());
                    mProvisionedMeshNode.setTwoLocName(httpNodeInfo.getTwoLocName());
                    mProvisionedMeshNode.setTwoLocValue(httpNodeInfo.getTwoLocValue());
                    mProvisionedMeshNode.setDeviceTypeList(httpNodeInfo.getDeviceTypeList());
                    mProvisionedMeshNode.setOftenLampType(httpNodeInfo.getOftenLampType());
                    mProvisionedMeshNode.setAttrDetailInfo(httpNodeInfo.getAttrDetailInfo());
                    mProvisionedMeshNode.setWifiName(httpNodeInfo.getWifiName());
                    // The version is overwritten only by a non-empty server value, so a blank
                    // server field keeps the locally known version.
                    if (!TextUtils.isEmpty(httpNodeInfo.getBleSoftwareVersion())) {
                        mProvisionedMeshNode.setBleSoftwareVersion(httpNodeInfo.getBleSoftwareVersion());
                    }
                    updateSelectNodeUi(mProvisionedMeshNode);
                }
                // The mesh query runs whether or not the merge happened, and the failure path
                // below runs it too, so the device is always queried after the server attempt.
                initQueryDeviceProperty();
            }

            @Override
            public void setFail() {
                initQueryDeviceProperty();
            }
        });
    }

    @Override
    protected void initListener() {
        // Pull to refresh only talks to the device.
        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When connected, the mesh property query is resent and the header closes after
                // 1000 ms; when not connected, the header closes marked as failed and nothing is
                // sent.
                if (isConnectStatus) {
                    initQueryDeviceProperty();
                    refreshLayout.finishRefresh(1000);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
        mBinding.rlUpdateDeviceName.setOnClickListener(view ->{
            Intent intent = new Intent(this, DeviceConfigNameActivity.class);
            // The editor gets the name as currently displayed, which may be the fallback title
            // rather than the stored title.
            intent.putExtra("CURRENT_DEVICE_NAME", mBinding.tvDeviceName.getText().toString());
            activityLauncher.launch(intent);
        });
        mBinding.rlUpdateDeviceLocation.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeviceConfigLocationActivity.class);
            // This screen is also launched through activityLauncher, so a 200 result from it runs
            // the same name-update handler.
            intent.putExtra("selectedMeshNode", mProvisionedMeshNode);
            activityLauncher.launch(intent);
        });
        mBinding.rlUpdateDeviceType.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeviceConfigTypeActivity.class);
            intent.putExtra("selectedMeshNode", mProvisionedMeshNode);
            // Started without a result contract, so changes made there are not handled on return
            // here.
            startActivity(intent);
        });
        mBinding.rlUpdateDeviceInfo.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeviceConfigDetailActivity.class);
            intent.putExtra("selectedMeshNode", mProvisionedMeshNode);
            startActivity(intent);
        });
        mBinding.rlDeviceAdvancedSetting.setOnClickListener(view -> jumpDeviceAdvancedSetting());
        mBinding.rlDeleteDevice.setOnClickListener(view -> clickDeleteNodeInfo());
        mBinding.rlWakeSettings.setOnClickListener(view -> setWakeLight());
        mBinding.rlIndicatorSettings.setOnClickListener(view -> setSwitchIndicatorLight());
        mBinding.rlAirConditioningBrand.setOnClickListener(view -> rematchTheAirConditioner());
        mBinding.rlCurtainsReverse.setOnClickListener(view -> setCurtainsReverse());
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            o -> {
                // Only result code 200 with data is handled; RESULT_OK and cancellations are
                // ignored.
                if (o.getResultCode() == 200 && o.getData() != null) {
                    String deviceName = o.getData().getStringExtra("CURRENT_DEVICE_NAME");
                    // The title is stored even when empty or null. In that case the row shows
                    // getShowNodeTitle's fallback instead, for example when a 200 result has no
                    // CURRENT_DEVICE_NAME extra.
                    mProvisionedMeshNode.setTitleName(deviceName);
                    if (!TextUtils.isEmpty(deviceName)) {
                        mBinding.tvDeviceName.setText(deviceName);
                    } else {
                        String nodeTitle = GeneralUtils.getInstence().getShowNodeTitle(mProvisionedMeshNode);
                        mBinding.tvDeviceName.setText(nodeTitle);
                    }
                    // The edited node is pushed back to the view model and then uploaded, so other
                    // observers see the new name.
                    mViewModel.updateOperateMeshNode(mProvisionedMeshNode, true);
                    mViewModel.addOrUpdateDeviceInfo();
                }
            });

    /**
     * Refreshes the location, Wi-Fi, name, light and curtain labels and the device type row from a
     * node. It is called for every non-null selected-node change and after the server merge.
     */
    protected void updateSelectNodeUi(ProvisionedMeshNode selectMeshNode) {
        String mainLocName = getDeviceLocationName(selectMeshNode);
        mBinding.tvMainLocationName.setText(mainLocName);
        // An empty Wi-Fi name leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(selectMeshNode.getWifiName())) {
            mBinding.tvWifiName.setText(selectMeshNode.getWifiName());
        }
        String nodeTitle = GeneralUtils.getInstence().getShowNodeTitle(mProvisionedMeshNode);
        mBinding.tvDeviceName.setText(nodeTitle);
        List<NodeTypeInfo> deviceTypeList = selectMeshNode.getDeviceTypeList();
        int oftenLampType = selectMeshNode.getOftenLampType();
        String productId = selectMeshNode.getProductId();
        // Wall sockets and smart switches get default labels when no attribute value exists. These
        // defaults equal the first option in the matching picker, so the picker then preselects
        // index 0.
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId()) ||
                GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
            if (selectMeshNode.getAttrDetailInfo() != null && selectMeshNode.getAttrDetailInfo().getOpenPowerLightName() != null) {
                mBinding.tvIndicatorLamp.setText(selectMeshNode.getAttrDetailInfo().getOpenPowerLightName());
            } else {
                mBinding.tvIndicatorLamp.setText("常亮");
            }
            if (selectMeshNode.getAttrDetailInfo() != null && selectMeshNode.getAttrDetailInfo().getAwakenLightName() != null) {
                mBinding.tvWakeLamp.setText(selectMeshNode.getAttrDetailInfo().getAwakenLightName());
            } else {
                mBinding.tvWakeLamp.setText("闪烁");
            }
        }
        // Air-conditioner sockets only overwrite the wake label when a value exists; they have no
        // default.
        if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            if (selectMeshNode.getAttrDetailInfo() != null && selectMeshNode.getAttrDetailInfo().getAwakenLightName() != null) {
                mBinding.tvWakeLamp.setText(selectMeshNode.getAttrDetailInfo().getAwakenLightName());
            }
        }
        // Curtain direction is shown in the track-status row, which setCurtainsReverse reads to
        // preselect its picker.
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            if (selectMeshNode.getAttrDetailInfo() != null && selectMeshNode.getAttrDetailInfo().getCurtainMotorStatus() != null) {
                mBinding.tvTrackStatus.setText(selectMeshNode.getAttrDetailInfo().getCurtainMotorStatus());
            }
        }
        // With no device types reported, the label is chosen from the product id alone; unlisted
        // products get an empty label.
        if (deviceTypeList == null || deviceTypeList.size() == 0) {
            if (productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
                mBinding.tvDeviceType.setText("插座");
            } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                mBinding.tvDeviceType.setText("窗帘");
            } else if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                    || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                mBinding.tvDeviceType.setText("常用灯");
            } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
                    productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                mBinding.tvDeviceType.setText("空调");
            } else {
                mBinding.tvDeviceType.setText("");
            }
        } else {
            // The cutoff depends on the common-lamp type. With oftenLampType 1 the cutoff is 2, so
            // a single type is formatted by getShowDeviceTypeTitle and two or more show the first
            // two plus an ellipsis. With any other value the cutoff is 3, so up to two types go
            // through the helper.
            int totalDeviceTypeNum = oftenLampType == 1 ? 2 : 3;
            if (deviceTypeList.size() < totalDeviceTypeNum) {
                GeneralUtils generalUtils = GeneralUtils.getInstence();
                String showDeviceTypeTitle = generalUtils.getShowDeviceTypeTitle(deviceTypeList, selectMeshNode.getOftenLampType(), "/");
                mBinding.tvDeviceType.setText(showDeviceTypeTitle);
            } else {
                // Only the first two type names are shown, followed by "...", however many types
                // the list holds.
                mBinding.tvDeviceType.setText(deviceTypeList.get(0).getTypeName() + "/" + deviceTypeList.get(1).getTypeName() + "...");
            }
        }
    }

    /**
     * Fills the name and location rows and shows the setting rows that fit the product. It also
     * sets targetUnicastAddress, which the light, curtain and delete commands depend on.
     */
    private void initDeviceProperty() {
        String productId = mProvisionedMeshNode.getProductId();
        String productName = ProductTypeCode.getProductName(productId);
        // titleName 与 productName 相同时需要清空 titleName
        if (TextUtils.isEmpty(mProvisionedMeshNode.getTitleName()) || mProvisionedMeshNode.getTitleName().equals(productName)) {
            if (mProvisionedMeshNode.getTitleName() != null && mProvisionedMeshNode.getTitleName().equals(productName)) {
                mProvisionedMeshNode.setTitleName("");
                mViewModel.updateNodeDataBase(mProvisionedMeshNode);
            }
            String nodeTitle = GeneralUtils.getInstence().getShowNodeTitle(mProvisionedMeshNode);
            mBinding.tvDeviceName.setText(nodeTitle);
        } else {
            mBinding.tvDeviceName.setText(mProvisionedMeshNode.getTitleName());
        }
        String mainLocName = getDeviceLocationName(mProvisionedMeshNode);
        mBinding.tvMainLocationName.setText(mainLocName);
        // The delete and rename rows are shown for every product.
        mBinding.rlDeleteDevice.setVisibility(View.VISIBLE);
        mBinding.rlUpdateDeviceName.setVisibility(View.VISIBLE);
        // An exception here is printed and the rest of the block is skipped, so the
        // product-specific rows may stay hidden.
        try {
            // Must be set before any setting dialog or delete command is used, or those PDUs go to
            // address 0.
            targetUnicastAddress = mProvisionedMeshNode.getUnicastAddress();
            if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                mBinding.rlAirConditioningBrand.setVisibility(View.VISIBLE);
                // The brand name is shown only when the match status is 1.
                if (mProvisionedMeshNode.getAttrDetailInfo() != null && mProvisionedMeshNode.getAttrDetailInfo().getAirConditionMatchStatus() == 1) {
                    mBinding.tvAirConditioningBrand.setText(mProvisionedMeshNode.getAttrDetailInfo().getAirConditionBrandName());
                }
                mBinding.rlWakeSettings.setVisibility(View.VISIBLE);
            } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                mBinding.rlCurtainsReverse.setVisibility(View.VISIBLE);
                if (mProvisionedMeshNode.getAttrDetailInfo() != null) {
                    mBinding.tvIndicatorLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getOpenPowerLightName());
                    mBinding.tvWakeLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getAwakenLightName());
                }
            } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId()) ||
                    GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
                mBinding.rlIndicatorSettings.setVisibility(View.VISIBLE);
                mBinding.rlWakeSettings.setVisibility(View.VISIBLE);
                if (mProvisionedMeshNode.getAttrDetailInfo() != null) {
                    mBinding.tvIndicatorLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getOpenPowerLightName());
                    mBinding.tvWakeLamp.setText(mProvisionedMeshNode.getAttrDetailInfo().getAwakenLightName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily created once and reused; each click replaces its title, current item, data and
     * listener.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> wakeLightDialog;

    // 设置唤醒灯
    private void setWakeLight() {
        // Each option pairs a display label with the payload byte sent to the device.
        List<DeviceOptionNameInfo> pickerData = new ArrayList<>();
        pickerData.add(new DeviceOptionNameInfo("闪烁", "01"));
        pickerData.add(new DeviceOptionNameInfo("熄灭", "00"));
        int currentItem = 0;
        String selectWakeLight = mBinding.tvWakeLamp.getText().toString();
        // The preselection follows the label on screen. If the wake row shows the second option's
        // label, currentItem becomes 1; text that matches neither option keeps it at 0.
        for (int i = 0; i < pickerData.size(); i++) {
            if (selectWakeLight.equals(pickerData.get(i).getName())) {
                currentItem = i;
            }
        }
        if (wakeLightDialog == null) {
            wakeLightDialog = new MyCommonPickerDialog<>(this);
        }
        wakeLightDialog.setTitleName(getString(R.string.text_setting_85))
                .setCurrentItem(currentItem)
                .setPickerData(pickerData)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int selectIndex, DeviceOptionNameInfo selectValue) {
                        // 组装数据
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFFB, 3, 0, 0);
                        // The chosen option's value ("01" or "00") becomes the payload and is sent
                        // to targetUnicastAddress with event code 106. The wake label is not
                        // changed here; it changes when the message observer receives code 0FFFFB.
                        String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, selectValue.getValue());
                        SendMeshPduBean sendPduBean = new SendMeshPduBean(targetUnicastAddress, pduMessage);
                        mViewModel.sendPduData(sendPduBean, 106);
                    }
                });
        // isDestroyOnDismiss(true) asks XPopup to tear the popup down on dismiss, while the dialog
        // object in the field is kept for the next click.
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(wakeLightDialog).show();
    }

    /**
     * Reused the same way as wakeLightDialog, but for the indicator-light setting.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> switchIndicatorLightDialog;

    // 设置状态灯
    private void setSwitchIndicatorLight() {
        List<DeviceOptionNameInfo> pickerData = new ArrayList<>();
        pickerData.add(new DeviceOptionNameInfo("常亮", "01"));
        pickerData.add(new DeviceOptionNameInfo("熄灭", "00"));
        int currentItem = 0;
        // Preselects from the indicator row, which updateSelectNodeUi defaults to the first
        // option's label.
        String selectWakeLight = mBinding.tvIndicatorLamp.getText().toString();
        for (int i = 0; i < pickerData.size(); i++) {
            if (selectWakeLight.equals(pickerData.get(i).getName())) {
                currentItem = i;
            }
        }
        if (switchIndicatorLightDialog == null) {
            switchIndicatorLightDialog = new MyCommonPickerDialog<>(this);
        }
        switchIndicatorLightDialog.setTitleName(getString(R.string.text_setting_81))
                .setCurrentItem(currentItem)
                .setPickerData(pickerData)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {

                    @Override
                    public void onSelectResult(int selectIndex, DeviceOptionNameInfo selectValue) {
                        // 组装数据
                        // 0xFFFFA 状态指示灯设置，0x00：灭，0x01：亮
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFFA, 3, 0, 0);
                        // The result is sent with event code 106, like the wake setting; the
                        // indicator label updates when the observer receives code 0FFFFA.
                        String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, selectValue.getValue());
                        SendMeshPduBean sendPduBean = new SendMeshPduBean(targetUnicastAddress, pduMessage);
                        mViewModel.sendPduData(sendPduBean, 106);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(switchIndicatorLightDialog).show();
    }

    /**
     * Reused picker for the curtain direction setting.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> curtainsReverseDialog;

    // 设置窗帘正反转
    private void setCurtainsReverse() {
        // Options are listed reverse first, so a blank or unmatched track status preselects the
        // reverse option.
        List<DeviceOptionNameInfo> pickerData = new ArrayList<>();
        pickerData.add(new DeviceOptionNameInfo("反转", "01"));
        pickerData.add(new DeviceOptionNameInfo("正转", "00"));
        int currentItem = 0;
        // The text comes from the curtain motor status filled in by updateSelectNodeUi.
        String selectWakeLight = mBinding.tvTrackStatus.getText().toString();
        for (int i = 0; i < pickerData.size(); i++) {
            if (selectWakeLight.equals(pickerData.get(i).getName())) {
                currentItem = i;
            }
        }
        if (curtainsReverseDialog == null) {
            curtainsReverseDialog = new MyCommonPickerDialog<>(this);
        }
        curtainsReverseDialog.setTitleName(getString(R.string.text_setting_80))
                .setCurrentItem(currentItem)
                .setPickerData(pickerData)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int selectIndex, DeviceOptionNameInfo selectValue) {
                        // 组装数据
                        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE11, 3, 0, 0);
                        // Sent like the light settings with event code 106; no label is changed
                        // here, and the track-status row is refreshed only through
                        // updateSelectNodeUi.
                        String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, selectValue.getValue());
                        SendMeshPduBean sendPduBean = new SendMeshPduBean(targetUnicastAddress, pduMessage);
                        mViewModel.sendPduData(sendPduBean, 106);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(curtainsReverseDialog).show();
    }

    // 重新匹配空调
    private void rematchTheAirConditioner() {
        // A confirmation is offered only when the node is already matched (status 1); unmatched
        // devices get a toast and the screen closes.
        if (mProvisionedMeshNode.getAttrDetailInfo() != null && mProvisionedMeshNode.getAttrDetailInfo().getAirConditionMatchStatus() == 1) {
            new CommonAllDialog.Builder(this)
                    .setTitleContent("重新匹配空调")
                    .setDescContent("重新匹配空调后，当前空调配置数据将会重置，是否继续重新匹配？")
                    .setRightButtonText("重新匹配")
                    .setRightButtonColor(0xFFE8AD2C)
                    .setOnConfirmListener(() -> {
                        // 重新匹配空调
                        if (mViewModel.getBleMeshManager().isConnected()) {
                            // Sets a persisted flag that the device page can read to know it needs
                            // a reload.
                            MmkvUtil.putBooble("REFRESH_DEVICE_PAGE", true);
                            // Clears the match locally, then uploads it through
                            // addOrUpdateDeviceInfo before leaving the screen.
                            mProvisionedMeshNode.getAttrDetailInfo().setAirConditionMatchStatus(0);
                            mProvisionedMeshNode.getAttrDetailInfo().setAirConditionBrandName("");
                            mProvisionedMeshNode.getAttrDetailInfo().setAirConditionBrandCode("");
                            mBinding.tvAirConditioningBrand.setText("");
                            mViewModel.addOrUpdateDeviceInfo();
                            // Leaves right after the reset, so the user returns to the previous
                            // page to match again.
                            onBackPressed();
                        } else {
                            ToastUtils.show("设备未连接更换失败");
                        }
                    }).build();
        } else {
            // The toast asks the user to start a new match from the previous page, which is why
            // the screen closes here.
            ToastUtils.show("请点击“匹配空调”进行匹配");
            onBackPressed();
        }
    }

    private void jumpDeviceAdvancedSetting() {
        // The node is passed as an extra; the result is not handled, so advanced changes do not
        // come back through this screen.
        Intent intent = new Intent(this, DeviceConfigAdvanceActivity.class);
        intent.putExtra("selectedMeshNode", mProvisionedMeshNode);
        startActivity(intent);
    }

    // 查询设备属性
    private void initQueryDeviceProperty() {
        // Builds one batch of query PDUs for the node. For a wall socket the batch holds four PDUs
        // (version, type, indicator light, wake light); for an air-conditioner socket two
        // (version, wake light); for a VRF controller one; for the curtain three; for other
        // products two.
        sendPduMessageList.clear();
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        // BLE 版本
        String opcode = Integer.toHexString(0x42);
        // Integer.toHexString(0x42) gives "42", with an empty payload.
        String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, "");
        SendMeshPduBean sendPduBean = new SendMeshPduBean(unicastAddress, pduMessage);
        sendPduMessageList.add(sendPduBean);
        // 空调类设备不查询设备类型
        if (!mProvisionedMeshNode.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) &&
                !mProvisionedMeshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            // 设备类型
            opcode = HexUtils.toHex(2, 0x43L);
            pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, "");
            SendMeshPduBean sendPduBean1 = new SendMeshPduBean(unicastAddress, pduMessage);
            sendPduMessageList.add(sendPduBean1);
        }

        // The extra queries depend on the product id; the answers arrive through the view model,
        // not through this method.
        if (mProvisionedMeshNode.getProductId().equalsIgnoreCase(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
            // 查询开关指示灯状态
            String lookSwitchIndicatorLight = AIMeshUtils.getInstance().querySwitchIndicatorLight();
            SendMeshPduBean sendPduBean1 = new SendMeshPduBean(unicastAddress, lookSwitchIndicatorLight);
            sendPduMessageList.add(sendPduBean1);
            // 查询唤醒灯状态
            String lookSwitchWakeLight = AIMeshUtils.getInstance().querySwitchWakeLight();
            SendMeshPduBean sendPduBean2 = new SendMeshPduBean(unicastAddress, lookSwitchWakeLight);
            sendPduMessageList.add(sendPduBean2);
        } else if (mProvisionedMeshNode.getProductId().equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            // 查询唤醒灯状态
            String lookSwitchWakeLight = AIMeshUtils.getInstance().querySwitchWakeLight();
            SendMeshPduBean sendPduBean1 = new SendMeshPduBean(unicastAddress, lookSwitchWakeLight);
            sendPduMessageList.add(sendPduBean1);
        } else if (mProvisionedMeshNode.getProductId().equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            // 查询窗帘电机状态（正反转）
            String curtainMotorStatus = AIMeshUtils.getInstance().getCurtainMotorStatus();
            SendMeshPduBean sendPduBean1 = new SendMeshPduBean(unicastAddress, curtainMotorStatus);
            sendPduMessageList.add(sendPduBean1);
        }
        // The whole batch goes out with event code 102; its loading results use the generic
        // success and failure branches of the loading observer.
        mViewModel.sendPduListData(sendPduMessageList, 102);
    }

    // 查询设备类型
    private void queryDeviceType() {
        // Sends one unicast query built from Integer.toHexString(0x54), which gives "54", directly
        // through createUnicastMeshPdu, bypassing the batch list and event codes.
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        // 设备类型
        String opcode = Integer.toHexString(0x54);
        String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, "");
        mViewModel.createUnicastMeshPdu(unicastAddress, pduMessage);
    }

    // 删除设备
    private void clickDeleteNodeInfo() {
        // 只有在连接设备后才能删除
        Boolean connectedToProxy = mViewModel.isConnectedToProxy().getValue();
        // A null proxy state counts as disconnected, so the delete is blocked until the view model
        // reports a connection.
        if (connectedToProxy == null || !connectedToProxy) {
            new CommonAllDialog.Builder(this)
                    .setIsShowTitle(false)
                    .setDescContent("请先连接设备，再进行删除操作")
                    .setIsSingleButton(true)
                    .build();
            return;
        }
        // The opcode is built before the confirmation dialog so the confirm handler only has to
        // wrap and send it.
        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(0xFFFFF, 3, 0, 0);
        new CommonAllDialog.Builder(this)
                .setTitleContent("删除设备")
                .setDescContent("该设备会在设备列表中被移除，确认删除吗？")
                .setRightButtonColor(getColor(R.color.switch_close_status_color))
                .setOnConfirmListener(() -> {
                    // Unlike the setting commands, the opcode string is passed as the third
                    // argument and the second argument is empty.
                    String pduMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", "", opcode);
                    SendMeshPduBean sendPduBean = new SendMeshPduBean(targetUnicastAddress, pduMessage);
                    // Event code 103 sends the loading result to deleteBleDeviceMeshResult instead
                    // of the generic feedback.
                    mViewModel.sendPduData(sendPduBean, 103);
                })
                .build();
    }

    // 删除BLE返回结果，成功直接进行网络删除，失败时由用户确认是否继续网络删除
    private void deleteBleDeviceMeshResult(boolean isSuccess) {
        // Called with the result of the mesh delete command. A connected node is disconnected
        // first, whether or not the command succeeded.
        if (mProvisionedMeshNode.isConnectStatus()) {
            mViewModel.disconnect(true);
        }
        if (isSuccess) {
            // 发送删除指令成功，直接进行网络删除
            startServiceDeleteDevice(mProvisionedMeshNode);
        } else {
            // On failure the loading dialog closes so the user can choose; confirming reopens
            // loading and performs the same server delete as the success path.
            dismissLoadingDialog();
            new CommonAllDialog.Builder(this)
                    .setTitleContent("移除设备提示")
                    .setDescContent("该设备处于离线状态，是否继续移除设备")
                    .setRightButtonColor(getColor(R.color.switch_close_status_color))
                    .setRightButtonText("继续移除")
                    .setOnConfirmListener(() -> {
                        // 发送删除指令失败，“继续移除”后直接进行网络删除
                        showLoading("", 10);
                        startServiceDeleteDevice(mProvisionedMeshNode);
                    })
                    .build();
        }
    }

    // 网络删除设备
    private void startServiceDeleteDevice(ProvisionedMeshNode mProvisionedMeshNode) {
        // 如果是VRF空调，需要先删除子设备
        if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            // VRF controllers first remove the child devices recorded under them; the controller
            // itself is removed by the same server call as other products.
            List<DbChildNodeInfo> childNodeList = mViewModel.getMeshManagerApi().getMeshNetwork().getChildNodeList();
            if (childNodeList != null && childNodeList.size() != 0) {
                for (DbChildNodeInfo dbChildNodeInfo : childNodeList) {
                    // A child is removed only if its parent MAC equals this node's MAC and its id
                    // is not 0.
                    if (mProvisionedMeshNode.getMacAddress().equals(dbChildNodeInfo.getParentMac()) && dbChildNodeInfo.getId() != 0) {
                        // 子设备存储到了数据库才去移除子设备
                        EasyHttp.post(this).api(new ChildDeviceDeleteApi().setId(dbChildNodeInfo.getId()))
                                .request(new OnHttpListener<HttpData<Object>>() {
                                    // Child delete results are ignored; the parent delete below
                                    // starts without waiting for them.
                                    @Override
                                    public void onHttpSuccess(HttpData<Object> result) {

                                    }

                                    @Override
                                    public void onHttpFail(Exception e) {

                                    }
                                });
                    }
                }
            }
            // The parameter shadows the field of the same name; both callers pass the field, so
            // they refer to the same node.
            mViewModel.deleteNetworkDevice(mProvisionedMeshNode.getNodeId(), new OnHttpListener<HttpData<Object>>() {
                @Override
                public void onHttpSuccess(HttpData<Object> result) {
                    // A null result or one not marked as succeeded counts as a failure, the same
                    // as an HTTP error.
                    if (result == null || !result.isRequestSucceed()) {
                        networkDeleteFail();
                    } else {
                        // Only a confirmed server delete removes the node from the in-memory mesh
                        // network.
                        mViewModel.getNetworkLiveData().getMeshNetwork().deleteNode(mProvisionedMeshNode);
                    }
                    // Runs after both success and failure, so the screen always closes after the
                    // server attempt.
                    deleteDeviceResultComplete();
                }

                @Override
                public void onHttpFail(Exception e) {
                    networkDeleteFail();
                    deleteDeviceResultComplete();
                }
            });
        } else {
            // Same server delete and completion handling as the VRF branch, without the child
            // cleanup.
            mViewModel.deleteNetworkDevice(mProvisionedMeshNode.getNodeId(), new OnHttpListener<HttpData<Object>>() {
                @Override
                public void onHttpSuccess(HttpData<Object> result) {
                    if (result == null || !result.isRequestSucceed()) {
                        networkDeleteFail();
                    } else {
                        mViewModel.getNetworkLiveData().getMeshNetwork().deleteNode(mProvisionedMeshNode);
                    }
                    deleteDeviceResultComplete();
                }

                @Override
                public void onHttpFail(Exception e) {
                    networkDeleteFail();
                    deleteDeviceResultComplete();
                }
            });
        }
    }

    private void networkDeleteFail() {
        // 标记为删除失败并更新本地数据库
        mProvisionedMeshNode.setUpdateStatus(3);
        // The node is kept in the database with status 3, the delete-failed mark the existing
        // comment describes.
        mViewModel.updateNodeDataBase(mProvisionedMeshNode);
        // An absent or empty list leaves the LiveData untouched.
        List<ProvisionedMeshNode> allDevices = mViewModel.getNodeListLiveData().getValue();
        if (allDevices == null || allDevices.size() == 0) {
            return;
        }
        // 从设备列表中移除当前节点
        Iterator<ProvisionedMeshNode> nodeIterator = allDevices.iterator();
        // Every entry with the same UUID is removed, so duplicates go too.
        while (nodeIterator.hasNext()) {
            ProvisionedMeshNode currentNodeInfo = nodeIterator.next();
            if (currentNodeInfo.getUuid().equals(mProvisionedMeshNode.getUuid())) {
                nodeIterator.remove();
            }
        }
        // The same list instance is set again so the list's observers run with the node gone.
        mViewModel.getNodeListLiveData().setValue(allDevices);
    }

    private void deleteDeviceResultComplete() {
        // 延迟 500ms 后返回删除结果并结束页面
        new Handler().postDelayed(() -> {
            // After the 500 ms delay the loading dialog closes and RESULT_OK is returned with
            // result_delete_node set to true, whether the server delete succeeded or not.
            dismissLoadingDialog();
            Intent intent = new Intent();
            intent.putExtra("result_delete_node", true);
            setResult(RESULT_OK, intent);
            finish();
        }, 500);
    }


    /**
     * Builds the location label. For example, main "A" with no second location, or with the
     * empty-location name as its second location, gives "A"; main "A" with second location "B"
     * gives "A-" plus B as formatted by formatTwoLocationName. An empty main name gives the
     * empty-location name.
     */
    private String getDeviceLocationName(ProvisionedMeshNode selectMeshNode) {
        String mainLocation;
        String mainLocName = selectMeshNode.getMainLocName();
        if (!TextUtils.isEmpty(mainLocName)) {
            String TwoLocName = selectMeshNode.getTwoLocName();
            // A second location equal to the empty-location name counts as no second location.
            if (TextUtils.isEmpty(TwoLocName) || TwoLocName.equals(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationName())) {
                mainLocation = mainLocName;
            } else {
                GeneralUtils generalUtils = GeneralUtils.getInstence();
                // The second location goes through the formatter with two empty arguments before
                // it is joined to the main name with "-".
                String formatTwoLocationName = generalUtils.formatTwoLocationName(TwoLocName, "", "");
                mainLocation = mainLocName + "-" + formatTwoLocationName;
            }
        } else {
            mainLocation = DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationName();
        }
        return mainLocation;
    }
}
