/*
 * Binds the dialog_curtain_scale_layout view tree, rooted at a ShapeLinearLayout, and exposes its
 * back image, seek bar and three text views as final fields. inflate passes the inflated root to
 * bind, which finds all five children by id in order and either constructs the binding or throws
 * naming the first absent one.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogCurtainScaleLayoutBinding implements ViewBinding {
  /**
   * Typed as ShapeLinearLayout, so bind only succeeds when the layout's top element is that class.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivDialogTitleBack;

  @NonNull
  public final AppCompatSeekBar seekBarScale;

  @NonNull
  public final TextView tvDialogTitleConfirm;

  @NonNull
  public final TextView tvDialogTitleName;

  @NonNull
  public final TextView tvScaleValue;

  private DialogCurtainScaleLayoutBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivDialogTitleBack, @NonNull AppCompatSeekBar seekBarScale,
      @NonNull TextView tvDialogTitleConfirm, @NonNull TextView tvDialogTitleName,
      @NonNull TextView tvScaleValue) {
    this.rootView = rootView;
    this.ivDialogTitleBack = ivDialogTitleBack;
    this.seekBarScale = seekBarScale;
    this.tvDialogTitleConfirm = tvDialogTitleConfirm;
    this.tvDialogTitleName = tvDialogTitleName;
    this.tvScaleValue = tvScaleValue;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCurtainScaleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no container; the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCurtainScaleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_curtain_scale_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCurtainScaleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after any break it holds the id whose view was not
    // found.
    missingId: {
      id = R.id.iv_dialog_title_back;
      ImageView ivDialogTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogTitleBack == null) {
        break missingId;
      }

      id = R.id.seek_bar_scale;
      // If a view with this id exists but is not an AppCompatSeekBar, the typed assignment throws
      // ClassCastException instead of breaking out.
      AppCompatSeekBar seekBarScale = ViewBindings.findChildViewById(rootView, id);
      if (seekBarScale == null) {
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

      id = R.id.tv_scale_value;
      TextView tvScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleValue == null) {
        break missingId;
      }

      // All five views were found; the root cast throws if the top element is not a
      // ShapeLinearLayout.
      return new DialogCurtainScaleLayoutBinding((ShapeLinearLayout) rootView, ivDialogTitleBack,
          seekBarScale, tvDialogTitleConfirm, tvDialogTitleName, tvScaleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example one ending in id/seek_bar_scale when that
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
