/*
 * Binds the dialog_door_lock_passwork layout: a LinearLayout root holding two EditText inputs, two
 * MaterialButtons and a title TextView, all exposed as final fields. inflate produces the root and
 * bind looks up the five children by id, returning a binding only when every one exists and
 * otherwise throwing with the name of the first absent id.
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

public final class DialogDoorLockPassworkBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it so callers can attach the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputPasswor1;

  @NonNull
  public final EditText etInputPasswor2;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private, so instances exist only through bind and none of the fields can be null.
   */
  private DialogDoorLockPassworkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputPasswor1, @NonNull EditText etInputPasswor2,
      @NonNull MaterialButton stvCancel, @NonNull MaterialButton stvConfirm,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.etInputPasswor1 = etInputPasswor1;
    this.etInputPasswor2 = etInputPasswor2;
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
  public static DialogDoorLockPassworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, equivalent to passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoorLockPassworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; when attachToParent is true the view is added to parent below,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_door_lock_passwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoorLockPassworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared; the block exits on the first null with id
    // set to that view's id.
    missingId: {
      id = R.id.et_input_passwor1;
      EditText etInputPasswor1 = ViewBindings.findChildViewById(rootView, id);
      if (etInputPasswor1 == null) {
        break missingId;
      }

      id = R.id.et_input_passwor2;
      EditText etInputPasswor2 = ViewBindings.findChildViewById(rootView, id);
      if (etInputPasswor2 == null) {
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

      // All five views exist here; the cast fails if the layout's top element is not a
      // LinearLayout.
      return new DialogDoorLockPassworkBinding((LinearLayout) rootView, etInputPasswor1,
          etInputPasswor2, stvCancel, stvConfirm, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
