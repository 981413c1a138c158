/*
 * Gives typed access to the activity_call_help_setting layout. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds both required children by id and only then
 * calls the private constructor. If a child is missing, bind throws a NullPointerException naming
 * that id, so any instance it returns holds non-null views.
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

import com.tj.smarthome.R;

/**
 * Instances come only from bind, because the constructor is private. The root and both child views
 * are final references set once.
 */
public final class ActivityCallHelpSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSensitiveValue;

  @NonNull
  public final TextView tvSensitiveValue;

  private ActivityCallHelpSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSensitiveValue, @NonNull TextView tvSensitiveValue) {
    this.rootView = rootView;
    this.llSensitiveValue = llSensitiveValue;
    this.tvSensitiveValue = tvSensitiveValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallHelpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallHelpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout params from parent without attaching the root.
    // Attaching happens just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call_help_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallHelpSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id holding the first absent
    // view. The lines after the block turn that id into a resource name for the message.
    missingId: {
      id = R.id.ll_sensitive_value;
      LinearLayout llSensitiveValue = ViewBindings.findChildViewById(rootView, id);
      if (llSensitiveValue == null) {
        break missingId;
      }

      id = R.id.tv_sensitive_value;
      TextView tvSensitiveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveValue == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, since any other view type fails this cast with a
      // ClassCastException.
      return new ActivityCallHelpSettingBinding((LinearLayout) rootView, llSensitiveValue,
          tvSensitiveValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
