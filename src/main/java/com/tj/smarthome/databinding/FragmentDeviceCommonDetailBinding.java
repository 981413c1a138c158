/*
 * Holds direct references to the views of the common device detail layout: a switch row with an
 * image, the switch state, the device type text and a device image. The inflate methods inflate
 * the layout and delegate to bind. bind finds five child views by id and creates the instance only
 * when all are present, throwing with the first missing id otherwise.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentDeviceCommonDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceSwitchState;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final ImageView deviceView;

  @NonNull
  public final ImageView ivSwitchOnOff;

  @NonNull
  public final LinearLayout llSwitchOnOff;

  /**
   * Private, so every instance comes from bind with all five views already checked as non-null.
   */
  private FragmentDeviceCommonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceSwitchState, @NonNull TextView deviceType,
      @NonNull ImageView deviceView, @NonNull ImageView ivSwitchOnOff,
      @NonNull LinearLayout llSwitchOnOff) {
    this.rootView = rootView;
    this.deviceSwitchState = deviceSwitchState;
    this.deviceType = deviceType;
    this.deviceView = deviceView;
    this.ivSwitchOnOff = ivSwitchOnOff;
    this.llSwitchOnOff = llSwitchOnOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout parameters. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_device_common_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceCommonDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported. If both device_type and device_view are
    // absent, device_type is named, because it is checked first.
    missingId: {
      id = R.id.device_switch_state;
      TextView deviceSwitchState = ViewBindings.findChildViewById(rootView, id);
      if (deviceSwitchState == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.device_view;
      ImageView deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.iv_switch_on_off;
      ImageView ivSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOnOff == null) {
        break missingId;
      }

      id = R.id.ll_switch_on_off;
      LinearLayout llSwitchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchOnOff == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentDeviceCommonDetailBinding((LinearLayout) rootView, deviceSwitchState,
          deviceType, deviceView, ivSwitchOnOff, llSwitchOnOff);
    }
    // Uses the id of the failed lookup to build a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
