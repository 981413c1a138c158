/*
 * Binds the activity_fast_match_mesh layout, giving callers final typed references to its
 * LinearLayout root and five child views. inflate builds the view tree and hands the root to bind.
 * bind looks up the five children by id and builds the holder only when all are present. Otherwise
 * it throws a NullPointerException naming the first missing id.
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

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.customize.ProgressButton;

public final class ActivityFastMatchMeshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBoottomButton;

  @NonNull
  public final ProgressButton pbMatchNerwork;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySpinnerView spinnerList;

  @NonNull
  public final TextView tvTipNotconfig;

  /**
   * Private, so instances exist only through bind, which guarantees non-null arguments.
   */
  private ActivityFastMatchMeshBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBoottomButton, @NonNull ProgressButton pbMatchNerwork,
      @NonNull RecyclerView recyclerView, @NonNull MySpinnerView spinnerList,
      @NonNull TextView tvTipNotconfig) {
    this.rootView = rootView;
    this.llBoottomButton = llBoottomButton;
    this.pbMatchNerwork = pbMatchNerwork;
    this.recyclerView = recyclerView;
    this.spinnerList = spinnerList;
    this.tvTipNotconfig = tvTipNotconfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastMatchMeshBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root stays detached and carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastMatchMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own top view, and bind depends on that. A
    // true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_fast_match_mesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastMatchMeshBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and the first null breaks out. Trace: if recycler_view is
    // missing, the two earlier lookups pass, id equals R.id.recycler_view, and spinner_list and
    // tv_tip_notconfig are never searched.
    missingId: {
      id = R.id.ll_boottom_button;
      LinearLayout llBoottomButton = ViewBindings.findChildViewById(rootView, id);
      if (llBoottomButton == null) {
        break missingId;
      }

      id = R.id.pb_match_nerwork;
      ProgressButton pbMatchNerwork = ViewBindings.findChildViewById(rootView, id);
      if (pbMatchNerwork == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner_list;
      MySpinnerView spinnerList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerList == null) {
        break missingId;
      }

      id = R.id.tv_tip_notconfig;
      TextView tvTipNotconfig = ViewBindings.findChildViewById(rootView, id);
      if (tvTipNotconfig == null) {
        break missingId;
      }

      // All five children were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityFastMatchMeshBinding((LinearLayout) rootView, llBoottomButton,
          pbMatchNerwork, recyclerView, spinnerList, tvTipNotconfig);
    }
    // Because id was set just before the failed lookup, the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
