/*
 * Extends DataLoader for paged lists: it also supplies the list adapter and layout manager and
 * reacts to requests for the next page.
 */
package com.zallemex.apps.juzi.recycler.loader;

import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;

public interface ListLoader<E, T extends Data<E>> extends DataLoader<E, T> {

    void onLoadMore();

    AbsListAdapter<E> createAdapter();

    RecyclerView.LayoutManager createLayoutManager();
}
