/*
 * A scroll listener that asks a LoadMoreListener for the next page once scrolling stops with the
 * final item fully visible. onScrolled records the direction of each scroll step in
 * isSlidingToLast, and onScrollStateChanged reads that flag when the list goes idle.
 */
package com.zallemex.apps.juzi.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.recycler.loader.LoadMoreListener;

public class OnLoadMoreScrollImpl extends RecyclerView.OnScrollListener {
    protected boolean isSlidingToLast = true;

    protected RecyclerView.LayoutManager manager;
    protected LoadMoreListener listener;

    public OnLoadMoreScrollImpl(RecyclerView.LayoutManager manager, LoadMoreListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This stays 0 for managers other than LinearLayoutManager, so with those only a one-item
        // list can trigger a load.
        int lastVisibleItem = 0;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (manager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) manager)
                        .findLastCompletelyVisibleItemPosition();
            }

            // Example: with 20 items, an idle list whose last completely visible position is 19
            // calls onLoadMore, unless the last step moved both left and up.
            if (lastVisibleItem == manager.getItemCount() - 1 && isSlidingToLast) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dx>0:向右滚动 ,dy>0:向下滑动
        if (dx < 0 && dy < 0) {
            isSlidingToLast = false;
        } else {
            isSlidingToLast = true;
        }
    }

}
