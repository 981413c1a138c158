/*
 * Wraps the panel-socket detail layout so callers reach its views through typed public fields
 * instead of repeated findViewById calls. The fields are a constraint layout for electricity
 * quantity; texts for device name, power, product name and today's electricity quantity; icons and
 * containers for switch, countdown and timer; and the ShapeLinearLayout sllDianliangTongji. Either
 * inflate overload inflates the layout and hands the tree to bind. bind walks twelve ids in a
 * fixed order and throws on the first one absent, and the private constructor runs only after all
 * twelve are found, so no field of a returned binding is null.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class FragmentDevicePanelSocketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clElectricityQuantityLayout;

  @NonNull
  public final ImageView ivCountdownTask;

  @NonNull
  public final ImageView ivSwitchOnOff;

  @NonNull
  public final ImageView ivTimerTask;

  @NonNull
  public final LinearLayout llCountdownTask;

  @NonNull
  public final LinearLayout llSwitchOnOff;

  @NonNull
  public final LinearLayout llTimerTask;

  @NonNull
  public final ShapeLinearLayout sllDianliangTongji;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePower;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTodayElectricityQuantity;

  /**
   * Only bind reaches this, with every argument already checked for null.
   */
  private FragmentDevicePanelSocketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clElectricityQuantityLayout, @NonNull ImageView ivCountdownTask,
      @NonNull ImageView ivSwitchOnOff, @NonNull ImageView ivTimerTask,
      @NonNull LinearLayout llCountdownTask, @NonNull LinearLayout llSwitchOnOff,
      @NonNull LinearLayout llTimerTask, @NonNull ShapeLinearLayout sllDianliangTongji,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDevicePower,
      @NonNull TextView tvProductName, @NonNull TextView tvTodayElectricityQuantity) {
    this.rootView = rootView;
    this.clElectricityQuantityLayout = clElectricityQuantityLayout;
    this.ivCountdownTask = ivCountdownTask;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.ivTimerTask = ivTimerTask;
    this.llCountdownTask = llCountdownTask;
    this.llSwitchOnOff = llSwitchOnOff;
    this.llTimerTask = llTimerTask;
    this.sllDianliangTongji = sllDianliangTongji;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePower = tvDevicePower;
    this.tvProductName = tvProductName;
    this.tvTodayElectricityQuantity = tvTodayElectricityQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePanelSocketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach: the root has no container layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePanelSocketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attach is always false here so the
    // result is the inflated root, and adding it is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_device_panel_socket_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePanelSocketDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_electricity_quantity_layout;
      // The lookup covers the descendants of rootView, not rootView itself. Assigning to
      // ConstraintLayout casts the result, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      ConstraintLayout clElectricityQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (clElectricityQuantityLayout == null) {
        break missingId;
      }

      id = R.id.iv_countdown_task;
      ImageView ivCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownTask == null) {
        break missingId;
      }

      id = R.id.iv_switch_on_off;
      ImageView ivSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.iv_timer_task;
      ImageView ivTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerTask == null) {
        break missingId;
      }

      id = R.id.ll_countdown_task;
      LinearLayout llCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (llCountdownTask == null) {
        break missingId;
      }

      id = R.id.ll_switch_on_off;
      LinearLayout llSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.ll_timer_task;
      LinearLayout llTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (llTimerTask == null) {
        break missingId;
      }

      id = R.id.sll_dianliang_tongji;
      // The layout must declare a ShapeLinearLayout, or a subclass of it, under this id for the
      // cast on assignment to pass.
      ShapeLinearLayout sllDianliangTongji = ViewBindings.findChildViewById(rootView, id);
      if (sllDianliangTongji == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_power;
      TextView tvDevicePower = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePower == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_today_electricity_quantity;
      TextView tvTodayElectricityQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayElectricityQuantity == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; a root that is not a LinearLayout would
      // fail this cast with ClassCastException.
      return new FragmentDevicePanelSocketDetailBinding((LinearLayout) rootView,
          clElectricityQuantityLayout, ivCountdownTask, ivSwitchOnOff, ivTimerTask, llCountdownTask,
          llSwitchOnOff, llTimerTask, sllDianliangTongji, tvDeviceName, tvDevicePower, tvProductName,
          tvTodayElectricityQuantity);
    }
    // id holds the first id not found; for instance, if only tv_today_electricity_quantity were
    // absent, the message would end in id/tv_today_electricity_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
