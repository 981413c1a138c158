/*
 * Shows and edits the timer tasks stored on one provisioned mesh node, and keeps the node, the
 * on-screen list and the saved database in step. Adding or editing a task opens
 * DeviceAddMissionActivity; the returned task is merged into mTimerTaskList by taskId and saved.
 * Deleting, disabling and enabling a task each send a PDU through the view model tagged with event
 * code 202, 203 or 204, and the reply comes back on the aimesh message LiveData under the same
 * code. currentAdapterPosition records which row a pending PDU belongs to, so only one such
 * request is tracked at a time. Each reply handler resets it to -1 once it has used it.
 */
package com.tj.smarthome.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.DeviceTimerTaskAdapter;
import com.tj.smarthome.databinding.ActivityDeviceTimerTaskBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.customize.MyItemDecoration;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 设备定时任务列表页面
 */
@AndroidEntryPoint
public class DeviceTimerTaskActivity extends Hilt_DeviceTimerTaskActivity {

    /**
     * Created in initViewMode, which must run before initData because initData reads the selected
     * node from it.
     */
    private TimerTaskViewModel mViewModel;
    private ActivityDeviceTimerTaskBinding mBinding;

    //自定义定时任务的pdu参数
    public String timerTaskCustomPdu = "";
    //定时任务显示名称
    public String timerTaskShowName = "";

    /**
     * The node chosen before this page opened; its unicast address is the target of every PDU sent
     * here.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Working copy of the node's task list, shared with the adapter; every change made to it is
     * saved through saveTaskDatabase.
     */
    private List<TimerTaskNodeInfo> mTimerTaskList;
    private DeviceTimerTaskAdapter mRecyclerAdapter;
    /**
     * Row whose delete, disable or enable PDU is waiting for a reply; -1 means nothing is pending,
     * and replies that arrive then are not applied to any row.
     */
    private int currentAdapterPosition = -1;

    /**
     * Receives the task that DeviceAddMissionActivity returns, for both a new task and an edited
     * one.
     */
    private final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                TimerTaskNodeInfo taskNodeInfo = data.getParcelableExtra("TIMER_TASK_NODE_INFO");
                                boolean isRefresh = false;
                                int currentPosition = -1;
                                // Matches on taskId rather than position: an edited task replaces
                                // the entry with the same id, and any other task is appended.
                                for (int m = 0; m < mTimerTaskList.size(); m++) {
                                    TimerTaskNodeInfo oldTaskNodeInfo = mTimerTaskList.get(m);
                                    if (oldTaskNodeInfo.getTaskId() == taskNodeInfo.getTaskId()) {
                                        isRefresh = true;
                                        currentPosition = m;
                                        break;
                                    }
                                }
                                //为当前定时任务设置显示名称
                                taskNodeInfo.setTitileName(timerTaskShowName);

