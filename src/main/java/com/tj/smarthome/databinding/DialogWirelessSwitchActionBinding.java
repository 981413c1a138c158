/*
 * Gives typed access to the seven required views of the dialog_wireless_switch_action layout,
 * whose root is a ConstraintLayout. The inflate overloads create the view tree and delegate to
 * bind. bind searches the root's descendants for each id in a set order, and the binding object
 * exists only once all seven are found. The first absent id stops the search and is reported by
 * resource name in a NullPointerException, so a layout change that drops or renames any of these
 * ids fails at bind time rather than later.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class DialogWirelessSwitchActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelDwsa;

  @NonNull
  public final MaterialButton btnConfirmDwsa;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llDeviceAnzhuangLocation;

  /**
   * Typed as RecyclerView; the layout element must be that type or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerViewKey;

  @NonNull
  public final MySpinnerView spinnerDeviceLocation;

  @NonNull
  public final TextView tvTitleContent;

  private DialogWirelessSwitchActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelDwsa, @NonNull MaterialButton btnConfirmDwsa,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llDeviceAnzhuangLocation,
      @NonNull RecyclerView recyclerViewKey, @NonNull MySpinnerView spinnerDeviceLocation,
      @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.btnCancelDwsa = btnCancelDwsa;
    this.btnConfirmDwsa = btnConfirmDwsa;
    this.llBottomLayout = llBottomLayout;
    this.llDeviceAnzhuangLocation = llDeviceAnzhuangLocation;
    this.recyclerViewKey = recyclerViewKey;
    this.spinnerDeviceLocation = spinnerDeviceLocation;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWirelessSwitchActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWirelessSwitchActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent below,
    // so parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_wireless_switch_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWirelessSwitchActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records its id before the lookup so that, on break, id names the missing view;
      // if only spinner_device_location is absent, the first five lookups succeed and the sixth
      // breaks with that id.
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

      id = R.id.recycler_view_key;
      RecyclerView recyclerViewKey = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKey == null) {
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

      return new DialogWirelessSwitchActionBinding((ConstraintLayout) rootView, btnCancelDwsa,
          btnConfirmDwsa, llBottomLayout, llDeviceAnzhuangLocation, recyclerViewKey,
          spinnerDeviceLocation, tvTitleContent);
    }
    // Maps the numeric id back to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
