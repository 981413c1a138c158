/*
 * Ties the layout activity_device_config_name to typed references for its save button and its
 * ClearEditText name field. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by id and only then calls the private constructor, so a returned
 * binding never holds a null field. The root must be a LinearLayout, since bind casts it to one.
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
import com.tj.smarthome.view.customize.ClearEditText;

public final class ActivityDeviceConfigNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveName;

  @NonNull
  public final ClearEditText etInputName;

  /**
   * Private so that instances come only from bind, after both lookups have succeeded.
   */
  private ActivityDeviceConfigNameBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveName, @NonNull ClearEditText etInputName) {
    this.rootView = rootView;
    this.btnSaveName = btnSaveName;
    this.etInputName = etInputName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. When parent is given it still supplies the root's layout params, and the root is
    // added to parent below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_device_config_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigNameBinding bind(@NonNull View rootView) {
    // A missing required view is reported by the id of the first lookup that fails.
    int id;
    missingId: {
      id = R.id.btn_save_name;
      MaterialButton btnSaveName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveName == null) {
        break missingId;
      }

      id = R.id.et_input_name;
      ClearEditText etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
        break missingId;
      }

      return new ActivityDeviceConfigNameBinding((LinearLayout) rootView, btnSaveName, etInputName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
