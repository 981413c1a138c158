/*
 * Binds the views of the activity_scanner layout to typed fields, so callers reach them without
 * casts or repeated lookups. An instance comes either from inflate, which builds the view tree
 * from that layout and passes it to bind, or from bind called on a tree that already exists. bind
 * resolves twelve child views by resource ID and throws an exception naming the first absent one.
 * As a result every public field is non-null once an instance exists, and getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tj.smarthome.R;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox allSelectDevices;

  @NonNull
  public final MaterialButton btnStartMatchMesh;

  @NonNull
  public final ConstraintLayout clStartMatchLayout;

  @NonNull
  public final RecyclerView recyclerViewBleDevices;

  @NonNull
  public final RelativeLayout rlNoDeviceLayout;

  @NonNull
  public final TextView selectNumber;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ProgressBar stateScanning;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TitleBar titleBarLayout;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvScanTip;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the references are stored as given, one per field.
   */
  private ActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allSelectDevices, @NonNull MaterialButton btnStartMatchMesh,
      @NonNull ConstraintLayout clStartMatchLayout, @NonNull RecyclerView recyclerViewBleDevices,
      @NonNull RelativeLayout rlNoDeviceLayout, @NonNull TextView selectNumber,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull ProgressBar stateScanning,
      @NonNull TextView text1, @NonNull TitleBar titleBarLayout, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvScanTip) {
    this.rootView = rootView;
    this.allSelectDevices = allSelectDevices;
    this.btnStartMatchMesh = btnStartMatchMesh;
    this.clStartMatchLayout = clStartMatchLayout;
    this.recyclerViewBleDevices = recyclerViewBleDevices;
    this.rlNoDeviceLayout = rlNoDeviceLayout;
    this.selectNumber = selectNumber;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateScanning = stateScanning;
    this.text1 = text1;
    this.titleBarLayout = titleBarLayout;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvScanTip = tvScanTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and its layout params come
    // only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from
    // parent. Attaching, if asked for, happens in the next step, and root is always the layout's
    // own top view rather than parent.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the ID of the first view not found. Lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.all_select_devices;
      // findChildViewById searches below rootView and returns null when no view there has this ID,
      // which triggers the break.
      CheckBox allSelectDevices = ViewBindings.findChildViewById(rootView, id);
      if (allSelectDevices == null) {
        break missingId;
      }

      id = R.id.btn_start_match_mesh;
      MaterialButton btnStartMatchMesh = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMatchMesh == null) {
        break missingId;
      }

      id = R.id.cl_start_match_layout;
      ConstraintLayout clStartMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (clStartMatchLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_ble_devices;
      RecyclerView recyclerViewBleDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBleDevices == null) {
        break missingId;
      }

      id = R.id.rl_no_device_layout;
      RelativeLayout rlNoDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDeviceLayout == null) {
        break missingId;
      }

      id = R.id.select_number;
      TextView selectNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectNumber == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.state_scanning;
      ProgressBar stateScanning = ViewBindings.findChildViewById(rootView, id);
      if (stateScanning == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityScannerBinding((ConstraintLayout) rootView, allSelectDevices,
          btnStartMatchMesh, clStartMatchLayout, recyclerViewBleDevices, rlNoDeviceLayout,
          selectNumber, smartRefreshLayout, stateScanning, text1, titleBarLayout, tvDeviceNumber,
          tvScanTip);
    }
    // For example, if tv_scan_tip is absent, id still holds R.id.tv_scan_tip, and getResourceName
    // yields a name of the form package:id/tv_scan_tip, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
