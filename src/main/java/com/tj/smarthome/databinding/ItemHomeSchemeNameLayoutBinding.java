/*
 * Maps the views of item_home_scheme_name_layout onto final fields, with a plain ConstraintLayout
 * as the root. Control runs from either inflate overload into bind and, on success, into the
 * private constructor. bind checks four ids in order and throws for the first one missing.
 * viewBottomLine is typed only as View, so any view class under that id is accepted.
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

import com.tj.smarthome.R;

public final class ItemHomeSchemeNameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSampleQrcode;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final View viewBottomLine;

  private ItemHomeSchemeNameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSampleQrcode, @NonNull ImageView ivSelectStatus,
      @NonNull TextView tvHomeName, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivSampleQrcode = ivSampleQrcode;
    this.ivSelectStatus = ivSelectStatus;
    this.tvHomeName = tvHomeName;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSchemeNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSchemeNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_scheme_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSchemeNameLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each break skips the remaining lookups, so id names the first missing view only.
    missingId: {
      id = R.id.iv_sample_qrcode;
      ImageView ivSampleQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleQrcode == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      // Because this lookup is typed as View, it cannot fail on class; it breaks only when the id
      // is absent under the root.
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or a subclass of it, or the cast throws
      // ClassCastException.
      return new ItemHomeSchemeNameLayoutBinding((ConstraintLayout) rootView, ivSampleQrcode,
          ivSelectStatus, tvHomeName, viewBottomLine);
    }
    // With ivSelectStatus missing, id still holds R.id.iv_select_status, and its resource name
    // becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
