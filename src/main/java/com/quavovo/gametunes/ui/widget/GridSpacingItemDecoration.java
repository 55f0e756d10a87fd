package com.quavovo.gametunes.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Custom Spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column assumes each item takes one span. Items with larger span sizes make the
        // computed column wrong for the items after them.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // Integer division rounds down, so when spacing is not a multiple of spanCount, gaps may
        // differ by a pixel. Example with spanCount 3 and spacing 30: left/right are 30/10, 20/20,
        // 10/30. Each inner gap is 30, and the outer edges are 30.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example with spanCount 3 and spacing 30: left/right are 0/20, 10/10, 20/0. Inner
            // gaps are 30, and the outer edges get nothing.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Only rows after the first get top spacing, so the first row touches the top edge.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
