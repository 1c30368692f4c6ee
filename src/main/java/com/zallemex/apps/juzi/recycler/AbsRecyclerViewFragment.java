/*
 * Runs a pull-to-refresh RecyclerView screen where subclasses supply the adapter and the request,
 * and this class binds the views, loads and caches the data, and shows the result or an empty or
 * error view. onCreate fixes the cache path and registers with the EventBus, and onViewCreated
 * binds the views and installs the layout manager and adapter. onActivityCreated shows the cached
 * list and starts a refresh unless loading is lazy. Each load goes through doNet, which sends the
 * request from createCall and hands the answer to onSuccess or onFailure. A successful answer is
 * also written to the cache for the next start.
 */
package com.zallemex.apps.juzi.recycler;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.base.SafeHandler;
import com.zallemex.apps.juzi.recycler.loader.RecyclerViewCallback;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.widget.Placeholder;
import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>
 * 所有recyclerview布局都继承这个fragment
 * 调用者只需要继承这个fragment即可
 */
public abstract class AbsRecyclerViewFragment<D extends Data<?>> extends JuziFragment implements RecyclerViewCallback<D>, PeoplePullToRefreshView.OnPullRefreshListener {

    public String TAG;
    public String uid;
    public String cachepath;

    public RecyclerView.LayoutManager layoutManager;

    private AbsRecyclerAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    PeoplePullToRefreshView swipeRefreshLayout;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    EmptyView emptyView;

    /**
     * This retry action is shown with an error; it hides the empty view, shows the spinner and
     * reloads.
     */
    public View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyView.setVisibility(View.GONE);
            setRefreshing(true);
            onRefresh();
        }
    };

    /**
     * A subclass can turn needCache off through needCache(false) before onActivityCreated.
     * isFragmentInit becomes true at the end of onActivityCreated and lets setUserVisibleHint tell
     * a fully set-up fragment apart.
     */
    private boolean needCache = true;
    private boolean isFragmentInit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        uid = AppPreferences.getUid(mContext);
        // One cache file per user and subclass; a subclass showing several lists appends to it.
        cachepath = getActivity().getCacheDir() + "/cache_" + uid + "_" + TAG;

        // Unregistered in onDestroy; both onEvent methods below receive events only between these
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_swipe_recyclerview;
    }

    /**
     * 返回布局的方式和时候竖直滚动或者是水平
     * 默认是listview的方式，竖直滚动
     * 子类可以重写这个方法来实现自己特有的布局方式
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new ListLayoutManager(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Placeholder event) {
        // A Placeholder event reloads only lists that are still empty.
        if (event != null && adapter.isEmpty()) {
            setRefreshing(true);
            onRefresh();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache read runs on its own thread, and its result reaches onSuccess later through
        // dataHandler, independently of the refresh started below.
        if (needCache) {
            getDataCache();
        }
        if (!isLazyLoad()) {
            setManualRefreshing(true);
        }
        isFragmentInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only lazy fragments load here: an empty, initialised list gets the manual refresh, and
        // any other case reloads at once through onRefresh without showing the spinner.
        if (isVisibleToUser && isLazyLoad()) {
            if (adapter != null && adapter.isEmpty() && isFragmentInit) {
                setManualRefreshing(true);
            } else {
                onRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPreDoNet() {
        doNet();
    }

    @Override
    public void onRefresh() {
        doNet();
    }

    @Override
    public void endDrag() {

    }

    @Override
    public void beginDrag() {

    }

    @Override
    public void doNet() {
        Call<Result<D>> call = createCall();
        if (call != null) {
            call.enqueue(new ResponseCallback<D>() {
                @Override
                public void onSuccess(D data) {
                    // Any exception thrown while showing the result is caught and printed, so a
                    // failing subclass handler is not rethrown from the network callback.
                    try {
                        setRefreshing(false);
                        AbsRecyclerViewFragment.this.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String content) {
                    try {
                        setRefreshing(false);
                        AbsRecyclerViewFragment.this.onFailure(errorCode, content);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(D data) {
        // When nothing is shown and nothing was received, the empty view appears and the list is
        // left as it is; otherwise the new list replaces the old one entirely.
        if (adapter.isEmpty() && (data.list == null || data.list.isEmpty()) && emptyView != null) {
            emptyView.show(EmptyView.CODE_EMPTY, "橘子君发现什么都没有!", null);
        } else {
            adapter.clear();
            emptyView.setVisibility(View.GONE);
            notifyDataSetChanged();
            setDataCache(data);
            // The list was just cleared, so the new rows start at 0.
            int start = 0;
            setData(data.list);
            adapter.notifyItemRangeInserted(start, data.list.size());
        }

    }

    /**
     * 是否是懒加载，如果数据需要重新拉取，请复写这个方法
     */
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Errors are shown only over an empty list, with refreshClick as the retry; rows already
        // shown stay on screen and the error is not displayed.
        if (adapter.isEmpty()) {
            getEmptyView().show(code, msg, refreshClick);
        }
    }

    public synchronized void getDataCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Data data;
                try {
                    // A failed read is only printed, and no message is sent.
                    data = (Data) CacheManager.readObject(cachepath);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    dataHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * A message with what equal to 1 carries a cached result, which is passed to onSuccess as if
     * it came from the network; a null result is ignored.
     */
    SafeHandler dataHandler = new SafeHandler() {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == 1) {
                D data = (D) msg.obj;
                if (data != null) {
                    onSuccess(data);
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops a pending cached result so it is not applied after the views are gone.
        dataHandler.removeCallbacksAndMessages(null);
    }

    public void setDataCache(final D data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The write runs on a new thread, so the calling thread does not wait for it.
                CacheManager.saveObject(cachepath, data, false);
            }
        }).start();

    }

    public void setData(List list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    public void needCache(boolean need) {
        needCache = need;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public AbsRecyclerAdapter getAdapter() {
        return this.adapter;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public void setSwipeRefreshEnabled(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public PeoplePullToRefreshView getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setManualRefreshing(boolean refreshing) {
        swipeRefreshLayout.setManualRefreshing(refreshing);
    }

    public void onEvent(EventMessage event) {
        // The event is handled only when this fragment is on screen and is the visible page, so
        // hidden lists that receive the same event do not jump to the top.
        if (isVisible() && getUserVisibleHint()) {
            getRecyclerView().scrollToPosition(0);
            getSwipeRefreshLayout().setManualRefreshing(true);
        }
    }
}
