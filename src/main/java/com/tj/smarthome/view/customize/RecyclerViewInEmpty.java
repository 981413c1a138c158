/*
 * Shows a separate empty view in place of the list whenever the adapter holds no items.
 * setEmptyView stores the view and adds it to the root view. setAdapter moves one shared observer
 * from the old adapter to the new one and runs the check at once. Every data-change callback then
 * recomputes which of the two views is visible.
 */
package com.tj.smarthome.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewInEmpty extends RecyclerView {

    /**
     * Shown instead of this list while the adapter's item count is zero.
     */
    private View emptyView;

    public RecyclerViewInEmpty(Context context) {
        super(context);
    }

    public RecyclerViewInEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewInEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        ((ViewGroup) getRootView()).addView(emptyView);
    }

    /**
     * A single instance is kept so it can be unregistered from the previous adapter.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Zero items shows the empty view and hides the list as GONE; any other count does the
            // reverse.
            if (getAdapter().getItemCount() == 0) {
                emptyView.setVisibility(VISIBLE);
                RecyclerViewInEmpty.this.setVisibility(GONE);
            } else {
                emptyView.setVisibility(GONE);
                RecyclerViewInEmpty.this.setVisibility(VISIBLE);
            }
        }

        // The range callbacks ignore positions and counts and re-check the total item count.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching first stops the old adapter from toggling visibility after it is replaced.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        // Runs the check right away so visibility matches the new adapter's contents without
        // waiting for a change notification.
        observer.onChanged();
     }
}
