/*
 * Binds the dialog_feedback_issue_layout layout, exposing two EditText fields and two
 * MaterialButtons under a LinearLayout root. bind resolves the four children by id one after
 * another and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the missing id.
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

public final class DialogFeedbackIssueLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputDesc;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  /**
   * Receives views bind has already found; the private access keeps null views out of the fields.
   */
  private DialogFeedbackIssueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputDesc, @NonNull EditText etInputPhone,
      @NonNull MaterialButton stvCancel, @NonNull MaterialButton stvConfirm) {
    this.rootView = rootView;
    this.etInputDesc = etInputDesc;
    this.etInputPhone = etInputPhone;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackIssueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackIssueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_issue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackIssueLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If et_input_phone is absent, id is left at that value when the break fires and the two
    // button lookups are skipped.
    missingId: {
      id = R.id.et_input_desc;
      EditText etInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (etInputDesc == null) {
        break missingId;
      }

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

      return new DialogFeedbackIssueLayoutBinding((LinearLayout) rootView, etInputDesc,
          etInputPhone, stvCancel, stvConfirm);
    }
    // Reports the name rather than the integer id, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
