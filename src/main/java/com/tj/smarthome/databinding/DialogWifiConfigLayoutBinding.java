/*
 * Gives typed access to the password field, the two buttons and the tv_wifi_name text view of the
 * dialog_wifi_config_layout layout. Inflating goes through bind, which finds the four required
 * children under the root and builds the binding only if none is missing. A missing one ends in a
 * NullPointerException carrying its resource name.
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

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.PasswordEditText;

public final class DialogWifiConfigLayoutBinding implements ViewBinding {
  /**
   * Set from the root passed to bind after a cast to LinearLayout; getRoot returns this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordEditText etInputPassword;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvWifiName;

  private DialogWifiConfigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText etInputPassword, @NonNull MaterialButton stvCancel,
      @NonNull MaterialButton stvConfirm, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.etInputPassword = etInputPassword;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured here rather than by the inflater, so a true value with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_wifi_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiConfigLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and each first stores its id, so the id left after a break is
      // the earliest absent view: with stv_cancel and tv_wifi_name both gone, stv_cancel is
      // reported.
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

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new DialogWifiConfigLayoutBinding((LinearLayout) rootView, etInputPassword, stvCancel,
          stvConfirm, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
