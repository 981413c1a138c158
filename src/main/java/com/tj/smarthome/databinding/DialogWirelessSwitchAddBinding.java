/*
 * Gives typed access to eleven required views of the dialog_wireless_switch_add layout under a
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind, which
 * searches the root's descendants for each id in a fixed order. The binding is built only after
 * every lookup succeeds. The first id that is not found aborts with a NullPointerException naming
 * it, so every one of these ids must remain in the layout.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;

public final class DialogWirelessSwitchAddBinding implements ViewBinding {
  /**
   * Same instance bind received, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelDwsa;

  @NonNull
  public final MaterialButton btnConfirmDwsa;

  @NonNull
  public final RecyclerView listViewKey;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llDeviceAnzhuangLocation;

  @NonNull
  public final RadioButton rbControlDevice;

  @NonNull
  public final RadioButton rbControlScene;

  @NonNull
  public final RadioGroup rgKeyAction;

  /**
   * Declared as LinearLayout, so the element with id rl_key_type_layout must be a LinearLayout or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlKeyTypeLayout;

  @NonNull
  public final MySpinnerView spinnerDeviceLocation;

  @NonNull
  public final TextView tvTitleContent;

  private DialogWirelessSwitchAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelDwsa, @NonNull MaterialButton btnConfirmDwsa,
      @NonNull RecyclerView listViewKey, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llDeviceAnzhuangLocation, @NonNull RadioButton rbControlDevice,
      @NonNull RadioButton rbControlScene, @NonNull RadioGroup rgKeyAction,
      @NonNull LinearLayout rlKeyTypeLayout, @NonNull MySpinnerView spinnerDeviceLocation,
      @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.btnCancelDwsa = btnCancelDwsa;
    this.btnConfirmDwsa = btnConfirmDwsa;
    this.listViewKey = listViewKey;
    this.llBottomLayout = llBottomLayout;
    this.llDeviceAnzhuangLocation = llDeviceAnzhuangLocation;
    this.rbControlDevice = rbControlDevice;
    this.rbControlScene = rbControlScene;
    this.rgKeyAction = rgKeyAction;
    this.rlKeyTypeLayout = rlKeyTypeLayout;
    this.spinnerDeviceLocation = spinnerDeviceLocation;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWirelessSwitchAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWirelessSwitchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; attaching happens below via addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wireless_switch_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWirelessSwitchAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup so that after a break it is the one that failed.
      id = R.id.btn_cancel_dwsa;
      MaterialButton btnCancelDwsa = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDwsa == null) {
        break missingId;
      }

      id = R.id.btn_confirm_dwsa;
      MaterialButton btnConfirmDwsa = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDwsa == null) {
        break missingId;
      }

      id = R.id.list_view_key;
      RecyclerView listViewKey = ViewBindings.findChildViewById(rootView, id);
      if (listViewKey == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_device_anzhuang_location;
      LinearLayout llDeviceAnzhuangLocation = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceAnzhuangLocation == null) {
        break missingId;
      }

      // rb_control_device and rb_control_scene are looked up as separate descendants of the root,
      // so they are found at any depth, whether or not they sit inside rg_key_action.
      id = R.id.rb_control_device;
      RadioButton rbControlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbControlDevice == null) {
        break missingId;
      }

      id = R.id.rb_control_scene;
      RadioButton rbControlScene = ViewBindings.findChildViewById(rootView, id);
      if (rbControlScene == null) {
        break missingId;
      }

      id = R.id.rg_key_action;
      RadioGroup rgKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (rgKeyAction == null) {
        break missingId;
      }

      id = R.id.rl_key_type_layout;
      LinearLayout rlKeyTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyTypeLayout == null) {
        break missingId;
      }

      id = R.id.spinner_device_location;
      MySpinnerView spinnerDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDeviceLocation == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; had both rg_key_action and tv_title_content
      // been absent, bind would have stopped at rg_key_action, which is checked earlier.
      return new DialogWirelessSwitchAddBinding((ConstraintLayout) rootView, btnCancelDwsa,
          btnConfirmDwsa, listViewKey, llBottomLayout, llDeviceAnzhuangLocation, rbControlDevice,
          rbControlScene, rgKeyAction, rlKeyTypeLayout, spinnerDeviceLocation, tvTitleContent);
    }
    // getResourceName gives the package-qualified name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
