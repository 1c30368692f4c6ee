/*
 * Shows one dot per page and dims all but the current one. setViewPager rebuilds the dots and
 * subscribes to the pager, and each page selection runs select, which folds the pager position
 * into the dot range. Only one pager is followed at a time.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallemex.apps.juziexplore.R;

/**
 * A row of dots under a ViewPager, one per real page; pager positions are taken modulo the page
 * count, so a looping banner with many pager items still shows pageCount dots.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int pageCount = 1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param pageCount 轮播item数量,不需要轮播传1
     */
    public void setViewPager(ViewPager viewPager, int pageCount) {
        if (this.viewPager != null) {
            // Unsubscribes from the previously bound pager so it no longer moves these dots.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // Clamped to at least 1 so the modulo in select never divides by zero.
        this.pageCount = Math.max(1, pageCount);
        removeAllViews();
        // A single page needs no dots.
        if (this.pageCount > 1) {
            // 6 dp rounded to pixels: at density 3 this is 18 px, with 9 px margins on each side.
            int size = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
            for (int i = 0; i < this.pageCount; i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(R.drawable.base_indicator_dot);
                LayoutParams params = new LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                addView(dot, params);
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Marks the dot for the page already showing, since no selection event fires for it.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // With pageCount 4, pager position 9 lights dot 1. With a single page there are no
        // children, so nothing changes.
        int current = position % pageCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == current ? 1f : 0.4f);
        }
    }
}
