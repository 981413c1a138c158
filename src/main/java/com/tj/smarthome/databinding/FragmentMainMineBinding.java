/*
 * Binds the fragment_main_mine layout to typed fields: four RelativeLayout rows and one TextView,
 * all under a LinearLayout root. Both inflate overloads end in bind, which resolves each id
 * against the given root view and hands every result to the private constructor, so a binding is
 * complete or is not made at all. Instances hold only references and keep no other state; reading
 * or changing the views is up to the caller.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentMainMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAlarmQueryLayout;

  @NonNull
  public final RelativeLayout rlInternalTestLayout;

  @NonNull
  public final RelativeLayout rlOtaUpdateLayout;

  @NonNull
  public final RelativeLayout rlSettingLayout;

  @NonNull
  public final TextView tvVersionName;

  private FragmentMainMineBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAlarmQueryLayout, @NonNull RelativeLayout rlInternalTestLayout,
      @NonNull RelativeLayout rlOtaUpdateLayout, @NonNull RelativeLayout rlSettingLayout,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.rlAlarmQueryLayout = rlAlarmQueryLayout;
    this.rlInternalTestLayout = rlInternalTestLayout;
    this.rlOtaUpdateLayout = rlOtaUpdateLayout;
    this.rlSettingLayout = rlSettingLayout;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container yet: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so layout parameters come from the parent while the add happens by
    // hand below, after inflation is finished.
    View root = inflater.inflate(R.layout.fragment_main_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMineBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and break leaves at the first null, so only one id is ever
    // reported; if both rl_alarm_query_layout and rl_setting_layout are absent, the message names
    // rl_alarm_query_layout.
    missingId: {
      id = R.id.rl_alarm_query_layout;
      RelativeLayout rlAlarmQueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmQueryLayout == null) {
        break missingId;
      }

      id = R.id.rl_internal_test_layout;
      RelativeLayout rlInternalTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlInternalTestLayout == null) {
        break missingId;
      }

      id = R.id.rl_ota_update_layout;
      RelativeLayout rlOtaUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlOtaUpdateLayout == null) {
        break missingId;
      }

      id = R.id.rl_setting_layout;
      RelativeLayout rlSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingLayout == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMainMineBinding((LinearLayout) rootView, rlAlarmQueryLayout,
          rlInternalTestLayout, rlOtaUpdateLayout, rlSettingLayout, tvVersionName);
    }
    // getResourceName turns the stored int into a readable name of the form package:id/entry, for
    // example ending in id/rl_ota_update_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
