/*
 * Searches stars by keyword and shows the results, paged, in a four-column grid. The keyword lives
 * in the fragment arguments: createCall reads it on each page request. search replaces it, empties
 * the adapter and starts a refresh, so later pages use the new keyword.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.stars.adapter.StarSearchAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class StarSearchFragment extends AbsPagingRecyclerViewFragment<Data<Star>> {

    private GridLayoutManager gridLayoutManager;

    /**
     * The bundle starts empty. search puts the keyword into it, and until then getString returns
     * null for the keyword.
     */
    public static StarSearchFragment newInstance() {
        Bundle bundle = new Bundle();
        StarSearchFragment fragment = new StarSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_star_search;
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new StarSearchAdapter(mContext);
    }

    @Override
    public Call<Result<Data<Star>>> createCall() {
        // Type 3 asks the search for stars only; the keyword is in the arguments.
        return (Call) ApiConfig.getApiService().searchStarData(getArguments().getString("keyword"), PAGE, 20, TS, 3);
    }

    /**
     * Searches again with another keyword.
     */
    public void search(String keyword) {
        getArguments().putString("keyword", keyword);
        // Clearing and notifying before the refresh removes the old results from the screen, so
        // they do not mix with the new keyword's first page.
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
        setManualRefreshing(true);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        gridLayoutManager = new GridLayoutManager(mContext,4);
        gridLayoutManager.setSpanSizeLookup(sizeLookup);
        return gridLayoutManager;
    }

    GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The last position takes all four columns. For example, with 13 rows, position 12 is
            // a full-width row.
            int itemType = getAdapter().getItemCount() - 1;
            if (position == itemType) {
                return 4;
            }
            return 1;
        }
    };
}
