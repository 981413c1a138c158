/*
 * Binds the scan-to-add-device screen layout and exposes its permission tip text view as a typed
 * field. inflate builds the layout detached and passes it to bind, which requires tv_perm_tip
 * under the root and casts the root to ConstraintLayout. A missing tip raises NullPointerException
 * naming that id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class ActivityScanAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPermTip;

  private ActivityScanAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPermTip) {
    this.rootView = rootView;
    this.tvPermTip = tvPermTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root. The optional
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_perm_tip;
      TextView tvPermTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPermTip == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException,
      // even when tv_perm_tip was found.
      return new ActivityScanAddDeviceBinding((ConstraintLayout) rootView, tvPermTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
