/*
 * Draws section headers for a vertical RecyclerView from a StickyRecyclerHeadersAdapter.
 * getItemOffsets reserves a header's height above each row that starts a section, and onDrawOver
 * paints headers into that gap, pinning the header of the top row and letting the next section's
 * header push it up. Header views are built once per header id, measured to the list's inner width
 * and cached until invalidateHeaders. Each draw also records where headers landed, so
 * findHeaderPositionUnder can map a touch to a row position.
 */
package com.zallemex.apps.juzi.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws section headers of a StickyRecyclerHeadersAdapter (vertical lists only): room is left
 * above the first row of each section, the header is drawn there, and the header of the section
 * at the top stays pinned until the next one pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Keyed by header id, not position, so all rows of one section share one measured view; new
     * data for a section shows only after invalidateHeaders.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> headerViews = new LongSparseArray<>();
    /** Where each header was drawn last, by adapter position, for the touch listener. */
    private final LongSparseArray<Rect> headerRects = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops the cached header views, so they are rebuilt from the adapter's current data.
     */
    public void invalidateHeaders() {
        headerViews.clear();
        headerRects.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without a known adapter position and rows that continue a section get no extra
        // space.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = getHeaderView(parent, position);
        // The top offset equals the header's measured height, the same height onDrawOver uses to
        // place the header in this gap.
        outRect.set(0, header.getMeasuredHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Cleared every frame so a tap can only hit headers drawn in the latest frame.
        headerRects.clear();
        int childCount = parent.getChildCount();
        if (childCount == 0 || adapter.getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            // The top visible child gets a header whenever its id is non-negative, even in
            // mid-section; that is the pinned header.
            boolean first = i == 0;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int height = header.getMeasuredHeight();
            int top;
            if (first) {
                // Sits in the gap above the child but never above 0: child top 100 with height 40
                // gives 60, child top 10 gives 0, which pins it.
                top = Math.max(0, child.getTop() - height);
                // Pushed up by the next section's header.
                for (int j = i + 1; j < childCount; j++) {
                    View nextChild = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(nextChild);
                    // Finds the first later child that starts a different section; only that one
                    // can push the pinned header.
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)
                            && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextHeaderTop = nextChild.getTop() - height;
                        // When the next header would overlap, the pinned one ends where the next
                        // begins: next child top 70, height 40 gives nextHeaderTop 30, and 30 < 0
                        // + 40, so top becomes -10.
                        if (nextHeaderTop < top + height) {
                            top = nextHeaderTop - height;
                        }
                        break;
                    }
                }
            } else {
                // Section starts below the top, so the header goes in the gap getItemOffsets left
                // above the child.
                top = child.getTop() - height;
            }
            int left = parent.getPaddingLeft();
            // The header is laid out at (0, 0) once, so a translation places it at the left
            // padding and computed top; save and restore keep that translation off later drawing.
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            // Keyed by the position of the row that got the header, which for a pinned header is
            // the top child, not the section's first row.
            headerRects.put(position, new Rect(left, top, left + header.getMeasuredWidth(), top + height));
        }
    }

    /**
     * The adapter position whose header is drawn at (x, y), or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            Rect rect = headerRects.valueAt(i);
            if (rect.contains(x, y)) {
                // Keys are positions stored as longs, cast back to int.
                return (int) headerRects.keyAt(i);
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return getHeaderViewHolder(parent, position).itemView;
    }

    private boolean hasNewHeader(int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        // A row starts a section when it is first or its id differs from the row before; a later
        // run with an already seen id still reuses that id's cached view.
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeaderViewHolder(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerViews.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            // Bound with the first position that asked for this id; other rows with the same id
            // reuse this binding.
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is the list's width minus its padding, clamped at 0; the measured size stays
            // with the cached holder.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(id, holder);
        }
        return holder;
    }
}
