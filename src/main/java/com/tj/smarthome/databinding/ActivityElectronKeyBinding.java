/*
 * Binds the activity_electron_key layout, a LinearLayout root with twelve required child views, to
 * a set of final typed fields. inflate creates the view tree from the layout resource. bind then
 * looks up the children in declaration order and passes them all to the private constructor. If
 * any child id is absent, no instance is built. The NullPointerException thrown instead carries
 * the resource name of the first missing id. getRoot hands back the root so a caller can install
 * it as content.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.RippleView;

public final class ActivityElectronKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConnectKey;

  @NonNull
  public final TextView btnReadData;

  @NonNull
  public final TextView btnSearchKey;

  @NonNull
  public final TextView btnWriteData;

  @NonNull
  public final LinearLayout llBottomLayout1;

  @NonNull
  public final LinearLayout llBottomLayout2;

  @NonNull
  public final LinearLayout llKeyLayout;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvKeyName;

  @NonNull
  public final TextView tvTipStatus;

  @NonNull
  public final TextView tvTipTimer;

  /**
   * Only bind calls this constructor, with every argument already checked for null.
   */
  private ActivityElectronKeyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConnectKey, @NonNull TextView btnReadData,
      @NonNull TextView btnSearchKey, @NonNull TextView btnWriteData,
      @NonNull LinearLayout llBottomLayout1, @NonNull LinearLayout llBottomLayout2,
      @NonNull LinearLayout llKeyLayout, @NonNull RippleView rippleView,
      @NonNull TextView tvBottomTip, @NonNull TextView tvKeyName, @NonNull TextView tvTipStatus,
      @NonNull TextView tvTipTimer) {
    this.rootView = rootView;
    this.btnConnectKey = btnConnectKey;
    this.btnReadData = btnReadData;
    this.btnSearchKey = btnSearchKey;
    this.btnWriteData = btnWriteData;
    this.llBottomLayout1 = llBottomLayout1;
    this.llBottomLayout2 = llBottomLayout2;
    this.llKeyLayout = llKeyLayout;
    this.rippleView = rippleView;
    this.tvBottomTip = tvBottomTip;
    this.tvKeyName = tvKeyName;
    this.tvTipStatus = tvTipStatus;
    this.tvTipTimer = tvTipTimer;
  }

  /**
   * The root is the view bind received, so it is the same object whose children the fields point
   * into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectronKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a container. The caller is responsible for adding getRoot to
    // a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectronKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root pointing at the layout's top view.
    // Inflating attached would return parent instead. The container, when given, still supplies
    // the layout params. A null parent is only valid with attachToParent false.
    View root = inflater.inflate(R.layout.activity_electron_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectronKeyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run from btn_connect_key to tv_tip_timer and the first null ends the block.
    // Trace: if ripple_view is missing, seven lookups pass, id becomes R.id.ripple_view, and the
    // break skips the last four. The exception then names ripple_view.
    missingId: {
      id = R.id.btn_connect_key;
      TextView btnConnectKey = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectKey == null) {
        break missingId;
      }

      id = R.id.btn_read_data;
      TextView btnReadData = ViewBindings.findChildViewById(rootView, id);
      if (btnReadData == null) {
        break missingId;
      }

      id = R.id.btn_search_key;
      TextView btnSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchKey == null) {
        break missingId;
      }

      id = R.id.btn_write_data;
      TextView btnWriteData = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteData == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout1;
      LinearLayout llBottomLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout2;
      LinearLayout llBottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_key_layout;
      LinearLayout llKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKeyLayout == null) {
        break missingId;
      }

      id = R.id.ripple_view;
      // The lookup result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException instead of being treated as missing.
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      TextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip_timer;
      TextView tvTipTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTimer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast requires the root to be a
      // LinearLayout.
      return new ActivityElectronKeyBinding((LinearLayout) rootView, btnConnectKey, btnReadData,
          btnSearchKey, btnWriteData, llBottomLayout1, llBottomLayout2, llKeyLayout, rippleView,
          tvBottomTip, tvKeyName, tvTipStatus, tvTipTimer);
    }
    // id is left at the failed lookup, so the message gives that view's full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
