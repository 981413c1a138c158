/*
 * Binds the alarm phone configuration layout. The LinearLayout root holds a delete-password
 * ImageView, a RecyclerView of phones, two ShapeLinearLayout sections, an add-phone ShapeTextView
 * and five TextViews. inflate inflates the layout unattached, adds it to a parent if asked, then
 * calls bind. bind resolves the ten children one at a time. It either builds the binding with all
 * of them or throws, naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ActivityAlarmPhoneConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root is kept as a LinearLayout, so callers get the concrete type
   * without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeletePassword;

  @NonNull
  public final RecyclerView rvPhoneList;

  @NonNull
  public final ShapeLinearLayout sllHomeAddressLayout;

  @NonNull
  public final ShapeLinearLayout sllSmsAlarmLayout;

  @NonNull
  public final ShapeTextView stvAddPhone;

  @NonNull
  public final TextView tvBindPhoneCount;

  @NonNull
  public final TextView tvFrequencyText;

  @NonNull
  public final TextView tvHomeAddress;

  @NonNull
  public final TextView tvIntervalText;

  @NonNull
  public final TextView tvLockPassword;

  private ActivityAlarmPhoneConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeletePassword, @NonNull RecyclerView rvPhoneList,
      @NonNull ShapeLinearLayout sllHomeAddressLayout, @NonNull ShapeLinearLayout sllSmsAlarmLayout,
      @NonNull ShapeTextView stvAddPhone, @NonNull TextView tvBindPhoneCount,
      @NonNull TextView tvFrequencyText, @NonNull TextView tvHomeAddress,
      @NonNull TextView tvIntervalText, @NonNull TextView tvLockPassword) {
    this.rootView = rootView;
    this.ivDeletePassword = ivDeletePassword;
    this.rvPhoneList = rvPhoneList;
    this.sllHomeAddressLayout = sllHomeAddressLayout;
    this.sllSmsAlarmLayout = sllSmsAlarmLayout;
    this.stvAddPhone = stvAddPhone;
    this.tvBindPhoneCount = tvBindPhoneCount;
    this.tvFrequencyText = tvFrequencyText;
    this.tvHomeAddress = tvHomeAddress;
    this.tvIntervalText = tvIntervalText;
    this.tvLockPassword = tvLockPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmPhoneConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmPhoneConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the layout root itself rather than
    // the parent. The parent, when non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_alarm_phone_config, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmPhoneConfigBinding bind(@NonNull View rootView) {
    // id tracks the resource id of the current lookup, so the error path can name it.
    int id;
    // Any break leaves this block early. For example, if stvAddPhone is absent, the lookups stop
    // at the fifth of ten, and the remaining five are never searched.
    missingId: {
      id = R.id.iv_delete_password;
      ImageView ivDeletePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePassword == null) {
        break missingId;
      }

      id = R.id.rv_phone_list;
      RecyclerView rvPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneList == null) {
        break missingId;
      }

      id = R.id.sll_home_address_layout;
      ShapeLinearLayout sllHomeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllHomeAddressLayout == null) {
        break missingId;
      }

      id = R.id.sll_sms_alarm_layout;
      ShapeLinearLayout sllSmsAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (sllSmsAlarmLayout == null) {
        break missingId;
      }

      id = R.id.stv_add_phone;
      ShapeTextView stvAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (stvAddPhone == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_count;
      TextView tvBindPhoneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneCount == null) {
        break missingId;
      }

      id = R.id.tv_frequency_text;
      TextView tvFrequencyText = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyText == null) {
        break missingId;
      }

      id = R.id.tv_home_address;
      TextView tvHomeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAddress == null) {
        break missingId;
      }

      id = R.id.tv_interval_text;
      TextView tvIntervalText = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalText == null) {
        break missingId;
      }

      id = R.id.tv_lock_password;
      TextView tvLockPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLockPassword == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityAlarmPhoneConfigBinding((LinearLayout) rootView, ivDeletePassword,
          rvPhoneList, sllHomeAddressLayout, sllSmsAlarmLayout, stvAddPhone, tvBindPhoneCount,
          tvFrequencyText, tvHomeAddress, tvIntervalText, tvLockPassword);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code handling a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
