/*
 * Binds spinner_list_item, whose root LinearLayout is also exposed as spinnerLlLayout, together
 * with an ImageView and a TextView found beneath it. The inflate overloads create the tree and
 * pass its root to bind. bind finds the two children by id and throws, naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class SpinnerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerIvStatus;

  @NonNull
  public final LinearLayout spinnerLlLayout;

  @NonNull
  public final TextView spinnerTvContent;

  private SpinnerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerIvStatus, @NonNull LinearLayout spinnerLlLayout,
      @NonNull TextView spinnerTvContent) {
    this.rootView = rootView;
    this.spinnerIvStatus = spinnerIvStatus;
    this.spinnerLlLayout = spinnerLlLayout;
    this.spinnerTvContent = spinnerTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.spinner_iv_status;
      ImageView spinnerIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIvStatus == null) {
        break missingId;
      }

      // This view is the root itself, so it is taken by cast rather than looked up.
      // findChildViewById only searches the root's children and their subtrees and would not
      // return the root. As a result, getRoot and spinnerLlLayout return the same object.
      LinearLayout spinnerLlLayout = (LinearLayout) rootView;

      id = R.id.spinner_tv_content;
      TextView spinnerTvContent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTvContent == null) {
        break missingId;
      }

      return new SpinnerListItemBinding((LinearLayout) rootView, spinnerIvStatus, spinnerLlLayout,
          spinnerTvContent);
    }
    // Only the two looked-up ids can reach this point; the root-as-field case cannot fail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
