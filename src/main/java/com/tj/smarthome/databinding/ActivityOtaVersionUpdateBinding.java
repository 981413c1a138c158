/*
 * Binds the version-update screen layout, exposing its progress button and list as fields that are
 * set once in the private constructor. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, and passes the root to bind. bind resolves
 * pb_start_update_device and then recyclerView, and returns a binding only when both are present.
 * Otherwise it raises NullPointerException with the missing id's resource name.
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
import com.tj.smarthome.view.customize.ProgressButton;

public final class ActivityOtaVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton pbStartUpdateDevice;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOtaVersionUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton pbStartUpdateDevice, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pbStartUpdateDevice = pbStartUpdateDevice;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so layout attributes on the root that need a
    // container are not turned into layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ota_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaVersionUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.pb_start_update_device;
      ProgressButton pbStartUpdateDevice = ViewBindings.findChildViewById(rootView, id);
      if (pbStartUpdateDevice == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityOtaVersionUpdateBinding((LinearLayout) rootView, pbStartUpdateDevice,
          recyclerView);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, such as
    // an id/recyclerView entry, so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
