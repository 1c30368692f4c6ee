/*
 * Adds page-by-page loading to the list fragment. A scroll listener calls onLoadMore, which raises
 * PAGE, puts the footer into its loading state and requests again through doNet. Page 1 results
 * replace the list and refresh the cache, while later pages are appended. PAGE and TS restart at 1
 * and 0 on the first load and on pull refresh, and a failed later page steps PAGE back.
 */
package com.zallemex.apps.juzi.recycler;

import android.os.Bundle;
import android.view.View;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.recycler.loader.LoadMoreListener;
import com.zallemex.framework.util.ToastUtil;

/**
 * <p>
 * 所有recyclerview翻页加载更多的都继承于这个fragment
 * 调用者只需要继承这个fragment并重写createAdapter()和createCall()方法即可
 */
public abstract class AbsPagingRecyclerViewFragment<D extends Data<?>> extends AbsRecyclerViewFragment<D> implements LoadMoreListener {

    protected int PAGE = 1;
    protected long TS = 0;
    protected boolean isLoadAll = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnScrollListener(new OnLoadMoreScrollImpl(layoutManager, this));
    }

    @Override
    public void onPreDoNet() {
        // PAGE and TS are reset before the request goes out, so a new load starts from the first
        // page.
        PAGE = 1;
        TS = 0;
        super.onPreDoNet();
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        TS = 0;
        super.onRefresh();
    }

    @Override
    public void onSuccess(D data) {
        if (PAGE == 1) {
            setDataCache(data);
            if (getAdapter().isEmpty() && (data.list == null || data.list.isEmpty()) && getEmptyView() != null) {
                getEmptyView().show(EmptyView.CODE_EMPTY, "橘子君发现什么都没有!", null);
                return;
            }
            getAdapter().clear();
            getEmptyView().setVisibility(View.GONE);
        }

        isLoadAll = false;
        // The count includes the footer, so the count minus one is the number of rows before this
        // page and the place where its rows go: 20 rows give a count of 21, and 10 new rows are
        // inserted at positions 20 to 29.
        int posStart = getAdapter().getItemCount() - 1;
        // An empty page marks the list as fully loaded, and a non-empty page returns the footer to
        // load-more.
        if (data.list != null && !data.list.isEmpty()) {
            isLoadAll = false;
            setData(data);
            ((AbsPagingRecyclerAdapter) getAdapter()).setLoadMore();
            if (PAGE == 1) {
                getAdapter().notifyDataSetChanged();
            } else {
                getAdapter().notifyItemRangeInserted(posStart, data.list.size());
            }
        } else {
            ((AbsPagingRecyclerAdapter) getAdapter()).setLoadAll();
            isLoadAll = true;
            getAdapter().notifyDataSetChanged();
        }
        TS = data.ts;
    }


    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        if (PAGE > 1) {
            if (code == EmptyView.CODE_EMPTY) {
                ((AbsPagingRecyclerAdapter) getAdapter()).setLoadAll();
                getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
            } else {
                ((AbsPagingRecyclerAdapter) getAdapter()).setLoadMore();

                ToastUtil.show(mContext, msg);
            }
            getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
            // onLoadMore raised PAGE before the request, so a failed page 3 sets it back to 2 and
            // the next scroll asks for page 3 again.
            PAGE--;
        }
    }

    public void setData(D data) {
        if (getAdapter() != null) {
            getAdapter().setData(data.list);
        }
    }


    /**
     * 需要自己new或者传参得到adapter
     */
    @Override
    public abstract AbsPagingRecyclerAdapter<?> createAdapter();

    @Override
    public synchronized void onLoadMore() {
        if (this.getAdapter() instanceof AbsPagingRecyclerAdapter) {
            AbsPagingRecyclerAdapter pagingRecyclerAdapter = (AbsPagingRecyclerAdapter) this.getAdapter();
            // No further page is requested while one is loading or a pull refresh is running.
            if (!pagingRecyclerAdapter.isLoading() && !getSwipeRefreshLayout().isRefreshing()) {
                PAGE++;
                ((AbsPagingRecyclerAdapter) getAdapter()).setLoadingMore();
                doNet();
            }
        }
    }


}
