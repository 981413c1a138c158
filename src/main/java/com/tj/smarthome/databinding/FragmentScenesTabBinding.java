/*
 * Binds the fragment_scenes_tab layout, which holds an empty-state LinearLayout and a RecyclerView
 * for the scene list under a ConstraintLayout root. Each public field is set once by the private
 * constructor, and only bind calls that constructor.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentScenesTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final RecyclerView rvSceneList;

  private FragmentScenesTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearEmpty, @NonNull RecyclerView rvSceneList) {
    this.rootView = rootView;
    this.linearEmpty = linearEmpty;
    this.rvSceneList = rvSceneList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenesTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are left for whoever adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scenes_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Two lookups: linear_empty, then rv_scene_list; the first null ends the block with id naming
    // it.
    missingId: {
      id = R.id.linear_empty;
      LinearLayout linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.rv_scene_list;
      RecyclerView rvSceneList = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneList == null) {
        break missingId;
      }

      // Reached only with both views found; the cast requires the root to be a ConstraintLayout.
      return new FragmentScenesTabBinding((ConstraintLayout) rootView, linearEmpty, rvSceneList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
