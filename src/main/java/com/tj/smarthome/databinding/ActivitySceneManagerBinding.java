/*
 * Binds the activity_scene_manager layout, a LinearLayout root holding a SwipeRecyclerView and a
 * ShapeTextView, to typed fields. inflate creates the tree and delegates to bind, which looks up
 * both views by ID. bind either returns a fully populated binding or throws a NullPointerException
 * naming the first ID it could not find.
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

public final class ActivitySceneManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView recyclerViewScene;

  @NonNull
  public final ShapeTextView stvTitleCreate;

  private ActivitySceneManagerBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView recyclerViewScene, @NonNull ShapeTextView stvTitleCreate) {
    this.rootView = rootView;
    this.recyclerViewScene = recyclerViewScene;
    this.stvTitleCreate = stvTitleCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the layout params suit parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_scene_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recycler_view_scene is looked up before stv_title_create, so if both are absent the
    // exception message names recycler_view_scene.
    missingId: {
      id = R.id.recycler_view_scene;
      SwipeRecyclerView recyclerViewScene = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScene == null) {
        break missingId;
      }

      id = R.id.stv_title_create;
      ShapeTextView stvTitleCreate = ViewBindings.findChildViewById(rootView, id);
      if (stvTitleCreate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException.
      return new ActivitySceneManagerBinding((LinearLayout) rootView, recyclerViewScene,
          stvTitleCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
