/*
 * Gives typed access to the fragment_device_wireless_switch_detail layout, whose root is a
 * NestedScrollView. Its five required views are a Button, a TextView, an ImageView, a RecyclerView
 * and a ShapeRelativeLayout. inflate builds the tree and calls bind, which either returns an
 * instance holding all five or throws naming the first absent id.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

public final class FragmentDeviceWirelessSwitchDetailBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, matching the cast in bind, so getRoot returns the scroll container
   * itself.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnClearKeyInfo;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final ImageView deviceView;

  @NonNull
  public final RecyclerView rvKeysEdit;

  @NonNull
  public final ShapeRelativeLayout srlKeyLayout;

  private FragmentDeviceWirelessSwitchDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnClearKeyInfo, @NonNull TextView deviceType,
      @NonNull ImageView deviceView, @NonNull RecyclerView rvKeysEdit,
      @NonNull ShapeRelativeLayout srlKeyLayout) {
    this.rootView = rootView;
    this.btnClearKeyInfo = btnClearKeyInfo;
    this.deviceType = deviceType;
    this.deviceView = deviceView;
    this.rvKeysEdit = rvKeysEdit;
    this.srlKeyLayout = srlKeyLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceWirelessSwitchDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceWirelessSwitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the next step so root is the
    // NestedScrollView and not parent.
    View root = inflater.inflate(R.layout.fragment_device_wireless_switch_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceWirelessSwitchDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go in the order btn_clear_key_info, device_type, device_view, rv_keys_edit,
    // srl_key_layout. id is updated before each, so if device_view and srl_key_layout are both
    // missing, the message names device_view.
    missingId: {
      id = R.id.btn_clear_key_info;
      Button btnClearKeyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnClearKeyInfo == null) {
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

      id = R.id.rv_keys_edit;
      RecyclerView rvKeysEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvKeysEdit == null) {
        break missingId;
      }

      id = R.id.srl_key_layout;
      ShapeRelativeLayout srlKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlKeyLayout == null) {
        break missingId;
      }

      // Only built once all five views are found; the cast fails if rootView is not a
      // NestedScrollView.
      return new FragmentDeviceWirelessSwitchDetailBinding((NestedScrollView) rootView,
          btnClearKeyInfo, deviceType, deviceView, rvKeysEdit, srlKeyLayout);
    }
    // Converts the remaining id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