                                if (isRefresh) {
                                    mTimerTaskList.set(currentPosition, taskNodeInfo);
                                } else {
                                    mTimerTaskList.add(taskNodeInfo);
                                }
                                // The whole list is saved each time, so the stored copy mirrors
                                // mTimerTaskList.
                                mViewModel.saveTaskDatabase(true, mTimerTaskList);
                                if (mRecyclerAdapter != null) {
                                    mRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // The result is also handed on to onActivityResult with the result code in
                        // the first two arguments.
                        onActivityResult(result.getResultCode(), result.getResultCode(), result.getData());
                    });

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceTimerTaskBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(TimerTaskViewModel.class);
        initConnectStatusListener(mViewModel);

        // Drives the loading dialog for sent commands: show it with the given text, show success
        // when the status is 1002, and dismiss it for any other status.
        mViewModel.getLoadingStatusLiveData().observe(DeviceTimerTaskActivity.this, loadingStatusInfo -> {
            //发送命令应答
            if (loadingStatusInfo.isShowLoading()) {
                showLoading(loadingStatusInfo.getContent(), 15);
            } else {
                if (loadingStatusInfo.getStatus() == 1002) {
                    showSuccess();
                } else {
                    dismissLoadingDialog();
                }
            }
        });

        // Routes PDU replies by the event code used when the PDU was sent: 202 is delete, 203 is
        // disable and 204 is enable.
        mViewModel.getAimeshMessageLiveData().observe(DeviceTimerTaskActivity.this, eventMessageBus -> {
            if (eventMessageBus == null) {
                return;
            }
            if (eventMessageBus.getEventCode() == 202) {
                // A delete counts as confirmed only when the reply succeeded, has code "13" and
                // carries a non-empty parameter; the parameter must then be the pending task's id
                // in hex, or "FFFF".
                if (eventMessageBus.isSuccessStatus() && eventMessageBus.getCode().equals("13") &&
                        !TextUtils.isEmpty(eventMessageBus.getParameter())) {
                    if (currentAdapterPosition != -1) {
                        TimerTaskNodeInfo status = mTimerTaskList.get(currentAdapterPosition);
                        //上报参数为FFFF时不带taskId，同样视为删除成功
                        if (GeneralUtils.getInstence().str16toInt(eventMessageBus.getParameter()) == status.getTaskId() ||
                                eventMessageBus.getParameter().equals("FFFF")) {
                            ToastUtils.show("已删除");
                            mTimerTaskList.remove(currentAdapterPosition);
                            // The row is removed from the list first, then the adapter is
                            // refreshed and the shorter list is saved.
                            mRecyclerAdapter.notifyDataSetChanged();
                            mViewModel.saveTaskDatabase(true, mTimerTaskList);
                        } else {
                            ToastUtils.show("删除失败");
                        }
                        // Cleared on a match and on a mismatch alike, so a late second reply
                        // cannot act on the same row.
                        currentAdapterPosition = -1;
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            } else if (eventMessageBus.getEventCode() == 203) {
                // Disabling reuses the delete PDU and applies the same reply checks, but keeps the
                // row and only marks it disabled.
                if (eventMessageBus.isSuccessStatus() && eventMessageBus.getCode().equals("13") &&
                        !TextUtils.isEmpty(eventMessageBus.getParameter())) {
                    if (currentAdapterPosition != -1) {
                        TimerTaskNodeInfo status = mTimerTaskList.get(currentAdapterPosition);
                        if (GeneralUtils.getInstence().str16toInt(eventMessageBus.getParameter()) == status.getTaskId() ||
                                eventMessageBus.getParameter().equals("FFFF")) {
                            ToastUtils.show("定时任务已关闭");
                            status.setEnableStatus(false);
                            mTimerTaskList.set(currentAdapterPosition, status);
                            mViewModel.saveTaskDatabase(true, mTimerTaskList);
                        } else {
                            ToastUtils.show("关闭失败");
                        }
                        currentAdapterPosition = -1;
                    }
                } else {
                    // On failure the row's switch goes back to enabled and only that row is
                    // redrawn, since the user already turned it off.
                    ToastUtils.show("关闭失败");
                    if (currentAdapterPosition != -1) {
                        TimerTaskNodeInfo status = mTimerTaskList.get(currentAdapterPosition);
                        status.setEnableStatus(true);
                        mTimerTaskList.set(currentAdapterPosition, status);
                        mRecyclerAdapter.notifyItemChanged(currentAdapterPosition);
                        currentAdapterPosition = -1;
                    }
                }
            } else if (eventMessageBus.getEventCode() == 204) {
                //开启定时任务
                if (eventMessageBus.isSuccessStatus() && eventMessageBus.getCode().equals("13") &&
                        !TextUtils.isEmpty(eventMessageBus.getParameter()) && !eventMessageBus.getParameter().equals("FFFF")) {
                    // The enable reply must not be "FFFF", unlike delete and disable, where "FFFF"
                    // counts as success.
                    ToastUtils.show("定时任务已开启");
                    if (currentAdapterPosition != -1) {
                        TimerTaskNodeInfo info = mTimerTaskList.get(currentAdapterPosition);
                        info.setEnableStatus(true);
                        //重置执行未来的时间戳
                        Calendar calendar = Calendar.getInstance();
                        // The next run time is chosen by comparing this calendar's hour and minute
                        // with the task's "HH:MM" time name. Example: if the calendar reads 14:30,
                        // a task at 14:45 passes false, and one at 09:15 or 14:30 passes true.
                        calendar.add(Calendar.DATE, 1);
                        int executeHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int executeMinute = calendar.get(Calendar.MINUTE);

                        String timeNameStr = info.getTimeName();
                        if (!TextUtils.isEmpty(timeNameStr)) {
                            String[] split = timeNameStr.split(":");
                            // A time name that does not split into exactly two parts leaves the
                            // timestamp unchanged; non-numeric parts make parseInt throw.
                            if (split != null && split.length == 2) {
                                int hour = Integer.parseInt(split[0]);
                                int minute = Integer.parseInt(split[1]);
                                if (executeHour < hour) {
                                    info.setExecuteTimestamp(mViewModel.getExecuteTimestamp(hour, minute, false));
                                } else if (executeHour == hour) {
                                    if (executeMinute < minute) {
                                        info.setExecuteTimestamp(mViewModel.getExecuteTimestamp(hour, minute, false));
                                    } else {
                                        info.setExecuteTimestamp(mViewModel.getExecuteTimestamp(hour, minute, true));
                                    }
                                } else if (executeHour > hour) {
                                    info.setExecuteTimestamp(mViewModel.getExecuteTimestamp(hour, minute, true));
                                }
                            }
                        }
                        // The enable state and any new timestamp are saved to the list and the
                        // database.
                        mTimerTaskList.set(currentAdapterPosition, info);
                        mViewModel.saveTaskDatabase(true, mTimerTaskList);
                        currentAdapterPosition = -1;
                    }
                } else {
                    // On failure the switch is set back to disabled, and the list is given to the
                    // adapter again before the full refresh.
                    ToastUtils.show("定时任务开启失败");
                    if (currentAdapterPosition != -1) {
                        TimerTaskNodeInfo info = mTimerTaskList.get(currentAdapterPosition);
                        info.setEnableStatus(false);
                        mTimerTaskList.set(currentAdapterPosition, info);
                        mRecyclerAdapter.setTaskList(mTimerTaskList);
                        mRecyclerAdapter.notifyDataSetChanged();
                        currentAdapterPosition = -1;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the current value of the view model's selected node; the code that follows assumes
        // it is not null.
        mProvisionedMeshNode = (ProvisionedMeshNode) mViewModel.getSelectOperateMeshNode().getValue();
        setRightIcon(R.drawable.icon_title_add_mark);

        //读取定时任务的自定义pdu参数和显示名称
        Intent intent = getIntent();
        String customPdu = intent.getStringExtra("TIMER_TASK_CUSTOM_PDU");
        String showName = intent.getStringExtra("TIMER_TASK_SHOW_NAME");
        if (!TextUtils.isEmpty(customPdu)) {
            timerTaskCustomPdu = customPdu;
        }
        if (!TextUtils.isEmpty(showName)) {
            timerTaskShowName = showName;
        }

        // A copy, so adds and removes here change the node's own list only through what
        // saveTaskDatabase stores.
        mTimerTaskList = new ArrayList<>(mProvisionedMeshNode.getTimerTaskList());
        MyItemDecoration decoration = new MyItemDecoration(SizeUtils.dp2px(12));
        mBinding.rvTimerTask.addItemDecoration(decoration);
        mBinding.rvTimerTask.setLayoutManager(new LinearLayoutManager(this));
        // 滑动菜单创建器。
        mBinding.rvTimerTask.setSwipeMenuCreator(mSwipeMenuCreator);
        // 滑动菜单的菜单项点击监听。
        mBinding.rvTimerTask.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                //点击删除的时候需要弹窗提示
                showDeleteTaskDialog(position);
            }
        });

        mBinding.rvTimerTask.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a row opens the editor with that task, the custom PDU and the node
                // address; the result goes to activityLauncher.
                TimerTaskNodeInfo info = mTimerTaskList.get(position);
                Intent jumpIntent = new Intent(DeviceTimerTaskActivity.this, DeviceAddMissionActivity.class);
                jumpIntent.putExtra("TIMER_TASK_NODE_INFO", info);
                jumpIntent.putExtra("TIMER_TASK_CUSTOM_PDU", timerTaskCustomPdu);
                jumpIntent.putExtra("NODE_UNICAST_ADDRESS", mProvisionedMeshNode.getUnicastAddress());
                activityLauncher.launch(jumpIntent);
            }
        });

        // The adapter reports switch toggles: switching on sends the full task again, and
        // switching off removes it from the node.
        mRecyclerAdapter = new DeviceTimerTaskAdapter((position, enable) -> {
            //开启时重新下发任务，关闭时删除节点上的任务
            if (enable) {
                executeOpenTaskPdu(position);
            } else {
                executeRemoveTaskPdu(position, false);
            }
        });
        mRecyclerAdapter.setTaskList(mTimerTaskList);
        mBinding.rvTimerTask.setAdapter(mRecyclerAdapter);

        // The device time is sent only if the connection is already up when the page starts.
        if (isConnectStatus) {
            senTimeSynchronization();
        }
    }

    @Override
    protected void initListener() {
    }


    // 滑动删除菜单创建器。
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The same delete item, 80dp wide and full height, goes on both sides, so swiping
            // either way shows a delete button.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            SwipeMenuItem deleteItem = new SwipeMenuItem(DeviceTimerTaskActivity.this)
                    .setBackgroundColor(getColor(R.color.switch_close_status_color))
                    .setImage(R.drawable.icon_item_side_delete_mark)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeLeftMenu.addMenuItem(deleteItem);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * The node is asked to delete the task only after the user confirms; the list itself changes
     * when the 202 reply arrives.
     */
    private void showDeleteTaskDialog(int position) {
        new CommonAllDialog.Builder(this)
                .setTitleContent("删除任务")
                .setDescContent("确定要删除当前任务吗？")
                .setOnConfirmListener(() -> executeRemoveTaskPdu(position, true))
                .build();
    }

    /**
     * 发送删除定时任务pdu，userDelete为false时用于关闭定时任务
     */
    private void executeRemoveTaskPdu(int position, boolean userDelete) {
        // Must be set before sending, because the reply handler uses it to find the row.
        currentAdapterPosition = position;
        TimerTaskNodeInfo status = mTimerTaskList.get(position);
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        String removeTimerTaskPdu = AIMeshUtils.getInstance().getTimerTaskDeleteParameter(true, status.getTaskId());
        // Delete and disable send the same PDU and differ only in event code, so the reply handler
        // knows whether to remove the row or keep it as disabled.
        if (userDelete) {
            mViewModel.sendPduData(new SendMeshPduBean(unicastAddress, removeTimerTaskPdu), 202);
        } else {
            mViewModel.sendPduData(new SendMeshPduBean(unicastAddress, removeTimerTaskPdu), 203);
        }
    }

    /**
     * 发送开启定时任务pdu
     */
    private void executeOpenTaskPdu(int position) {
        currentAdapterPosition = position;
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        TimerTaskNodeInfo info = mTimerTaskList.get(position);
        int taskId = info.getTaskId();
        String timeValue = info.getTimeValue();
        String actionValue = info.getActionValue();
        // Used only in the default branch below, as the target address of the action.
        String targetHexAddress = HexUtils.toHex(4, unicastAddress);
        String repeatValue = info.getRepeatValue();

        String addTimerTaskPdu;
        // When this page received a custom PDU, the action is that PDU, then "00", then the task's
        // action value. For example, custom "ABCD" with action "01" gives "ABCD0001". Otherwise
        // the default parameters target the node's own address.
        if (!TextUtils.isEmpty(timerTaskCustomPdu)) {
            //自定义参数
            String actionContent = timerTaskCustomPdu + "00" + actionValue;
            addTimerTaskPdu = AIMeshUtils.getInstance().getTimerTaskCustomParameter(true, taskId, timeValue,
                    repeatValue, 1, actionContent);
        } else {
            //默认参数
            addTimerTaskPdu = AIMeshUtils.getInstance().getTimerTaskAddParameter(true, taskId, timeValue,
                    repeatValue, 2, targetHexAddress, actionValue);
        }
        mViewModel.sendPduData(new SendMeshPduBean(unicastAddress, addTimerTaskPdu), 204);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The node holds at most 16 tasks, so the add button refuses once the list reaches 16.
        if (mTimerTaskList.size() >= 16) {
            ToastUtils.show("最多添加16个任务");
        } else {
            //查找一个新的id值
            int newTaskId = 0;
            // Picks the lowest id from 0 to 15 that no existing task uses. For example, ids {0, 1,
            // 3} give 2. If none is free, the id stays 0.
            for (int i = 0; i < 16; i++) {
                boolean hasFound = true;
                for (int k = 0; k < mTimerTaskList.size(); k++) {
                    TimerTaskNodeInfo taskNodeInfo = mTimerTaskList.get(k);
                    if (taskNodeInfo.getTaskId() == i) {
                        hasFound = false;
                        break;
                    }
                }
                if (hasFound) {
                    newTaskId = i;
                    break;
                }
            }
            // New tasks start enabled; nothing is added to the list until the editor returns a
            // result.
            TimerTaskNodeInfo timerTaskInfo = new TimerTaskNodeInfo(newTaskId);
            timerTaskInfo.setEnableStatus(true);
            Intent jumpIntent = new Intent(this, DeviceAddMissionActivity.class);
            jumpIntent.putExtra("TIMER_TASK_NODE_INFO", timerTaskInfo);
            jumpIntent.putExtra("TIMER_TASK_CUSTOM_PDU", timerTaskCustomPdu);
            jumpIntent.putExtra("NODE_UNICAST_ADDRESS", mProvisionedMeshNode.getUnicastAddress());
            activityLauncher.launch(jumpIntent);
        }
    }

    /**
     * Sends the time string from AIMeshUtils.getDeviceTime to address 61439 through
     * createUnicastMeshPdu.
     */
    private void senTimeSynchronization() {
        String deviceTime = AIMeshUtils.getInstance().getDeviceTime();
        mViewModel.createUnicastMeshPdu(61439, deviceTime);
    }
}
