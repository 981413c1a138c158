/*
 * Lets the user set a one-off countdown task for the mesh node chosen in the shared
 * TimerTaskViewModel, then sends it to the device and stores it. initData picks a default action
 * code and label from the product type and the activity's switchStatus. The time picker and the
 * action picker dialog then fill in timerTaskNodeInfo and keep the tip text current. Confirm
 * builds an add-task PDU and sends it with event code 206. When a successful 206 reply with code
 * "12" arrives, initView's observer appends the task to the list, saves the list and returns to
 * the countdown page. initData and the listeners rely on the activity, view model and node fields
 * that initView assigns.
 */
package com.tj.smarthome.view.fragment.countdown;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.FragmentSettingCountdownTimeBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;
import com.tj.smarthome.view.customize.MyTimePickerView;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SettingCountdownTimeFragment extends BaseFragment {

    private FragmentSettingCountdownTimeBinding mBinding;
    private TimerTaskViewModel mViewModel;
    private DeviceCountdownActivity deviceCountdownActivity;
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * The task being built: initData creates it, the action dialog and the confirm button fill it,
     * and it is appended to mDelayedTaskList only after the device acknowledges it.
     */
    private TimerTaskNodeInfo timerTaskNodeInfo;
    /**
     * A new ArrayList made from the node's delayed tasks, so appending the new task changes this
     * list and not the node's own list object.
     */
    private ArrayList<TimerTaskNodeInfo> mDelayedTaskList;
    /**
     * The duration label, such as "1小时30分钟", set by getShowTimeTip. It stays empty until a nonzero
     * time is confirmed, and the action dialog checks that to decide whether to rewrite the tip.
     */
    private String myTimeName = "";
    /**
     * The label and the action code in use; actionValue becomes the last part of the PDU built in
     * executeTimerTaskPdu.
     */
    private String actionName,actionValue;
    private boolean isCurtainDevice = false;
    private MyCommonPickerDialog<DeviceOptionNameInfo> selectExecuActionDialog;
    /**
     * The device noun added to the end of the tip text; curtains use "窗帘".
     */
    private String showTipActionName = "设备";

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentSettingCountdownTimeBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        deviceCountdownActivity = (DeviceCountdownActivity) getActivity();
        // The view model is scoped to the activity, so this fragment shares its instance, and the
        // selected node, with the activity.
        mViewModel = new ViewModelProvider(deviceCountdownActivity).get(TimerTaskViewModel.class);
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        // The view model must already hold the selected node, because its task list is read here
        // straight away.
        mDelayedTaskList = new ArrayList<>(mProvisionedMeshNode.getDelayedTaskList());
        mViewModel.getLoadingStatusLiveData().observe(this, loadingStatusInfo -> {
            if (loadingStatusInfo.isShowLoading()){
                deviceCountdownActivity.showLoading(loadingStatusInfo.getContent(),15);
            }else if(loadingStatusInfo.getStatus() == 1002){
                deviceCountdownActivity.showSuccess();
            }else if (loadingStatusInfo.getStatus() == 1003){
                // For status 1003, a non-empty message closes the dialog and shows as a toast; an
                // empty one goes to showFail instead.
                if (!TextUtils.isEmpty(loadingStatusInfo.getContent())){
                    deviceCountdownActivity.dismissLoadingDialog();
                    ToastUtils.show(loadingStatusInfo.getContent());
                }else {
                    deviceCountdownActivity.showFail(loadingStatusInfo.getContent());
                }
            }else {
                deviceCountdownActivity.dismissLoadingDialog();
            }
        });
        mViewModel.getAimeshMessageLiveData().observe(this, meshMessageDataBean -> {
            // Only successful replies to event code 206, the same code that executeTimerTaskPdu
            // sends with, are handled here.
            if (meshMessageDataBean != null && meshMessageDataBean.getEventCode() == 206 && meshMessageDataBean.isSuccessStatus()){
                String code = meshMessageDataBean.getCode();
                if (code.equals("12")){
                    // The task is added to the list only after the device confirms it, so a failed
                    // send leaves the saved list unchanged; the whole list is then passed to
                    // saveTaskDatabase.
                    mDelayedTaskList.add(timerTaskNodeInfo);
                    mViewModel.saveTaskDatabase(false,mDelayedTaskList);
                    deviceCountdownActivity.showPage();  //返回倒计时设置新页面
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The task id comes from the activity, so the PDU and the saved entry share the same id.
        timerTaskNodeInfo = new TimerTaskNodeInfo(deviceCountdownActivity.getCurrentTaskId()); //用于填充当前的倒计时数据
        //设置执行动作
        String productId = mProvisionedMeshNode.getProductId();
        // Each product branch sets a matching actionValue and actionName pair. A switchStatus
        // other than -1 is used once and then reset to -1, so the next initData falls back to the
        // default.
        if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())){
            showTipActionName = "窗帘";
            isCurtainDevice = true;
            // For curtains, switchStatus 1 gives "0500"/关闭, any other value except -1 gives
            // "0501"/开启, and -1 gives the default "0501"/开启.
            if (deviceCountdownActivity.switchStatus != -1){  //switchStatus 不为-1，说明需要执行该动作
                //1关闭 2打开
                if (deviceCountdownActivity.switchStatus == 1){
                    actionValue = "0500";
                    actionName = "关闭";
                }else if (deviceCountdownActivity.switchStatus == 2){
                    actionValue = deviceCountdownActivity.switchStatus == 1 ? "0500" : "0501";
                    actionName = deviceCountdownActivity.switchStatus == 1 ? "关闭" : "开启";
                }else {
                    actionValue = deviceCountdownActivity.switchStatus == 1 ? "0500" : "0501";
                    actionName = deviceCountdownActivity.switchStatus == 1 ? "关闭" : "开启";
                }
                deviceCountdownActivity.switchStatus = -1;
            }else {
                actionValue = "0501";
                actionName = "开启";
            }
        }else if (GeneralUtils.getInstence().isTjSmartSwitch(productId)){
            showTipActionName = "设备";
            if (!TextUtils.isEmpty(deviceCountdownActivity.timerTaskCustomPdu)){
                // The last two characters of the custom PDU hold the current action code;
                // executeTimerTaskPdu later replaces them with the chosen one.
                String customPduAction = deviceCountdownActivity.timerTaskCustomPdu.substring(deviceCountdownActivity.timerTaskCustomPdu.length() - 2);
                if (deviceCountdownActivity.switchStatus != -1){
                    // switchStatus 1 maps to "01"/关闭 and anything else to "00"/开启, the same pairs
                    // the action dialog offers for these switches.
                    actionValue = deviceCountdownActivity.switchStatus == 1 ? "01" : "00";
                    actionName = deviceCountdownActivity.switchStatus == 1 ? "关闭" : "开启";
                    deviceCountdownActivity.switchStatus = -1;
                }else {
                    actionValue = customPduAction.equals("01") ? "01" : "00";
                    actionName = customPduAction.equals("01") ? "关闭" : "开启";
                }
            }else {
                // With no custom PDU, only a toast is shown, and actionName and actionValue are
                // left as they were.
                ToastUtils.show("参数错误，请退出重试");
            }
        }else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())){  //空调插座
            showTipActionName = "设备";
            if (deviceCountdownActivity.switchStatus != -1){
                actionValue = deviceCountdownActivity.switchStatus == 1 ? "CFFFF602" : "CFFFF601";
                actionName = deviceCountdownActivity.switchStatus == 1 ? "关闭" : "开启";
                deviceCountdownActivity.switchStatus = -1;
            }else {
                // With no preset status, the node's current state decides: a node whose switch
                // status is 1 defaults to the 关闭 action, and any other state to 开启.
                actionValue = mProvisionedMeshNode.getSwitchStatus() == 1 ? "CFFFF602" : "CFFFF601";
                actionName = mProvisionedMeshNode.getSwitchStatus() == 1 ? "关闭" : "开启";
            }
        }else {
            showTipActionName = "设备";
            if (deviceCountdownActivity.switchStatus != -1){
                actionValue = deviceCountdownActivity.switchStatus == 1 ? "0500" : "0501";
                actionName = deviceCountdownActivity.switchStatus == 1 ? "关闭" : "开启";
                deviceCountdownActivity.switchStatus = -1;
            }else {
                actionValue = mProvisionedMeshNode.getSwitchStatus() == 1 ? "0500" : "0501";
                actionName = mProvisionedMeshNode.getSwitchStatus() == 1 ? "关闭" : "开启";
            }
        }
        mBinding.tvExecuteAction.setText(actionName);
        // Copies the default action into the task, so Confirm works even if the action dialog is
        // never opened.
        timerTaskNodeInfo.setActionName(actionName);
        timerTaskNodeInfo.setActionValue(actionValue);
        mBinding.tvTipContent.setText("未设置倒计时");
    }

    @Override
    protected void initListener() {
        mBinding.myTimePickerView.setOnTimePickerListener(new MyTimePickerView.OnTimePickerListener() {
            @Override
            public void onTimeConfirm(int hours, int minutes) {
                // Besides returning the tip, getShowTimeTip sets myTimeName, which the confirm
                // button later stores on the task.
                String showTimeTip = getShowTimeTip(hours, minutes);
                mBinding.tvTipContent.setText(showTimeTip);
            }
        });
        mBinding.rlTimingActionExecu.setOnClickListener(v -> {
            showSelectExecuActionDialog();
        });
        mBinding.btnConfirm.setOnClickListener(v -> {
            //获取时间
            int currentHour = mBinding.myTimePickerView.getCurrentHour();
            int currentMinute = mBinding.myTimePickerView.getCurrentMinute();
            // The duration in minutes; for example, 1 hour 30 minutes gives 1 * 60 + 30 = 90.
            int totalTime = currentHour * 60 + currentMinute;
            // A zero duration is rejected before anything is sent.
            if (currentHour == 0 && totalTime == 0){
                ToastUtils.show("请选择时间");
                return;
            }
            timerTaskNodeInfo.setTimeName(myTimeName);
            executeTimerTaskPdu(totalTime);
        });
    }

    /**
     * Builds the tip and myTimeName from the picked time. For example, (1, 30) gives "1小时30分钟"
     * plus "后" and the action and device noun, (0, 5) gives "5分钟…", and (0, 0) clears myTimeName.
     */
    private String getShowTimeTip(int hours, int minutes) {
        String timerTimeTip;
        if (hours == 0 && minutes == 0){
            timerTimeTip = "未设置倒计时";
            myTimeName = "";
        }else {
            String hour = String.valueOf(hours);
            String minute = String.valueOf(minutes);
            if (hours == 0){
                myTimeName = minute + "分钟";
                timerTimeTip = minute + "分钟后" + actionName + showTipActionName;
            }else {
                if (minutes == 0){
                    myTimeName = hour + "小时";
                    timerTimeTip = hour + "小时后" + actionName + showTipActionName;
                }else {
                    myTimeName = hour + "小时" + minute + "分钟";
                    timerTimeTip = hour + "小时" + minute + "分钟后" + actionName + showTipActionName;
                }
            }
        }
        return timerTimeTip;
    }

    /**
     * 处理生成的pdu信息
     * @param totalTime  时间
     */
    private void executeTimerTaskPdu(int totalTime) {
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        // The minute count is stored on the task as the same hex string that goes into the PDU.
        String totalTimeValue = HexUtils.toHex(3, totalTime);
        timerTaskNodeInfo.setTimeValue(totalTimeValue);  //设置倒计时的时间
        String elementAddress = HexUtils.toHex(4, unicastAddress);
        String actionValue = timerTaskNodeInfo.getActionValue();
        String addTimerTaskPdu;
        // A custom PDU keeps everything except its last two characters, which become the chosen
        // action; for example, one ending "01" with actionValue "00" is sent ending "00". It is
        // passed with 1, while the standard path passes 2 along with the element address.
        if (!TextUtils.isEmpty(deviceCountdownActivity.timerTaskCustomPdu)){ //用于判断是否是自定义的pdu
            String newCustomPdu = deviceCountdownActivity.timerTaskCustomPdu.substring(0,deviceCountdownActivity.timerTaskCustomPdu.length() - 2)+actionValue;
            addTimerTaskPdu = AIMeshUtils.getInstance().getTimerTaskCustomParameter(false,timerTaskNodeInfo.getTaskId(),
                    totalTimeValue, "",1, newCustomPdu);
        }else {
            addTimerTaskPdu = AIMeshUtils.getInstance().getTimerTaskAddParameter(false,timerTaskNodeInfo.getTaskId(),
                    totalTimeValue, "",2, elementAddress, actionValue);
        }
        // Event code 206 links this send to the reply handled by the observer in initView.
        mViewModel.sendPduData(new SendMeshPduBean(unicastAddress,addTimerTaskPdu), 206);
    }

    /**
     * 选择执行动作弹窗
     */
    private void showSelectExecuActionDialog() {
        // The options use the same code and label pairs as initData for each product type, so the
        // selected action can be matched by its label.
        List<DeviceOptionNameInfo> dataList = new ArrayList<>();
        //根据productID 去获取
        if (isCurtainDevice){
            DeviceOptionNameInfo open = new DeviceOptionNameInfo("开启","0501",true);
            DeviceOptionNameInfo close = new DeviceOptionNameInfo("关闭","0500",false);
            dataList.add(open);
            dataList.add(close);
        }else if (GeneralUtils.getInstence().isTjSmartSwitch(mProvisionedMeshNode.getProductId())){
            DeviceOptionNameInfo open = new DeviceOptionNameInfo("开启","00",true);
            DeviceOptionNameInfo close = new DeviceOptionNameInfo("关闭","01",false);
            dataList.add(open);
            dataList.add(close);
        }else if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())){
            DeviceOptionNameInfo open = new DeviceOptionNameInfo("开启","CFFFF601",true);
            DeviceOptionNameInfo close = new DeviceOptionNameInfo("关闭","CFFFF602",false);
            dataList.add(open);
            dataList.add(close);
        }else {
            DeviceOptionNameInfo open = new DeviceOptionNameInfo("开启","0501",true);
            DeviceOptionNameInfo close = new DeviceOptionNameInfo("关闭","0500",false);
            dataList.add(open);
            dataList.add(close);
        }
        //获取当前执行动作是什么
        int defaultSelectPos = 0;
        // Preselects the option whose label matches the label shown on screen, falling back to
        // position 0 if none matches.
        String executeActionName = mBinding.tvExecuteAction.getText().toString();
        for (int i = 0; i < dataList.size(); i++) {
            if (executeActionName.equals(dataList.get(i).getName())){
                defaultSelectPos = i;
                break;
            }
        }
        // The dialog object is created once and reused; its title, data and listener are set again
        // each time it opens.
        if (selectExecuActionDialog == null){
            selectExecuActionDialog = new MyCommonPickerDialog<>(deviceCountdownActivity);
        }
        selectExecuActionDialog.setTitleName("请选择执行动作")
                .setCurrentItem(defaultSelectPos).setPickerData(dataList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int position, DeviceOptionNameInfo item) {
                        mBinding.tvExecuteAction.setText(item.getName());
                        actionName = item.getName();
                        // Updates both the fields and the task, so the next Confirm and any later
                        // tip both use the new action.
                        actionValue = item.getValue();
                        timerTaskNodeInfo.setActionName(actionName);
                        timerTaskNodeInfo.setActionValue(actionValue);
                        // The tip is only rebuilt once a duration has been confirmed; otherwise it
                        // keeps "未设置倒计时".
                        if (!TextUtils.isEmpty(myTimeName)){
                            mBinding.tvTipContent.setText(myTimeName+"后"+actionName+showTipActionName);
                        }
                    }
                });
        new XPopup.Builder(deviceCountdownActivity).isDestroyOnDismiss(true).asCustom(selectExecuActionDialog).show();
    }
}
