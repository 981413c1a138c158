/*
 * Binds the network-settings screen: a ConstraintLayout root with a TitleBar, a TextView and three
 * RelativeLayouts. inflate creates the tree and hands the root to bind. bind requires all five IDs
 * to resolve before it builds the binding. The constructor is private, so bind is the only way to
 * obtain an instance, and each public field is then non-null.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.tj.smarthome.R;

public final class ActivityNetWorkSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceOta;

  @NonNull
  public final RelativeLayout exportNet;

  @NonNull
  public final RelativeLayout importMesh;

  @NonNull
  public final RelativeLayout resetNetwork;

  @NonNull
  public final TitleBar titleBarLayout;

  private ActivityNetWorkSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceOta, @NonNull RelativeLayout exportNet,
      @NonNull RelativeLayout importMesh, @NonNull RelativeLayout resetNetwork,
      @NonNull TitleBar titleBarLayout) {
    this.rootView = rootView;
    this.deviceOta = deviceOta;
    this.exportNet = exportNet;
    this.importMesh = importMesh;
    this.resetNetwork = resetNetwork;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetWorkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetWorkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given; the parent only supplies layout
    // params. The addView below attaches it and throws if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.activity_net_work_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetWorkSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from device_ota to title_bar_layout. The id left in place by the first failing
    // lookup becomes the name in the exception message.
    missingId: {
      id = R.id.device_ota;
      TextView deviceOta = ViewBindings.findChildViewById(rootView, id);
      if (deviceOta == null) {
        break missingId;
      }

      id = R.id.export_net;
      RelativeLayout exportNet = ViewBindings.findChildViewById(rootView, id);
      if (exportNet == null) {
        break missingId;
      }

      id = R.id.import_mesh;
      RelativeLayout importMesh = ViewBindings.findChildViewById(rootView, id);
      if (importMesh == null) {
        break missingId;
      }

      id = R.id.reset_network;
      RelativeLayout resetNetwork = ViewBindings.findChildViewById(rootView, id);
      if (resetNetwork == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. title_bar_layout is also
      // looked up by ActivityMainBinding, but each lookup searches only the rootView passed to
      // bind, so the two bindings never share a view.
      return new ActivityNetWorkSettingBinding((ConstraintLayout) rootView, deviceOta, exportNet,
          importMesh, resetNetwork, titleBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
