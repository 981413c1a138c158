/*
 * Holds references to the views of the fragment_setting_countdown_time layout: a confirm button, a
 * time picker, a row holding the action to run with its text and arrow image, and a tip text.
 * Callers build it through inflate, which inflates the layout and passes the root to bind, or call
 * bind on a view tree they already have. bind looks up six ids in order, leaves its labeled block
 * at the first one missing and throws a NullPointerException naming that id; only when all six are
 * found does it call the private constructor, which sets each final field once.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MyTimePickerView;

public final class FragmentSettingCountdownTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ImageView ivItemRightNext1;

  @NonNull
  public final MyTimePickerView myTimePickerView;

  @NonNull
  public final ShapeRelativeLayout rlTimingActionExecu;

  @NonNull
  public final TextView tvExecuteAction;

  @NonNull
  public final TextView tvTipContent;

  private FragmentSettingCountdownTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ImageView ivItemRightNext1,
      @NonNull MyTimePickerView myTimePickerView, @NonNull ShapeRelativeLayout rlTimingActionExecu,
      @NonNull TextView tvExecuteAction, @NonNull TextView tvTipContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivItemRightNext1 = ivItemRightNext1;
    this.myTimePickerView = myTimePickerView;
    this.rlTimingActionExecu = rlTimingActionExecu;
    this.tvExecuteAction = tvExecuteAction;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCountdownTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the returned root must be placed in a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCountdownTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attaching happens in one place below and
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_setting_countdown_time, parent, false);
    if (attachToParent) {
      // Safe only with a non-null parent; attachToParent true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCountdownTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Order matters only for the message: btn_confirm is tried first, so if it and tv_tip_content
    // are both absent, btn_confirm is the one named.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_item_right_next1;
      ImageView ivItemRightNext1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRightNext1 == null) {
        break missingId;
      }

      id = R.id.my_time_picker_view;
      MyTimePickerView myTimePickerView = ViewBindings.findChildViewById(rootView, id);
      if (myTimePickerView == null) {
        break missingId;
      }

      id = R.id.rl_timing_action_execu;
      ShapeRelativeLayout rlTimingActionExecu = ViewBindings.findChildViewById(rootView, id);
      if (rlTimingActionExecu == null) {
        break missingId;
      }

      id = R.id.tv_execute_action;
      TextView tvExecuteAction = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteAction == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentSettingCountdownTimeBinding((LinearLayout) rootView, btnConfirm,
          ivItemRightNext1, myTimePickerView, rlTimingActionExecu, tvExecuteAction, tvTipContent);
    }
    // getResourceName turns the int id into a package:id/entry string, such as one ending in
    // id/my_time_picker_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
