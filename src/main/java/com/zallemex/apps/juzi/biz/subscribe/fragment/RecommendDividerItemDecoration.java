/*
 * Reserves a strip of size pixels to the right of and below each child, then paints that strip
 * grey in onDraw, which runs before the children themselves are drawn.
 */
package com.zallemex.apps.juzi.biz.subscribe.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey lines on the right and bottom of every cell of a grid.
 */
public class RecommendDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public RecommendDividerItemDecoration(Context context) {
        // Line thickness is the display density cut to an int, with a minimum of 1 pixel. For
        // example, density 2.75 gives 2, and density 0.75 gives 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // The right strip already reaches down by size, so the bottom strip spans only the
            // cell width. This way the corner square is painted once.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
