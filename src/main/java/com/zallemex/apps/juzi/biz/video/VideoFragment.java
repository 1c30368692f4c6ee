/*
 * Hosts a tabbed ViewPager of video lists built from the app config's video menu. onViewCreated
 * binds views, registers for EventBus and builds one page fragment per menu entry. It does this in
 * menu order, so list index i matches videoMenu index i for titles and event lookup. A
 * VideoCategoryEvent switches the pager to the tab whose menu id matches. The EventBus
 * registration made in onViewCreated is removed in onDestroyView.
 */
package com.zallemex.apps.juzi.biz.video;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.search.SearchActivity;
import com.zallemex.apps.juzi.biz.video.fragment.VideoCategoryFragment;
import com.zallemex.apps.juzi.biz.video.fragment.VideoWholeFragment;
import com.zallemex.apps.juzi.biz.video.model.VideoCategoryEvent;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.widget.SlidingTabLayout;
import com.zallemex.apps.juziexplore.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends JuziFragment {

    @BindView(R.id.viewpager_video)
    ViewPager viewpagerVideo;
    @BindView(R.id.tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    private VideoPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private List<NavigationTab> videoMenu;

    @Override
    public int getContentView() {
        return R.layout.fragment_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initTabLayout();
    }


    /**
     * Called on the main thread for VideoCategoryEvent posts, and does nothing until the menu has
     * been loaded.
     */
    public void onEventMainThread(VideoCategoryEvent event) {
        if (videoMenu == null) return;
        int index = 0;
        // The last matching index wins. Because index starts at 0, "no match" and "match at the
        // first tab" look the same, so neither one moves the pager.
        for (int i = 0; i < videoMenu.size(); i++) {
            if (event.id == videoMenu.get(i).id) {
                index = i;
            }
        }
        if (index != 0) {
            viewpagerVideo.setCurrentItem(index);
        }
    }

    void initTabLayout() {
        // With no config or no video menu, no adapter is set and the pager stays empty.
        if (JuziApplication.config == null) return;
        videoMenu = JuziApplication.config.video;
        if (videoMenu == null) return;
        // A fresh list for each build, so fragments are added only once per entry.
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < videoMenu.size(); i++) {
            addMenuById(videoMenu.get(i).id);
        }
        fragmentPagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        viewpagerVideo.setAdapter(fragmentPagerAdapter);
        // Passing true tells the pager to draw pages in reverse order while the transformer runs.
        viewpagerVideo.setPageTransformer(true, new ViewPagerTransformer());
        tabLayout.setViewPager(viewpagerVideo);
        setCustomTabColorizer();
    }

    private void setCustomTabColorizer(){
        // Indicator and selected title share one color; the divider color is 0 and dividers are
        // hidden.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getSelectedTitleColor() {
                return Color.parseColor("#fc5f59");
            }

            @Override
            public int getNormalTitleColor() {
                return Color.parseColor("#60464242");
            }

            @Override
            public boolean showIndicator() {
                return true;
            }

            @Override
            public boolean showDivider() {
                return false;
            }
        });
    }

    private class VideoPagerAdapter extends FragmentPagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            final int size = mFragmentList.size();
            if (size > position) {
                f = mFragmentList.get(position);
                if (f != null) {
                    return f;
                }
            }
            while (position >= mFragmentList.size()) {
                mFragmentList.add(null);
            }
            f = mFragmentList.get(position);
            mFragmentList.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            // The page count is the number of built fragments, which equals the menu size after
            // initTabLayout.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles read videoMenu by the same index, relying on the menu-order build.
            return videoMenu.get(position).name;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so on notifyDataSetChanged the pager discards and
            // recreates its pages.
            return POSITION_NONE;
        }

    }




    void addMenuById(int id) {
        // Menu id 0 maps to the combined listing. Any other id gets a category page that receives
        // the id as its "id" argument; for example, id 7 yields a VideoCategoryFragment with id=7.
        switch (id) {
            case 0:
                VideoWholeFragment fragmentRecommend = new VideoWholeFragment();
                mFragmentList.add(fragmentRecommend);
                break;
            default:
                VideoCategoryFragment fragmentNew = new VideoCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                fragmentNew.setArguments(bundle);
                mFragmentList.add(fragmentNew);
        }
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        // Opens search with the icon view, then records the "video_search" tracking event.
        SearchActivity.launch(mContext, ivSearch);
        EventTracker.getInstance().onEvent("video_search");
    }

    public class ViewPagerTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Only the page entering from the right, with position in [0,1], is shifted left by
            // half its offset; a 1080px page at position 0.5 moves by -270px, so it slides in at
            // half speed.
            if (position >= 0 && position <= 1) {// [0,1]
                float factor = view.getWidth() * position / 2;
                view.setTranslationX(-factor);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
