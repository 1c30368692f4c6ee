/*
 * Loads the video home rows and shows them through VideoWholeAdapter, with the load deferred
 * through isLazyLoad. On a type 2 EventMessage while the fragment is visible to the user, it
 * scrolls to the top and starts a refresh.
 */
package com.zallemex.apps.juzi.biz.video.fragment;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.biz.video.adapter.VideoWholeAdapter;
import com.zallemex.apps.juzi.biz.video.model.VideoHome;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;

import retrofit2.Call;

public class VideoWholeFragment extends NetListFragment<VideoHome, Data<VideoHome>> {
    @Override
    public AbsListAdapter<VideoHome> createAdapter() {
        return new VideoWholeAdapter(mContext);
    }

    @Override
    public Call createCall() {
        // Takes no paging arguments, which matches the adapter reporting canLoadMore as false.
        return ApiConfig.getApiService().getVideoHome();
    }

    @Override
    public void onSuccess(Data<VideoHome> data) {
        // Only delegates to the base class.
        super.onSuccess(data);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Uses the same visibility check as the category list, so only the tab in front scrolls
        // and refreshes.
        if (this.isVisible() && getUserVisibleHint() && event.type == 2) {
            this.getRecyclerView().scrollToPosition(0);
            this.getSwipeRefreshLayout().setManualRefreshing(true);
        }
    }
}
