/*
 * Binds the dialog_house_match_network_prepare layout: a title TextView and two ShapeTextView
 * buttons, cancel and confirm, inside a ShapeLinearLayout root. inflate builds the tree and defers
 * to bind, which resolves the three IDs in the order cancel, confirm, title. It returns a binding
 * only if all are present; otherwise it throws, naming the first absent ID.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class DialogHouseMatchNetworkPrepareBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeTextView stvButtonCancel;

  @NonNull
  public final ShapeTextView stvButtonConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogHouseMatchNetworkPrepareBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView stvButtonCancel, @NonNull ShapeTextView stvButtonConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.stvButtonCancel = stvButtonCancel;
    this.stvButtonConfirm = stvButtonConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHouseMatchNetworkPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHouseMatchNetworkPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_house_match_network_prepare, parent, false);
    // Attaching is a separate step so the tree is added to parent at most once. A true flag needs
    // a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHouseMatchNetworkPrepareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.stv_button_cancel;
      ShapeTextView stvButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvButtonCancel == null) {
        break missingId;
      }

      id = R.id.stv_button_confirm;
      ShapeTextView stvButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (stvButtonConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogHouseMatchNetworkPrepareBinding((ShapeLinearLayout) rootView, stvButtonCancel,
          stvButtonConfirm, tvTitle);
    }
    // getResourceName turns the int ID back into its resource name; for a missing title the
    // message ends in package:id/tv_title. An ID unknown to these resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
