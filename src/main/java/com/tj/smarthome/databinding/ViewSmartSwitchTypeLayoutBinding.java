/*
 * Wraps the scrollable smart switch layout and exposes its eight child views, from the all-on and
 * all-off buttons to the key list, as typed fields. inflate builds the view tree from the layout
 * resource and passes the root to bind, which resolves each child by ID. A binding is created only
 * when every lookup succeeds, so code holding one may use any field without null checks.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

/**
 * Smart switch layout: product name, preview picture, all-on/all-off buttons,
 * key list, timer and countdown rows.
 */
public final class ViewSmartSwitchTypeLayoutBinding implements ViewBinding {
    /**
     * Root of the tree; getRoot returns it typed as NestedScrollView, so callers can control
     * scrolling without a cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnAllDeviceClose;

    @NonNull
    public final MaterialButton btnAllDeviceOpen;

    @NonNull
    public final ImageView ivSamplePreviewPicture;

    @NonNull
    public final ShapeLinearLayout llCountdownTask;

    @NonNull
    public final ShapeLinearLayout llTimerTask;

    /**
     * Only the view is bound here. Its adapter and layout manager must be set by the caller before
     * it shows any keys.
     */
    @NonNull
    public final RecyclerView rvKeysEdit;

    @NonNull
    public final ShapeRelativeLayout srlKeyLayout;

    @NonNull
    public final TextView tvProductName;

    private ViewSmartSwitchTypeLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnAllDeviceClose, @NonNull MaterialButton btnAllDeviceOpen,
            @NonNull ImageView ivSamplePreviewPicture, @NonNull ShapeLinearLayout llCountdownTask,
            @NonNull ShapeLinearLayout llTimerTask, @NonNull RecyclerView rvKeysEdit,
            @NonNull ShapeRelativeLayout srlKeyLayout, @NonNull TextView tvProductName) {
        this.rootView = rootView;
        this.btnAllDeviceClose = btnAllDeviceClose;
        this.btnAllDeviceOpen = btnAllDeviceOpen;
        this.ivSamplePreviewPicture = ivSamplePreviewPicture;
        this.llCountdownTask = llCountdownTask;
        this.llTimerTask = llTimerTask;
        this.rvKeysEdit = rvKeysEdit;
        this.srlKeyLayout = srlKeyLayout;
        this.tvProductName = tvProductName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSmartSwitchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not turned into layout
        // parameters, which suits callers that attach and size it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmartSwitchTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does that, so with attachToParent true the
        // parent must not be null.
        View root = inflater.inflate(R.layout.view_smart_switch_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSmartSwitchTypeLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view that was missing.
        int id;
        // Eight lookups run in field order, and the first null ends the block. With
        // btn_all_device_open and tv_product_name both absent, the error names btn_all_device_open
        // only.
        missingId: {
            id = R.id.btn_all_device_close;
            MaterialButton btnAllDeviceClose = ViewBindings.findChildViewById(rootView, id);
            if (btnAllDeviceClose == null) {
                break missingId;
            }
            id = R.id.btn_all_device_open;
            MaterialButton btnAllDeviceOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnAllDeviceOpen == null) {
                break missingId;
            }
            id = R.id.iv_sample_preview_picture;
            ImageView ivSamplePreviewPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivSamplePreviewPicture == null) {
                break missingId;
            }
            id = R.id.ll_countdown_task;
            ShapeLinearLayout llCountdownTask = ViewBindings.findChildViewById(rootView, id);
            if (llCountdownTask == null) {
                break missingId;
            }
            id = R.id.ll_timer_task;
            ShapeLinearLayout llTimerTask = ViewBindings.findChildViewById(rootView, id);
            if (llTimerTask == null) {
                break missingId;
            }
            id = R.id.rv_keys_edit;
            RecyclerView rvKeysEdit = ViewBindings.findChildViewById(rootView, id);
            if (rvKeysEdit == null) {
                break missingId;
            }
            id = R.id.srl_key_layout;
            ShapeRelativeLayout srlKeyLayout = ViewBindings.findChildViewById(rootView, id);
            if (srlKeyLayout == null) {
                break missingId;
            }
            id = R.id.tv_product_name;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }
            // Reached only when all eight lookups found a view; a root that is not a
            // NestedScrollView fails here with a ClassCastException.
            return new ViewSmartSwitchTypeLayoutBinding((NestedScrollView) rootView,
                    btnAllDeviceClose, btnAllDeviceOpen, ivSamplePreviewPicture, llCountdownTask,
                    llTimerTask, rvKeysEdit, srlKeyLayout, tvProductName);
        }
        // getResourceName converts the stored numeric ID into the full resource name used in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
