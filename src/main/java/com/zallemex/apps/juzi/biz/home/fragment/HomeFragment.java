/*
 * Hosts the home screen's channel tabs. Navigation data comes from JuziApplication.navigationData,
 * or else from the navigation.json asset parsed with Gson and cached there. Each home tab gets a
 * feed fragment in a ViewPager linked to a sliding tab strip. The pager adapter records the
 * selected tab in the static currentTab, logs each change and, for non-GIF tabs, hides
 * HomeActivity's edit layout. Hiding or showing this fragment posts a TabVisibilityEvent that
 * HomeFeedFragment uses to pause or resume its banner.
 */
package com.zallemex.apps.juzi.biz.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.home.event.TabVisibilityEvent;
import com.zallemex.apps.juzi.biz.search.SearchActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.widget.SlidingTabLayout;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.stats.Statistic;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeFragment extends JuziFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * This field is static, so it is shared across instances. It is written by setPrimaryItem and
     * onHiddenChanged.
     */
    public static NavigationTab currentTab;
    private List<NavigationTab> homeMenu;
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * It defaults to 1 and is replaced from preferences before the pager adapter is built, since
     * getItem reads it.
     */
    private int userSwitch = 1;

    public HomeFragment() {

    }

    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Because the parsed data is kept in a static field, the asset is read at most once while
        // that field stays set.
        if (JuziApplication.navigationData == null) {
            String json = AssetUtil.readAssetFile(getContext(), "navigation.json");
            Gson gson = new Gson();
            NavigationData data = gson.fromJson(json, NavigationData.class);
            JuziApplication.navigationData = data;
        }
        if (JuziApplication.navigationData != null) {
            homeMenu = JuziApplication.navigationData.home;
            // Without a home list, no adapter is set, so the pager stays empty.
            if (homeMenu != null) {
                userSwitch = AppPreferences.getUserSwitch(mContext);
                pagerAdapter = new HomeFragmentPagerAdapter(
                        getChildFragmentManager());
                viewpager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewpager);
                // Passing true draws pages in reverse order, so the incoming page, shifted by
                // ParallaxPageTransformer, is drawn under the current one.
                viewpager.setPageTransformer(true, new ParallaxPageTransformer());
                setCustomTabColorizer();
            }
        }

    }

    private void setCustomTabColorizer() {
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }

            @Override
            public int getSelectedTextColor() {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getNormalTextColor() {
                // parseColor takes #AARRGGBB here, so this text color is partly transparent.
                return Color.parseColor("#60464242");
            }

            @Override
            public boolean isIndicatorVisible() {
                return true;
            }

            @Override
            public boolean isDividerVisible() {
                return false;
            }

        });
    }

    private class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * It starts at -1, so the first setPrimaryItem call always counts as a change.
         */
        int currentPosition = -1;

        HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            NavigationTab tab = homeMenu.get(position);
            // The home tab gets RecommendFeedFragment only when userSwitch is 1 and the stored uid
            // is not "0". Otherwise it gets a plain HomeFeedFragment, as all other tabs do.
            if (tab.id == NavigationTab.HOME) {
                if ((userSwitch == 1)
                        && !AppPreferences.getUid(HomeFragment.this.mContext)
                        .equals("0")) {
                    return RecommendFeedFragment.newInstance(tab);
                } else {
                    return HomeFeedFragment
                            .newInstance(tab);
                }
            } else {
                return HomeFeedFragment.newInstance(tab);
            }

        }

        @Override
        public int getCount() {
            return homeMenu.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return homeMenu.get(position).name;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of
            // keeping the existing fragments.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // setPrimaryItem is called again and again for the same page, so this guard limits
            // tracking and hiding to real tab changes.
            if (currentPosition != position) {
                currentTab = homeMenu.get(position);
                Statistic.trackEventWithLabel(mContext, "v_channel_tab", currentTab.name);
                if (NavigationTab.GIF != currentTab.id) {
                    if (HomeFragment.this.mContext instanceof HomeActivity) {
                        ((HomeActivity) HomeFragment.this.mContext)
                                .hideEditLayout();
                    }
                }
                currentPosition = position;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    private class ParallaxPageTransformer implements
            ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            // Pages left of -1 and pages in [-1,0) are untouched. A page in [0,1] moves left by
            // half its width times position: a 1080 px page at 0.5 gets translationX -270.
            if (position < -1) { // 移出
            } else if (position <= 1) { // [-1,1]
                if (position >= 0) {
                    view.setTranslationX(-view.getWidth() * position / 2.0f);
                }
            }

        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // currentTab is refreshed from the pager before posting. With an empty or missing menu the
        // old static value, possibly null, is sent.
        if (homeMenu != null && !homeMenu.isEmpty()) {
            currentTab = homeMenu.get(viewpager.getCurrentItem());
        }
        EventBus.getDefault().post(
                new TabVisibilityEvent(hidden, currentTab));
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.iv_search)
    void onSearch() {
        SearchActivity.launch(getActivity(), ivSearch);
        EventTracker.getInstance().onEvent("home_search");

    }
}
