/*
 * Binds dialog_scene_save_progress, whose FrameLayout root holds separate containers for progress,
 * success and error states, plus a progress bar, a resave button and three text views. inflate
 * produces the tree, and bind resolves all eight children in one pass, throwing on the first one
 * absent. A binding therefore never exists with some states unbound. This class only exposes the
 * views; it changes no visibility or progress itself.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tj.smarthome.R;

/**
 * dialog_scene_save_progress.xml 的数据绑定类
 * 场景保存进度弹窗视图绑定
 */
public final class DialogSceneSaveProgressBinding implements ViewBinding {
  /**
   * FrameLayout root as cast in bind; getRoot returns it with the same type, so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /** 重新保存场景按钮 */
  @NonNull
  public final MaterialButton btnResaveScene;

  /** 错误状态布局容器 */
  @NonNull
  public final LinearLayout clErrorLayout;

  /** 进度状态布局容器 */
  @NonNull
  public final LinearLayout clProgressLayout;

  /** 成功状态布局容器 */
  @NonNull
  public final LinearLayout clSuccessLayout;

  /** 进度条 */
  @NonNull
  public final ProgressBar progressBar;

  /** 错误信息文本框 */
  @NonNull
  public final TextView tvErrorMessage;

  /** 进度描述信息文本框 */
  @NonNull
  public final TextView tvProgressMessage;

  /** 进度标题文本框 */
  @NonNull
  public final TextView tvProgressTitle;

  /**
   * Private; each argument has passed a null check in bind, so all eight public fields are
   * non-null for the object's lifetime.
   */
  private DialogSceneSaveProgressBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnResaveScene, @NonNull LinearLayout clErrorLayout,
      @NonNull LinearLayout clProgressLayout, @NonNull LinearLayout clSuccessLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvProgressMessage, @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.btnResaveScene = btnResaveScene;
    this.clErrorLayout = clErrorLayout;
    this.clProgressLayout = clProgressLayout;
    this.clSuccessLayout = clSuccessLayout;
    this.progressBar = progressBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProgressMessage = tvProgressMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  /**
   * Covariant override: narrows ViewBinding.getRoot's View return type to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneSaveProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_width and layout_height are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneSaveProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout root rather than parent; when given,
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_scene_save_progress, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneSaveProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order only decides which id is reported when several are missing; if both
    // cl_error_layout and progress_bar are absent, the message names cl_error_layout because it is
    // checked first.
    missingId: {
      id = R.id.btn_resave_scene;
      // findChildViewById looks through the root's descendants, not the root itself, and returns
      // null when nothing matches.
      MaterialButton btnResaveScene = ViewBindings.findChildViewById(rootView, id);
      if (btnResaveScene == null) {
        break missingId;
      }

      id = R.id.cl_error_layout;
      LinearLayout clErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_progress_layout;
      LinearLayout clProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (clProgressLayout == null) {
        break missingId;
      }

      id = R.id.cl_success_layout;
      LinearLayout clSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's root element is of another
      // type.
      return new DialogSceneSaveProgressBinding((FrameLayout) rootView, btnResaveScene,
          clErrorLayout, clProgressLayout, clSuccessLayout, progressBar, tvErrorMessage,
          tvProgressMessage, tvProgressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
