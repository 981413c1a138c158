/*
 * Collects a phone number and an SMS code, checks their lengths, and moves the host activity on to
 * the order page. A one-second Timer counts down 60 seconds on the get-code button. It runs on a
 * background thread and posts each button update to the activity's UI thread. A valid submit stops
 * the countdown, stores page code 302 in the view model shared with the activity, then calls
 * showPage. initView must run before initListener, because the listeners use the activity
 * reference it sets.
 */
package com.tj.smarthome.view.fragment.alarmquery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.databinding.FragmentHomeLoginPhoneBinding;
import com.tj.smarthome.view.activity.PhoneHomeOrderActivity;
import com.tj.smarthome.viewmodels.myviewmodel.PhoneHomeOrderViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class HomeLoginPhoneFragment extends BaseFragment {
   private FragmentHomeLoginPhoneBinding mBinding;
   private PhoneHomeOrderViewModel mViewModel;
   private PhoneHomeOrderActivity phoneHomeOrderActivity;
   private Timer timer;
   /**
    * Seconds left before a new code may be requested; the timer thread decrements it and
    * startTimerTask resets it to 60.
    */
   private int midTime = 60;

   @Override
   protected ViewBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      mBinding = FragmentHomeLoginPhoneBinding.inflate(layoutInflater, viewGroup, false);
      return mBinding;
   }

   @Override
   protected void initView() {
      // The view model is scoped to the host activity, so every fragment that uses the activity as
      // its owner gets the same instance and sees the page code.
      mViewModel = new ViewModelProvider(getActivity()).get(PhoneHomeOrderViewModel.class);
      // The cast requires the host to be PhoneHomeOrderActivity; the back button and the timer's
      // UI posting both use this reference.
      phoneHomeOrderActivity = (PhoneHomeOrderActivity) getActivity();
   }

   @Override
   protected void initData() {

   }

   @Override
   protected void initListener() {
      mBinding.ivTitleBack.setOnClickListener(view -> phoneHomeOrderActivity.finish());
      mBinding.stvGetSmsCode.setOnClickListener(view -> {
         String phoneStr = mBinding.etInputPhone.getEditableText().toString();
         if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show("请输入手机号");
            return;
         }
         // Only the length is checked, exactly 11 characters; the characters themselves are not
         // validated.
         if (phoneStr.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return;
         }
         startSendSmsCode(phoneStr);
      });

      mBinding.btnGetOrderList.setOnClickListener(view -> {
         String phoneStr = mBinding.etInputPhone.getEditableText().toString();
         if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show("请输入手机号");
            return;
         }
         if (phoneStr.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return;
         }

         String smsCodeStr = mBinding.etInputSmsCode.getEditableText().toString();
         if (TextUtils.isEmpty(smsCodeStr)) {
            ToastUtils.show("请输入验证码");
            return;
         }

         // Only 4 or 6 characters pass, so "12345" shows the error toast and no request is made.
         if (smsCodeStr.length() == 4 || smsCodeStr.length() == 6) {
            startGetOrderList(phoneStr, smsCodeStr);
         } else {
            ToastUtils.show("请输入正确的验证码");
            return;
         }
      });
   }


   private void startSendSmsCode(String phoneStr) {
      startTimerTask();

      //TODO 处理验证码数据
   }

   private void startGetOrderList(String phoneStr, String smsCodeStr) {
      // Cancels any running countdown and restores the button, so it is clickable again if this
      // page is shown later.
      stopTimerTask();
      //TODO 处理订单请求
      mViewModel.setPageCode(302);
      // Called after the page code is stored, so the activity sees 302 when it switches.
      phoneHomeOrderActivity.showPage();
   }


   private void startTimerTask() {
      midTime = 60;
      timer = new Timer();
      // The first run is immediate and then one runs every 1000 ms: starting from 60 the button
      // shows 60s, 59s … 1s, and the 61st run finds 0, restores the button and cancels the timer.
      timer.schedule(new TimerTask() {
         @Override
         public void run() {
            // Cancelling stops later runs, but this run still posts the reset UI below.
            if (midTime <= 0) {
               if (timer != null) {
                  timer.cancel();
               }
            }

            // The value is captured before the decrement, so the posted lambda shows this tick's
            // count.
            final int secondsLeft = midTime;
            // View changes must happen on the UI thread, and this code runs on the Timer's thread.
            phoneHomeOrderActivity.runOnUiThread(() -> {
               if (secondsLeft <= 0) {
                  mBinding.stvGetSmsCode.setText("获取验证码");
                  mBinding.stvGetSmsCode.setClickable(true);
                  mBinding.stvGetSmsCode.getShapeDrawableBuilder().setSolidColor(0XFF66C7E3).buildBackgroundDrawable();
               } else {
                  mBinding.stvGetSmsCode.setText(secondsLeft + "s");
                  mBinding.stvGetSmsCode.setClickable(false);
                  mBinding.stvGetSmsCode.getShapeDrawableBuilder().setSolidColor(0xFFC3C3C3).buildBackgroundDrawable();
               }

            });
            midTime--;
         }
      }, 0, 1000);
   }


   private void stopTimerTask() {
      if (timer != null) {
         timer.cancel();
      }
      mBinding.stvGetSmsCode.setText("获取验证码");
      mBinding.stvGetSmsCode.setClickable(true);
      mBinding.stvGetSmsCode.getShapeDrawableBuilder().setSolidColor(0XFF66C7E3).buildBackgroundDrawable();

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Stops the timer so it no longer posts updates against this view's binding after the view
      // is destroyed.
      if (timer != null) {
         timer.cancel();
      }
   }
}
