/*
 * Wraps the empty-list placeholder layout, whose root is the only view exposed; inflate builds it
 * from the layout resource, and bind checks and casts the root.
 */
package com.tj.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;

/**
 * Reusable empty-state placeholder for an empty RecyclerView.
 */
public final class ViewRecyclerEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewRecyclerEmptyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, so the parent only provides layout parameters here
        // and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_recycler_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecyclerEmptyBinding bind(@NonNull View rootView) {
        // With no child views to look up, a null root is the only case this method rejects, and it
        // names the parameter in the exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewRecyclerEmptyBinding((ConstraintLayout) rootView);
    }
}
