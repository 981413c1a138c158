/*
 * Binds the activity_scene_call_help layout to typed fields for a MaterialButton, a LinearLayout,
 * a RecyclerView and a ShapeFrameLayout, with a LinearLayout as root. Both inflate overloads end
 * in bind, which can also be called on a tree that is already inflated. bind checks each ID in
 * turn and throws on the first absent view, so a constructed binding never holds a null field.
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

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.tj.smarthome.R;

public final class ActivitySceneCallHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStartCallHelp;

  @NonNull
  public final LinearLayout llCancelTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeFrameLayout sflRvLayout;

  private ActivitySceneCallHelpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStartCallHelp, @NonNull LinearLayout llCancelTip,
      @NonNull RecyclerView recyclerView, @NonNull ShapeFrameLayout sflRvLayout) {
    this.rootView = rootView;
    this.btnStartCallHelp = btnStartCallHelp;
    this.llCancelTip = llCancelTip;
    this.recyclerView = recyclerView;
    this.sflRvLayout = sflRvLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneCallHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is returned unattached and
    // without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneCallHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_call_help, parent, false);
    // Requires parent to be non-null when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneCallHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_start_call_help;
      MaterialButton btnStartCallHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCallHelp == null) {
        break missingId;
      }

      id = R.id.ll_cancel_tip;
      LinearLayout llCancelTip = ViewBindings.findChildViewById(rootView, id);
      if (llCancelTip == null) {
        break missingId;
      }

      // R.id.recycler_view is also used by the add-device binding; the search is limited to this
      // rootView's tree, so it finds only the view in this layout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sfl_rv_layout;
      ShapeFrameLayout sflRvLayout = ViewBindings.findChildViewById(rootView, id);
      if (sflRvLayout == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ActivitySceneCallHelpBinding((LinearLayout) rootView, btnStartCallHelp,
          llCancelTip, recyclerView, sflRvLayout);
    }
    // Turns the ID left by the failed lookup into its resource name, for example one ending in
    // id/sfl_rv_layout when that view is absent, and throws it as the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
