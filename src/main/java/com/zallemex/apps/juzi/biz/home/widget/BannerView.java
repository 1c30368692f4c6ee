/*
 * A banner carousel that wraps a GalleryViewPager and starts it at a large multiple of the page
 * count so that it can be swiped in both directions. A repeating handler moves it one page every
 * 3000 ms while the view is not hidden and its window has focus. onFinishInflate must run before
 * setData, because it finds the pager, creates the adapter and uses reflection to give the pager a
 * scroller with a fixed 800 ms duration and an ease-out curve. onPageSelected records each shown
 * banner and sets the next target page. Dragging cancels pending ticks, and the idle state
 * schedules a new one.
 */
package com.zallemex.apps.juzi.biz.home.widget;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.HomeBannerAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.framework.base.BaseHandler;
import com.zallemex.library.stats.Statistic;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;

public class BannerView extends FrameLayout implements GalleryViewPager.OnPageChangeListener {
    public static final String TAG = BannerView.class.getSimpleName();
    public static final int SCROLL_INTERVAL = 3000;
    private GalleryViewPager viewPager;
    private List<Article> articles;
    private HomeBannerAdapter adapter;
    private int currentPosition = 0;
    private boolean hidden = false;
    private boolean windowFocused = true;
    private NavigationTab tab;
    /**
     * Created up front; stopAutoScroll sets it to null and startAutoScroll creates a new one.
     */
    AutoScrollHandler autoScrollHandler = new AutoScrollHandler();

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<Article> articles, NavigationTab tab) {
        this.articles = articles;
        this.tab = tab;
        // The adapter comes from onFinishInflate and takes the tab and the list before being
        // attached.
        if (adapter != null) {
            adapter.setTab(tab);
            adapter.setData(this.articles);
        }
        viewPager.setAdapter(adapter);
        // With one article, or none, the pager stays at item 0 and no automatic scrolling starts.
        if (this.articles.size() > 1) {
            // For example, with 3 real children the pager starts at item 300, which maps to
            // article 300 % 3 = 0 and leaves 300 pages to swipe back through.
            currentPosition = adapter.getRealChildCount() * 100;
            viewPager.setCurrentItem(currentPosition);

            startAutoScroll();
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        Logger.debug(TAG, "===========>>>>setHidden,isHidden=" + this.hidden);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Window focus is one of the two conditions that let the timer move the pager.
        this.windowFocused = hasWindowFocus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.viewPager = (GalleryViewPager) findViewById(R.id.view_pager);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setNarrowFactor(0.97f);
        adapter = new HomeBannerAdapter(getContext());
        try {
            // Reflection replaces ViewPager's private mScroller so that smooth page changes use
            // DurationScroller. If the field is missing or inaccessible, the stack trace is
            // printed and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), SCROLL_INTERPOLATOR);
            scroller.setScrollDuration(800);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The virtual page is mapped to an article with a modulo; for example, page 301 with 3
        // articles is article 1. Ads are logged as pv_ad_page with the id, and other articles as
        // rcvi with the tab name, the article id and position 0.
        Article article = articles.get(position % articles.size());
        if (article.isAd) {
            Statistic.trackEventWithLabel(getContext(), "pv_ad_page", article.id);
        } else {
            LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
            param.put("page_name", this.tab.name);
            param.put("article_id", article.id);
            param.put("position", 0);
            Statistic.trackEventWithParams(getContext(), "rcvi", param);
        }
        // The next timer tick moves to the page after the one now showing.
        currentPosition = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is the idle state: resume auto scrolling
        if (autoScrollHandler == null) {
            return;
        }
        // While dragging or settling, pending ticks are dropped so that the timer does not fight
        // the user. After stopAutoScroll, a null handler means state changes do not restart the
        // timer.
        if (state == 0) {
            autoScrollHandler.sendDelayed(0, SCROLL_INTERVAL);
        } else {
            autoScrollHandler.cancelAll(null);
        }
    }

    public void startAutoScroll() {
        Logger.debug(TAG, "=======start()=======");
        // A stopped carousel gets a new handler, and the first move comes one interval later.
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler();
        }
        autoScrollHandler.sendDelayed(0, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            // Clearing the handler also stops the page-state callback from scheduling new ticks.
            autoScrollHandler.cancelAll(null);
            autoScrollHandler = null;
        }

    }

    public void scrollToPage(int index, int duration) {
        ViewUtil.setCurrentItemWithDuration(viewPager, index, duration);
    }

    /**
     * Each tick moves to currentPosition only when the view is visible and focused, then schedules
     * the next tick anyway. While hidden the loop keeps running and only skips the move.
     */
    private class AutoScrollHandler extends BaseHandler {
        @Override
        public void onHandleMessage(Message msg) {
            if (viewPager != null) {
                if (!hidden && windowFocused) {
                    Logger.debug(TAG, "=======首页轮播图自动滑动第" + currentPosition + "张======");
                    viewPager.setCurrentItem(currentPosition, true);
                }
            }
            autoScrollHandler.sendDelayed(0, SCROLL_INTERVAL);
        }
    }

    /**
     * Computes (t - 1)^5 + 1, which starts fast and slows to 1 at t = 1; for example, t = 0.5
     * gives 1 - 0.03125 = 0.96875.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;

            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * 控制滑动速度的Scroller
     */
    public class DurationScroller extends Scroller {

        /**
         * onFinishInflate replaces this default with 800 ms.
         */
        private int scrollDuration = 1000; //默认大一点，1s

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * 设置ViewPager切换动画时长
         */
        public void setScrollDuration(int duration) {
            this.scrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in is ignored and scrollDuration is used instead, so every page
            // change that supplies a duration takes the same time.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // This form has no duration argument and keeps Scroller's own default rather than
            // scrollDuration.
            super.startScroll(startX, startY, dx, dy);
        }

    }

}
