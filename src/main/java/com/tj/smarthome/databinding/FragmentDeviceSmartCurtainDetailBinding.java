/*
 * Wraps the smart-curtain detail layout in typed fields: icons and containers for the curtain on,
 * off and stop controls, a curtain seek bar with its seekbarText, icons and containers for
 * countdown and timer tasks, and the device name. Inflating through either overload hands the new
 * tree to bind. bind looks up thirteen ids one after another and leaves at the first that is not
 * found, throwing with its name; otherwise it passes all thirteen to the private constructor.
 * Callers can therefore use every field of a returned binding without null checks.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tj.smarthome.R;

public final class FragmentDeviceSmartCurtainDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind ensures it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView curtainOff;

  @NonNull
  public final ImageView curtainOn;

  @NonNull
  public final AppCompatSeekBar curtainSeekBar;

  @NonNull
  public final ImageView curtainStop;

  @NonNull
  public final ImageView ivCountdownTask;

  @NonNull
  public final ImageView ivTimerTask;

  @NonNull
  public final LinearLayout llCountdownTask;

  @NonNull
  public final LinearLayout llCurtainOff;

  @NonNull
  public final LinearLayout llCurtainOn;

  @NonNull
  public final LinearLayout llCurtainStop;

  @NonNull
  public final LinearLayout llTimerTask;

  @NonNull
  public final TextView seekbarText;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private so that every instance comes from bind with all thirteen views present.
   */
  private FragmentDeviceSmartCurtainDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView curtainOff, @NonNull ImageView curtainOn,
      @NonNull AppCompatSeekBar curtainSeekBar, @NonNull ImageView curtainStop,
      @NonNull ImageView ivCountdownTask, @NonNull ImageView ivTimerTask,
      @NonNull LinearLayout llCountdownTask, @NonNull LinearLayout llCurtainOff,
      @NonNull LinearLayout llCurtainOn, @NonNull LinearLayout llCurtainStop,
      @NonNull LinearLayout llTimerTask, @NonNull TextView seekbarText,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.curtainOff = curtainOff;
    this.curtainOn = curtainOn;
    this.curtainSeekBar = curtainSeekBar;
    this.curtainStop = curtainStop;
    this.ivCountdownTask = ivCountdownTask;
    this.ivTimerTask = ivTimerTask;
    this.llCountdownTask = llCountdownTask;
    this.llCurtainOff = llCurtainOff;
    this.llCurtainOn = llCurtainOn;
    this.llCurtainStop = llCurtainStop;
    this.llTimerTask = llTimerTask;
    this.seekbarText = seekbarText;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSmartCurtainDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSmartCurtainDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root, which bind needs, while the
    // parent, if given, still supplies that root's layout params.
    View root = inflater.inflate(R.layout.fragment_device_smart_curtain_detail, parent, false);
    // Attaching here means parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSmartCurtainDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.curtain_off;
      // Lookups go through the descendants of rootView only, so the root's own id is never
      // matched; a null result breaks out of the block with id pointing here.
      ImageView curtainOff = ViewBindings.findChildViewById(rootView, id);
      if (curtainOff == null) {
        break missingId;
      }

      id = R.id.curtain_on;
      ImageView curtainOn = ViewBindings.findChildViewById(rootView, id);
      if (curtainOn == null) {
        break missingId;
      }

      id = R.id.curtain_seek_bar;
      // The result is cast to AppCompatSeekBar on assignment, so a plain SeekBar or other view
      // under this id throws ClassCastException instead of reaching the missing-view path.
      AppCompatSeekBar curtainSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (curtainSeekBar == null) {
        break missingId;
      }

      id = R.id.curtain_stop;
      ImageView curtainStop = ViewBindings.findChildViewById(rootView, id);
      if (curtainStop == null) {
        break missingId;
      }

      id = R.id.iv_countdown_task;
      ImageView ivCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownTask == null) {
        break missingId;
      }

      id = R.id.iv_timer_task;
      ImageView ivTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerTask == null) {
        break missingId;
      }

      id = R.id.ll_countdown_task;
      LinearLayout llCountdownTask = ViewBindings.findChildViewById(rootView, id);
      if (llCountdownTask == null) {
        break missingId;
      }

      id = R.id.ll_curtain_off;
      LinearLayout llCurtainOff = ViewBindings.findChildViewById(rootView, id);
      if (llCurtainOff == null) {
        break missingId;
      }

      id = R.id.ll_curtain_on;
      LinearLayout llCurtainOn = ViewBindings.findChildViewById(rootView, id);
      if (llCurtainOn == null) {
        break missingId;
      }

      id = R.id.ll_curtain_stop;
      LinearLayout llCurtainStop = ViewBindings.findChildViewById(rootView, id);
      if (llCurtainStop == null) {
        break missingId;
      }

      id = R.id.ll_timer_task;
      LinearLayout llTimerTask = ViewBindings.findChildViewById(rootView, id);
      if (llTimerTask == null) {
        break missingId;
      }

      id = R.id.seekbar_text;
      TextView seekbarText = ViewBindings.findChildViewById(rootView, id);
      if (seekbarText == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout.
      return new FragmentDeviceSmartCurtainDetailBinding((LinearLayout) rootView, curtainOff,
          curtainOn, curtainSeekBar, curtainStop, ivCountdownTask, ivTimerTask, llCountdownTask,
          llCurtainOff, llCurtainOn, llCurtainStop, llTimerTask, seekbarText, tvDeviceName);
    }
    // id is the first id that came back null, for example the one ending in id/seekbar_text, and
    // getResourceName spells it out for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive a NullPointerException that names the absent view, rather than a binding
    // with a null field that fails later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
