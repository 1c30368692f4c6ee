/*
 * Lists the videos in one category, fetched from the video category endpoint with the PAGE and TS
 * values and shown through VideoCategoryAdapter. The category id comes from the fragment arguments
 * and feeds both the request and the cache file name. As a result, each user and category pair
 * gets its own cache. A type 2 EventMessage scrolls the visible list to the top and starts a
 * refresh.
 */
package com.zallemex.apps.juzi.biz.video.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.biz.video.adapter.VideoCategoryAdapter;
import com.zallemex.apps.juzi.biz.video.model.VideoItemInfo;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class VideoCategoryFragment extends NetListFragment<VideoItemInfo, Data<VideoItemInfo>> {
    /**
     * Stays 0 until onViewCreated reads it, so createCall and createCacheName see 0 if they run
     * before that.
     */
    private int categoryId=0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing bundle and a bundle without "id" both give 0.
        categoryId = getArguments() == null ? 0 : getArguments().getInt("id");
    }

    @Override
    public String createCacheName() {
        // Hashing the uid, TAG and category id into one MD5 name gives each user and category pair
        // a separate file under the app cache directory.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG + categoryId);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public Call<Result<Data<VideoItemInfo>>> createCall() {
        return ApiConfig.getApiService().getVideoCategory(categoryId, PAGE, TS);
    }

    @Override
    public AbsListAdapter<VideoItemInfo> createAdapter() {
        return new VideoCategoryAdapter(mContext);
    }

    @Override
    public void onEvent(EventMessage event) {
        // Only the fragment the user is looking at reacts, so other tabs that receive the same
        // event stay where they are.
        if (this.isVisible() && getUserVisibleHint() && event.type == 2) {
            this.getRecyclerView().scrollToPosition(0);
            this.getSwipeRefreshLayout().setManualRefreshing(true);
        }
    }
}
