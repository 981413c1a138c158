/*
 * Binds the activity_scene_add_device layout to typed fields: a MaterialButton, a CheckBox, a
 * LinearLayout and a RecyclerView under a LinearLayout root. inflate creates the view tree and
 * passes it to bind, which looks up the four views by ID in that order. The binding is built only
 * if all four are present; otherwise bind throws a NullPointerException naming the first missing
 * ID, so every field of a constructed binding is non-null.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

public final class ActivitySceneAddDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddDevice;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout llSelectAllLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private: only bind calls it, after each argument has been checked for null.
   */
  private ActivitySceneAddDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddDevice, @NonNull CheckBox checkBox,
      @NonNull LinearLayout llSelectAllLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.checkBox = checkBox;
    this.llSelectAllLayout = llSelectAllLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater set the root's layout params for parent,
    // while attaching stays a separate step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_scene_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found. For example, a tree lacking ll_select_all_layout breaks on the third lookup with id
    // equal to R.id.ll_select_all_layout.
    missingId: {
      id = R.id.btn_add_device;
      MaterialButton btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ll_select_all_layout;
      LinearLayout llSelectAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAllLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivitySceneAddDeviceBinding((LinearLayout) rootView, btnAddDevice, checkBox,
          llSelectAllLayout, recyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
