package com.zallemex.apps.juzi.recycler.loader;

/**
 * Told when a list has been scrolled to its last item.
 */
public interface LoadMoreListener {

    void onLoadMore();
}
