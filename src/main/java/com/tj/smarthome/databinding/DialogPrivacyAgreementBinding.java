/*
 * Binds the dialog_privacy_agreement layout to typed references for its two buttons, bottom row,
 * description text and title. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each required child once and throws if any is missing, so once an object exists its fields
 * are fixed and non-null.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class DialogPrivacyAgreementBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so a layout with a different root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alertCancel;

  @NonNull
  public final MaterialButton alertConfirm;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final TextView tvDescContent;

  @NonNull
  public final ShapeTextView tvTitleContent;

  private DialogPrivacyAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton alertCancel, @NonNull MaterialButton alertConfirm,
      @NonNull LinearLayout llBottomLayout, @NonNull TextView tvDescContent,
      @NonNull ShapeTextView tvTitleContent) {
    this.rootView = rootView;
    this.alertCancel = alertCancel;
    this.alertConfirm = alertConfirm;
    this.llBottomLayout = llBottomLayout;
    this.tvDescContent = tvDescContent;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root element's layout_width and layout_height,
    // so the caller sizes the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root itself rather than the
    // parent, while a non-null parent still supplies layout parameters; attaching happens only
    // below.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing view; if
    // alert_cancel exists but alert_confirm does not, the message names alert_confirm.
    missingId: {
      id = R.id.alert_cancel;
      MaterialButton alertCancel = ViewBindings.findChildViewById(rootView, id);
      if (alertCancel == null) {
        break missingId;
      }

      id = R.id.alert_confirm;
      MaterialButton alertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alertConfirm == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc_content;
      TextView tvDescContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDescContent == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      ShapeTextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new DialogPrivacyAgreementBinding((LinearLayout) rootView, alertCancel, alertConfirm,
          llBottomLayout, tvDescContent, tvTitleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
