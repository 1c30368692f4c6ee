/*
 * Fills the topic chooser with one network request and lays the results out in a two-column grid.
 * Its overrides give the base recycler fragment a layout manager, the call and a
 * ForumTopicChooseAdapter. Pull-to-refresh is turned off as soon as the view exists.
 */
package com.zallemex.apps.juzi.biz.bbs.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.TopicBBS;
import com.zallemex.apps.juzi.biz.bbs.adapter.ForumTopicChooseAdapter;
import com.zallemex.apps.juzi.biz.bbs.helper.TopicChooseDividerItemDecoration;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment;

import retrofit2.Call;

public class ForumTopicChooseFragment extends AbsRecyclerViewFragment<Data<TopicBBS>> {


    public static ForumTopicChooseFragment newInstance() {
        Bundle args = new Bundle();
        ForumTopicChooseFragment fragment = new ForumTopicChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwipeRefreshEnabled(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, so topics run left to right, two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        // The decoration is added inside createLayoutManager, so each call adds one more inset
        // decoration to the same RecyclerView.
        getRecyclerView().addItemDecoration(new TopicChooseDividerItemDecoration(mContext));
        return mLayoutManager;
    }

    @Override
    public Call createCall() {
        // The argument is fixed at 1, so every load makes the same request.
        return ApiConfig.getApiService().getTopicList(1);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only delegates, so failures are handled the same way as in the base fragment.
        super.onFailure(code, msg);
    }

    @Override
    public AbsRecyclerAdapter createAdapter() {
        return new ForumTopicChooseAdapter(mContext);
    }

}
