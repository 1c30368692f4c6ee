/*
 * Paged list on top of NetFragment: PAGE counts pages and TS keeps the last server timestamp. A
 * refresh resets both and reloads page 1, and scrolling to the end moves to the next page through
 * onLoadMore. Each response either fills the RecyclerView or shows the EmptyView or a toast. Only
 * page 1 is cached, so the cached model holds a first page.
 */
package com.zallemex.apps.juzi.recycler.net;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.ListLayoutManager;
import com.zallemex.apps.juzi.recycler.loader.ListLoader;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;

public abstract class NetListFragment<E, T extends Data<E>> extends NetFragment<E, T> implements ListLoader<E, T> {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    EmptyView emptyView;

    public AbsListAdapter<E> listAdapter;
    /**
     * Pages start at 1. PAGE is raised before the request in onLoadMore and lowered again on
     * failure.
     */
    public int PAGE = 1;
    public long TS = 0;


    @Override
    public int getContentView() {
        return R.layout.fragment_swipe_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        listAdapter = createAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // The scroll listener calls back into onLoadMore when the last row becomes fully visible.
        recyclerView.addOnScrollListener(new OnLoadMoreScrollImpl(layoutManager, this));
    }

    @Override
    public void onCacheSave(T model) {
        // Only the first page is cached, so cached data shown at startup matches a page-1
        // response.
        if (PAGE == 1)
            super.onCacheSave(model);
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        TS = 0;

        doNet();
    }

    @Override
    public void onSuccess(T model) {
        super.onSuccess(model);
        // For an empty page with nothing shown, the empty view appears. With rows already shown, a
        // toast tells the user and the adapter is marked fully loaded.
        if (isDataEmpty(model)) {
            if (listAdapter.isEmpty()) {
                emptyView.show(EmptyView.CODE_EMPTY, "橘子君发现什么都没有!", null);
            } else {
                ToastUtil.show(mContext, "橘子君发现什么都没有!");
                listAdapter.setLoadAll();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Page 1 replaces the list, so old rows are cleared before the new ones are appended.
            if (PAGE == 1) {
                clear();
                notifyDataSetChanged();
            }
            setData(model);

            listAdapter.setLoadMore();
        }
        // TS follows every non-null response, empty or not.
        if (model != null)
            TS = model.ts;
    }

    public void setData(T model) {
        // The new rows start after the rows already shown, so the start is taken before appending.
        int start = listAdapter != null ? listAdapter.getList().size() : 0;
        if (listAdapter != null)
            listAdapter.setData(model.list);

        if (PAGE == 1) {
            notifyDataSetChanged();
        } else if (listAdapter != null) {
            // For example, with 20 rows shown and 10 arriving on page 2, start is 20, so positions
            // 20 to 29 are reported as inserted.
            notifyItemRangeInserted(start, model.list.size());
        }
    }

    public void setDataFirst(T model) {
        if (listAdapter != null)
            listAdapter.setDataFirst(model.list);
    }

    public View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            emptyView.setVisibility(View.GONE);
            setManualRefreshing(true);
        }
    };

    @Override
    public void onFailure(int errorCode, String msg) {
        // Only a failed first page with an empty list uses the full-screen error with a retry
        // click. Otherwise CODE_EMPTY marks the end of the list, and other errors show a toast and
        // re-enable loading more.
        if (PAGE == 1 && isAdapterEmpty()) {
            emptyView.show(errorCode, msg, refreshClick);
        } else {
            if (errorCode == EmptyView.CODE_EMPTY) {
                listAdapter.setLoadAll();
            } else {
                ToastUtil.show(mContext, msg);
                listAdapter.setLoadMore();
            }
        }

        // Undoes the increment from onLoadMore so the next scroll asks for the same page again.
        // For example, if page 3 fails, PAGE goes back to 2 and the retry requests 3.
        if (PAGE > 1) {
            PAGE--;
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new ListLayoutManager(mContext);
    }

    @Override
    public void onLoadMore() {
        // The guards stop a second increment while a page or refresh is in flight, which would
        // skip a page number.
        if (listAdapter != null && listAdapter.canLoadMore() && !listAdapter.isLoading() && !isRefreshing()) {
            PAGE++;

            listAdapter.setLoadingMore();

            doNet();
        }
    }

    public boolean isDataEmpty(T model) {
        // A null model, a null list or an empty list all count as empty.
        return (model == null || model.list == null || model.list.isEmpty());
    }

    public boolean isAdapterEmpty() {
        // No adapter counts as empty.
        return listAdapter != null ? listAdapter.isEmpty() : true;
    }

    public AbsListAdapter<E> getListAdapter() {
        return listAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void notifyDataSetChanged() {
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        if (listAdapter != null)
            listAdapter.notifyItemChanged(position);
    }

    public void notifyItemRemoved(int position) {
        if (listAdapter != null)
            listAdapter.notifyItemRemoved(position);
    }

    public void notifyItemInserted(int position) {
        if (listAdapter != null)
            listAdapter.notifyItemInserted(position);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (listAdapter != null)
            listAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    public void clear() {
        if (listAdapter != null)
            listAdapter.clear();
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }
}
