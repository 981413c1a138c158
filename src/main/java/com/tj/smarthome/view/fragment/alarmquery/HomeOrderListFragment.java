/*
 * A confirm button returns a result to whichever activity started the host: it sets RESULT_OK with
 * a fixed string under the key "USER_HOME_ORDER_NUMBER", then finishes the activity. Nothing else
 * on this page reacts to input.
 */
package com.tj.smarthome.view.fragment.alarmquery;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.databinding.FragmentHomeOrderListBinding;
import com.tj.smarthome.viewmodels.myviewmodel.PhoneHomeOrderViewModel;

public class HomeOrderListFragment extends BaseFragment {
   private FragmentHomeOrderListBinding mBinding;
   private PhoneHomeOrderViewModel mViewModel;
   @Override
   protected ViewBinding getViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      mBinding = FragmentHomeOrderListBinding.inflate(layoutInflater,viewGroup,false);
      return mBinding;
   }

   @Override
   protected void initView() {
      mViewModel = new ViewModelProvider(getActivity()).get(PhoneHomeOrderViewModel.class);

   }

   @Override
   protected void initData() {

   }

   @Override
   protected void initListener() {
      mBinding.btnConfirm.setOnClickListener(view -> {
         Intent intent = new Intent();
         intent.putExtra("USER_HOME_ORDER_NUMBER","pytPorFfuM3miUwB+JEmnw==");
         // The result is set before finish() so that it is delivered to the caller.
         getActivity().setResult(Activity.RESULT_OK,intent);
         getActivity().finish();
      });
   }


}
