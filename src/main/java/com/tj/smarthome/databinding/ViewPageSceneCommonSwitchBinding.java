/*
 * Binds the three children of the view_page_scene_common_switch layout to final fields: one image
 * view, a header switch container and a status text view. inflate creates the layout and passes
 * its root to bind, which checks the ids in order and throws on the first one missing, so an
 * instance never holds a null field.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class ViewPageSceneCommonSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageNexta;

  /**
   * Must be the shape library's ShapeRelativeLayout, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout srlHeadSwitchLayout;

  @NonNull
  public final TextView tvSwitchStatus;

  private ViewPageSceneCommonSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageNexta, @NonNull ShapeRelativeLayout srlHeadSwitchLayout,
      @NonNull TextView tvSwitchStatus) {
    this.rootView = rootView;
    this.ivImageNexta = ivImageNexta;
    this.srlHeadSwitchLayout = srlHeadSwitchLayout;
    this.tvSwitchStatus = tvSwitchStatus;
  }

  /**
   * Returns the root as the LinearLayout that bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageSceneCommonSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ViewPageSceneCommonSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachRoot false the layout's own root comes back while parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_page_scene_common_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageSceneCommonSwitchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A miss breaks to the throw below with id still naming the failed lookup: if iv_image_nexta
    // and srl_head_switch_layout are found but tv_switch_status is not, the message names
    // tv_switch_status.
    missingId: {
      id = R.id.iv_image_nexta;
      ImageView ivImageNexta = ViewBindings.findChildViewById(rootView, id);
      if (ivImageNexta == null) {
        break missingId;
      }

      id = R.id.srl_head_switch_layout;
      ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlHeadSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_switch_status;
      TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ViewPageSceneCommonSwitchBinding((LinearLayout) rootView, ivImageNexta,
          srlHeadSwitchLayout, tvSwitchStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
