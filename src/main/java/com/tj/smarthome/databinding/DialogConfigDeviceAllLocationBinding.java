/*
 * Binds R.layout.dialog_config_device_all_location: a LinearLayout root with a TitleBar, two
 * RecyclerViews, a TextView and a confirm MaterialButton. inflate creates the layout and passes
 * its root to bind. bind looks up each of the five children by id and throws a
 * NullPointerException naming the first absent one, so a returned binding always holds all five
 * views.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.bar.TitleBar;
import com.tj.smarthome.R;

public final class DialogConfigDeviceAllLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBottomConfirm;

  @NonNull
  public final RecyclerView rvAllLocatioin;

  @NonNull
  public final RecyclerView rvMainLocatioin;

  /**
   * The TitleBar is a required child like the rest, so the layout must keep an element with this
   * id or bind fails.
   */
  @NonNull
  public final TitleBar titleBarLayout;

  @NonNull
  public final TextView tvTotalLocation;

  private DialogConfigDeviceAllLocationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBottomConfirm, @NonNull RecyclerView rvAllLocatioin,
      @NonNull RecyclerView rvMainLocatioin, @NonNull TitleBar titleBarLayout,
      @NonNull TextView tvTotalLocation) {
    this.rootView = rootView;
    this.btnBottomConfirm = btnBottomConfirm;
    this.rvAllLocatioin = rvAllLocatioin;
    this.rvMainLocatioin = rvMainLocatioin;
    this.titleBarLayout = titleBarLayout;
    this.tvTotalLocation = tvTotalLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigDeviceAllLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigDeviceAllLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation. Attaching is done below, and
    // only when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_config_device_all_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigDeviceAllLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its id is reported in the exception below.
    int id;
    missingId: {
      // Each id is stored in id before its lookup. For example, if rv_main_locatioin is missing,
      // two lookups pass, the third breaks, and that id is reported.
      id = R.id.btn_bottom_confirm;
      MaterialButton btnBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomConfirm == null) {
        break missingId;
      }

      id = R.id.rv_all_locatioin;
      RecyclerView rvAllLocatioin = ViewBindings.findChildViewById(rootView, id);
      if (rvAllLocatioin == null) {
        break missingId;
      }

      id = R.id.rv_main_locatioin;
      RecyclerView rvMainLocatioin = ViewBindings.findChildViewById(rootView, id);
      if (rvMainLocatioin == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBar titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_total_location;
      TextView tvTotalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLocation == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new DialogConfigDeviceAllLocationBinding((LinearLayout) rootView, btnBottomConfirm,
          rvAllLocatioin, rvMainLocatioin, titleBarLayout, tvTotalLocation);
    }
    // Reached only through a break, so id holds the id that was not found, shown by its resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
