/*
 * Exposes the views of item_home_scheme_manager as final, non-null fields. Inflating either way
 * ends in bind, which looks up four children under the root in turn. The first one not found stops
 * the search and leads to an exception naming it. On success, the root, cast to
 * ShapeConstraintLayout, and the four views go to the private constructor. Two of the fields are
 * ShapeTextView, so callers get that type's API without casting.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ItemHomeSchemeManagerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivSampleQrcode;

  @NonNull
  public final ShapeTextView tvHomeDelete;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final ShapeTextView tvHomeRename;

  private ItemHomeSchemeManagerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivSampleQrcode, @NonNull ShapeTextView tvHomeDelete,
      @NonNull TextView tvHomeName, @NonNull ShapeTextView tvHomeRename) {
    this.rootView = rootView;
    this.ivSampleQrcode = ivSampleQrcode;
    this.tvHomeDelete = tvHomeDelete;
    this.tvHomeName = tvHomeName;
    this.tvHomeRename = tvHomeRename;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSchemeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSchemeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the third argument stays false so inflate
    // returns this layout's root, which bind needs as its root view.
    View root = inflater.inflate(R.layout.item_home_scheme_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSchemeManagerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Failure exits through break with id holding the lookup that returned null; a lookup that
    // finds a view of the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.iv_sample_qrcode;
      ImageView ivSampleQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleQrcode == null) {
        break missingId;
      }

      id = R.id.tv_home_delete;
      ShapeTextView tvHomeDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDelete == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_home_rename;
      ShapeTextView tvHomeRename = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRename == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so the constructor never receives null.
      return new ItemHomeSchemeManagerBinding((ShapeConstraintLayout) rootView, ivSampleQrcode,
          tvHomeDelete, tvHomeName, tvHomeRename);
    }
    // If tv_home_rename is absent, id still holds R.id.tv_home_rename and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
