/*
 * Binds the activity_scene_edit layout to typed fields under a LinearLayout root: a
 * MaterialButton, four RelativeLayouts, a SwipeRecyclerView and four TextViews. inflate builds the
 * view tree from the layout and calls bind, which can also be called on its own with a tree
 * inflated elsewhere. bind resolves the ten views by ID in field order and stops at the first one
 * absent, throwing a NullPointerException with that view's resource name. Any binding it returns
 * therefore has every field set.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivitySceneEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveScene;

  @NonNull
  public final RelativeLayout llDelayedExecutionLayout;

  @NonNull
  public final RelativeLayout llSceneAttrLayout;

  @NonNull
  public final RelativeLayout llSceneLocationLayout;

  @NonNull
  public final RelativeLayout llSceneNameLayout;

  /**
   * Typed as SwipeRecyclerView rather than a plain RecyclerView; the binding only holds the
   * reference and configures no adapter or swipe behaviour.
   */
  @NonNull
  public final SwipeRecyclerView rvDeviceList;

  @NonNull
  public final TextView tvDelayedExecution;

  @NonNull
  public final TextView tvSceneAttr;

  @NonNull
  public final TextView tvSceneLocation;

  @NonNull
  public final TextView tvSceneName;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null.
   */
  private ActivitySceneEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveScene, @NonNull RelativeLayout llDelayedExecutionLayout,
      @NonNull RelativeLayout llSceneAttrLayout, @NonNull RelativeLayout llSceneLocationLayout,
      @NonNull RelativeLayout llSceneNameLayout, @NonNull SwipeRecyclerView rvDeviceList,
      @NonNull TextView tvDelayedExecution, @NonNull TextView tvSceneAttr,
      @NonNull TextView tvSceneLocation, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.btnSaveScene = btnSaveScene;
    this.llDelayedExecutionLayout = llDelayedExecutionLayout;
    this.llSceneAttrLayout = llSceneAttrLayout;
    this.llSceneLocationLayout = llSceneLocationLayout;
    this.llSceneNameLayout = llSceneNameLayout;
    this.rvDeviceList = rvDeviceList;
    this.tvDelayedExecution = tvDelayedExecution;
    this.tvSceneAttr = tvSceneAttr;
    this.tvSceneLocation = tvSceneLocation;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated for parent but not attached, so its layout params fit parent; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.activity_scene_edit, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if ll_scene_location_layout is absent, the first three lookups succeed, the fourth sets id
    // to R.id.ll_scene_location_layout and breaks, and the remaining six are never tried.
    missingId: {
      id = R.id.btn_save_scene;
      MaterialButton btnSaveScene = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveScene == null) {
        break missingId;
      }

      id = R.id.ll_delayed_execution_layout;
      RelativeLayout llDelayedExecutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDelayedExecutionLayout == null) {
        break missingId;
      }

      id = R.id.ll_scene_attr_layout;
      RelativeLayout llSceneAttrLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSceneAttrLayout == null) {
        break missingId;
      }

      id = R.id.ll_scene_location_layout;
      RelativeLayout llSceneLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSceneLocationLayout == null) {
        break missingId;
      }

      id = R.id.ll_scene_name_layout;
      RelativeLayout llSceneNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSceneNameLayout == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      SwipeRecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_delayed_execution;
      TextView tvDelayedExecution = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayedExecution == null) {
        break missingId;
      }

      id = R.id.tv_scene_attr;
      TextView tvSceneAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneAttr == null) {
        break missingId;
      }

      id = R.id.tv_scene_location;
      TextView tvSceneLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneLocation == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root is cast to LinearLayout and throws
      // ClassCastException if it is another type.
      return new ActivitySceneEditBinding((LinearLayout) rootView, btnSaveScene,
          llDelayedExecutionLayout, llSceneAttrLayout, llSceneLocationLayout, llSceneNameLayout,
          rvDeviceList, tvDelayedExecution, tvSceneAttr, tvSceneLocation, tvSceneName);
    }
    // Converts the ID of the first absent view into its package:type/name resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
