/*
 * Binds the air-conditioner match result layout. Its ConstraintLayout root holds a MaterialButton,
 * an ImageView for the match state, and two TextViews, tvDowntime and tvMatchDesc. inflate creates
 * the view tree, and bind resolves the four children, returning a binding only when every one
 * exists.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class ActivityAirConditionResultBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, and getRoot returns it as
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBottomConfirm;

  @NonNull
  public final ImageView ivMatchState;

  @NonNull
  public final TextView tvDowntime;

  @NonNull
  public final TextView tvMatchDesc;

  private ActivityAirConditionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBottomConfirm, @NonNull ImageView ivMatchState,
      @NonNull TextView tvDowntime, @NonNull TextView tvMatchDesc) {
    this.rootView = rootView;
    this.btnBottomConfirm = btnBottomConfirm;
    this.ivMatchState = ivMatchState;
    this.tvDowntime = tvDowntime;
    this.tvMatchDesc = tvMatchDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirConditionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirConditionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_air_condition_result, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirConditionResultBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order. The first null breaks out with id left at that child's
    // resource id. For example, a missing tvDowntime stops the lookups at the third one, and
    // tvMatchDesc is never searched.
    missingId: {
      id = R.id.btn_bottom_confirm;
      MaterialButton btnBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomConfirm == null) {
        break missingId;
      }

      id = R.id.iv_match_state;
      ImageView ivMatchState = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchState == null) {
        break missingId;
      }

      id = R.id.tv_downtime;
      TextView tvDowntime = ViewBindings.findChildViewById(rootView, id);
      if (tvDowntime == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      // Reached only when all four children exist. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityAirConditionResultBinding((ConstraintLayout) rootView, btnBottomConfirm,
          ivMatchState, tvDowntime, tvMatchDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
