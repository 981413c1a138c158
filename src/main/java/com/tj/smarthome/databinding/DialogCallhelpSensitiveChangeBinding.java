/*
 * Binds R.layout.dialog_callhelp_sensitive_change, whose root is a LinearLayout holding a
 * RadioGroup, three RadioButtons and two MaterialButtons. inflate builds the layout and passes the
 * root to bind. bind requires all six children and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogCallhelpSensitiveChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbSensitiveHigh;

  @NonNull
  public final RadioButton rbSensitiveLow;

  @NonNull
  public final RadioButton rbSensitiveMiddle;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  private DialogCallhelpSensitiveChangeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbSensitiveHigh,
      @NonNull RadioButton rbSensitiveLow, @NonNull RadioButton rbSensitiveMiddle,
      @NonNull MaterialButton stvCancel, @NonNull MaterialButton stvConfirm) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbSensitiveHigh = rbSensitiveHigh;
    this.rbSensitiveLow = rbSensitiveLow;
    this.rbSensitiveMiddle = rbSensitiveMiddle;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallhelpSensitiveChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallhelpSensitiveChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params; the add below happens only for
    // attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_callhelp_sensitive_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallhelpSensitiveChangeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, and id keeps the id being checked. For example, if only
      // stv_confirm is missing, five lookups pass and the sixth one is reported.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_sensitive_high;
      RadioButton rbSensitiveHigh = ViewBindings.findChildViewById(rootView, id);
      if (rbSensitiveHigh == null) {
        break missingId;
      }

      id = R.id.rb_sensitive_low;
      RadioButton rbSensitiveLow = ViewBindings.findChildViewById(rootView, id);
      if (rbSensitiveLow == null) {
        break missingId;
      }

      id = R.id.rb_sensitive_middle;
      RadioButton rbSensitiveMiddle = ViewBindings.findChildViewById(rootView, id);
      if (rbSensitiveMiddle == null) {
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

      // Reached only when all six views were found. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new DialogCallhelpSensitiveChangeBinding((LinearLayout) rootView, radioGroup,
          rbSensitiveHigh, rbSensitiveLow, rbSensitiveMiddle, stvCancel, stvConfirm);
    }
    // Only a break leads here, so id is the missing view's id, reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
