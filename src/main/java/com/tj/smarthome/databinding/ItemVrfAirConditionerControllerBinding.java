/*
 * Exposes the views of item_vrf_air_conditioner_controller, rooted in a ShapeLinearLayout: two
 * TextViews, an ImageView and a ShapeTextView. inflate creates the tree from the layout resource
 * and hands its root to bind, and bind can also wrap a tree obtained elsewhere. bind checks each
 * required id in turn and throws on the first one absent. Fields are set only through the private
 * constructor, with every view present.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ItemVrfAirConditionerControllerBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView itemTvLocationName;

  @NonNull
  public final TextView itemTvXuhao;

  @NonNull
  public final ImageView ivSwitchStatus;

  @NonNull
  public final ShapeTextView tvAddHomeList;

  private ItemVrfAirConditionerControllerBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView itemTvLocationName, @NonNull TextView itemTvXuhao,
      @NonNull ImageView ivSwitchStatus, @NonNull ShapeTextView tvAddHomeList) {
    this.rootView = rootView;
    this.itemTvLocationName = itemTvLocationName;
    this.itemTvXuhao = itemTvXuhao;
    this.ivSwitchStatus = ivSwitchStatus;
    this.tvAddHomeList = tvAddHomeList;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVrfAirConditionerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no layout params from a container
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVrfAirConditionerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only informs layout params. The view is added to it only when
    // attachToParent is true, and in that case parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.item_vrf_air_conditioner_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVrfAirConditionerControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so after a break the code below knows which of
    // the four views was missing. For example, if iv_switch_status is absent, the two TextViews
    // are found, the break fires, and the exception names iv_switch_status.
    missingId: {
      id = R.id.item_tv_location_name;
      TextView itemTvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvLocationName == null) {
        break missingId;
      }

      id = R.id.item_tv_xuhao;
      TextView itemTvXuhao = ViewBindings.findChildViewById(rootView, id);
      if (itemTvXuhao == null) {
        break missingId;
      }

      id = R.id.iv_switch_status;
      ImageView ivSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchStatus == null) {
        break missingId;
      }

      id = R.id.tv_add_home_list;
      ShapeTextView tvAddHomeList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddHomeList == null) {
        break missingId;
      }

      return new ItemVrfAirConditionerControllerBinding((ShapeLinearLayout) rootView,
          itemTvLocationName, itemTvXuhao, ivSwitchStatus, tvAddHomeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
