/*
 * Binds R.layout.dialog_bright_dimmer_layout to typed fields, including two AppCompatSeekBar
 * controls, their text views and the dialog title row. inflate builds the layout and always
 * finishes in bind. bind checks the nine required children one after another and returns an
 * instance only when all nine are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

/**
 * Only bind can create an instance, after verifying every child, so each public field below is
 * non-null for the instance's lifetime.
 */
public final class DialogBrightDimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivDialogTitleBack;

  @NonNull
  public final LinearLayout llColorTemperatureLayout;

  /**
   * Both this RelativeLayout and the LinearLayout above are required, so hiding one at runtime is
   * fine but deleting either from the layout breaks bind.
   */
  @NonNull
  public final RelativeLayout rlColorTemperatureLayout;

  @NonNull
  public final AppCompatSeekBar seekBarBrightness;

  @NonNull
  public final AppCompatSeekBar seekBarColorTemperature;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvColorTemperature;

  @NonNull
  public final TextView tvDialogTitleConfirm;

  @NonNull
  public final TextView tvDialogTitleName;

  private DialogBrightDimmerLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivDialogTitleBack, @NonNull LinearLayout llColorTemperatureLayout,
      @NonNull RelativeLayout rlColorTemperatureLayout,
      @NonNull AppCompatSeekBar seekBarBrightness,
      @NonNull AppCompatSeekBar seekBarColorTemperature, @NonNull TextView tvBrightnessValue,
      @NonNull TextView tvColorTemperature, @NonNull TextView tvDialogTitleConfirm,
      @NonNull TextView tvDialogTitleName) {
    this.rootView = rootView;
    this.ivDialogTitleBack = ivDialogTitleBack;
    this.llColorTemperatureLayout = llColorTemperatureLayout;
    this.rlColorTemperatureLayout = rlColorTemperatureLayout;
    this.seekBarBrightness = seekBarBrightness;
    this.seekBarColorTemperature = seekBarColorTemperature;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvColorTemperature = tvColorTemperature;
    this.tvDialogTitleConfirm = tvDialogTitleConfirm;
    this.tvDialogTitleName = tvDialogTitleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrightDimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrightDimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation. Attaching happens
    // separately, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bright_dimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrightDimmerLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress. If, say, seek_bar_brightness is absent,
      // three lookups pass, the fourth breaks, and the exception reports that id.
      id = R.id.iv_dialog_title_back;
      ImageView ivDialogTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_color_temperature_layout;
      LinearLayout llColorTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (llColorTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.rl_color_temperature_layout;
      RelativeLayout rlColorTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlColorTemperatureLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar_brightness;
      AppCompatSeekBar seekBarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrightness == null) {
        break missingId;
      }

      id = R.id.seek_bar_color_temperature;
      AppCompatSeekBar seekBarColorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (seekBarColorTemperature == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tv_color_temperature;
      TextView tvColorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTemperature == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title_confirm;
      TextView tvDialogTitleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title_name;
      TextView tvDialogTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitleName == null) {
        break missingId;
      }

      // Reached only after all nine lookups return views; the cast fails with ClassCastException
      // if the root is not a ShapeLinearLayout.
      return new DialogBrightDimmerLayoutBinding((ShapeLinearLayout) rootView, ivDialogTitleBack,
          llColorTemperatureLayout, rlColorTemperatureLayout, seekBarBrightness,
          seekBarColorTemperature, tvBrightnessValue, tvColorTemperature, tvDialogTitleConfirm,
          tvDialogTitleName);
    }
    // Runs only after a break, turning the numeric id into its resource name so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
