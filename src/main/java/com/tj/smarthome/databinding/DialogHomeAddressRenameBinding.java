/*
 * Binds the dialog_home_address_rename layout: an EditText and two MaterialButtons under a
 * LinearLayout root, each held in a final field. bind looks up the three children by id and either
 * builds the binding or throws naming the first absent id; both inflate forms finish by calling
 * bind.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogHomeAddressRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputName;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  /**
   * Only bind calls this, once each view is known to exist.
   */
  private DialogHomeAddressRenameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputName, @NonNull MaterialButton stvCancel,
      @NonNull MaterialButton stvConfirm) {
    this.rootView = rootView;
    this.etInputName = etInputName;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAddressRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAddressRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent separately
    // below.
    View root = inflater.inflate(R.layout.dialog_home_address_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAddressRenameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.et_input_name;
      // A view with this id that is not an EditText causes a ClassCastException at this
      // assignment.
      EditText etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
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

      return new DialogHomeAddressRenameBinding((LinearLayout) rootView, etInputName, stvCancel,
          stvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing required view makes bind fail with this exception instead of returning a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
