/*
 * Gives typed access to the btnCancel and btnConfirm text views, the commonWheel WheelView and the
 * title text of the dialog_xpopup_common_picker layout. bind looks up these four ids below a
 * LinearLayout root in a fixed order. It returns a binding only when all are found; otherwise it
 * throws with the first missing id's name.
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

import com.contrarywind.view.WheelView;
import com.tj.smarthome.R;

public final class DialogXpopupCommonPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * WheelView comes from the com.contrarywind.view library; the layout's commonWheel element must
   * be of that type.
   */
  @NonNull
  public final WheelView commonWheel;

  @NonNull
  public final TextView tvTitleName;

  private DialogXpopupCommonPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull WheelView commonWheel,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.commonWheel = commonWheel;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXpopupCommonPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXpopupCommonPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so a true attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.dialog_xpopup_common_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXpopupCommonPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup; after a break it still names the failed lookup, e.g.
      // commonWheel if the first two are found and it is not.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.commonWheel;
      WheelView commonWheel = ViewBindings.findChildViewById(rootView, id);
      if (commonWheel == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new DialogXpopupCommonPickerBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          commonWheel, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
