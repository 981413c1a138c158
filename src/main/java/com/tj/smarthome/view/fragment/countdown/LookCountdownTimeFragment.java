/*
 * Shows the remaining time of one delayed task on a provisioned mesh node and lets the user cancel
 * it. initView selects the task and observes two streams from the shared view model. Loading
 * status drives the host's dialogs, and mesh replies tagged 207 (remaining-time query) or 208
 * (task delete) drive the display. initData sends the query and then a time sync; a 207 reply
 * starts a local CountDownTimer that updates the progress bar and text every second.
 * downTaskComplete runs on expiry, on a finished reply or on a confirmed cancel. It drops the
 * task, saves the list and returns the host to its page.
 */
package com.tj.smarthome.view.fragment.countdown;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.databinding.FragmentLookCountdownTimeBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.view.activity.DeviceCountdownActivity;
import com.tj.smarthome.viewmodels.myviewmodel.TimerTaskViewModel;

import java.util.ArrayList;

import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class LookCountdownTimeFragment extends BaseFragment {
   private TimerTaskViewModel mViewModel;
   private ProvisionedMeshNode mProvisionedMeshNode;
   private ArrayList<TimerTaskNodeInfo> mDelayedTaskList;
   private TimerTaskNodeInfo countdownTaskNodeInfo;
   private DeviceCountdownActivity deviceCountdownActivity;
   /**
    * Taps since the last forced cancel: 0 means the next tap sends a normal cancel, 1 means it
    * sends a forced one.
    */
   private int cancelCount = 0;
   private CountDownTimer countDownTimer;

   private FragmentLookCountdownTimeBinding mBinding;
   /**
    * Set by executeCancelTaskPdu; when true, any 208 reply completes the task without checking its
    * contents.
    */
   private boolean currentForce = false;

   @Override
   protected ViewBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      mBinding = FragmentLookCountdownTimeBinding.inflate(layoutInflater, viewGroup, false);
      return mBinding;
   }

   @Override
   protected void initView() {
      deviceCountdownActivity = (DeviceCountdownActivity) getActivity();
      mViewModel = new ViewModelProvider(deviceCountdownActivity).get(TimerTaskViewModel.class);
      mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
      // Works on a copy, so removing the finished task later does not change the node's own list.
      mDelayedTaskList = new ArrayList<>(mProvisionedMeshNode.getDelayedTaskList());
      for (TimerTaskNodeInfo info : mDelayedTaskList) {
         if (info.getTaskId() == deviceCountdownActivity.getCurrentTaskId()) {
            countdownTaskNodeInfo = info;
            break;
         }
      }
      // The task's time value is hex, e.g. "3C" gives 60; the progress bar is capped at 100. This
      // line needs a task whose id matches the host's current task id.
      int countdownTimeValue = Integer.parseInt(countdownTaskNodeInfo.getTimeValue(), 16);
      if (countdownTimeValue < 100) {
         mBinding.progressBar.setProgress(countdownTimeValue);
      } else {
         mBinding.progressBar.setProgress(100);
      }
      mBinding.tvCountdownStatus.setVisibility(View.VISIBLE);
      mBinding.tvCountdownStatus.setText("后" + countdownTaskNodeInfo.getActionName());
      mViewModel.getLoadingStatusLiveData().observe(this, loadingStatusInfo -> {
         boolean isLoading = loadingStatusInfo.isShowLoading();
         if (isLoading) {
            deviceCountdownActivity.showLoading(loadingStatusInfo.getContent(), 15);
         } else {
            // 1002 shows success, and 1003 is a failure: with message text it closes the dialog
            // and shows a toast, otherwise it shows the fail state. Any other status just closes
            // the dialog.
            if (loadingStatusInfo.getStatus() == 1002) {
               deviceCountdownActivity.showSuccess();
            } else if (loadingStatusInfo.getStatus() == 1003) {
               if (!TextUtils.isEmpty(loadingStatusInfo.getContent())) {
                  deviceCountdownActivity.dismissLoadingDialog();
                  ToastUtils.show(loadingStatusInfo.getContent());
               } else {
                  deviceCountdownActivity.showFail(loadingStatusInfo.getContent());
               }
            } else {
               deviceCountdownActivity.dismissLoadingDialog();
            }
         }
      });
      mViewModel.getAimeshMessageLiveData().observe(this, meshMessageDataBean -> {
         if (meshMessageDataBean != null) {
            if (meshMessageDataBean.getEventCode() == 207) {
               if (meshMessageDataBean.isSuccessStatus() && meshMessageDataBean.getCode().equals("12")
                  && !TextUtils.isEmpty(meshMessageDataBean.getParameter())
                  && meshMessageDataBean.getParameter().length() > 6) {
                  // The first two characters are dropped and the rest must be exactly six hex
                  // digits, the first four being minutes and the last two seconds. A value of
                  // "FFFFFF" means the countdown has ended.
                  String timeValue = meshMessageDataBean.getParameter().substring(2);
                  if (timeValue.equalsIgnoreCase("FFFFFF") || timeValue.length() != 6) {
                     ToastUtils.show("倒计时已完成");
                     downTaskComplete();
                     return;
                  }

                  String hourStr = timeValue.substring(0, 4);
                  String midStr = timeValue.substring(4);
                  int midNum = Integer.parseInt(midStr, 16);
                  int hourNum = Integer.parseInt(hourStr, 16);
                  // The timer takes seconds: "001E05" gives 30 min and 5 s, so it runs for 30*60+5
                  // = 1805 s.
                  startDownTimer(midNum + hourNum * 60);
                  // Rounds up to the next minute only when more than 10 seconds remain, so
                  // "001E05" shows 30 and a progress of 50.
                  if (midNum > 10) {
                     hourNum += 1;
                  }
                  if (hourNum < 60) {
                     int progress = (hourNum) * 100 / 60;
                     mBinding.progressBar.setProgress(progress);
                  } else {
                     mBinding.progressBar.setProgress(100);
                  }
                  if (hourNum < 60) {
                     mBinding.tvCountdownTime.setText(hourNum + "分钟");
                  } else {
                     // For example, 90 minutes is shown as 1 hour and 30 minutes.
                     int hour = (hourNum) / 60;
                     int min = hourNum - hour * 60;
                     mBinding.tvCountdownTime.setText(hour + "小时" + min + "分钟");
                  }
               } else if (!meshMessageDataBean.isSuccessStatus()) {
                  ToastUtils.show("读取剩余时间失败");
               }
            } else if (meshMessageDataBean.getEventCode() == 208) {
               // A forced cancel accepts any reply to the delete as completion.
               if (currentForce) {
                  downTaskComplete();
                  return;
               }
               if (meshMessageDataBean.isSuccessStatus() && meshMessageDataBean.getCode().equals("12")
                  && !TextUtils.isEmpty(meshMessageDataBean.getParameter())) {
                  // Success requires the reply's hex parameter to equal this task's id, or "FFFF".
                  if (GeneralUtils.getInstence().str16toInt(meshMessageDataBean.getParameter()) == countdownTaskNodeInfo.getTaskId()
                     || meshMessageDataBean.getParameter().equals("FFFF")) {
                     downTaskComplete();
                  } else {
                     ToastUtils.show("取消失败");
                  }
               }
            }
         }
      });
   }

   @Override
   protected void initData() {
      deviceCountdownActivity.switchStatus = -1;
      mBinding.tvCountdownTime.setText(countdownTaskNodeInfo.getTimeName());
      queryDeviceCountDownTime();
      mBinding.btnConfirm.postDelayed(() -> {
         // Posted 500 ms later, so the time sync goes out after the countdown query.
         senTimeSynchronization();
      }, 500);
   }

   @Override
   protected void initListener() {
      mBinding.btnConfirm.setOnClickListener(v -> {
         // A first tap sends a normal cancel, a second tap sends a forced one and resets the
         // count, so a third tap starts the cycle again.
         if (cancelCount == 1) {
            cancelCount = 0;
            executeCancelTaskPdu(true);
         } else {
            cancelCount += 1;
            executeCancelTaskPdu(false);
         }
      });
   }

   private void senTimeSynchronization() {
      mViewModel.createUnicastMeshPdu(61439, AIMeshUtils.getInstance().getDeviceTime());
   }

   /**
    * 查询设备倒计时
    */
   private void queryDeviceCountDownTime() {
      int dstAddress = mProvisionedMeshNode.getUnicastAddress();
      String timeParameter = AIMeshUtils.getInstance().getCountdownTaskTimeParameter(countdownTaskNodeInfo.getTaskId());
      mViewModel.sendPduData(new SendMeshPduBean(dstAddress, timeParameter), 207);
   }


   private void executeCancelTaskPdu(boolean force) {
      currentForce = force;
      // Builds the delete parameter for this task's id; the reply arrives as event 208 in the
      // observer in initView.
      String parameter = AIMeshUtils.getInstance().getTimerTaskDeleteParameter(false, countdownTaskNodeInfo.getTaskId());
      mViewModel.sendPduData(new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), parameter),
         208);
   }

   private void startDownTimer(int totalMin) {
      // A new 207 reply replaces the running timer instead of running a second one.
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }
      // The argument is in seconds: it is multiplied by 1000 to get milliseconds, with a tick
      // every second.
      countDownTimer = new CountDownTimer(totalMin * 1000, 1000) {
         @Override
         public void onTick(long millisUntilFinished) {
            int remainingSeconds = (int) (millisUntilFinished / 1000);
            int remainingMin = remainingSeconds / 60;
            int seconds = remainingSeconds - remainingMin * 60;
            // Any partial minute over one second counts as a whole minute: 125 s is 2 min and 5 s,
            // so it shows 3 minutes.
            if (seconds > 1) {
               remainingMin += 1;
            }
            if (remainingMin < 60) {
               int progress = (remainingMin) * 100 / 60;
               mBinding.progressBar.setProgress(progress);
            } else {
               mBinding.progressBar.setProgress(100);
            }
            if (remainingMin < 60) {
               // In the last second the display switches to the action text and hides the status
               // line.
               if (remainingMin == 0 && seconds <= 1) {
                  mBinding.tvCountdownTime.setText("正在" + countdownTaskNodeInfo.getActionName());
                  mBinding.tvCountdownStatus.setVisibility(View.GONE);
               } else {
                  mBinding.tvCountdownTime.setText(remainingMin +"分钟");
               }
            } else {
               int hour = (remainingMin) / 60;
               int min = remainingMin - hour * 60;
               mBinding.tvCountdownTime.setText(hour + "小时" + min + "分钟");
            }

            // Every tenth second the proxy connection is checked; if it is lost, the timer is
            // cancelled and the host is closed.
            if (remainingSeconds % 10 == 0) {
               if (!isCheckConnectStatus()) {
                  ToastUtils.show("设备连接已断开");
                  releaseResource();
                  deviceCountdownActivity.finish();
               }
            }
         }

         @Override
         public void onFinish() {
            ToastUtils.show("倒计时已完成");
            downTaskComplete();
         }
      };
      countDownTimer.start();
   }

   private void downTaskComplete() {
      currentForce = false;
      // Removes the current task from the local copy before saving it, so the saved list no longer
      // has the task.
      for (TimerTaskNodeInfo info : mDelayedTaskList) {
         if (info.getTaskId() == deviceCountdownActivity.getCurrentTaskId()) {
            mDelayedTaskList.remove(info);
            break;
         }
      }

      mViewModel.saveTaskDatabase(false, mDelayedTaskList);
      deviceCountdownActivity.showPage();
      // Set after showPage: 1 when the action name is "开启", otherwise 0; initData reset it to -1.
      deviceCountdownActivity.switchStatus = countdownTaskNodeInfo.getActionName().equals("开启") ? 1 : 0;
      releaseResource();
   }

   /**
    * 检测是否连接
    *
    * @return true 已连接
    */
   private boolean isCheckConnectStatus() {
      // A null connection value counts as disconnected.
      return mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cancels the countdown so its ticks stop touching the binding after the view is gone.
      releaseResource();
   }

   private void releaseResource() {
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }
   }
}
