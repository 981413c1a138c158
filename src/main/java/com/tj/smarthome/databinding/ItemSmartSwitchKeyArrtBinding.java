/*
 * Gives typed access to the item_smart_switch_key_arrt resource, whose root is a LinearLayout. The
 * inflate overloads build the tree and pass it to bind. bind looks up eleven children in a fixed
 * order and creates the binding only when every one is present. On the first lookup that fails, it
 * stops and throws a NullPointerException carrying that id's resource name, so a binding is never
 * returned with some fields missing. The public fields are final and keep pointing at the same
 * child views for the life of the instance.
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
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.customize.SwitchButton;

public final class ItemSmartSwitchKeyArrtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atvDeviceNameKey;

  @NonNull
  public final LinearLayout llDeviceLayout;

  @NonNull
  public final LinearLayout llOftenLampLayout;

  @NonNull
  public final LinearLayout llSceneLayout;

  /**
   * This is one of four MySpinnerView fields; each is found by its own id, so their order in the
   * layout does not matter to bind.
   */
  @NonNull
  public final MySpinnerView spinnerAllLocation;

  @NonNull
  public final MySpinnerView spinnerDeviceType;

  @NonNull
  public final MySpinnerView spinnerMainLocation;

  @NonNull
  public final MySpinnerView spinnerScene;

  @NonNull
  public final SwitchButton switchOftenLamp;

  @NonNull
  public final TextView tvKeyName;

  /**
   * Typed as plain View, so any widget class carrying view_guide_line satisfies the lookup.
   */
  @NonNull
  public final View viewGuideLine;

  /**
   * Private; bind is the only caller and has already checked all eleven children for null.
   */
  private ItemSmartSwitchKeyArrtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView atvDeviceNameKey, @NonNull LinearLayout llDeviceLayout,
      @NonNull LinearLayout llOftenLampLayout, @NonNull LinearLayout llSceneLayout,
      @NonNull MySpinnerView spinnerAllLocation, @NonNull MySpinnerView spinnerDeviceType,
      @NonNull MySpinnerView spinnerMainLocation, @NonNull MySpinnerView spinnerScene,
      @NonNull SwitchButton switchOftenLamp, @NonNull TextView tvKeyName,
      @NonNull View viewGuideLine) {
    this.rootView = rootView;
    this.atvDeviceNameKey = atvDeviceNameKey;
    this.llDeviceLayout = llDeviceLayout;
    this.llOftenLampLayout = llOftenLampLayout;
    this.llSceneLayout = llSceneLayout;
    this.spinnerAllLocation = spinnerAllLocation;
    this.spinnerDeviceType = spinnerDeviceType;
    this.spinnerMainLocation = spinnerMainLocation;
    this.spinnerScene = spinnerScene;
    this.switchOftenLamp = switchOftenLamp;
    this.tvKeyName = tvKeyName;
    this.viewGuideLine = viewGuideLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSwitchKeyArrtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSwitchKeyArrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind receives the inflated root; when attachToParent is
    // true, parent must be non-null for the addView step.
    View root = inflater.inflate(R.layout.item_smart_switch_key_arrt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSwitchKeyArrtBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still set, so the code after the block
    // always knows which child was absent.
    missingId: {
      // Lookups follow the order written below. For example, if both spinner_scene and tv_key_name
      // are missing, the exception names spinner_scene because it is checked first.
      id = R.id.atv_device_name_key;
      TextView atvDeviceNameKey = ViewBindings.findChildViewById(rootView, id);
      if (atvDeviceNameKey == null) {
        break missingId;
      }

      id = R.id.ll_device_layout;
      LinearLayout llDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceLayout == null) {
        break missingId;
      }

      id = R.id.ll_often_lamp_layout;
      LinearLayout llOftenLampLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOftenLampLayout == null) {
        break missingId;
      }

      id = R.id.ll_scene_layout;
      LinearLayout llSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSceneLayout == null) {
        break missingId;
      }

      id = R.id.spinner_all_location;
      // Generic lookups cast at the assignment, so a view with this id that is not a MySpinnerView
      // throws ClassCastException here instead of breaking out.
      MySpinnerView spinnerAllLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAllLocation == null) {
        break missingId;
      }

      id = R.id.spinner_device_type;
      MySpinnerView spinnerDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDeviceType == null) {
        break missingId;
      }

      id = R.id.spinner_main_location;
      MySpinnerView spinnerMainLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMainLocation == null) {
        break missingId;
      }

      id = R.id.spinner_scene;
      MySpinnerView spinnerScene = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScene == null) {
        break missingId;
      }

      id = R.id.switch_often_lamp;
      // Same cast rule: a view with this id that is not a SwitchButton throws ClassCastException
      // rather than reaching the missing-view path.
      SwitchButton switchOftenLamp = ViewBindings.findChildViewById(rootView, id);
      if (switchOftenLamp == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.view_guide_line;
      View viewGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, even
      // after all eleven lookups succeed.
      return new ItemSmartSwitchKeyArrtBinding((LinearLayout) rootView, atvDeviceNameKey,
          llDeviceLayout, llOftenLampLayout, llSceneLayout, spinnerAllLocation, spinnerDeviceType,
          spinnerMainLocation, spinnerScene, switchOftenLamp, tvKeyName, viewGuideLine);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
