package com.zallemex.apps.juzi.recycler.loader;

import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * The steps of a recyclerview screen that loads D from the network: the call to make, what to do
 * with its answer, and the adapter and layout manager that show it.
 */
public interface RecyclerViewCallback<D extends Data<?>> {

    void onPreDoNet();

    void doNet();

    void onSuccess(D data);

    void onFailure(int code, String msg);

    Call<Result<D>> createCall();

    AbsRecyclerAdapter<?> createAdapter();

    RecyclerView.LayoutManager createLayoutManager();
}
