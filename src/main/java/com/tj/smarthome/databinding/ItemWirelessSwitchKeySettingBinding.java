/*
 * Maps the item_wireless_switch_key_setting layout, rooted in a RelativeLayout, onto seven
 * required child views: two LinearLayouts, four MySpinnerView instances and a TextView. The
 * inflate overloads create the tree from the resource and delegate to bind. bind looks up each id
 * in declaration order and builds the binding only when every lookup succeeds. A missing child
 * ends the lookups and raises a NullPointerException naming it, so callers never see a partially
 * filled binding.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;

public final class ItemWirelessSwitchKeySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemLlDevice;

  @NonNull
  public final LinearLayout itemLlScene;

  /**
   * The four spinner fields share the MySpinnerView type, so each is told apart only by the id it
   * was found under in bind. Swapping two ids in the layout would swap which field points at which
   * spinner, without any error.
   */
  @NonNull
  public final MySpinnerView spinnerMainLocation;

  @NonNull
  public final MySpinnerView spinnerSceneMode;

  @NonNull
  public final MySpinnerView spinnerTwoLocation;

  @NonNull
  public final MySpinnerView spinnerTypeName;

  @NonNull
  public final TextView tvKeyName;

  private ItemWirelessSwitchKeySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemLlDevice, @NonNull LinearLayout itemLlScene,
      @NonNull MySpinnerView spinnerMainLocation, @NonNull MySpinnerView spinnerSceneMode,
      @NonNull MySpinnerView spinnerTwoLocation, @NonNull MySpinnerView spinnerTypeName,
      @NonNull TextView tvKeyName) {
    this.rootView = rootView;
    this.itemLlDevice = itemLlDevice;
    this.itemLlScene = itemLlScene;
    this.spinnerMainLocation = spinnerMainLocation;
    this.spinnerSceneMode = spinnerSceneMode;
    this.spinnerTwoLocation = spinnerTwoLocation;
    this.spinnerTypeName = spinnerTypeName;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWirelessSwitchKeySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves placing the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWirelessSwitchKeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wireless_switch_key_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWirelessSwitchKeySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All seven lookups sit inside one labeled block so every failure shares a single error path.
    // findChildViewById searches the children of rootView and their subtrees, and id always holds
    // the most recent id tried. For example, if spinner_scene_mode is missing, the break fires
    // after two layouts and one spinner are found.
    missingId: {
      id = R.id.item_ll_device;
      LinearLayout itemLlDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemLlDevice == null) {
        break missingId;
      }

      id = R.id.item_ll_scene;
      LinearLayout itemLlScene = ViewBindings.findChildViewById(rootView, id);
      if (itemLlScene == null) {
        break missingId;
      }

      id = R.id.spinner_main_location;
      MySpinnerView spinnerMainLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMainLocation == null) {
        break missingId;
      }

      id = R.id.spinner_scene_mode;
      MySpinnerView spinnerSceneMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSceneMode == null) {
        break missingId;
      }

      id = R.id.spinner_two_location;
      MySpinnerView spinnerTwoLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwoLocation == null) {
        break missingId;
      }

      id = R.id.spinner_type_name;
      MySpinnerView spinnerTypeName = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeName == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      return new ItemWirelessSwitchKeySettingBinding((RelativeLayout) rootView, itemLlDevice,
          itemLlScene, spinnerMainLocation, spinnerSceneMode, spinnerTwoLocation, spinnerTypeName,
          tvKeyName);
    }
    // The thrown message carries the full resource name of the missing id, which is the only
    // indication of which of the seven views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
