/*
 * Lets taps on sticky headers reach an OnHeaderClickListener. Every event passes through
 * onInterceptTouchEvent into a GestureDetector; on a single tap the decoration is asked which
 * header rectangle from its last draw holds the point. If one does, the header view, row position
 * and header id are reported, the click sound plays and the event is intercepted.
 */
package com.zallemex.apps.juzi.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps on the headers drawn by a StickyRecyclerHeadersDecoration; other touches go to
 * the list as usual.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    private final StickyRecyclerHeadersDecoration decoration;
    private final GestureDetector tapDetector;
    private OnHeaderClickListener onHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(final RecyclerView recyclerView,
                                              final StickyRecyclerHeadersDecoration decoration) {
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position != -1 && onHeaderClickListener != null) {
                    View header = decoration.getHeaderView(recyclerView, position);
                    // Casts the list's own adapter, so the RecyclerView's adapter must implement
                    // StickyRecyclerHeadersAdapter.
                    long headerId = ((StickyRecyclerHeadersAdapter) recyclerView.getAdapter()).getHeaderId(position);
                    onHeaderClickListener.onHeaderClick(header, position, headerId);
                    recyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    // This true comes back through tapDetector.onTouchEvent, so the list
                    // intercepts the up event instead of the row under the header.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // With no listener, events never reach the detector and taps on headers fall through to
        // the rows.
        if (onHeaderClickListener == null) {
            return false;
        }
        return tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
