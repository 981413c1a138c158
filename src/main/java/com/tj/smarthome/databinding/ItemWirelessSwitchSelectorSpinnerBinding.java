/*
 * Wraps item_wireless_switch_selector_spinner, a layout whose root is itself a single TextView, so
 * the binding exposes only that root through getRoot. There are no child lookups: bind rejects
 * null and casts the view, and inflate feeds it a freshly inflated root.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;

public final class ItemWirelessSwitchSelectorSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemWirelessSwitchSelectorSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWirelessSwitchSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWirelessSwitchSelectorSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wireless_switch_selector_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWirelessSwitchSelectorSpinnerBinding bind(@NonNull View rootView) {
    // With no ids to check, null is the only failure bind reports itself. A root that is not a
    // TextView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWirelessSwitchSelectorSpinnerBinding((TextView) rootView);
  }
}
