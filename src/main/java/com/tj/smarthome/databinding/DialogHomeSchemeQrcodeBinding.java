/*
 * Binds the dialog_home_scheme_qrcode layout, exposing an ImageView, a MaterialButton and two
 * TextViews beneath a ShapeLinearLayout root. bind looks up the four children by id and returns a
 * binding only when every one exists; otherwise it throws a NullPointerException naming the first
 * missing id.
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

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.tj.smarthome.R;

public final class DialogHomeSchemeQrcodeBinding implements ViewBinding {
  /**
   * Typed as ShapeLinearLayout; bind casts the given view to this type.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivQrcodeImage;

  @NonNull
  public final MaterialButton stvConfirm;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private, so all instances come from bind with four non-null child views.
   */
  private DialogHomeSchemeQrcodeBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivQrcodeImage, @NonNull MaterialButton stvConfirm,
      @NonNull TextView tvOrderNo, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.ivQrcodeImage = ivQrcodeImage;
    this.stvConfirm = stvConfirm;
    this.tvOrderNo = tvOrderNo;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeSchemeQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSchemeQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added to parent
    // afterwards, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_home_scheme_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSchemeQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If iv_qrcode_image is missing, the block breaks at once with id equal to that id and none of
    // the other three views are searched.
    missingId: {
      id = R.id.iv_qrcode_image;
      ImageView ivQrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeImage == null) {
        break missingId;
      }

      id = R.id.stv_confirm;
      MaterialButton stvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (stvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new DialogHomeSchemeQrcodeBinding((ShapeLinearLayout) rootView, ivQrcodeImage,
          stvConfirm, tvOrderNo, tvTitleName);
    }
    // The exception message carries this resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
