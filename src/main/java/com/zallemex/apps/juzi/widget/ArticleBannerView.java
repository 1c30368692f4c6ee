package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.framework.base.adpter.BannerAdapter;

import java.lang.reflect.Field;

/**
 * Banner pager that advances one page every AUTO_SCROLL_INTERVAL ms through the handler below.
 * Dragging pauses the advance, and it resumes once the pager is idle again.
 */
public class ArticleBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {


    public static final String TAG = ArticleBannerView.class.getSimpleName();
    public static final int AUTO_SCROLL_INTERVAL = 3000;
    private ViewPager viewPager;
    private CircleIndicator pageIndicator;

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    private String tabName;

    public CircleIndicator getPageIndicator() {
        return pageIndicator;
    }

    private BannerAdapter bannerAdapter;
    private OnIndexListener onIndexListener;
    private OnPageChangedListener onPageChangedListener;

    public interface OnIndexListener {
        public void onIndexChanged(int currentIndex);
    }

    public interface OnPageChangedListener {
        public void onPageChanged(int currentIndex);
    }

    public ArticleBannerView(Context context) {
        super(context);
    }

    public ArticleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        viewPager.addOnPageChangeListener(this);
        // replace the pager's scroller to slow down page transitions
        try {
            // Swaps the pager's private mScroller so page changes take the duration set here. If
            // the field is missing or inaccessible, the exception is only printed and the default
            // scroll speed stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(
                    viewPager.getContext(), new AccelerateDecelerateInterpolator());
            durationScroller.setDuration(800);
            mField.set(viewPager, durationScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    public void setAdapter(BannerAdapter adapter) {
        this.bannerAdapter = adapter;
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager, adapter.getRealChildCount());
        adapter.notifyDataSetChanged();
        if (adapter.getRealChildCount() > 1) {
            // Starts far from 0 so the user can swipe both ways. Listeners get the page modulo the
            // real count, so the start is rounded down to a multiple of it to open on the first item.
            mNextPage = 1073741824 - 1073741824 % adapter.getRealChildCount();
            viewPager.setCurrentItem(mNextPage);
            // Clears pending ticks so calling setAdapter again does not stack a second auto-scroll
            // chain.
            handler.removeCallbacksAndMessages(null);
            if (adapter.getRealChildCount() > 1)
                handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_INTERVAL);
        }
    }

    public void setLayoutParams(int width, int height) {
        ViewUtil.setSize(viewPager, width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-scroll chain once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacksAndMessages(null);
        if (bannerAdapter != null && bannerAdapter.getRealChildCount() > 1)
            handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_INTERVAL);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The handler moves to this page on its next tick.
        mNextPage = position+1;
        // Only a banner given a tab name tells the page listener.
        if("".equals(tabName)||null == tabName){
            return;
        }
        if (onPageChangedListener != null) {
            if(currentItem != viewPager.getCurrentItem()) {
                currentItem =viewPager.getCurrentItem();
                onPageChangedListener.onPageChanged(position % bannerAdapter.getRealChildCount());
            }
        }
    }

    int currentItem = 0;
    @Override
    public void onPageScrollStateChanged(int state) {
        // The loop keeps itself going: each scroll that settles to IDLE, including the handler's
        // own, posts the next tick.
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            handler.removeCallbacksAndMessages(null);
        }else if(state == ViewPager.SCROLL_STATE_IDLE){
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_INTERVAL);
        }
    }


    private int mNextPage = -1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(viewPager!=null) {
                viewPager.setCurrentItem(mNextPage,true);
                if (bannerAdapter!=null&&onIndexListener != null) {
                    onIndexListener.onIndexChanged(mNextPage % bannerAdapter.getRealChildCount());
                }
            }
        }
    };

    public void setOnIndexListener(OnIndexListener onIndexListener) {
        this.onIndexListener = onIndexListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }


    /**
     * Scroller whose five-argument startScroll ignores the caller's duration and uses the one set
     * here. The four-argument form keeps Scroller's default.
     */
    public class DurationScroller extends Scroller {

        /**
         * Used until setDuration is called.
         */
        private int duration = 1000;

        public DurationScroller(Context context) {
            super(context);
        }

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy);
        }
    }
}
