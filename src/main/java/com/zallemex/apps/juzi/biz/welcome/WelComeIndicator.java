/*
 * Draws a row of dot views that follows a ViewPager's selected page, drawing the selected dot
 * wider and animating dots as they are selected and unselected. Sizes, animators and drawables
 * come from layout attributes or setIndicatorStyle. applyDefaults then fills any unset value and
 * loads four animators: a normal copy and a zero-duration copy for selecting, and the same pair
 * for unselecting. bindViewPager stores the pager and page count, builds the dots, and hooks up a
 * page-change listener and an adapter observer. The listener maps each pager position to a dot by
 * taking it modulo pageCount, and lastPosition remembers the previously selected dot between
 * calls.
 */
package com.zallemex.apps.juzi.biz.welcome;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.zallemex.apps.juzi.AppAttrs;
import com.zallemex.apps.juziexplore.R;

public class WelComeIndicator extends LinearLayout {

    /**
     * Fallback in dp for dot width, dot height and margin; dpToPx converts it at the screen's
     * density.
     */
    private static final int DEFAULT_SIZE = 5;

    /**
     * Sizes in pixels; a negative value means unset and is replaced with the default in
     * applyDefaults.
     */
    private int margin = -1;
    private int dotWidth = -1;
    private int dotHeight = -1;

    private int animatorResId = R.animator.scale_with_alpha;
    /**
     * Zero means there is no separate unselect animator, so the select animator is played in
     * reverse instead.
     */
    private int unselectAnimatorResId = 0;
    private int selectDrawableResId = R.drawable.white_radius;
    private int unselectDrawableResId = R.drawable.white_radius;

    private Animator selectAnimator;
    /**
     * Each Animator holds only one target, so separate instances are needed. The instant copies
     * get duration 0 in applyDefaults and are used while rebuilding, so new dots jump straight to
     * their end state.
     */
    private Animator selectInstantAnimator;
    private Animator unselectAnimator;
    private Animator unselectInstantAnimator;

    private ViewPager viewPager;

    /**
     * Child index of the selected dot, already reduced modulo pageCount; -1 means no dot is
     * selected yet.
     */
    private int lastPosition = -1;
    /**
     * Number of dots, and the modulus applied to pager positions, so a looping pager with many
     * positions maps onto a few dots.
     */
    private int pageCount = 1;

    public WelComeIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public WelComeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    /**
     * With no attributes, as in the code-only constructor, the field initializers are kept.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.SectorViewStyleables.CircleIndicator);

            // CircleIndicator attributes, read by index
            dotWidth = typedArray.getDimensionPixelSize(0, -1);
            dotHeight = typedArray.getDimensionPixelSize(1, -1);
            margin = typedArray.getDimensionPixelSize(2, -1);

            animatorResId = typedArray.getResourceId(3, R.animator.scale_with_alpha);
            unselectAnimatorResId = typedArray.getResourceId(4, 0);
            selectDrawableResId = typedArray.getResourceId(5, R.drawable.white_radius);
            // The unselected drawable defaults to the selected drawable that was just read, so one
            // attribute can style both states.
            unselectDrawableResId = typedArray.getResourceId(6, selectDrawableResId);

            typedArray.recycle();
        }
    }

    /**
     * Size
     * @param widthDot  (width unit px)
     * @param heightDot (height unit px)
     * @param margin    (interval unit px)
     */
    public void setIndicatorSize(int widthDot, int heightDot, int margin) {
        // Resets the animators and drawables to the built-in ones, so a custom style set earlier
        // is replaced, not merged.
        setIndicatorStyle(widthDot, heightDot, margin,
                R.animator.scale_with_alpha,
                0,
                R.drawable.white_radius,
                R.drawable.white_radius
        );
    }

    public void setIndicatorStyle(int widthDot,
                                  int heightDot,
                                  int margin,
                                  @AnimatorRes int animatorId,
                                  @AnimatorRes int animatorUnselectId,
                                  @DrawableRes int drawableId,
                                  @DrawableRes int drawableUnselectId) {
        dotWidth = widthDot;
        dotHeight = heightDot;
        this.margin = margin;

        animatorResId = animatorId;
        unselectAnimatorResId = animatorUnselectId;

        selectDrawableResId = drawableId;
        unselectDrawableResId = drawableUnselectId;

        // Fills negative sizes and zero ids again and reloads all four animators from the new ids;
        // dots that were already added are not rebuilt here.
        applyDefaults(getContext());
    }

    private void applyDefaults(Context context) {
        // On a screen with density 2.0, an unset width becomes dpToPx(5) = (int)(5 * 2.0 + 0.5) =
        // 10 px.
        dotWidth = dotWidth < 0 ? dpToPx(DEFAULT_SIZE) : dotWidth;
        dotHeight = dotHeight < 0 ? dpToPx(DEFAULT_SIZE) : dotHeight;
        margin = margin < 0 ? dpToPx(DEFAULT_SIZE) : margin;

        animatorResId = animatorResId == 0 ? R.animator.scale_with_alpha : animatorResId;

        selectAnimator = loadSelectAnimator(context);
        selectInstantAnimator = loadSelectAnimator(context);
        selectInstantAnimator.setDuration(0);

        unselectAnimator = loadUnselectAnimator(context);
        unselectInstantAnimator = loadUnselectAnimator(context);
        unselectInstantAnimator.setDuration(0);

        selectDrawableResId = selectDrawableResId == 0 ? R.drawable.white_radius : selectDrawableResId;
        // An unset unselected drawable reuses the selected one, so the two states then differ only
        // in width and animation.
        unselectDrawableResId = unselectDrawableResId == 0 ? selectDrawableResId : unselectDrawableResId;
    }

