/*
 * Binds the views of the item_home_device_info_layout resource to typed final fields, so callers
 * reach them without repeated id searches. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up seven required children, stops at the first one absent and
 * throws. Otherwise it wraps the root and the children in a new instance through the private
 * constructor. The fields are set once and never changed, so an instance stays tied to the one
 * inflated tree that getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.RippleImageView;

public final class ItemHomeDeviceInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivLinkStatus;

  @NonNull
  public final ImageView ivProductLogo;

  @NonNull
  public final RippleImageView ivSwitchClose;

  @NonNull
  public final RippleImageView ivSwitchOpen;

  @NonNull
  public final LinearLayout llSwitchLayout;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvTitleName;

  private ItemHomeDeviceInfoLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivLinkStatus, @NonNull ImageView ivProductLogo,
      @NonNull RippleImageView ivSwitchClose, @NonNull RippleImageView ivSwitchOpen,
      @NonNull LinearLayout llSwitchLayout, @NonNull TextView tvDeviceType,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.ivLinkStatus = ivLinkStatus;
    this.ivProductLogo = ivProductLogo;
    this.ivSwitchClose = ivSwitchClose;
    this.ivSwitchOpen = ivSwitchOpen;
    this.llSwitchLayout = llSwitchLayout;
    this.tvDeviceType = tvDeviceType;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching: the root is left detached,
    // and its layout attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is this layout's own root
    // rather than the parent; a given parent still supplies layout params for that root. Attaching
    // is done afterwards by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_device_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labelled block lets every failed lookup leave by one break, carrying the id of the first
    // missing view to the error path below. The success path returns from inside the block, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.iv_link_status;
      ImageView ivLinkStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkStatus == null) {
        break missingId;
      }

      id = R.id.iv_product_logo;
      ImageView ivProductLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivProductLogo == null) {
        break missingId;
      }

      id = R.id.iv_switch_close;
      RippleImageView ivSwitchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchClose == null) {
        break missingId;
      }

      id = R.id.iv_switch_open;
      RippleImageView ivSwitchOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOpen == null) {
        break missingId;
      }

      id = R.id.ll_switch_layout;
      LinearLayout llSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ShapeConstraintLayout; any other root type
      // fails here with ClassCastException instead of the missing-view error.
      return new ItemHomeDeviceInfoLayoutBinding((ShapeConstraintLayout) rootView, ivLinkStatus,
          ivProductLogo, ivSwitchClose, ivSwitchOpen, llSwitchLayout, tvDeviceType, tvTitleName);
    }
    // getResourceName turns the numeric id into its full resource name: if only the title view is
    // absent, the message ends in the package:id/tv_title_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
