/*
 * Binds the activity_device_add_mission layout: a confirm button, a MyTimePickerView, a TitleBar,
 * two ShapeRelativeLayout rows, two ImageViews and two TextViews. inflate creates the tree under
 * an optional parent and hands it to bind. bind looks up the nine required children in a fixed
 * order and builds the binding only when all are found. Otherwise it throws before any instance
 * exists, reporting the resource name of the first view it could not find.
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
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MyTimePickerView;

/**
 * The constructor is private, so instances come only through bind. Each public field is final and
 * non-null for the life of the binding.
 */
public final class ActivityDeviceAddMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MyTimePickerView myTimePickerView;

  @NonNull
  public final ImageView right3TwoImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ShapeRelativeLayout rlTimingActionExecu;

  @NonNull
  public final ShapeRelativeLayout rlTimingRepeatWeek;

  @NonNull
  public final TitleBar titleBarLayout;

  @NonNull
  public final TextView tvExecuteAction1;

  @NonNull
  public final TextView tvRepeatName;

  private ActivityDeviceAddMissionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull MyTimePickerView myTimePickerView,
      @NonNull ImageView right3TwoImage, @NonNull ImageView rightImage,
      @NonNull ShapeRelativeLayout rlTimingActionExecu,
      @NonNull ShapeRelativeLayout rlTimingRepeatWeek, @NonNull TitleBar titleBarLayout,
      @NonNull TextView tvExecuteAction1, @NonNull TextView tvRepeatName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.myTimePickerView = myTimePickerView;
    this.right3TwoImage = right3TwoImage;
    this.rightImage = rightImage;
    this.rlTimingActionExecu = rlTimingActionExecu;
    this.rlTimingRepeatWeek = rlTimingRepeatWeek;
    this.titleBarLayout = titleBarLayout;
    this.tvExecuteAction1 = tvExecuteAction1;
    this.tvRepeatName = tvRepeatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. When attachToParent is true, the root is
    // added after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddMissionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit: any null lookup breaks out with id still set to that
    // view's id. For example, if every view before rl_timing_action_execu is present but that one
    // is absent, id equals R.id.rl_timing_action_execu at the break. The message then names it,
    // and the three later lookups never run.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.my_time_picker_view;
      MyTimePickerView myTimePickerView = ViewBindings.findChildViewById(rootView, id);
      if (myTimePickerView == null) {
        break missingId;
      }

      id = R.id.right3_two_image;
      ImageView right3TwoImage = ViewBindings.findChildViewById(rootView, id);
      if (right3TwoImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.rl_timing_action_execu;
      ShapeRelativeLayout rlTimingActionExecu = ViewBindings.findChildViewById(rootView, id);
      if (rlTimingActionExecu == null) {
        break missingId;
      }

      id = R.id.rl_timing_repeat_week;
      ShapeRelativeLayout rlTimingRepeatWeek = ViewBindings.findChildViewById(rootView, id);
      if (rlTimingRepeatWeek == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_execute_action1;
      TextView tvExecuteAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteAction1 == null) {
        break missingId;
      }

      id = R.id.tv_repeat_name;
      TextView tvRepeatName = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast needs the root view to be a
      // LinearLayout.
      return new ActivityDeviceAddMissionBinding((LinearLayout) rootView, btnConfirm,
          myTimePickerView, right3TwoImage, rightImage, rlTimingActionExecu, rlTimingRepeatWeek,
          titleBarLayout, tvExecuteAction1, tvRepeatName);
    }
    // getResourceName yields the full package:type/entry form of the id. This local String shares
    // the label's name, which Java allows because labels and variables use separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
