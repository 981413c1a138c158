/*
 * Shows and changes a mesh node's advanced settings: voice control, session keep time, continuous
 * session, call-for-help detection and default power-on state. The node comes from the shared view
 * model. initData decides which rows are visible from the product id and the BLE software version,
 * then queryAllPageData sends a batch of query PDUs. Replies arrive through the message LiveData,
 * and updataUiState2 writes them into the row texts. Tapping a row opens a picker whose choice is
 * encoded into a PDU and sent to the node's unicast address. The row texts also serve as state,
 * because each picker preselects the option whose label equals the current text.
 */
package com.tj.smarthome.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ActivityDeviceConfigAdvanceBinding;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.presenter.DeviceConfigAdvancePresenter;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.viewmodels.DeviceSettingInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 设备高级设置：
 * 灵动开关、语音控制、会话保持时长、连续对话、呼救检测、默认上电状态。
 */
@AndroidEntryPoint
public class DeviceConfigAdvanceActivity extends Hilt_DeviceConfigAdvanceActivity {

    private ActivityDeviceConfigAdvanceBinding mBinding;
    private DeviceSettingInfoViewModel mViewModel;
    private ProvisionedMeshNode mProvisionedMeshNode;
    private DeviceConfigAdvancePresenter mPresenter;
    /**
     * Reused batch of query PDUs, cleared and rebuilt on every queryAllPageData call before it is
     * handed to the view model.
     */
    private ArrayList<SendMeshPduBean> sendPduMessageList = new ArrayList<>();
    /**
     * The two option dialogs are created on first use and kept, so later openings reuse the same
     * object with fresh data, title, current item and listener.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> wakeUpTimeDialog;
    private MyCommonPickerDialog<DeviceOptionNameInfo> defaultPowerOnSettingDialog;

    @NonNull
    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceConfigAdvanceBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // The view model and its observers are set up here. initData reads the selected node from
        // this view model, so it relies on mViewModel already being assigned.
        mViewModel = new ViewModelProvider(this).get(DeviceSettingInfoViewModel.class);
        initConnectStatusListener(mViewModel);
        initObserve();
    }

    private void initObserve() {
        mViewModel.getSelectOperateMeshNode().observe(this, this::updateUiState1);
        // A loading entry shows a dialog with a timeout argument of 15. Status 1002 shows success.
        // Status 1003 shows its content as a toast when there is any, and otherwise shows the fail
        // state. Any other status just dismisses the dialog.
        mViewModel.getLoadingStatusLiveData().observe(this, loadingStatusInfo -> {
            if (loadingStatusInfo.isShowLoading()) {
                showLoading(loadingStatusInfo.getContent(), 15);
            } else if (loadingStatusInfo.getStatus() == 1002) {
                showSuccess();
            } else if (loadingStatusInfo.getStatus() == 1003) {
                if (!TextUtils.isEmpty(loadingStatusInfo.getContent())) {
                    dismissLoadingDialog();
                    ToastUtils.show(loadingStatusInfo.getContent());
                } else {
                    showFail(loadingStatusInfo.getContent());
                }
            } else {
                dismissLoadingDialog();
            }
        });
        mViewModel.getAimeshMessageLiveData().observe(this, this::updataUiState2);
    }

    @Override
    protected void initData() {
        // Current value of the selected-node LiveData. The lines below dereference it, so a node
        // must already be selected when this page starts.
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        mPresenter = new DeviceConfigAdvancePresenter();
        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull-down indicator closes at once, before any reply arrives; the observers
                // fill the rows later.
                refreshLayout.finishRefresh();
                if (isConnectStatus) {
                    queryAllPageData();
                }
            }
        });
        String productId = mProvisionedMeshNode.getProductId();
        // The smart switch row stays hidden in this code, so queryAllPageData never adds its
        // query. The default power-on row is shown only for the three relay product ids.
        mBinding.rlSmartSwitch.setVisibility(View.GONE);
        mBinding.rlDefaultPowerOnSetting.setVisibility(View.GONE);
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())) {
            mBinding.rlDefaultPowerOnSetting.setVisibility(View.VISIBLE);
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                || productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            mBinding.rlDefaultPowerOnSetting.setVisibility(View.VISIBLE);
        }
        // The call-for-help row is shown only when isDiffUpdateVersion accepts the node's BLE
        // software version against the fixed version string. queryAllPageData reads this
        // visibility to decide whether to send the alarm query.
        if (GeneralUtils.getInstence().isDiffUpdateVersion("1.3.2.1000_100_100", mProvisionedMeshNode.getBleSoftwareVersion())) {
            mBinding.rlCallHelpCheck.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlCallHelpCheck.setVisibility(View.GONE);
        }
        // Row visibility must be settled before this call, because the query batch is built from
        // it.
        if (isConnectStatus) {
            queryAllPageData();
        }

    }

    @Override
    protected void initListener() {
        // In showSwitchPickerDialog, position 0 is the open label and position 1 the shutdown
        // label, so i == 0 means enable. That boolean is what each presenter method encodes into
        // the sent message.
        mBinding.rlSmartSwitch.setOnClickListener(view -> {
            showSwitchPickerDialog("设置灵动开关", mBinding.tvSmartSwitch.getText().toString(), i -> {
                String data = mPresenter.livelySwitchSettingStatus(i == 0 ? true : false);
                SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), data);
                mViewModel.sendPduData(bean, 0);
            });
        });
        mBinding.rlMicrophone.setOnClickListener(v -> {
            showSwitchPickerDialog("智能语音控制", mBinding.tvMicrophoneStatus.getText().toString(), i -> {
                String data = mPresenter.microphoneSettingStatus(i == 0 ? true : false);
                SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), data);
                mViewModel.sendPduData(bean, 0);
            });
        });
        //会话保持时长
        mBinding.rlSessionKeepTime.setOnClickListener(v -> {
            showWakeUpTimeDialog();
        });
        //连续会话
        mBinding.rlContinuousSession.setOnClickListener(v -> {
            showSwitchPickerDialog("智能连续对话", mBinding.tvContinuousSession.getText().toString(), i -> {
                String data = mPresenter.continuousSessionSettingStatus(i == 0 ? true : false);
                SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), data);
                mViewModel.sendPduData(bean, 0);
            });
        });
        mBinding.rlCallHelpCheck.setOnClickListener(v -> {
            showSwitchPickerDialog("智能呼救检测", mBinding.tvCallHelpCheck.getText().toString(), i -> {
                String data = mPresenter.alarmActionEnableStatus(i == 0 ? true : false);
                SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), data);
                mViewModel.sendPduData(bean, 0);
            });
        });
        //默认上电状态
        mBinding.rlDefaultPowerOnSetting.setOnClickListener(v -> {
            showDefaultPowerOnSetting();
        });
    }

    /**
     * Fills the default power-on label for the three relay products only. A null state name falls
     * back to 上电记忆, which is the first picker option, so the picker then preselects index 0.
     */
    private void updateUiState1(ProvisionedMeshNode node) {
        String productId = node.getProductId();
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                || productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                || productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            if (node.getAttrDetailInfo().getDefaultPowerStateName()!=null){
                mBinding.tvDefaultPowerOn.setText(node.getAttrDetailInfo().getDefaultPowerStateName());
            }else{
                mBinding.tvDefaultPowerOn.setText("上电记忆");
            }
        }
    }

    private void updataUiState2(MeshMessageDataBean meshMessageDataBean) {
        // Port 13 replies carry the voice settings. Codes are compared with case-sensitive equals,
        // so a lowercase 0fff would not match.
        if (meshMessageDataBean.getSrcPort() == 13) {
            String code = meshMessageDataBean.getCode();
            String parameter = meshMessageDataBean.getParameter();
            if (code.equals("02")) {
                //麦克风部分
                if ("00".equals(parameter)) {
                    // Microphone text: 00 shows shutdown, 01 or 03 shows open, and any other
                    // parameter leaves the text as it was.
                    mBinding.tvMicrophoneStatus.setText(getString(R.string.text_shutdown));
                }
                if ("01".equals(parameter)) {
                    mBinding.tvMicrophoneStatus.setText(getString(R.string.text_open));
                }
                if ("03".equals(parameter)) {
                    mBinding.tvMicrophoneStatus.setText(getString(R.string.text_open));
                }
            } else if (code.equals("0FFF")) {//会话保持时长
                // The parameter is read as hex; for example, 0A gives 10秒. That is the same label
                // form as the wake-up picker options, so the picker can preselect it. A non-hex
                // parameter throws NumberFormatException.
                String text = Integer.parseInt(parameter, 16) + "秒";
                mBinding.tvSessionKeepTime.setText(text);
            } else if (code.equals("0FFE")) {//连续会话
                String s = "";
                // Here 00 means open and every other value means shutdown, the reverse of the
                // microphone mapping above.
                if ("00".equals(parameter)) {
                    s = getString(R.string.text_open);
                } else {
                    s = getString(R.string.text_shutdown);
                }
                mBinding.tvContinuousSession.setText(s);
            }
        } else if (meshMessageDataBean.getSrcPort() == 00) {
            String code = meshMessageDataBean.getCode();
            if (code.equals("0D")) {
                if (!TextUtils.isEmpty(meshMessageDataBean.getParameter())) {
                    if (meshMessageDataBean.getParameter().length() >= 2) {
                        // Only the last two characters decide the state. For example, parameter
                        // 0301 ends in 01 and shows 开启. Parameters shorter than two characters
                        // leave the text unchanged.
                        String ss = meshMessageDataBean.getParameter().substring(meshMessageDataBean.getParameter().length() - 2);
                        if (ss.equals("01")) {
                            mBinding.tvCallHelpCheck.setText("开启");
                        } else {
                            mBinding.tvCallHelpCheck.setText("关闭");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds 15 options, 1秒 to 15秒. Each value is toHexString(0x8FFF), which is 8fff, followed by
     * HexUtils.toHex(2, i). Every option carries port D, which is later passed to
     * getAiMeshCustomizationMessage.
     */
    private void showWakeUpTimeDialog() {
        List<DeviceOptionNameInfo> dataList = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            DeviceOptionNameInfo optionInfo = new DeviceOptionNameInfo(i + "秒",
                    Integer.toHexString(0x8FFF) + HexUtils.toHex(2, i));
            optionInfo.setPort("D");
            dataList.add(optionInfo);
        }
        String currentTime = mBinding.tvSessionKeepTime.getText().toString();
        int index = 0;
        // An empty label, as after queryAllPageData clears it, keeps index 0 (1秒). A label that
        // matches no option also keeps index 0.
        if (!TextUtils.isEmpty(currentTime)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (currentTime.equalsIgnoreCase(dataList.get(i).getName())) {
                    index = i;
                    break;
                }
            }
        }
        if (wakeUpTimeDialog == null) {
            wakeUpTimeDialog = new MyCommonPickerDialog<>(this);
        }
        wakeUpTimeDialog.setCurrentItem(index).setTitleName("请选择会话保持时长")
                .setPickerData(dataList).setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int position, DeviceOptionNameInfo data) {
                        // The message uses the option's port D, an empty opcode argument and the
                        // option's value.
                        String message = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(data.getPort(), "", data.getValue());
                        SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), message);
                        mViewModel.sendPduData(bean, 0);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(wakeUpTimeDialog).show();
    }

    /**
     * Option labels map to values 02, 00 and 01. The current label, compared exactly, picks the
     * preselected row; with no match, the first row (上电记忆) is preselected.
     */
    private void showDefaultPowerOnSetting() {
        List<DeviceOptionNameInfo> dataList = new ArrayList<>();
        dataList.add(new DeviceOptionNameInfo("上电记忆", "02"));
        dataList.add(new DeviceOptionNameInfo("上电通电", "00"));
        dataList.add(new DeviceOptionNameInfo("上电断电", "01"));
        String currentState = mBinding.tvDefaultPowerOn.getText().toString();
        int index = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getName().equals(currentState)) {
                index = i;
                break;
            }
        }
        if (defaultPowerOnSettingDialog == null) {
            defaultPowerOnSettingDialog = new MyCommonPickerDialog<>(this);
        }
        defaultPowerOnSettingDialog.setCurrentItem(index).setTitleName("请选择默认上电状态")
                .setPickerData(dataList).setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int position, DeviceOptionNameInfo data) {
                        // The opcode comes from getAiMeshOpCode(25, 1, 0, 0) and is sent on port 1
                        // together with the chosen value.
                        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(25, 1, 0, 0);
                        String message = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opCode, data.getValue());
                        SendMeshPduBean bean = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), message);
                        mViewModel.sendPduData(bean, 0);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(defaultPowerOnSettingDialog).show();
    }


    /**
     * Generic open/shutdown picker. The list is the two string resources. The current row text
     * preselects a case-insensitive match, or index 0 when there is none. The chosen position is
     * passed to the caller's listener, and a new dialog is created on each call.
     */
    private void showSwitchPickerDialog(String title, String currentValue, OnItemClickListener listener) {
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.text_open));
        dataList.add(getString(R.string.text_shutdown));
        int index = 0;
        if (!TextUtils.isEmpty(currentValue)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (currentValue.equalsIgnoreCase(dataList.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        MyCommonPickerDialog mPickDialog = new MyCommonPickerDialog(this);
        mPickDialog.setCurrentItem(index).setTitleName(title)
                .setPickerData(dataList).setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<String>() {
                    @Override
                    public void onSelectResult(int position, String data) {
                        listener.onItemClick(position);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(mPickDialog).show();
    }

    /**
     * Clears the row texts so stale values don't show until replies arrive. It then builds one
     * batch in a fixed order: port 1 query 43, smart switch if visible, port D queries 42, AFFF
     * and AFFE, alarm if visible, and default power-on if visible. The batch is sent together with
     * argument 101.
     */
    private void queryAllPageData() {
        if (isConnectStatus) {
            mBinding.tvSmartSwitch.setText("");
            mBinding.tvMicrophoneStatus.setText("");
            mBinding.tvSessionKeepTime.setText("");
            mBinding.tvContinuousSession.setText("");
            mBinding.tvDefaultPowerOn.setText("");
            // The list field is reused, so without this clear each refresh would resend the
            // earlier queries too.
            sendPduMessageList.clear();
            int address = mProvisionedMeshNode.getUnicastAddress();
            String data0 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", Integer.toHexString(0x43), "");
            String data1 = AIMeshUtils.getInstance().queryDeviceSmartSwitch();
            String data2 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("D", Integer.toHexString(0x42), "");
            String data3 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("D", Integer.toHexString(0xAFFF), "");
            String data4 = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("D", Integer.toHexString(0xAFFE), "");
            String data6 = AIMeshUtils.getInstance().queryDeviceDefaultPowerOnSetting();
            String different = mPresenter.queryAlarmEnableStatus();
            sendPduMessageList.add(new SendMeshPduBean(address, data0));
            if (mBinding.rlSmartSwitch.getVisibility() == View.VISIBLE) {
                sendPduMessageList.add(new SendMeshPduBean(address, data1));
            }
            sendPduMessageList.add(new SendMeshPduBean(address, data2));
            sendPduMessageList.add(new SendMeshPduBean(address, data3));
            sendPduMessageList.add(new SendMeshPduBean(address, data4));
            if (mBinding.rlCallHelpCheck.getVisibility() == View.VISIBLE) {
                sendPduMessageList.add(new SendMeshPduBean(address, different));
            }
            if (mBinding.rlDefaultPowerOnSetting.getVisibility() == View.VISIBLE) {
                sendPduMessageList.add(new SendMeshPduBean(address, data6));
            }
            mViewModel.sendPduListData(sendPduMessageList, 101);
        }
    }

}
