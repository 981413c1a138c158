/*
 * Gives typed access to the views of the item_alarm_phone_number_layout layout, whose root must be
 * a ConstraintLayout. Either inflate overload inflates the layout and passes the root to bind.
 * bind reuses the root as one field, finds six child views by ID in a fixed order and hands all
 * seven with the root to the private constructor. A missing ID makes bind throw with that ID's
 * resource name.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.tj.smarthome.R;

public final class ItemAlarmPhoneNumberLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView: bind takes it from the root rather than by ID, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout clItemPhoneLayout;

  @NonNull
  public final ImageView ivPhoneLogo;

  @NonNull
  public final ShapeTextView stvMainContactMark;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final TextView tvDeletePhone;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewBottomLine;

  private ItemAlarmPhoneNumberLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemPhoneLayout, @NonNull ImageView ivPhoneLogo,
      @NonNull ShapeTextView stvMainContactMark, @NonNull TextView tvChangePhone,
      @NonNull TextView tvDeletePhone, @NonNull TextView tvPhoneNumber,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.clItemPhoneLayout = clItemPhoneLayout;
    this.ivPhoneLogo = ivPhoneLogo;
    this.stvMainContactMark = stvMainContactMark;
    this.tvChangePhone = tvChangePhone;
    this.tvDeletePhone = tvDeletePhone;
    this.tvPhoneNumber = tvPhoneNumber;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmPhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmPhoneNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's ConstraintLayout root, not the parent;
    // attachToParent true then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_alarm_phone_number_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmPhoneNumberLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout clItemPhoneLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on break, it names the child that was not found.
      id = R.id.iv_phone_logo;
      ImageView ivPhoneLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneLogo == null) {
        break missingId;
      }

      id = R.id.stv_main_contact_mark;
      ShapeTextView stvMainContactMark = ViewBindings.findChildViewById(rootView, id);
      if (stvMainContactMark == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = R.id.tv_delete_phone;
      TextView tvDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      return new ItemAlarmPhoneNumberLayoutBinding((ConstraintLayout) rootView,
          clItemPhoneLayout, ivPhoneLogo, stvMainContactMark, tvChangePhone, tvDeletePhone,
          tvPhoneNumber, viewBottomLine);
    }
    // Example: if iv_phone_logo and stv_main_contact_mark are found but tv_change_phone is not, id
    // holds R.id.tv_change_phone and the last three lookups are skipped. The message then carries
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
