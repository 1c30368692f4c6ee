/*
 * Wish board for one star. onCreate reads the star id sid and adds it to the cache path. The same
 * id goes to the adapter and to every page request, along with the PAGE and TS counters from the
 * base class. Pull-to-refresh is turned off. onEventMainThread handles a StarWishEvent by putting
 * its wish first in the list and showing it.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.StarWish;
import com.zallemex.apps.juzi.biz.stars.adapter.StarWishAdapter;
import com.zallemex.apps.juzi.event.StarWishEvent;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * 留言板: the paged wishes left for a star (/explore/star/wish). A wish just sent from
 * WishMsgActivity (StarWishEvent) goes on top at once.
 */
public class StarWishFragment extends AbsPagingRecyclerViewFragment<Data<StarWish>> {

    private int sid;

    public static StarWishFragment newInstance(int sid) {
        Bundle bundle = new Bundle();
        bundle.putInt("sid", sid);
        StarWishFragment fragment = new StarWishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no id was passed.
        sid = getArguments().getInt("sid", 0);
        // One cache file per star.
        cachepath = cachepath + "_" + sid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off pull-to-refresh, so the swipe gesture cannot reload the list.
        getSwipeRefreshLayout().setEnabled(false);
        getRecyclerView().setBackgroundResource(R.color.f7f7f7);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        StarWishAdapter adapter = new StarWishAdapter(mContext);
        adapter.setStarId(sid);
        return adapter;
    }

    @Override
    public Call<Result<Data<StarWish>>> createCall() {
        return ApiConfig.getApiService().getStarWishes(sid, PAGE, TS);
    }

    public void onEventMainThread(StarWishEvent event) {
        // Ignores an event with no wish, or one that arrives before the adapter exists.
        if (event.wish != null && getAdapter() != null) {
            getAdapter().setDataFirst(event.wish);
            // Refreshes the whole list, because adding an item at the front shifts every position.
            getAdapter().notifyDataSetChanged();
            // The list now holds at least this wish, so the empty view is hidden.
            getEmptyView().setVisibility(View.GONE);
            // Scrolls to the top so the new wish can be seen.
            getRecyclerView().scrollToPosition(0);
        }
    }
}
