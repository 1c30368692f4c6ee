/*
 * Shows the user's favorite articles as a paged list that is loaded from the network, using
 * MyFavoriteAdapter for rows. A failed load is handled differently for a later page and for the
 * first page. The local cache is read and written only while AppPreferences.isBound reports true.
 */
package com.zallemex.apps.juzi.biz.favorite.fragment;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.favorite.adapter.MyFavoriteAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.ToastUtil;

import retrofit2.Call;

public class FavoriteFragment extends NetListFragment<Article, Data<Article>> {
    @Override
    public Call createCall() {
        return ApiConfig.getApiService().getCollectionList(PAGE, TS);
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        return new MyFavoriteAdapter(mContext);
    }

    @Override
    public void onFailure(int code, String ex) {
        // A later page failed. PAGE is stepped back so that the next load-more asks for the same
        // page again. For example, if page 3 fails with a network error, PAGE becomes 2, the
        // footer returns to load-more and a toast shows the error.
        if (PAGE > 1) {
            PAGE--;
            // CODE_EMPTY: no more data to load
            if (code == EmptyView.CODE_EMPTY) {
                getListAdapter().setLoadAll();
            } else {
                getListAdapter().setLoadMore();
                ToastUtil.show(mContext, ex);
            }
        } else {
            // The first page failed. If nothing is on screen, or the server said there is no data,
            // the cached copy is dropped and the empty view is shown with a retry action.
            // Otherwise the items already listed are kept and only a toast is shown.
            if (getListAdapter().isEmpty() || code == EmptyView.CODE_EMPTY) {
                CacheManager.delete(createCacheName());
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                getListAdapter().setLoadAll();
                getEmptyView().show(code, ex, refreshClick);
            } else {
                getListAdapter().setLoadMore();
                ToastUtil.show(mContext, ex);
            }
        }
    }

    @Override
    public void onCacheLoad() {
        if (AppPreferences.isBound(mContext)) {
            super.onCacheLoad();
        }
    }

    @Override
    public void onCacheSave(Data<Article> d) {
        if (AppPreferences.isBound(mContext)) {
            super.onCacheSave(d);
        }
    }
}
