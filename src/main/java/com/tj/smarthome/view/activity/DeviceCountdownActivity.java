/*
 * Shows the countdown (delayed power-off) screen for one timer slot of the node selected in
 * TimerTaskViewModel. initData turns the intent's slot index into a task id and keeps the optional
 * custom PDU and display name in public fields. showPage then picks a fragment: a viewer when the
 * node already has a delayed task with that id, otherwise the setting screen. initViewMode must
 * run first, because showPage reads the node it stores.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ActivityDeviceCountdownBinding;
import com.tj.smarthome.view.fragment.countdown.LookCountdownTimeFragment;
import com.tj.smarthome.view.fragment.countdown.SettingCountdownTimeFragment;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * desc   : 设备的延时关机
 */
@AndroidEntryPoint
public class DeviceCountdownActivity extends Hilt_DeviceCountdownActivity {

    private ActivityDeviceCountdownBinding mBinding;
    private TimerTaskViewModel mViewModel;
    //当前操作的节点
    private ProvisionedMeshNode mProvisionedMeshNode;
    //当前延时任务列表
    private ArrayList<TimerTaskNodeInfo> mDelayedTaskList;

    //传过来信息 部分
    public String timerTaskCustomPdu = "";
    public String timerTaskShowName = "";
    /**
     * Slot id from 1 to 5, compared with getTaskId() of the node's delayed tasks.
     */
    private int currentTaskId = 1;//当前正在设置的任务

    public int switchStatus = -1;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceCountdownBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(TimerTaskViewModel.class);
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Index 0 to 4 maps to id 1 to 5, so 2 gives 3. Out-of-range values such as 7 fall back to
        // id 1, as does a missing extra through its default of 0.
        int taskIndex = intent.getIntExtra("TIMER_TASK_INDEX", 0);
        if (taskIndex >= 0 && taskIndex < 5) {
            currentTaskId = taskIndex + 1;  // 保存为1-5的任务ID
        } else {
            currentTaskId = 1;
        }

        String customPdu = intent.getStringExtra("TIMER_TASK_CUSTOM_PDU");
        String taskShowName = intent.getStringExtra("TIMER_TASK_SHOW_NAME");

        // Empty or missing extras keep the empty-string defaults instead of writing null.
        if (!TextUtils.isEmpty(customPdu)) {
            timerTaskCustomPdu = customPdu;
        }

        if (!TextUtils.isEmpty(taskShowName)) {
            timerTaskShowName = taskShowName;
        }

        showPage();
    }

    @Override
    protected void initListener() {

    }

    public void showPage() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Copies the node's delayed-task list. The first task whose id equals currentTaskId
        // selects LookCountdownTimeFragment and returns; no match or an empty list shows
        // SettingCountdownTimeFragment. commitAllowingStateLoss lets the replace go through even
        // after state has been saved.
        mDelayedTaskList = new ArrayList<>((mProvisionedMeshNode.getDelayedTaskList()));
        if (mDelayedTaskList.size() != 0) {
            for (TimerTaskNodeInfo node : mDelayedTaskList) {
                if (currentTaskId == node.getTaskId()) {
                    LookCountdownTimeFragment fragment = new LookCountdownTimeFragment();
                    ft.replace(R.id.fl_container_countdown, fragment);
                    ft.commitAllowingStateLoss();
                    return;
                }
            }
            SettingCountdownTimeFragment fragment = new SettingCountdownTimeFragment();
            ft.replace(R.id.fl_container_countdown, fragment);
            ft.commitAllowingStateLoss();
        } else {
            SettingCountdownTimeFragment fragment = new SettingCountdownTimeFragment();
            ft.replace(R.id.fl_container_countdown, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public int getCurrentTaskId() {
        return currentTaskId;
    }
}
