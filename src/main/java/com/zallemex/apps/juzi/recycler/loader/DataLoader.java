/*
 * Hooks for loading one Data payload: building and running the retrofit call, handling its success
 * or failure, and reading or saving a named cache.
 */
package com.zallemex.apps.juzi.recycler.loader;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.library.network.model.Result;

public interface DataLoader<E, T extends Data<E>> {

    void doNet();

    void onCacheLoad();

    void onCacheSave(T data);

    retrofit2.Call<Result<T>> createCall();

    void onSuccess(T t);

    void onFailure(int errorType, String error);

    String createCacheName();
}
