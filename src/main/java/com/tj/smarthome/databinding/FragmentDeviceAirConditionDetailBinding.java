/*
 * Holds direct references to the views of the air-conditioner detail layout, so callers can reach
 * them without repeated id lookups. Callers obtain an instance through an inflate method, which
 * inflates the layout resource and hands its root to bind, or by calling bind on a hierarchy that
 * is already inflated. bind looks up each of the 33 child views by id in a fixed order. Only when
 * every one is found does it pass them, with the root, to the private constructor. The first
 * missing view ends the search with an exception, and the root itself must be a NestedScrollView.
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
 * Every field is final and set once by the private constructor, so an instance keeps referring to
 * the same views it was built with.
 */
public final class FragmentDeviceAirConditionDetailBinding implements ViewBinding {
  /**
   * The top of the inflated hierarchy. It is private, so callers reach it only through getRoot,
   * which returns it as the narrower NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field here is non-null after construction, because bind builds no instance while
   * any of these views is missing.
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

  /**
   * The mode, sweeping and velocity controls are typed as AppCompatButton. A view of an unrelated
   * class under the same id would be found by bind but fail the generic assignment with a
   * ClassCastException.
   */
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
  public final AppCompatButton sweepingTypeClose;

  @NonNull
  public final AppCompatButton sweepingTypeOpen;

  /**
   * The text fields follow a key, name and value pattern per setting. bind only requires them to
   * exist; it sets no text or state on any view.
   */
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
  public final TextView tvWindScanHao;

  @NonNull
  public final TextView tvWindScanKey;

  @NonNull
  public final TextView tvWindScanName;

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
   * Private, so bind is the only way to create a binding and the non-null guarantee holds. The
   * parameter order must match the argument order of the call in bind.
   */
  private FragmentDeviceAirConditionDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView addTemperature, @NonNull ImageView ivCountdownTask,
      @NonNull ImageView ivSwitchOnOff, @NonNull ImageView ivTimerTask,
      @NonNull ImageView lessTemperature, @NonNull LinearLayout llCountdownTask,
      @NonNull LinearLayout llRegulateLayout, @NonNull LinearLayout llTimerTask,
      @NonNull AppCompatButton modeTypeAiry, @NonNull AppCompatButton modeTypeAuto,
      @NonNull AppCompatButton modeTypeCold, @NonNull AppCompatButton modeTypeDehumidify,
      @NonNull AppCompatButton modeTypeHot, @NonNull AppCompatButton modeTypeSentWind,
      @NonNull AppCompatButton modeTypeSleep, @NonNull AppCompatButton sweepingTypeClose,
      @NonNull AppCompatButton sweepingTypeOpen, @NonNull TextView tvSwitchOnOff,
      @NonNull TextView tvTemperatureKey1, @NonNull TextView tvTemperatureNumber,
      @NonNull TextView tvWindModeHao, @NonNull TextView tvWindModeKey,
      @NonNull TextView tvWindModeName, @NonNull TextView tvWindScanHao,
      @NonNull TextView tvWindScanKey, @NonNull TextView tvWindScanName,
      @NonNull TextView tvWindVelocityHao, @NonNull TextView tvWindVelocityKey,
      @NonNull TextView tvWindVelocityName, @NonNull AppCompatButton velocityTypeAuto,
      @NonNull AppCompatButton velocityTypeHigh, @NonNull AppCompatButton velocityTypeLow,
      @NonNull AppCompatButton velocityTypeMiddle) {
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
    this.sweepingTypeClose = sweepingTypeClose;
    this.sweepingTypeOpen = sweepingTypeOpen;
    this.tvSwitchOnOff = tvSwitchOnOff;
    this.tvTemperatureKey1 = tvTemperatureKey1;
    this.tvTemperatureNumber = tvTemperatureNumber;
    this.tvWindModeHao = tvWindModeHao;
    this.tvWindModeKey = tvWindModeKey;
    this.tvWindModeName = tvWindModeName;
    this.tvWindScanHao = tvWindScanHao;
    this.tvWindScanKey = tvWindScanKey;
    this.tvWindScanName = tvWindScanName;
    this.tvWindVelocityHao = tvWindVelocityHao;
    this.tvWindVelocityKey = tvWindVelocityKey;
    this.tvWindVelocityName = tvWindVelocityName;
    this.velocityTypeAuto = velocityTypeAuto;
    this.velocityTypeHigh = velocityTypeHigh;
    this.velocityTypeLow = velocityTypeLow;
    this.velocityTypeMiddle = velocityTypeMiddle;
  }

  /**
   * Returns the same root instance on every call, cast to nothing further; it is the view to hand
   * to whatever hosts this layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentDeviceAirConditionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAirConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent only lets it build layout
    // parameters that suit that container; attaching, when requested, happens afterwards with
    // addView.
    View root = inflater.inflate(R.layout.fragment_device_air_condition_detail, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly. The root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAirConditionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. The only
    // normal exit is the return at its end.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // first one in the sequence. add_temperature is always checked before the rest.
      id = R.id.add_temperature;
      ImageView addTemperature = ViewBindings.findChildViewById(rootView, id);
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

      // For example, if every view from add_temperature through mode_type_auto is found but
      // mode_type_cold is absent, id still holds R.id.mode_type_cold when the break fires. The
      // message then names that id.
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

      id = R.id.sweeping_type_close;
      AppCompatButton sweepingTypeClose = ViewBindings.findChildViewById(rootView, id);
      if (sweepingTypeClose == null) {
        break missingId;
      }

      id = R.id.sweeping_type_open;
      AppCompatButton sweepingTypeOpen = ViewBindings.findChildViewById(rootView, id);
      if (sweepingTypeOpen == null) {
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

      id = R.id.tv_wind_scan_hao;
      TextView tvWindScanHao = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScanHao == null) {
        break missingId;
      }

      id = R.id.tv_wind_scan_key;
      TextView tvWindScanKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScanKey == null) {
        break missingId;
      }

      id = R.id.tv_wind_scan_name;
      TextView tvWindScanName = ViewBindings.findChildViewById(rootView, id);
      if (tvWindScanName == null) {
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

      // The last four lookups cover the velocity buttons. A missing one is still reported even
      // though every earlier view succeeded.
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

      // Reached only when all 33 lookups succeed. The cast assumes the root is a NestedScrollView
      // and throws ClassCastException otherwise, since the lookups searched only beneath the root.
      return new FragmentDeviceAirConditionDetailBinding((NestedScrollView) rootView, addTemperature,
          ivCountdownTask, ivSwitchOnOff, ivTimerTask, lessTemperature, llCountdownTask,
          llRegulateLayout, llTimerTask, modeTypeAiry, modeTypeAuto, modeTypeCold,
          modeTypeDehumidify, modeTypeHot, modeTypeSentWind, modeTypeSleep, sweepingTypeClose,
          sweepingTypeOpen, tvSwitchOnOff, tvTemperatureKey1, tvTemperatureNumber, tvWindModeHao,
          tvWindModeKey, tvWindModeName, tvWindScanHao, tvWindScanKey, tvWindScanName,
          tvWindVelocityHao, tvWindVelocityKey, tvWindVelocityName, velocityTypeAuto,
          velocityTypeHigh, velocityTypeLow, velocityTypeMiddle);
    }
    // id holds the lookup that failed. getResourceName turns it into the package:type/entry form,
    // so the message shows the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
