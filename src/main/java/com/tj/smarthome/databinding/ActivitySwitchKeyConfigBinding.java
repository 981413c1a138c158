/*
 * Binds R.layout.activity_switch_key_config to a LinearLayout root and its single RecyclerView,
 * rv_key_list. inflate creates the view tree and calls bind, which returns an instance only when
 * the RecyclerView is found under the root, so rvKeyList is never null once constructed.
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

import com.tj.smarthome.R;

public final class ActivitySwitchKeyConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvKeyList;

  private ActivitySwitchKeyConfigBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvKeyList) {
    this.rootView = rootView;
    this.rvKeyList = rvKeyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchKeyConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchKeyConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root proper layout params, yet
    // still returns the root itself for bind.
    View root = inflater.inflate(R.layout.activity_switch_key_config, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchKeyConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_key_list;
      RecyclerView rvKeyList = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyList == null) {
        break missingId;
      }

      return new ActivitySwitchKeyConfigBinding((LinearLayout) rootView, rvKeyList);
    }
    // Only reached when rv_key_list was not found; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
