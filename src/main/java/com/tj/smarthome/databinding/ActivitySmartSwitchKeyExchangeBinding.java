/*
 * Binds the key-exchange screen's layout, R.layout.activity_smart_switch_key_exchange, to typed
 * fields: the LinearLayout root, two MaterialButtons, a RecyclerView and a TextView. inflate
 * builds the layout and forwards its root to bind. bind resolves the four children by id and
 * either returns a fully populated instance or throws if any is absent.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class ActivitySmartSwitchKeyExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnResetSetting;

  @NonNull
  public final MaterialButton btnStartConfrim;

  @NonNull
  public final RecyclerView rvKeyData;

  @NonNull
  public final TextView tvKeySerial;

  private ActivitySmartSwitchKeyExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnResetSetting, @NonNull MaterialButton btnStartConfrim,
      @NonNull RecyclerView rvKeyData, @NonNull TextView tvKeySerial) {
    this.rootView = rootView;
    this.btnResetSetting = btnResetSetting;
    this.btnStartConfrim = btnStartConfrim;
    this.rvKeyData = rvKeyData;
    this.tvKeySerial = tvKeySerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchKeyExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchKeyExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; attaching, when asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_smart_switch_key_exchange, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException, so attachToParent set to true needs
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchKeyExchangeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still set to the lookup that failed. For example, if rv_key_data is absent,
    // the two buttons are found first and the message names rv_key_data.
    missingId: {
      id = R.id.btn_reset_setting;
      MaterialButton btnResetSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSetting == null) {
        break missingId;
      }

      id = R.id.btn_start_confrim;
      MaterialButton btnStartConfrim = ViewBindings.findChildViewById(rootView, id);
      if (btnStartConfrim == null) {
        break missingId;
      }

      id = R.id.rv_key_data;
      RecyclerView rvKeyData = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyData == null) {
        break missingId;
      }

      id = R.id.tv_key_serial;
      TextView tvKeySerial = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySerial == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySmartSwitchKeyExchangeBinding((LinearLayout) rootView, btnResetSetting,
          btnStartConfrim, rvKeyData, tvKeySerial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
