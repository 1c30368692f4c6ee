/*
 * A paged article feed for one navigation tab, which it receives as the "bean" fragment argument.
 * It picks the request endpoint from the tab id. On page 1 it inserts feed ads into the article
 * list and hands the info and flash lists to NewsAdapter before the base class takes the data.
 * Event handlers act only for their own tab: they delete an article on the server, scroll to a
 * chosen article, scroll to the top and refresh, and pause or resume the banner at adapter
 * position 0. A scroll listener switches HomeActivity's navigation icon to refresh, and on the GIF
 * tab over Wi-Fi it starts the last fully visible GIF when scrolling stops.
 */
package com.zallemex.apps.juzi.biz.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.adapter.holder.BannerViewHolder;
import com.zallemex.apps.juzi.biz.home.adapter.holder.GIFViewHolder;
import com.zallemex.apps.juzi.biz.home.event.ArticleSelectEvent;
import com.zallemex.apps.juzi.biz.home.event.DeleteArticleEvent;
import com.zallemex.apps.juzi.biz.home.event.TabVisibilityEvent;
import com.zallemex.apps.juzi.biz.home.model.Advertise;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.HomeData;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.widget.NavigationButton;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;
import com.zallemex.library.network.util.MacAddressUtils;
import com.zallemex.library.stats.Statistic;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedFragment extends NetListFragment<Article, HomeData> {
    private NavigationTab tab;

    /**
     * The tab is stored under the key "bean", and onCreate reads it back with the same key.
     */
    public static HomeFeedFragment newInstance(NavigationTab navigationTab) {
        Bundle args = new Bundle();
        HomeFeedFragment fragment = new HomeFeedFragment();
        args.putParcelable("bean", navigationTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, tab stays null. createCall then returns null and the tracking
        // calls are skipped. A bundle without a "bean" tab throws at once.
        if (getArguments() != null) {
            tab = getArguments().getParcelable("bean");
            if (tab == null) {
                throw new IllegalArgumentException(
                        "tab must not be null");
            }
        }
    }

    public NavigationTab getTab() {
        return tab;
    }

    @Override
    public String createCacheName() {
        // The cache file lives under the activity's cache dir and is named by the MD5 of uid + TAG
        // + tab id, so each user and tab gets its own cache.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG + tab.id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRecyclerView().addOnScrollListener(listener);
    }

    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are checked.
            if (dy > 0) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // The position must be exactly 10, the 11th item. A fling that moves the last
                // visible position past 10 between callbacks does not trigger it.
                if (lastPosition == 10) {
                    if (mContext instanceof HomeActivity) {
                        NavigationButton navigationBar = (NavigationButton) ((HomeActivity) mContext).navigationBar.getChildAt(0);
                        // Comparing the label text stops setRefrechIcon from running again on
                        // every pass while the refresh label is already shown.
                        if (!navigationBar.getText().equals("刷新")) {
                            ((HomeActivity) mContext).setRefrechIcon();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // This only runs on the GIF tab and only when the list has come to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && tab.id == NavigationTab.GIF) {
                if (MacAddressUtils.isWifi(mContext)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When nothing is fully visible, the lookup finds no holder, and the null
                    // check skips the autoplay.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                    if (holder != null && holder instanceof GIFViewHolder) {
                        ((GIFViewHolder) holder).onNoDoubleCLick(null);
                    }

                }
            }
        }
    };

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (tab != null) {
            // Refresh is tracked as "up" with the tab name, and load-more as "down".
            Statistic.trackEventWithLabel(mContext, "up", tab.name);
        }
    }

    @Override
    public void onLoadMore() {
        if (tab != null) {
            Statistic.trackEventWithLabel(mContext, "down", tab.name);
        }
        super.onLoadMore();
    }

    @Override
    public Call<Result<HomeData>> createCall() {
        // Without a tab no request is made.
        if (tab == null)
            return null;

        // The home tab uses the home endpoint with a fixed 0 as its last argument. The GIF tab
        // passes its id to the GIF endpoint, and every other tab uses the channel endpoint. PAGE
        // and TS come from the base class.
        if (tab.id == NavigationTab.HOME)
            return ApiConfig.getApiService().getHomeArticles(PAGE, TS, 0);
        else if (tab.id == NavigationTab.GIF) {
            return ApiConfig.getApiService().getGifArticles(tab.id, PAGE, TS);
        } else
            return ApiConfig.getApiService().getChannelArticles(tab.id, PAGE, TS);
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        NewsAdapter adapter = new NewsAdapter(getContext());
        adapter.setNavigationTab(tab);
        return adapter;
    }

    @Override
    public void onSuccess(HomeData homeData) {
        super.onSuccess(homeData);
    }

    @Override
    public void doNet() {
        super.doNet();
        // On a first-page load the refresh icon is reset. The cast assumes the fragment sits in
        // HomeActivity.
        if (PAGE == 1)
            ((HomeActivity) mContext).resetRefreshIcon();
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void setData(HomeData homeData) {
        // bindData runs before super.setData, so the homeData handed on already holds the inserted
        // ads.
        if (PAGE == 1) {
            bindData(homeData);
        }
        super.setData(homeData);
    }

    public void bindData(HomeData homeData) {
        // The empty list is set on homeData itself. Banner ads that setAdvertise appends then land
        // in the same list that setExtraList receives.
        if (homeData.info == null) {
            homeData.info = new ArrayList<>();
        }
        setAdvertise(homeData.list, homeData.info, homeData.advertise);
        ((NewsAdapter) listAdapter).setExtraList(homeData.info, homeData.flash);
    }

    /***
     * 设置广告
     */
    public void setAdvertise(List<Article> articleList, List<Article> infoList, Advertise advertise) {
        // With no articles, nothing is removed or added, so ads already in the adapter stay.
        if (articleList == null || articleList.isEmpty()) {
            return;
        }
        //先移除广告
        removeAdvertise(articleList);
        // Old ads are removed first, so a repeated first-page load does not stack ads.
        if (advertise != null) {
            //设置feed流广告
            if (advertise != null && advertise.feed != null && !advertise.feed.isEmpty()) {
                for (int i = 0; i < advertise.feed.size(); i++) {
                    Article feedAd = advertise.feed.get(i);
                    feedAd.isAd = true;
                    // location is 1-based and ads go in one by one, so each index counts the ads
                    // added before it. For [a,b,c,d], ads at locations 2 and 4 give [a,ad1,b,c,d]
                    // and then [a,ad1,b,ad2,c,d]. A location past the end appends the ad. A
                    // location of 0 or below gives a negative index, which List.add rejects.
                    if (feedAd.location - 1 < articleList.size()) {
                        articleList.add(feedAd.location - 1, feedAd);
                    } else {
                        articleList.add(feedAd);
                    }
                }
            }
            //设置头条滚动广告
            if (advertise.banner != null && !advertise.banner.isEmpty()) {
                // A list created here is only local and is not seen by the caller; bindData avoids
                // this path by supplying a list.
                if (infoList == null) {
                    infoList = new ArrayList<>();
                }
                for (int i = 0; i < advertise.banner.size(); i++) {
                    Article bannerAd = advertise.banner.get(i);
                    bannerAd.isAd = true;
                    infoList.add(bannerAd);
                }
            }

        }
    }

    /**
     * 清除广告
     */
    public void removeAdvertise(List<Article> articleList) {
        for (int i = 0; i < articleList.size(); i++) {
            Article articleAd = articleList.get(i);
            if (articleAd != null && articleAd.isAd) {
                // remove(Object) drops the first element equal to articleAd.
                articleList.remove(articleAd);
                // the next element has moved into this index
                i--;
            }
        }

        // The adapter's current list is cleaned too, so ads from the previous load leave the
        // screen before the new data is set.
        for (int i = 0; i < getListAdapter().getList().size(); i++) {
            Article articleAd = getListAdapter().getList().get(i);
            if (articleAd != null && articleAd.isAd) {
                getListAdapter().removeItem(articleAd);
                i--;
            }
        }
    }


    public void onEvent(final DeleteArticleEvent event) {
        // Every feed fragment gets the event, and only the one whose tab matches acts on it.
        if (event.tab.equals(this.tab)) {
            Statistic.trackEventWithLabel(mContext, "click_delete_aritcle",
                    event.article.id);
            ApiConfig.getApiService().removeArticle(event.article.id)
                    .enqueue(new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // The index is taken before removeItem, because after removal indexOf
                            // would return -1. The adapter position adds the header rows: index 4
                            // with 2 extra rows gives notifyItemRemoved(6).
                            int index = getListAdapter().getList().indexOf(
                                    event.article);
                            int countE = ((NewsAdapter) getListAdapter()).getExtraCount();
                            int count = index + countE;
                            if (getListAdapter().removeItem(event.article) && count != -1) {
                                getListAdapter().notifyItemRemoved(count);
                            }

                            ToastUtil.show(mContext, "将减少此类文章的推荐");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(final ArticleSelectEvent event) {
        if (event.tab.equals(this.tab) && getRecyclerView() != null) {
            // Scrolling waits 300 ms, and skips an article that is no longer in the list.
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int index = getListAdapter().getList().indexOf(
                            event.article);
                    if (index != -1) {
                        // List index plus the header count gives the adapter position, as in the
                        // delete handler.
                        getRecyclerView().smoothScrollToPosition(index + ((NewsAdapter) getListAdapter()).getExtraCount());
                    }
                }
            }, 300);
        }
    }


    @Override
    public void onEvent(EventMessage event) {
        // Only a fragment that is both shown and user-visible reacts. Type 1 jumps to the top and
        // starts a refresh, and other types are ignored.
        if (isVisible() && getUserVisibleHint()) {
            switch (event.type) {
                case 1:
                    getRecyclerView().scrollToPosition(0);
                    getSwipeRefreshLayout().setManualRefreshing(true);
                    break;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The banner is paused whenever this page is not the one the user sees.
        setHidden(!isVisibleToUser);

    }

    @SuppressWarnings("unused")
    public void onEvent(TabVisibilityEvent event) {
        // event.visible is passed as the hidden flag unchanged, and only while this page is
        // user-visible.
        if (getUserVisibleHint() && event.tab.equals(this.tab)) {
            setHidden(event.visible);
        }
    }

    private void setHidden(boolean isHidden){
        if (getRecyclerView() != null) {
            // The banner is looked for only at adapter position 0. If that row is not laid out or
            // is another type, nothing happens.
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(0);
            if (holder != null && holder instanceof BannerViewHolder)
            {
                Logger.debug(TAG, "holder is not null and isHidden==>" + isHidden);
                ((BannerViewHolder) holder).setHidden(isHidden);
            }
        }
    }

}
