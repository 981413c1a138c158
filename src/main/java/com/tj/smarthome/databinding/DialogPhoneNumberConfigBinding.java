/*
 * Binds the dialog_phone_number_config layout: a title TextView, an EditText for the phone number,
 * and cancel and confirm MaterialButtons under a plain LinearLayout root. inflate creates the
 * tree, optionally attaches it to a parent, and calls bind. bind finds the four IDs in order and
 * returns a binding holding them, or throws a NullPointerException naming the first that is
 * absent.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogPhoneNumberConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvTitleName;

  private DialogPhoneNumberConfigBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputPhone, @NonNull MaterialButton stvCancel,
      @NonNull MaterialButton stvConfirm, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.etInputPhone = etInputPhone;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneNumberConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneNumberConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params fitted to that parent without adding
    // it, so addView below attaches it exactly once. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_phone_number_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneNumberConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      // Lookups run et_input_phone, stv_cancel, stv_confirm, tv_title_name; if only the last is
      // missing, the message ends in package:id/tv_title_name.
      id = R.id.et_input_phone;
      EditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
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

      // The cast needs a LinearLayout root; otherwise ClassCastException follows even with all
      // four views found.
      return new DialogPhoneNumberConfigBinding((LinearLayout) rootView, etInputPhone, stvCancel,
          stvConfirm, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
