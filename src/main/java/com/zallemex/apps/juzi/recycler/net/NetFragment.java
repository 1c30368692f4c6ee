/*
 * Base fragment that shows cached data first and then fetches fresh data through a Retrofit call
 * into a pull-to-refresh view. Subclasses supply createCall and react in onSuccess and onFailure.
 * doNet enqueues the call, stops the spinner, saves the result to a per-user, per-class cache
 * file, then hands it on. Cache reads and writes run on new threads, and cached results come back
 * through dataHandler with message code 1. The last success time is stored in preferences under a
 * key built from createCacheName, and lazy subclasses use it to refresh on becoming visible only
 * after five minutes.
 */
package com.zallemex.apps.juzi.recycler.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.base.SafeHandler;
import com.zallemex.apps.juzi.recycler.loader.DataLoader;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;
import de.greenrobot.event.EventBus;

/**
 * E is the row type and T the response model built on Data of E. Overriding lifecycle methods must
 * call super, or the view binding and event bus registration are skipped.
 */
public abstract class NetFragment<E, T extends Data<E>> extends JuziFragment implements DataLoader<E, T>, PeoplePullToRefreshView.OnPullRefreshListener {
    /**
     * Filled with the concrete class's simple name in onAttach, and createCacheName depends on it,
     * so names built before attach contain null in its place.
     */
    public String TAG;
    @BindView(R.id.swipe_refresh_layout)
    PeoplePullToRefreshView pullToRefreshView;

    private boolean isNeedCache = true;//是否需要显示本地数据
    private boolean loadedCache = false;//是否加载了数据了

    private boolean isFragmentInit = false;

    /**
     * Receives code 1 from onCacheLoad. No cached model (or loadedCache set) starts a manual
     * refresh; otherwise the cached model goes to onSuccess, which also stamps the refresh time.
     */
    SafeHandler dataHandler = new SafeHandler() {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == 1) {
                T model = (T) msg.obj;
                if (model == null || loadedCache)
                    setManualRefreshing(true);
                else
                    onSuccess(model);
            }
        }
    };

    @Override
    public String createCacheName() {
        // The MD5 of uid plus TAG gives each user and each subclass its own file under the app
        // cache dir, and the same name keys the refresh time. It needs an attached activity.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener is set, since pullToRefreshView is null until
        // then.
        ButterKnife.bind(this, view);

        pullToRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isNeedCache stays true here, so cached data is loaded every time. Non-lazy fragments
        // also start a network refresh right away, and a missing cache asks for a manual refresh
        // again through dataHandler.
        if (isNeedCache || isLazyLoad()) {
            onCacheLoad();
        }
        if (!isLazyLoad()) {
            setManualRefreshing(true);
        }
        // setUserVisibleHint can be called before the view exists, so it does nothing until this
        // flag is set.
        isFragmentInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isFragmentInit && isLazyLoad()) {
            // The default of 0 means a key never stored always passes. For example, a last success
            // 4 minutes ago gives 240000 ms, which is not above 300000, so there is no refresh.
            long last = AppPreferences.getLong(mContext, "last_refresh_time_" + createCacheName(), 0L);
            if (System.currentTimeMillis() - last > 5 * 60 * 1000) {
                setManualRefreshing(true);
            }
        }
    }

    /**
     * Subclasses return true to defer the network load until the fragment becomes visible.
     */
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onRefresh() {
        doNet();
    }

    @Override
    public void beginDrag() {

    }

    @Override
    public void endDrag() {

    }

    public void onFirstNetSuccess() {

    }

    @Override
    public void doNet() {
        // A null call sends no request and leaves any refresh indicator as it is.
        Call<Result<T>> call = createCall();
        if (call != null) {
            call.enqueue(new ResponseCallback<T>() {
                @Override
                public void onSuccess(T model) {
                    try {
                        // Stop the spinner first, save to cache, then deliver; onFirstNetSuccess
                        // runs after each successful response. Exceptions from subclass code are
                        // caught and printed rather than thrown into the network callback.
                        setRefreshing(false);
                        onCacheSave(model);
                        NetFragment.this.onSuccess(model);
                        onFirstNetSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    try {
                        setRefreshing(false);
                        NetFragment.this.onFailure(errorCode, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onCacheLoad() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Skips the read when there is no context. Otherwise even a null result is
                    // posted, so the handler can fall back to a refresh.
                    if (mContext != null) {
                        T mModel = (T) CacheManager.readObject(createCacheName());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = mModel;
                        dataHandler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T model) {
        if (mContext != null) {
            // Records the success time read by setUserVisibleHint, for cached and network results
            // alike. Subclasses must call super to keep it current.
            AppPreferences.putLong(mContext, "last_refresh_time_" + createCacheName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onCacheSave(final T model) {
        // Each save starts a new thread, and errors are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext != null)
                        CacheManager.saveObject(createCacheName(), model, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setEnabled(enabled);
        }
    }

    public PeoplePullToRefreshView getSwipeRefreshLayout() {
        return pullToRefreshView;
    }

    public void setRefreshing(boolean refresh) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshing(refresh);
        }
    }

    public void setManualRefreshing(boolean refresh) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setManualRefreshing(refresh);
        }
    }

    public boolean isRefreshing() {
        // A missing view counts as not refreshing, which lets onLoadMore proceed.
        return pullToRefreshView != null ? pullToRefreshView.isRefreshing() : false;
    }

    public void onEvent(EventMessage msgEvent) {

    }
}
