/*
 * Feeds the RecyclerView's touch events to a gesture detector and turns a long press into a call
 * to onLongClick with the row under the finger. It never intercepts, so scrolling and taps reach
 * the list and its rows as usual. Subclasses supply onLongClick.
 */
package com.zallemex.apps.juzi.biz.bbs.helper;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表条目的长按: 长按一个条目时回调 onLongClick(该条目的 ViewHolder). 触摸事件照常交给列表.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Coordinates are relative to the RecyclerView; a press on empty space
                        // finds no child and is ignored.
                        View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onLongClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the list; the detector only observes it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
