/*
 * Wraps the activity_download_config layout and exposes its root ConstraintLayout and three child
 * views as final fields. Both inflate overloads end in bind. bind looks up each child by id in a
 * fixed order, then either builds the holder or throws a NullPointerException naming the first id
 * it could not find. The fields are never reassigned after construction.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.R;

public final class ActivityDownloadConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllFinish;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBarLayout;

  private ActivityDownloadConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllFinish, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBarLayout) {
    this.rootView = rootView;
    this.btnAllFinish = btnAllFinish;
    this.recyclerView = recyclerView;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes the call return the layout's own root rather than
    // parent, and bind needs that root. Parent is still passed so the root's layout params are
    // built against it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_download_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so when a break leaves the block, id still holds the
    // failing id and later views are never searched.
    missingId: {
      id = R.id.btn_all_finish;
      MaterialButton btnAllFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnAllFinish == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityDownloadConfigBinding((ConstraintLayout) rootView, btnAllFinish,
          recyclerView, titleBarLayout);
    }
    // getResourceName returns the full package:id/entry form, so a missing recycler_view gives a
    // message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
