package com.tj.smarthome.view.customize;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item spacing for vertical lists: every item but the first gets the given space above it, so
 * the gap appears only between items.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    /**
     * @param space gap between two items, in px
     */
    public MyItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mSpace;
        }
    }
}
