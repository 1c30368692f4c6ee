/*
 * Personal-feed variant of HomeFeedFragment that always calls the user-feed endpoint and sends a
 * startup flag. The flag is 1 until the first successful load and 0 after that. While it is 1 the
 * fragment loads eagerly and clear() passes through; after that, clear() leaves items in place.
 * Page 1 is bound here with item-level adapter notifications instead of going through the parent's
 * setData.
 */
package com.zallemex.apps.juzi.biz.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.model.HomeData;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class RecommendFeedFragment extends HomeFeedFragment {

    private int startup = 1;

    public static RecommendFeedFragment newInstance(NavigationTab navigationTab) {
        Bundle args = new Bundle();
        RecommendFeedFragment fragment = new RecommendFeedFragment();
        args.putParcelable("bean", navigationTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the activity is created, paging restarts at 1 and the startup phase begins
        // again.
        PAGE = 1;
        startup = 1;
    }

    @Override
    public Call<Result<HomeData>> createCall() {
        // The tab id is not used: every page goes to the user-feed endpoint.
        return ApiConfig.getApiService().getUserFeedArticles(PAGE, TS, startup);
    }

    @Override
    public void onFirstNetSuccess() {
        super.onFirstNetSuccess();
        if (startup == 1) startup = 0;
    }

    @Override
    public boolean isLazyLoad() {
        if (startup == 1) return false;
        return super.isLazyLoad();
    }

    @Override
    public void onRefresh() {
        // super.onRefresh is not called, so there is no "up" tracking. HomeFeedFragment.doNet
        // still resets the refresh icon, because PAGE is 1.
        PAGE = 1;
        doNet();
    }

    @Override
    public void setData(HomeData homeData) {
        if (PAGE == 1) {
            // This is read before bindData hands the new flash list to the adapter, so it tells
            // whether a flash row was shown before.
            boolean hadFlashList = !((NewsAdapter) getListAdapter()).getFlashList().isEmpty();
            bindData(homeData);
            setDataFirst(homeData);
            // Row 0 is the header, and row 1 is the flash row when there is one. With 20 articles:
            // flash before and now gives change 1 and insert 20 at 2; flash before but none now
            // gives remove 1 and insert 20 at 1.
            notifyItemChanged(0);
            if (hadFlashList) {
                if (homeData.flash != null && !homeData.flash.isEmpty()) {
                    notifyItemChanged(1);
                    notifyItemRangeInserted(2, homeData.list.size());
                } else {
                    notifyItemRemoved(1);
                    notifyItemRangeInserted(1, homeData.list.size());
                }
            } else {
                if (homeData.flash != null && !homeData.flash.isEmpty()) {
                    // the new flash row and the articles after it
                    notifyItemRangeInserted(1, homeData.list.size() + 1);
                } else {
                    notifyItemRangeInserted(1, homeData.list.size());
                }
            }
        } else {
            super.setData(homeData);
        }
    }

    @Override
    public void clear() {
        // After the first successful load, clear is skipped, so the shown items stay.
        if (startup == 1) super.clear();
    }

}
