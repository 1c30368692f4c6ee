package com.zallemex.apps.juzi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallemex.apps.juziexplore.R;

/**
 * A toolbar screen with tabs over a ViewPager. Subclasses give the pages through createAdapter()
 * and hear page changes in onPageSelected(). Each tab can show an unread count, and the toolbar's
 * right image button can show a red dot.
 */
public abstract class TabActivity extends ToolbarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public abstract FragmentPagerAdapter createAdapter();

    public abstract void onPageSelected(int position);

    @Override
    public int getContentView() {
        return R.layout.activity_tab;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        FragmentPagerAdapter adapter = createAdapter();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a view with its title and a hidden unread badge.
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = inflater.inflate(R.layout.layout_tab_item, tabLayout, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(adapter.getPageTitle(i));
            tab.setCustomView(view);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabActivity.this.onPageSelected(position);
            }
        });
        findViewById(R.id.btn_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Shows count on tab index when visible is true, otherwise hides the badge.
     */
    public void setUnread(int index, int count, boolean visible) {
        TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(index) : null;
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView unread = (TextView) tab.getCustomView().findViewById(R.id.tab_unread);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The red dot over the right image button.
     */
    public void setSysUnread(boolean unread) {
        findViewById(R.id.right_notify).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right image button with the given background.
     */
    public void setRightBtnBg(int resId) {
        ImageButton button = (ImageButton) findViewById(R.id.btn_right_image);
        button.setBackgroundResource(resId);
        button.setVisibility(View.VISIBLE);
    }

    public void onRightBtnClick() {

    }
}
