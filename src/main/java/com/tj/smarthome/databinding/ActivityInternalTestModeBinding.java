/*
 * Exposes the activity_internal_test_mode layout as a LinearLayout root plus eight final
 * child-view fields: two ShapeLinearLayout containers, two SwitchButtons, two TextViews and two
 * plain Views. inflate builds the tree and passes the root to bind. bind resolves each child by id
 * in field order and constructs the holder only if all eight exist. On the first missing id it
 * throws a NullPointerException carrying that id's resource name.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.SwitchButton;

public final class ActivityInternalTestModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeLinearLayout llRemoteOperate;

  @NonNull
  public final ShapeLinearLayout llTotalSwitch;

  @NonNull
  public final SwitchButton sbRemoteOperateStatus;

  @NonNull
  public final SwitchButton sbTotalEnableStatus;

  @NonNull
  public final TextView tvRemoteOperateText;

  @NonNull
  public final TextView tvTotalEnableText;

  /**
   * Typed as plain View, so any view class under view_guide_line1 is accepted without a type
   * check.
   */
  @NonNull
  public final View viewGuideLine1;

  @NonNull
  public final View viewGuideLine2;

  /**
   * Only bind reaches this constructor, after each of the eight lookups has returned non-null.
   */
  private ActivityInternalTestModeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout llRemoteOperate, @NonNull ShapeLinearLayout llTotalSwitch,
      @NonNull SwitchButton sbRemoteOperateStatus, @NonNull SwitchButton sbTotalEnableStatus,
      @NonNull TextView tvRemoteOperateText, @NonNull TextView tvTotalEnableText,
      @NonNull View viewGuideLine1, @NonNull View viewGuideLine2) {
    this.rootView = rootView;
    this.llRemoteOperate = llRemoteOperate;
    this.llTotalSwitch = llTotalSwitch;
    this.sbRemoteOperateStatus = sbRemoteOperateStatus;
    this.sbTotalEnableStatus = sbTotalEnableStatus;
    this.tvRemoteOperateText = tvRemoteOperateText;
    this.tvTotalEnableText = tvTotalEnableText;
    this.viewGuideLine1 = viewGuideLine1;
    this.viewGuideLine2 = viewGuideLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternalTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container. The root's layout params are left for whoever later adds it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Inflating
    // attached would return parent. Setting attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_internal_test_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalTestModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: if sb_total_enable_status is missing, three lookups succeed, id becomes
    // R.id.sb_total_enable_status, and the break skips the two TextViews and both guide lines. The
    // message then names sb_total_enable_status.
    missingId: {
      id = R.id.ll_remote_operate;
      ShapeLinearLayout llRemoteOperate = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteOperate == null) {
        break missingId;
      }

      id = R.id.ll_total_switch;
      ShapeLinearLayout llTotalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llTotalSwitch == null) {
        break missingId;
      }

      id = R.id.sb_remote_operate_status;
      // The found view is cast to SwitchButton on assignment. A view of another class with this id
      // throws ClassCastException rather than counting as missing.
      SwitchButton sbRemoteOperateStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbRemoteOperateStatus == null) {
        break missingId;
      }

      id = R.id.sb_total_enable_status;
      SwitchButton sbTotalEnableStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbTotalEnableStatus == null) {
        break missingId;
      }

      id = R.id.tv_remote_operate_text;
      TextView tvRemoteOperateText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteOperateText == null) {
        break missingId;
      }

      id = R.id.tv_total_enable_text;
      TextView tvTotalEnableText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEnableText == null) {
        break missingId;
      }

      id = R.id.view_guide_line1;
      // No such cast can fail for a View variable, so only a truly absent id stops binding here.
      View viewGuideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideLine1 == null) {
        break missingId;
      }

      id = R.id.view_guide_line2;
      View viewGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideLine2 == null) {
        break missingId;
      }

      // All eight children exist at this point. The root itself must be a LinearLayout or the cast
      // throws.
      return new ActivityInternalTestModeBinding((LinearLayout) rootView, llRemoteOperate,
          llTotalSwitch, sbRemoteOperateStatus, sbTotalEnableStatus, tvRemoteOperateText,
          tvTotalEnableText, viewGuideLine1, viewGuideLine2);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