    private Animator loadSelectAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    /**
     * Without an unselect id, the select animator is inflated again and driven by
     * ReverseInterpolator, so it plays from its end values back to its start.
     */
    private Animator loadUnselectAnimator(Context context) {
        Animator animator;

        if (unselectAnimatorResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(context, unselectAnimatorResId);
        }

        return animator;
    }

    /**
     * Binds with a pageCount of 1, so rebuildIndicators creates a single dot, and only when the
     * adapter has more than one page.
     */
    public void setViewPager(ViewPager viewPager) {
        bindViewPager(viewPager, 1);
    }

    /**
     * @param pageCount 轮播item数量,不需要轮播传1
     */
    public void bindViewPager(ViewPager viewPager, int pageCount) {
        this.viewPager = viewPager;
        this.pageCount = pageCount;
        // The fields are stored even when the pager or adapter is null, but dots and listeners are
        // set up only when both exist, so the adapter must be set before binding.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            rebuildIndicators();
            // Removing the listener before adding it keeps a repeated bind from attaching it
            // twice.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            this.viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
            // Called directly so the pager's current page is highlighted at once, without waiting
            // for a swipe.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    /**
     * @deprecated User ViewPager.addOnPageChangeListener
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A pager must be bound first; the given listener is removed and then added, so it is
        // never attached twice.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // Running animations are cancelled before retargeting, so a quick second swipe doesn't
            // leave a dot stuck mid-animation.
            if (unselectAnimator.isRunning()) {
                unselectAnimator.cancel();
            }
            if (selectAnimator.isRunning()) {
                selectAnimator.cancel();
            }
            if (lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                if (null != currentIndicator) {
                    currentIndicator.setBackgroundResource(unselectDrawableResId);
                    LayoutParams params = (LayoutParams) currentIndicator.getLayoutParams();
                    params.width = dotWidth;
                    params.height = dotHeight;
                    currentIndicator.setLayoutParams(params);
                    unselectAnimator.setTarget(currentIndicator);
                    unselectAnimator.start();
                }
            }

            // Positions wrap onto dots: with pageCount 4, position 6 selects child 2, and the
            // selected dot is drawn twice as wide.
            View nextIndicator = getChildAt(position % pageCount);
            if (null != nextIndicator && selectDrawableResId != 0) {
                nextIndicator.setBackgroundResource(selectDrawableResId);
                LayoutParams params = (LayoutParams) nextIndicator.getLayoutParams();
                params.width = dotWidth * 2;
                params.height = dotHeight;
                nextIndicator.setLayoutParams(params);
                selectAnimator.setTarget(nextIndicator);
                selectAnimator.start();
            }
            // Stored already reduced, so the next call can find this dot directly with getChildAt.
            lastPosition = position % pageCount;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();
            //刷新
            if (newCount != currentCount) {
                if (lastPosition < newCount) {
                    lastPosition = viewPager.getCurrentItem() % pageCount;
                } else {
                    lastPosition = -1;
                }
                rebuildIndicators();

            }
        }
    };

    /**
     * Builds one dot for each of the pageCount pages and marks the pager's current page; if the
     * adapter has one page or none, the row stays empty.
     */
    private void rebuildIndicators() {
        removeAllViews();
        if (viewPager.getAdapter().getCount() > 1) {
            // Clamping keeps the modulo below from dividing by zero.
            if(pageCount<1){pageCount=1;}
            int currentPageIdx = viewPager.getCurrentItem() % pageCount;

            for (int i = 0; i < pageCount; i++) {

                if (currentPageIdx == i) {
                    addIndicator(selectDrawableResId, selectInstantAnimator, true);
                } else {
                    addIndicator(unselectDrawableResId, unselectInstantAnimator, false);
                }
            }
        }
    }

    /**
     * Each dot gets a left and a right margin, so neighbouring dots are 2 * margin apart, for
     * example 20 px with the 10 px default on a screen with density 2.0.
     */
    private void addIndicator(@DrawableRes int backgroundDrawableId, Animator animator, boolean isSelect) {
        // Ending a still-running animator first lets it be retargeted and started again on the new
        // dot.
        if (animator.isRunning()) {
            animator.end();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        if (isSelect) {
            addView(indicator, dotWidth * 2, dotHeight);
        }else {
            addView(indicator, dotWidth, dotHeight);
        }

        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        indicator.setLayoutParams(params);

        animator.setTarget(indicator);
        animator.start();
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            // For inputs from 0 to 1 this returns 1 - value, for example 0.25 gives 0.75, so the
            // animation runs backwards.
            return Math.abs(1.0f - value);
        }
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 gives
        // (int)(7.5 + 0.5) = 8 px.
        return (int) (dp * (displayMetrics.density) + 0.5f);
    }

}
