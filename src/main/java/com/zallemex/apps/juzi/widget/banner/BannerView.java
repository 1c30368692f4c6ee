package com.zallemex.apps.juzi.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallemex.framework.base.adpter.BannerAdapter;

import java.util.List;

/**
 * An auto-scrolling banner: a ViewPager over a BannerAdapter that moves to the next page every 3
 * seconds while it has more than one item, is shown and is not being dragged.
 */
public class BannerView extends FrameLayout {

    public static final int SCROLL_INTERVAL = 3000;

    private final ViewPager viewPager;
    private BannerAdapter adapter;
    private boolean hidden = false;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (!hidden && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleNext();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The user's drag pauses the timer; it starts over once the pager is idle again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(autoScroll);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
    }

    /**
     * Sets the banner's size in px.
     */
    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        if (this.adapter != adapter) {
            this.adapter = adapter;
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Shows the items and, with more than one, starts far from page 0 so the user can also swipe
     * backwards, then scrolls on by itself.
     */
    @SuppressWarnings("unchecked")
    public void setData(List data) {
        if (adapter == null) {
            return;
        }
        adapter.setData(data);
        int realCount = adapter.getRealChildCount();
        if (realCount > 1) {
            viewPager.setCurrentItem(Math.min(realCount * 100, adapter.getCount() - 1), false);
        }
        scheduleNext();
    }

    /**
     * A hidden banner keeps its timer but does not move.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private void scheduleNext() {
        removeCallbacks(autoScroll);
        if (adapter != null && adapter.getRealChildCount() > 1) {
            postDelayed(autoScroll, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
