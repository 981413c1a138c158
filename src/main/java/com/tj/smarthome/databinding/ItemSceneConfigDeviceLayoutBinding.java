/*
 * Gives typed access to the views of the item_scene_config_device_layout resource so callers need
 * no repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up eight child ids in a fixed order and creates the binding only when all of them are
 * found. Otherwise it throws, naming the first id that was not found. The root must be a
 * ConstraintLayout because bind casts it, and getRoot returns that same root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.SwitchButton;

/**
 * Each bind call creates a new instance, and its final public fields point at children of one root
 * for the life of that instance.
 */
public final class ItemSceneConfigDeviceLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flRightLayout;

  @NonNull
  public final ImageView ivConfigStatus;

  @NonNull
  public final ShapeTextView stvDelayedExecution;

  @NonNull
  public final SwitchButton switchOnOff;

  @NonNull
  public final TextView tvDescName;

  @NonNull
  public final TextView tvExecuteAction;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvUpdateVersionTip;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemSceneConfigDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flRightLayout, @NonNull ImageView ivConfigStatus,
      @NonNull ShapeTextView stvDelayedExecution, @NonNull SwitchButton switchOnOff,
      @NonNull TextView tvDescName, @NonNull TextView tvExecuteAction,
      @NonNull TextView tvTitleName, @NonNull TextView tvUpdateVersionTip) {
    this.rootView = rootView;
    this.flRightLayout = flRightLayout;
    this.ivConfigStatus = ivConfigStatus;
    this.stvDelayedExecution = stvDelayedExecution;
    this.switchOnOff = switchOnOff;
    this.tvDescName = tvDescName;
    this.tvExecuteAction = tvExecuteAction;
    this.tvTitleName = tvTitleName;
    this.tvUpdateVersionTip = tvUpdateVersionTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneConfigDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached; the caller must add it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneConfigDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root is the inflated view itself rather than
    // the parent; the parent, when given, only supplies layout params. Attaching happens in the
    // next step instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_config_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneConfigDeviceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still holding the
    // id that was not found; reaching the return means all eight lookups succeeded.
    missingId: {
      // Lookups run in this order, so if both tv_desc_name and tv_title_name are absent, the
      // exception names tv_desc_name because it is checked first.
      id = R.id.fl_right_layout;
      LinearLayout flRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flRightLayout == null) {
        break missingId;
      }

      id = R.id.iv_config_status;
      ImageView ivConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigStatus == null) {
        break missingId;
      }

      id = R.id.stv_delayed_execution;
      ShapeTextView stvDelayedExecution = ViewBindings.findChildViewById(rootView, id);
      if (stvDelayedExecution == null) {
        break missingId;
      }

      id = R.id.switch_on_off;
      // findChildViewById is generic, so a view that has this id but is not a SwitchButton fails
      // with ClassCastException at this assignment rather than reaching the missing-view path.
      SwitchButton switchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchOnOff == null) {
        break missingId;
      }

      id = R.id.tv_desc_name;
      TextView tvDescName = ViewBindings.findChildViewById(rootView, id);
      if (tvDescName == null) {
        break missingId;
      }

      id = R.id.tv_execute_action;
      TextView tvExecuteAction = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteAction == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_update_version_tip;
      TextView tvUpdateVersionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ItemSceneConfigDeviceLayoutBinding((ConstraintLayout) rootView, flRightLayout,
          ivConfigStatus, stvDelayedExecution, switchOnOff, tvDescName, tvExecuteAction,
          tvTitleName, tvUpdateVersionTip);
    }
    // Reached only through break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
