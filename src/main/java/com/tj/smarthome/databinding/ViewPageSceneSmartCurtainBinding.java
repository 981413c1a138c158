/*
 * Wraps the curtain scene page layout so callers reach its six child views through typed fields
 * instead of repeated lookups. The inflate overloads build the view tree from the layout resource
 * and hand the root to bind. bind resolves every child by ID and either returns a filled binding
 * or throws. Once bind succeeds, every public field is non-null and refers to a view inside the
 * tree returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.tj.smarthome.R;

/**
 * Curtain scene page: a switch row plus a curtain position row.
 */
public final class ViewPageSceneSmartCurtainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImageNext;

    @NonNull
    public final ImageView ivImageNexta;

    @NonNull
    public final ShapeRelativeLayout rlCurtainScale;

    @NonNull
    public final ShapeRelativeLayout srlHeadSwitchLayout;

    @NonNull
    public final TextView tvCurtainScale;

    @NonNull
    public final TextView tvSwitchStatus;

    private ViewPageSceneSmartCurtainBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivImageNext, @NonNull ImageView ivImageNexta,
            @NonNull ShapeRelativeLayout rlCurtainScale,
            @NonNull ShapeRelativeLayout srlHeadSwitchLayout,
            @NonNull TextView tvCurtainScale, @NonNull TextView tvSwitchStatus) {
        this.rootView = rootView;
        this.ivImageNext = ivImageNext;
        this.ivImageNexta = ivImageNexta;
        this.rlCurtainScale = rlCurtainScale;
        this.srlHeadSwitchLayout = srlHeadSwitchLayout;
        this.tvCurtainScale = tvCurtainScale;
        this.tvSwitchStatus = tvSwitchStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPageSceneSmartCurtainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPageSceneSmartCurtainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout parameters
        // here. Attachment happens in the next step, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_page_scene_smart_curtain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPageSceneSmartCurtainBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the lookup in progress, so a break out of the labeled
        // block reports exactly the view that was not found.
        int id;
        // The lookups run in field order and stop at the first missing view. If both iv_image_next
        // and tv_switch_status are absent, only iv_image_next is named in the error.
        missingId: {
            id = R.id.iv_image_next;
            ImageView ivImageNext = ViewBindings.findChildViewById(rootView, id);
            if (ivImageNext == null) {
                break missingId;
            }
            id = R.id.iv_image_nexta;
            ImageView ivImageNexta = ViewBindings.findChildViewById(rootView, id);
            if (ivImageNexta == null) {
                break missingId;
            }
            id = R.id.rl_curtain_scale;
            ShapeRelativeLayout rlCurtainScale = ViewBindings.findChildViewById(rootView, id);
            if (rlCurtainScale == null) {
                break missingId;
            }
            id = R.id.srl_head_switch_layout;
            ShapeRelativeLayout srlHeadSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (srlHeadSwitchLayout == null) {
                break missingId;
            }
            id = R.id.tv_curtain_scale;
            TextView tvCurtainScale = ViewBindings.findChildViewById(rootView, id);
            if (tvCurtainScale == null) {
                break missingId;
            }
            id = R.id.tv_switch_status;
            TextView tvSwitchStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchStatus == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a root of another type fails with a
            // ClassCastException instead of the missing-view error.
            return new ViewPageSceneSmartCurtainBinding((LinearLayout) rootView, ivImageNext,
                    ivImageNexta, rlCurtainScale, srlHeadSwitchLayout, tvCurtainScale,
                    tvSwitchStatus);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
