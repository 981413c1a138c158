/*
 * Binds dialog_scene_delayed_config to a time-selection row holding two WheelView pickers, cancel
 * and confirm buttons, and a tip text. inflate creates the tree and calls bind. bind checks each
 * of the six children in turn and either returns a fully populated binding or throws naming the
 * first id it could not find. The pickers are only located here; no items or range are set on
 * them.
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
import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class DialogSceneDelayedConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectTimeLayout;

  @NonNull
  public final WheelView minutePicker;

  @NonNull
  public final WheelView secondPicker;

  @NonNull
  public final MaterialButton stvCancel;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvTipContent;

  /**
   * Private; every argument comes from bind after its null check, so every public field is
   * non-null.
   */
  private DialogSceneDelayedConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectTimeLayout, @NonNull WheelView minutePicker,
      @NonNull WheelView secondPicker, @NonNull MaterialButton stvCancel,
      @NonNull MaterialButton stvConfirm, @NonNull TextView tvTipContent) {
    this.rootView = rootView;
    this.llSelectTimeLayout = llSelectTimeLayout;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
    this.stvCancel = stvCancel;
    this.stvConfirm = stvConfirm;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneDelayedConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneDelayedConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed; attachToParent is handled separately so the method returns the
    // layout root in both cases.
    View root = inflater.inflate(R.layout.dialog_scene_delayed_config, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneDelayedConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_select_time_layout;
      LinearLayout llSelectTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectTimeLayout == null) {
        break missingId;
      }

      // Both pickers are WheelView; if the view with this id is another class, the unchecked cast
      // in findChildViewById throws ClassCastException.
      id = R.id.minute_picker;
      WheelView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.second_picker;
      WheelView secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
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

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast to LinearLayout matches getRoot's
      // return type.
      return new DialogSceneDelayedConfigBinding((LinearLayout) rootView, llSelectTimeLayout,
          minutePicker, secondPicker, stvCancel, stvConfirm, tvTipContent);
    }
    // Runs only after a break, with id holding the failed lookup; for example, it holds
    // second_picker if the two views before it were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
