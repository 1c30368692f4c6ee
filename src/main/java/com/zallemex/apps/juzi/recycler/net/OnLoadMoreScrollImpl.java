/*
 * Calls ListLoader.onLoadMore when scrolling stops with the last item fully visible, unless the
 * latest scroll step moved both left and up. onScrolled keeps that direction flag, and
 * onScrollStateChanged reads it on each idle state.
 */
package com.zallemex.apps.juzi.recycler.net;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.recycler.loader.ListLoader;

public class OnLoadMoreScrollImpl extends RecyclerView.OnScrollListener {
    protected boolean isSlidingToLast = true;
    protected RecyclerView.LayoutManager manager;
    protected ListLoader listener;

    public OnLoadMoreScrollImpl(RecyclerView.LayoutManager layoutManager, ListLoader listener) {
        super();
        this.manager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int lastVisibleItem = 0;

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // Other layout managers leave lastVisibleItem at 0, so they only trigger with exactly
            // one item. For an empty linear list, findLastCompletelyVisibleItemPosition gives -1,
            // which equals 0 - 1, so onLoadMore is still called and its own guards decide.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            }

            if (lastVisibleItem == (manager.getItemCount() - 1)) {
                if (isSlidingToLast) {
                    //加载更多功能的代码
                    listener.onLoadMore();
                }
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only both deltas negative clears the flag. A straight upward scroll (dx 0, dy -10)
        // leaves it true.
        if (dx < 0 && dy < 0) {
            isSlidingToLast = false;
        } else {
            isSlidingToLast = true;
        }
    }
}
