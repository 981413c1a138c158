/*
 * Gives typed access to the views of the fragment_vrf_air_conditioner_panel layout, whose root
 * must be a NestedScrollView. Control runs one way: either inflate overload inflates the layout
 * and hands its root to bind, which finds each of the 28 child views by ID and passes them with
 * the root to the private constructor. Every field is final and set once there, so a binding
 * reflects the view tree as it was when bind ran and is never refreshed. A missing ID makes bind
 * throw instead of returning a partly filled binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

/**
 * Instances come only from bind, directly or through either inflate overload, since the
 * constructor is private.
 */
public final class FragmentVrfAirConditionerPanelBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the object bind received, cast to NestedScrollView, not
   * a view found by ID.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field below is non-null on any constructed binding, because bind leaves
   * before the constructor if any lookup returns null; none can be reassigned after construction.
   */
  @NonNull
  public final ImageView addTemperature;

  @NonNull
  public final ImageView ivCountdownTask;

  @NonNull
  public final ImageView ivSwitchOnOff;

  @NonNull
  public final ImageView ivTimerTask;

  @NonNull
  public final ImageView lessTemperature;

  @NonNull
  public final LinearLayout llCountdownTask;

  @NonNull
  public final LinearLayout llRegulateLayout;

  @NonNull
  public final LinearLayout llTimerTask;

  @NonNull
  public final AppCompatButton modeTypeAiry;

  @NonNull
  public final AppCompatButton modeTypeAuto;

  @NonNull
  public final AppCompatButton modeTypeCold;

  @NonNull
  public final AppCompatButton modeTypeDehumidify;

  @NonNull
  public final AppCompatButton modeTypeHot;

  @NonNull
  public final AppCompatButton modeTypeSentWind;

  @NonNull
  public final AppCompatButton modeTypeSleep;

  @NonNull
  public final TextView tvSwitchOnOff;

  @NonNull
  public final TextView tvTemperatureKey1;

  @NonNull
  public final TextView tvTemperatureNumber;

  @NonNull
  public final TextView tvWindModeHao;

  @NonNull
  public final TextView tvWindModeKey;

  @NonNull
  public final TextView tvWindModeName;

  @NonNull
  public final TextView tvWindVelocityHao;

  @NonNull
  public final TextView tvWindVelocityKey;

  @NonNull
  public final TextView tvWindVelocityName;

  @NonNull
  public final AppCompatButton velocityTypeAuto;

  @NonNull
  public final AppCompatButton velocityTypeHigh;

  @NonNull
  public final AppCompatButton velocityTypeLow;

  @NonNull
  public final AppCompatButton velocityTypeMiddle;

  /**
   * Only stores references, with no checks of its own. The argument order must match the call in
   * bind, and many arguments share a type, such as the eleven AppCompatButtons and nine TextViews.
   * Swapping two of the same type would compile yet bind the wrong views.
   */
  private FragmentVrfAirConditionerPanelBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView addTemperature, @NonNull ImageView ivCountdownTask,
      @NonNull ImageView ivSwitchOnOff, @NonNull ImageView ivTimerTask,
      @NonNull ImageView lessTemperature, @NonNull LinearLayout llCountdownTask,
      @NonNull LinearLayout llRegulateLayout, @NonNull LinearLayout llTimerTask,
      @NonNull AppCompatButton modeTypeAiry, @NonNull AppCompatButton modeTypeAuto,
      @NonNull AppCompatButton modeTypeCold, @NonNull AppCompatButton modeTypeDehumidify,
      @NonNull AppCompatButton modeTypeHot, @NonNull AppCompatButton modeTypeSentWind,
      @NonNull AppCompatButton modeTypeSleep, @NonNull TextView tvSwitchOnOff,
      @NonNull TextView tvTemperatureKey1, @NonNull TextView tvTemperatureNumber,
      @NonNull TextView tvWindModeHao, @NonNull TextView tvWindModeKey,
      @NonNull TextView tvWindModeName, @NonNull TextView tvWindVelocityHao,
      @NonNull TextView tvWindVelocityKey, @NonNull TextView tvWindVelocityName,
      @NonNull AppCompatButton velocityTypeAuto, @NonNull AppCompatButton velocityTypeHigh,
      @NonNull AppCompatButton velocityTypeLow, @NonNull AppCompatButton velocityTypeMiddle) {
    // Assignments cover every field once; because all fields are final, adding a view needs a new
    // parameter, an assignment here and a matching lookup in bind.
    this.rootView = rootView;
    this.addTemperature = addTemperature;
    this.ivCountdownTask = ivCountdownTask;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.ivTimerTask = ivTimerTask;
    this.lessTemperature = lessTemperature;
    this.llCountdownTask = llCountdownTask;
    this.llRegulateLayout = llRegulateLayout;
    this.llTimerTask = llTimerTask;
    this.modeTypeAiry = modeTypeAiry;
    this.modeTypeAuto = modeTypeAuto;
    this.modeTypeCold = modeTypeCold;
    this.modeTypeDehumidify = modeTypeDehumidify;
    this.modeTypeHot = modeTypeHot;
    this.modeTypeSentWind = modeTypeSentWind;
    this.modeTypeSleep = modeTypeSleep;
    this.tvSwitchOnOff = tvSwitchOnOff;
    this.tvTemperatureKey1 = tvTemperatureKey1;
    this.tvTemperatureNumber = tvTemperatureNumber;
    this.tvWindModeHao = tvWindModeHao;
    this.tvWindModeKey = tvWindModeKey;
    this.tvWindModeName = tvWindModeName;
    this.tvWindVelocityHao = tvWindVelocityHao;
    this.tvWindVelocityKey = tvWindVelocityKey;
    this.tvWindVelocityName = tvWindVelocityName;
    this.velocityTypeAuto = velocityTypeAuto;
    this.velocityTypeHigh = velocityTypeHigh;
    this.velocityTypeLow = velocityTypeLow;
    this.velocityTypeMiddle = velocityTypeMiddle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView return type, so callers get
   * the scroll container without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so no parent layout params are built for the root; same
   * as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentVrfAirConditionerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVrfAirConditionerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the root of this layout reaches bind, not the parent
    // that LayoutInflater returns when attaching. A non-null parent still lets the inflater build
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_vrf_air_conditioner_panel, parent, false);
    // Attaching is done by hand, so attachToParent true needs a non-null parent, or addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws, the root is already added to parent.
    return bind(root);
  }

  /**
   * Looks up 28 required IDs below the given root in the order shown, stopping at the first one
   * not found, and casts the root only after all of them are found.
   */
  @NonNull
  public static FragmentVrfAirConditionerPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so whenever break runs, id already names the view
      // that was not found. Moving the assignment after the lookup would report the previous view
      // instead.
      id = R.id.add_temperature;
      // The generic lookup casts its result to the declared type, so a view with this ID but
      // another class throws ClassCastException here instead of taking the break.
      ImageView addTemperature = ViewBindings.findChildViewById(rootView, id);
      // A null lookup counts as a missing required view; no field in this binding is optional.
      if (addTemperature == null) {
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

      id = R.id.less_temperature;
      ImageView lessTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lessTemperature == null) {
        break missingId;
      }

      id = R.id.ll_countdown_task;
      LinearLayout llCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (llCountdownTask == null) {
        break missingId;
      }

      id = R.id.ll_regulate_layout;
      LinearLayout llRegulateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRegulateLayout == null) {
        break missingId;
      }

      id = R.id.ll_timer_task;
      LinearLayout llTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (llTimerTask == null) {
        break missingId;
      }

      id = R.id.mode_type_airy;
      AppCompatButton modeTypeAiry = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeAiry == null) {
        break missingId;
      }

      id = R.id.mode_type_auto;
      AppCompatButton modeTypeAuto = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeAuto == null) {
        break missingId;
      }

      id = R.id.mode_type_cold;
      AppCompatButton modeTypeCold = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeCold == null) {
        break missingId;
      }

      id = R.id.mode_type_dehumidify;
      AppCompatButton modeTypeDehumidify = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeDehumidify == null) {
        break missingId;
      }

      id = R.id.mode_type_hot;
      AppCompatButton modeTypeHot = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeHot == null) {
        break missingId;
      }

      id = R.id.mode_type_sent_wind;
      AppCompatButton modeTypeSentWind = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeSentWind == null) {
        break missingId;
      }

      id = R.id.mode_type_sleep;
      AppCompatButton modeTypeSleep = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeSleep == null) {
        break missingId;
      }

      id = R.id.tv_switch_on_off;
      TextView tvSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.tv_temperature_key1;
      TextView tvTemperatureKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureKey1 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_number;
      TextView tvTemperatureNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureNumber == null) {
        break missingId;
      }

      id = R.id.tv_wind_mode_hao;
      TextView tvWindModeHao = ViewBindings.findChildViewById(rootView, id);
      if (tvWindModeHao == null) {
        break missingId;
      }

      id = R.id.tv_wind_mode_key;
      TextView tvWindModeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWindModeKey == null) {
        break missingId;
      }

      id = R.id.tv_wind_mode_name;
      TextView tvWindModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvWindModeName == null) {
        break missingId;
      }

      id = R.id.tv_wind_velocity_hao;
      TextView tvWindVelocityHao = ViewBindings.findChildViewById(rootView, id);
      if (tvWindVelocityHao == null) {
        break missingId;
      }

      id = R.id.tv_wind_velocity_key;
      TextView tvWindVelocityKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWindVelocityKey == null) {
        break missingId;
      }

      id = R.id.tv_wind_velocity_name;
      TextView tvWindVelocityName = ViewBindings.findChildViewById(rootView, id);
      if (tvWindVelocityName == null) {
        break missingId;
      }

      id = R.id.velocity_type_auto;
      AppCompatButton velocityTypeAuto = ViewBindings.findChildViewById(rootView, id);
      if (velocityTypeAuto == null) {
        break missingId;
      }

      id = R.id.velocity_type_high;
      AppCompatButton velocityTypeHigh = ViewBindings.findChildViewById(rootView, id);
      if (velocityTypeHigh == null) {
        break missingId;
      }

      id = R.id.velocity_type_low;
      AppCompatButton velocityTypeLow = ViewBindings.findChildViewById(rootView, id);
      if (velocityTypeLow == null) {
        break missingId;
      }

      id = R.id.velocity_type_middle;
      AppCompatButton velocityTypeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (velocityTypeMiddle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast assumes the root is a
      // NestedScrollView, so any other root type throws ClassCastException here rather than the
      // missing-view exception.
      return new FragmentVrfAirConditionerPanelBinding((NestedScrollView) rootView, addTemperature,
          ivCountdownTask, ivSwitchOnOff, ivTimerTask, lessTemperature, llCountdownTask,
          llRegulateLayout, llTimerTask, modeTypeAiry, modeTypeAuto, modeTypeCold,
          modeTypeDehumidify, modeTypeHot, modeTypeSentWind, modeTypeSleep, tvSwitchOnOff,
          tvTemperatureKey1, tvTemperatureNumber, tvWindModeHao, tvWindModeKey, tvWindModeName,
          tvWindVelocityHao, tvWindVelocityKey, tvWindVelocityName, velocityTypeAuto,
          velocityTypeHigh, velocityTypeLow, velocityTypeMiddle);
    }
    // Reached only through break. Example: if add_temperature is found but iv_countdown_task is
    // not, id holds R.id.iv_countdown_task and the remaining 26 lookups are skipped.
    // getResourceName then turns the ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise of bind: a returned
    // binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
