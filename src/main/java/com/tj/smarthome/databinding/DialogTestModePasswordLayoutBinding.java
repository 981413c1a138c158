/*
 * Gives typed access to the password field and two buttons of the dialog_test_mode_password_layout
 * layout. Either inflate overload builds the view tree and passes it to bind. bind looks up each
 * required child by id and creates the binding only when all three are found; otherwise it throws,
 * naming the first id it could not find.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.PasswordEditText;

public final class DialogTestModePasswordLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, which lets getRoot return the
   * concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordEditText etInputPassword;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  private DialogTestModePasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText etInputPassword, @NonNull MaterialButton stvCancel,
      @NonNull MaterialButton stvConfirm) {
    this.rootView = rootView;
    this.etInputPassword = etInputPassword;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestModePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestModePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below; a non-null parent still lets the inflater
    // build matching layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_test_mode_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestModePasswordLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the id whose lookup
      // returned null.
      id = R.id.et_input_password;
      PasswordEditText etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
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

      return new DialogTestModePasswordLayoutBinding((LinearLayout) rootView, etInputPassword,
          stvCancel, stvConfirm);
    }
    // If both et_input_password and stv_confirm are absent, the message names et_input_password,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
