/*
 * Builds a TextView tab per adapter page inside a horizontal strip and keeps it in step with a
 * ViewPager. setViewPager stores the pager, subscribes to page changes and calls populateTabs.
 * Scroll events move the indicator and the scroll position, and selection events restyle the tab
 * texts. The indicator and dividers are drawn in this view's own onDraw from selectedPosition and
 * selectionOffset, and all colours and bold choices come from the current colorizer.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: one text tab per page title, an indicator line under the selected
 * tab, and optional dividers. A tap on a tab selects its page. Colours come from a TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Tabs keep their own width and the row scrolls.
     */
    public static final int MODE_SCROLLABLE = 0;
    /**
     * Tabs share the width of the view.
     */
    public static final int MODE_FIXED = 1;

    /**
     * Colours and styles of the tabs. The text colour, indicator and divider methods each have two
     * names; overriding either one is enough.
     */
    public interface TabColorizer {

        /**
         * Colour of the indicator when it sits under the tab at this position.
         */
        int getIndicatorColor(int position);

        /**
         * Colour of the divider drawn at the right edge of the tab at this position.
         */
        int getDividerColor(int position);

        /**
         * The layout only calls getSelectedTextColor, getNormalTextColor, isIndicatorVisible and
         * isDividerVisible. Their defaults forward to the older names, whose defaults give black,
         * gray, a shown indicator and no divider.
         */
        default int getSelectedTextColor() {
            return getSelectedTitleColor();
        }

        default int getNormalTextColor() {
            return getNormalTitleColor();
        }

        default boolean isIndicatorVisible() {
            return showIndicator();
        }

        default boolean isDividerVisible() {
            return showDivider();
        }

        default int getSelectedTitleColor() {
            return Color.BLACK;
        }

        default int getNormalTitleColor() {
            return Color.GRAY;
        }

        default boolean showIndicator() {
            return true;
        }

        default boolean showDivider() {
            return false;
        }

        default boolean isSelectedTitleBold() {
            return false;
        }

        default boolean isNormalTitleBold() {
            return false;
        }
    }

    private final LinearLayout tabStrip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Default colorizer: a fixed indicator colour and transparent dividers, with everything else
     * from the interface defaults.
     */
    private TabColorizer colorizer = new TabColorizer() {
        @Override
        public int getIndicatorColor(int position) {
            return Color.parseColor("#fc5f59");
        }

        @Override
        public int getDividerColor(int position) {
            return Color.TRANSPARENT;
        }
    };
    private int tabMode = MODE_SCROLLABLE;
    /**
     * Index of the page whose tab is highlighted; during a drag, the page on the left side of the
     * swipe.
     */
    private int selectedPosition;
    /**
     * Fraction, from 0 up to 1, of the way from selectedPosition toward the next tab.
     */
    private float selectionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the view's width when the tabs are narrower, which MODE_FIXED
        // weights need.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw otherwise, and the indicator and dividers are painted
        // there.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        updateTabStyles();
        invalidate();
    }

    public void setTabMode(int mode) {
        this.tabMode = mode;
        // Without a pager there are no tabs yet; the mode is applied when setViewPager builds
        // them.
        if (viewPager != null) {
            populateTabs();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated on every scroll frame so onDraw can slide the indicator between tabs.
                selectedPosition = position;
                selectionOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                selectionOffset = 0f;
                // Only selection changes text colour and weight; scroll frames leave them alone.
                updateTabStyles();
                scrollToTab(position, 0f);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set before populateTabs so the first styling marks the pager's current page.
        selectedPosition = viewPager.getCurrentItem();
        populateTabs();
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the strip stays empty.
        if (adapter == null) {
            return;
        }
        int padding = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the pager, whose page-change events then move the indicator and
                    // update the styles.
                    viewPager.setCurrentItem(position);
                }
            });
            // Fixed mode gives each tab width 0 and weight 1, so the tabs split the width equally.
            LinearLayout.LayoutParams lp = tabMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Every child is a TextView, since populateTabs adds nothing else to the strip.
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? colorizer.getSelectedTextColor() : colorizer.getNormalTextColor());
            boolean bold = selected ? colorizer.isSelectedTitleBold() : colorizer.isNormalTitleBold();
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, shifted by the drag fraction: left 400, width 200, view width 1000 and
        // offset 0.5 give 400 + 100 - 400 = 100.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Clamped at 0 here; HorizontalScrollView.scrollTo limits the far end to the scroll range.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (colorizer.isDividerVisible()) {
            // Dividers cover the middle half of the height, 1 px wide, at the right edge of each
            // tab except the last.
            int dividerTop = height / 4;
            for (int i = 0; i < tabStrip.getChildCount() - 1; i++) {
                View tab = tabStrip.getChildAt(i);
                paint.setColor(colorizer.getDividerColor(i));
                canvas.drawRect(tab.getRight(), dividerTop, tab.getRight() + 1, height - dividerTop, paint);
            }
        }
        View selected = tabStrip.getChildAt(selectedPosition);
        if (colorizer.isIndicatorVisible() && selected != null) {
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = tabStrip.getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Linear blend toward the next tab: current 0 to 200, next 200 to 500 and offset
                // 0.5 give left 100 and right 350.
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            // The bar spans the middle half of that range: inset 62 draws it from 162 to 288, 2 dp
            // tall at the bottom.
            int inset = (right - left) / 4;
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            canvas.drawRect(left + inset, height - dp(2), right - inset, height, paint);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 1.5 is 18 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
