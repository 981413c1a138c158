/*
 * Binds R.layout.dialog_alarm_sms_config, a dialog with a ShapeLinearLayout root, two
 * MySpinnerView fields, two MaterialButtons and a title TextView. inflate builds the tree and
 * passes it to bind, which resolves the five children one by one. The binding is built only if all
 * five are present; otherwise bind throws a NullPointerException carrying the resource name of the
 * first one it could not find.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;

public final class DialogAlarmSmsConfigBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Both spinner fields are typed as MySpinnerView; the views under their ids must be of that type
   * or the assignment after lookup throws ClassCastException.
   */
  @NonNull
  public final MySpinnerView spinnerFrequency;

  @NonNull
  public final MySpinnerView spinnerInterval;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvTitleName;

  private DialogAlarmSmsConfigBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull MySpinnerView spinnerFrequency, @NonNull MySpinnerView spinnerInterval,
      @NonNull MaterialButton stvCancel, @NonNull MaterialButton stvConfirm,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.spinnerFrequency = spinnerFrequency;
    this.spinnerInterval = spinnerInterval;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmSmsConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmSmsConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the dialog root, the type bind casts
    // to.
    View root = inflater.inflate(R.layout.dialog_alarm_sms_config, parent, false);
    if (attachToParent) {
      // Adding by hand needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmSmsConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order spinner_frequency, spinner_interval, stv_cancel, stv_confirm,
    // tv_title_name. For example, if only stv_confirm and tv_title_name are absent, the block
    // stops at stv_confirm and that is the id reported.
    missingId: {
      id = R.id.spinner_frequency;
      MySpinnerView spinnerFrequency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrequency == null) {
        break missingId;
      }

      id = R.id.spinner_interval;
      MySpinnerView spinnerInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInterval == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      MaterialButton stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_confirm;
      MaterialButton stvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (stvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // All five views were found; the root must be a ShapeLinearLayout for this cast to succeed.
      return new DialogAlarmSmsConfigBinding((ShapeLinearLayout) rootView, spinnerFrequency,
          spinnerInterval, stvCancel, stvConfirm, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
