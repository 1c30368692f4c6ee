/*
 * Shows a paged list of Activity items in a two-column grid by plugging into the paging fragment
 * base. The base calls createCall for each page request and fills the ActivitiesAdapter from
 * createAdapter. Items are laid out by the grid from createLayoutManager, whose span lookup asks
 * that same adapter for its item count.
 */
package com.zallemex.apps.juzi.biz.interact.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.interact.adapter.ActivitiesAdapter;
import com.zallemex.apps.juzi.biz.interact.model.Activity;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * 活动Fragment
 */

public class ActivitiesFragment extends AbsPagingRecyclerViewFragment<Data<Activity>>{

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public Call<Result<Data<Activity>>> createCall() {
        // PAGE and TS are not declared here, so they are read from the paging base each time a
        // call is built.
        return ApiConfig.getApiService().getActivities(18, PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new ActivitiesAdapter(mContext);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        // Worked example with five items: position 0 spans 2, positions 1 and 2 share a row at
        // span 1 each, position 3 spans 2, and position 4 spans 2 because it is last.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the last item and every third item take the full row
                return position != getAdapter().getItemCount()-1 && position%3 != 0 ? 1 : 2;
            }
        });
        return gridLayoutManager;
    }
}
