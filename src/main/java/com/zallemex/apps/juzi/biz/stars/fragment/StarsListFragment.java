package com.zallemex.apps.juzi.biz.stars.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.StarListData;
import com.zallemex.apps.juzi.biz.stars.adapter.StarsListAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * 明星库: the hot stars on top, then every star in a 4-column paged grid (/explore/star/starlist).
 * searchStar shows the matches in a StarSearchFragment over the grid; back returns to it.
 */
public class StarsListFragment extends AbsPagingRecyclerViewFragment<StarListData> {

    private StarSearchFragment searchFragment;

    public static StarsListFragment newInstance() {
        Bundle bundle = new Bundle();
        StarsListFragment fragment = new StarsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new StarsListAdapter(mContext);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        // The hot header and the footer take the whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getAdapter().getItemViewType(position);
                return type == 101 || type == AbsPagingRecyclerAdapter.LOAD_MORE_FOOTER ? 4 : 1;
            }
        });
        return manager;
    }

    @Override
    public Call<Result<StarListData>> createCall() {
        return ApiConfig.getApiService().getStarList(PAGE, TS);
    }

    @Override
    public void onSuccess(StarListData data) {
        if (PAGE == 1 && data.hot != null) {
            ((StarsListAdapter) getAdapter()).setHeadInfo(data.hot);
        }
        super.onSuccess(data);
    }

    /**
     * Shows the stars matching keyword over the grid.
     */
    public void searchStar(String keyword) {
        if (searchFragment != null && searchFragment.isAdded()) {
            searchFragment.search(keyword);
            return;
        }
        searchFragment = StarSearchFragment.newInstance();
        searchFragment.getArguments().putString("keyword", keyword);
        // Results of an earlier keyword are not shown again from the cache.
        searchFragment.needCache(false);
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), searchFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
