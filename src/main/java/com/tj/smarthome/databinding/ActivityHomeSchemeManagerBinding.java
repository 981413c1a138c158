/*
 * Binds the activity_home_scheme_manager layout: a LinearLayout root holding a RecyclerView and a
 * ShapeTextView, both exposed as final fields. inflate creates the tree and passes its root to
 * bind. bind finds both children or throws a NullPointerException naming the missing id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ActivityHomeSchemeManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeTextView stvTitleCreateHome;

  private ActivityHomeSchemeManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShapeTextView stvTitleCreateHome) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stvTitleCreateHome = stvTitleCreateHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSchemeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSchemeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout's own top view. It is added to parent afterwards
    // only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_scheme_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSchemeManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recycler_view is checked first. If both children are absent, only recycler_view is reported,
    // because the break skips the second lookup.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stv_title_create_home;
      ShapeTextView stvTitleCreateHome = ViewBindings.findChildViewById(rootView, id);
      if (stvTitleCreateHome == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityHomeSchemeManagerBinding((LinearLayout) rootView, recyclerView,
          stvTitleCreateHome);
    }
    // getResourceName turns the failing id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
