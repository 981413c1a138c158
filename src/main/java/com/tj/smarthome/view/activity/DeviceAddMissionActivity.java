/*
 * Lets the user set up one timer task for a mesh node and sends it to the device. The task object
 * and an optional custom command arrive in the launching Intent. The time picker and two picker
 * dialogs write display labels and encoded values into that same task object. The confirm button
 * checks that time, action and repeat are all set, then builds the timer parameter and sends it
 * through the view model with event code 201. A matching success reply on the view model's
 * mesh-message stream marks the task enabled, returns it to the caller under the same extra key
 * and closes the screen.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.ActivityDeviceAddMissionBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.customize.MyTimePickerView;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

@AndroidEntryPoint
public class DeviceAddMissionActivity extends Hilt_DeviceAddMissionActivity {

    private ActivityDeviceAddMissionBinding mBinding;
    private TimerTaskViewModel mViewModel;
    /**
     * Target node address taken from the Intent, left at 0 when the extra is absent. It is the
     * send destination and, in the standard path, is also written as hex into the timer parameter.
     */
    private int nodeUnicastAddress = 0;

    //定时任务信息
    private TimerTaskNodeInfo mTimerTaskInfo;
    //自定义时间数据指令
    public String timerTaskCustomPdu = "";

    //选择执行动作对话框
    private MyCommonPickerDialog<DeviceOptionNameInfo> timingActionExecuDialog;
    //选择重复周期对话框
    private MyCommonPickerDialog<DeviceOptionNameInfo> timingRepeatWeekDialog;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceAddMissionBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(TimerTaskViewModel.class);
        initConnectStatusListener(mViewModel);
        // Drives the loading dialog from view-model status updates. The content string is the
        // loading text while loading, and a message otherwise.
        mViewModel.getLoadingStatusLiveData().observe(this, it -> {
            if (it.isShowLoading()) {
                showLoading(it.getContent(), 15);
            } else {
                // 1002 shows success. 1003 with text shows the text as a toast, and 1003 without
                // text shows the fail state. Any other status just closes the dialog.
                if (it.getStatus() == 1002) {
                    showSuccess();
                } else if (it.getStatus() == 1003) {
                    if (!TextUtils.isEmpty(it.getContent())) {
                        dismissLoadingDialog();
                        ToastUtils.show(it.getContent());
                    } else {
                        showFail(it.getContent());
                    }
                } else {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void initData() {
        //接收蓝牙mesh消息
        mViewModel.getAimeshMessageLiveData().observe(this, it -> {
            if (it != null) {
                // Only a successful reply to event 201 with code "13" and a non-empty parameter
                // counts as confirmation that the task was stored on the node.
                if (it.getEventCode() == 201 && it.isSuccessStatus()) {
                    if (it.getCode().equals("13")) {
                        if (!TextUtils.isEmpty(it.getParameter())) {
                            // The flag is set before the task is packed into the result Intent, so
                            // the caller receives it enabled.
                            mTimerTaskInfo.setEnableStatus(true);
                            Intent intent = new Intent();
                            intent.putExtra("TIMER_TASK_NODE_INFO", mTimerTaskInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });

        Intent intent = getIntent();
        // API 33 and later use the typed getParcelableExtra overload; older versions use the
        // untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            mTimerTaskInfo = intent.getParcelableExtra("TIMER_TASK_NODE_INFO", TimerTaskNodeInfo.class);
        } else {
            mTimerTaskInfo = intent.getParcelableExtra("TIMER_TASK_NODE_INFO");
        }
        String customPdu = intent.getStringExtra("TIMER_TASK_CUSTOM_PDU");
        // A missing or empty extra keeps the default empty string, so the standard path is used.
        if (!TextUtils.isEmpty(customPdu)) {
            timerTaskCustomPdu = customPdu;
        }
        nodeUnicastAddress = intent.getIntExtra("NODE_UNICAST_ADDRESS", 0);

        // The caller must pass TIMER_TASK_NODE_INFO, because its getters are called here with no
        // null check. Labels already present on the task prefill the screen.
        if (!TextUtils.isEmpty(mTimerTaskInfo.getActionName())) {
            mBinding.tvExecuteAction1.setText(mTimerTaskInfo.getActionName());
        }
        if (!TextUtils.isEmpty(mTimerTaskInfo.getRepeatName())) {
            mBinding.tvRepeatName.setText(mTimerTaskInfo.getRepeatName());
        }

        initTimePickerView();
    }

    @Override
    protected void initListener() {
        mBinding.rlTimingActionExecu.setOnClickListener(view -> setTimingActionExecu());
        mBinding.rlTimingRepeatWeek.setOnClickListener(view -> setTimingRepeatWeek());
        mBinding.btnConfirm.setOnClickListener(view -> {
            // Each label is checked in turn (time, then action, then repeat), and only the first
            // missing one is reported. Nothing is sent until all three are set.
            if (TextUtils.isEmpty(mTimerTaskInfo.getTimeName())) {
                ToastUtils.show("请选择执行时间");
                return;
            }
            if (TextUtils.isEmpty(mTimerTaskInfo.getActionName())) {
                ToastUtils.show("请选择执行动作");
                return;
            }
            if (TextUtils.isEmpty(mTimerTaskInfo.getRepeatName())) {
                ToastUtils.show("请选择重复周期");
                return;
            }
            executeTimerTaskPdu();
        });
    }

    /*
    下发定时任务指令
     */
    private void executeTimerTaskPdu() {
        showLoading();
        int timingTime = mTimerTaskInfo.getTaskId();  //定时任务编号
        String timingHouMin = mTimerTaskInfo.getTimeValue(); //时间
        String timingOpt = mTimerTaskInfo.getActionValue();  //执行动作 （打开或关闭）
        String timingAddress = HexUtils.toHex(4, nodeUnicastAddress);
        String timingWeek = mTimerTaskInfo.getRepeatValue();  //重复周期
        String timerAction = "";
        // The custom path passes mode 1 and a payload of the custom command, then "00", then the
        // action value. The standard path passes mode 2, the node address as hex, and the action
        // value.
        if (!TextUtils.isEmpty(timerTaskCustomPdu)) {
            timerAction = AIMeshUtils.getInstance().getTimerTaskCustomParameter(true, timingTime, timingHouMin, timingWeek,
                    1, timerTaskCustomPdu + "00" + timingOpt);
        } else {
            timerAction = AIMeshUtils.getInstance().getTimerTaskAddParameter(true, timingTime, timingHouMin, timingWeek,
                    2, timingAddress, timingOpt);
        }
        SendMeshPduBean meshPduBean = new SendMeshPduBean(nodeUnicastAddress, timerAction);
        // Event code 201 is the code the reply observer in initData waits for.
        mViewModel.sendPduData(meshPduBean, 201);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePickerView() {
        if (!TextUtils.isEmpty(mTimerTaskInfo.getTimeName())) {
            // The existing label is expected as "HH:mm". Any other shape falls back to the current
            // time, and non-numeric parts would make parseInt throw.
            String[] timeSplit = mTimerTaskInfo.getTimeName().split(":");
            if (timeSplit != null && timeSplit.length == 2) {
                mBinding.myTimePickerView.setDefaultValue(Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1]));
            } else {
                mBinding.myTimePickerView.setCurrentTimeValue();
            }
        } else {
            mBinding.myTimePickerView.setCurrentTimeValue();
        }
        mBinding.myTimePickerView.setOnTimePickerListener(new MyTimePickerView.OnTimePickerListener() {
            @Override
            public void onTimeConfirm(int hour, int minute) {
                // The label is zero-padded, so 8 and 5 become "08:05".
                String timeName = numberToTimeName(hour) + ":" + numberToTimeName(minute);
                mTimerTaskInfo.setTimeName(timeName);
                //设置定时任务的小时和分钟对应的数值
                String hourBin = HexUtils.decimalToBinary(hour, 5);
                String minuteBin = HexUtils.decimalToBinary(minute, 7);
                // The hour and minute binary strings (requested widths 5 and 7) are joined and
                // parsed as base 2. For 08:30 this gives 01000 and 0011110, which is 010000011110,
                // or 1054. That number is then formatted as hex with width argument 3.
                String houMin = hourBin + minuteBin;
                String hex = HexUtils.toHex(3, Integer.parseInt(houMin, 2));
                mTimerTaskInfo.setTimeValue(hex);

                //设置定时任务开始执行的时间戳
                Calendar currentCalendar = Calendar.getInstance();
                // Adding a day leaves the hour and minute unchanged, so the comparisons below test
                // the chosen time against the current time of day.
                currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
                int CurrentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                int CurrentMinute = currentCalendar.get(Calendar.MINUTE);
                // The flag passed to getExecuteTimestamp is false only when the chosen time is
                // later than now. At 14:20, picking 15:00 gives false, and picking 14:20 or 09:00
                // gives true.
                if (CurrentHour < hour) {
                    //当前小时小于设置
                    long executeTimestamp = mViewModel.getExecuteTimestamp(hour, minute, false);
                    mTimerTaskInfo.setExecuteTimestamp(executeTimestamp);
                } else if (CurrentHour == hour) {
                    //当前小时等于设置小时
                    if (CurrentMinute < minute) {
                        //当前分钟小于手动设置的分钟
                        long executeTimestamp = mViewModel.getExecuteTimestamp(hour, minute, false);
                        mTimerTaskInfo.setExecuteTimestamp(executeTimestamp);
                    } else {
                        long executeTimestamp = mViewModel.getExecuteTimestamp(hour, minute, true);
                        mTimerTaskInfo.setExecuteTimestamp(executeTimestamp);
                    }
                } else {
                    long executeTimestamp = mViewModel.getExecuteTimestamp(hour, minute, true);
                    mTimerTaskInfo.setExecuteTimestamp(executeTimestamp);
                }
            }
        });
    }

    /*
    设置执行的动作
     */
    private void setTimingActionExecu() {
        List<DeviceOptionNameInfo> pickerData = new ArrayList<>();
        // A mesh node must already be selected in the view model, because its value is cast and
        // read without a null check.
        String productId = ((ProvisionedMeshNode) mViewModel.getSelectOperateMeshNode().getValue()).getProductId();
        // The product type decides which encoded value each label carries. The curtain and
        // fallback cases use the same pair, while the switch maps "开启" to "00".
        if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            pickerData.add(new DeviceOptionNameInfo("开启", "0501", true));
            pickerData.add(new DeviceOptionNameInfo("关闭", "0500", false));
        } else if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
            pickerData.add(new DeviceOptionNameInfo("开启", "00", true));
            pickerData.add(new DeviceOptionNameInfo("关闭", "01", false));
        } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            pickerData.add(new DeviceOptionNameInfo("开启", "CFFFF601", true));
            pickerData.add(new DeviceOptionNameInfo("关闭", "CFFFF602", false));
        } else {
            pickerData.add(new DeviceOptionNameInfo("开启", "0501", true));
            pickerData.add(new DeviceOptionNameInfo("关闭", "0500", false));
        }
        // Preselects the option whose label matches the one shown, or the first option if none
        // matches.
        String actionName = mBinding.tvExecuteAction1.getText().toString();
        int currentItem = 0;
        for (int i = 0; i < pickerData.size(); i++) {
            if (actionName.equals(pickerData.get(i).getName())) {
                currentItem = i;
                break;
            }
        }

        // The dialog is created once and then reused, with its title, selection, data and listener
        // reset on every open.
        if (timingActionExecuDialog == null) {
            timingActionExecuDialog = new MyCommonPickerDialog<>(this);
        }
        timingActionExecuDialog.setTitleName("请选择执行动作")
                .setCurrentItem(currentItem)
                .setPickerData(pickerData)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int position, DeviceOptionNameInfo selectInfo) {
                        // A selection updates the shown label and both the task's action name and
                        // its encoded value, which the confirm check and the send step read later.
                        mBinding.tvExecuteAction1.setText(selectInfo.getName());
                        mTimerTaskInfo.setActionName(selectInfo.getName());
                        mTimerTaskInfo.setActionValue(selectInfo.getValue());
                    }
                });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(timingActionExecuDialog)
                .show();
    }

    /*
    设置重复的周期
     */
    private void setTimingRepeatWeek() {
        List<DeviceOptionNameInfo> pickerData = new ArrayList<>();
        // The repeat options are fixed for every product type, each a display label paired with
        // the value sent as the repeat field.
        pickerData.add(new DeviceOptionNameInfo("仅一次", "00"));
        pickerData.add(new DeviceOptionNameInfo("周一到周五", "3E"));
        pickerData.add(new DeviceOptionNameInfo("每天", "7F"));
        // Preselects the option matching the current label, falling back to the first option
        // ("仅一次").
        String repeatName = mBinding.tvRepeatName.getText().toString();
        int currentItem = 0;
        for (int i = 0; i < pickerData.size(); i++) {
            if (repeatName.equals(pickerData.get(i).getName())) {
                currentItem = i;
                break;
            }
        }

        if (timingRepeatWeekDialog == null) {
            timingRepeatWeekDialog = new MyCommonPickerDialog<>(this);
        }
        timingRepeatWeekDialog.setCurrentItem(currentItem)
                .setTitleName("请选择重复周期")
                .setPickerData(pickerData)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
                    @Override
                    public void onSelectResult(int position, DeviceOptionNameInfo selectInfo) {
                        mBinding.tvRepeatName.setText(selectInfo.getName());
                        mTimerTaskInfo.setRepeatName(selectInfo.getName());
                        mTimerTaskInfo.setRepeatValue(selectInfo.getValue());
                    }
                });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(timingRepeatWeekDialog)
                .show();
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String numberToTimeName(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

}
