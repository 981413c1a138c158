/*
 * Holds typed references to the location-manager screen's root LinearLayout, its SwipeRecyclerView
 * and its ShapeTextView. inflate builds the view tree from the layout and hands the root to bind.
 * bind can also be called directly on a view that is already inflated. It resolves each child by
 * ID once and throws if either is absent, so the public fields are never null once a binding
 * exists.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityLocationManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView recyclerViewLocation;

  @NonNull
  public final ShapeTextView stvTitleCreate;

  private ActivityLocationManagerBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView recyclerViewLocation, @NonNull ShapeTextView stvTitleCreate) {
    this.rootView = rootView;
    this.recyclerViewLocation = recyclerViewLocation;
    this.stvTitleCreate = stvTitleCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root gets the parent's layout params without
    // being added. Adding happens only below, and with attachToParent true a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_location_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationManagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view. The cast
    // below throws if the layout's root is not a LinearLayout.
    missingId: {
      id = R.id.recycler_view_location;
      SwipeRecyclerView recyclerViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocation == null) {
        break missingId;
      }

      id = R.id.stv_title_create;
      ShapeTextView stvTitleCreate = ViewBindings.findChildViewById(rootView, id);
      if (stvTitleCreate == null) {
        break missingId;
      }

      return new ActivityLocationManagerBinding((LinearLayout) rootView, recyclerViewLocation,
          stvTitleCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
