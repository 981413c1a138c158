/*
 * Holds typed references to the root LinearLayout of activity_elect_key_write and eleven views
 * inside it. A caller gets one either by inflating the layout through inflate or by wrapping an
 * already inflated root with bind. bind checks that every required child exists before the private
 * constructor runs. It stops at the first missing one and reports it by resource name. Every
 * public field is final and non-null once an instance exists.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.MySpinnerView;

public final class ActivityElectKeyWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConnectKey;

  @NonNull
  public final TextView btnSearchKey;

  @NonNull
  public final ImageView ivRadarScanSweep;

  @NonNull
  public final ImageView ivRadarScanWave;

  @NonNull
  public final LinearLayout llBoottomButton;

  @NonNull
  public final LinearLayout llKeyLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final MySpinnerView spinnerList;

  @NonNull
  public final TextView tvKeyName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTipStatus;

  /**
   * The constructor is private, so every instance comes from bind. bind has already rejected any
   * null child, so the constructor simply stores its arguments.
   */
  private ActivityElectKeyWriteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConnectKey, @NonNull TextView btnSearchKey,
      @NonNull ImageView ivRadarScanSweep, @NonNull ImageView ivRadarScanWave,
      @NonNull LinearLayout llBoottomButton, @NonNull LinearLayout llKeyLayout,
      @NonNull ProgressBar pbProgress, @NonNull MySpinnerView spinnerList,
      @NonNull TextView tvKeyName, @NonNull TextView tvProgress, @NonNull TextView tvTipStatus) {
    this.rootView = rootView;
    this.btnConnectKey = btnConnectKey;
    this.btnSearchKey = btnSearchKey;
    this.ivRadarScanSweep = ivRadarScanSweep;
    this.ivRadarScanWave = ivRadarScanWave;
    this.llBoottomButton = llBoottomButton;
    this.llKeyLayout = llKeyLayout;
    this.pbProgress = pbProgress;
    this.spinnerList = spinnerList;
    this.tvKeyName = tvKeyName;
    this.tvProgress = tvProgress;
    this.tvTipStatus = tvTipStatus;
  }

  /**
   * Returns the same view that was passed to bind, typed as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectKeyWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until the caller
    // adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectKeyWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so root is always the layout's own top view,
    // which bind expects. Attaching happens afterwards only on request. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_elect_key_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectKeyWriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns the eleven lookups into one exit path. Trace: if pb_progress is
    // absent, the six earlier lookups succeed, id is set to R.id.pb_progress, and the break skips
    // spinner_list through tv_tip_status. The code after the block then reports pb_progress.
    missingId: {
      id = R.id.btn_connect_key;
      TextView btnConnectKey = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectKey == null) {
        break missingId;
      }

      id = R.id.btn_search_key;
      TextView btnSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchKey == null) {
        break missingId;
      }

      id = R.id.iv_radar_scan_sweep;
      ImageView ivRadarScanSweep = ViewBindings.findChildViewById(rootView, id);
      if (ivRadarScanSweep == null) {
        break missingId;
      }

      id = R.id.iv_radar_scan_wave;
      ImageView ivRadarScanWave = ViewBindings.findChildViewById(rootView, id);
      if (ivRadarScanWave == null) {
        break missingId;
      }

      id = R.id.ll_boottom_button;
      LinearLayout llBoottomButton = ViewBindings.findChildViewById(rootView, id);
      if (llBoottomButton == null) {
        break missingId;
      }

      id = R.id.ll_key_layout;
      LinearLayout llKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKeyLayout == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.spinner_list;
      // findChildViewById returns its result typed to the variable, so a view with this id but
      // another class throws ClassCastException here rather than returning null.
      MySpinnerView spinnerList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerList == null) {
        break missingId;
      }

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      TextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ActivityElectKeyWriteBinding((LinearLayout) rootView, btnConnectKey, btnSearchKey,
          ivRadarScanSweep, ivRadarScanWave, llBoottomButton, llKeyLayout, pbProgress, spinnerList,
          tvKeyName, tvProgress, tvTipStatus);
    }
    // id is reached only through a break, so it always names the view that was missing rather than
    // one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
