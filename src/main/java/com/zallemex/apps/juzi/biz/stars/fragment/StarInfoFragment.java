/*
 * Lists news articles for one star, with pull-to-refresh off and 5 dp of spacing around each item.
 * newInstance stores the id and name in the arguments, and onCreate copies them into fields. The
 * request, the cache name and the adapter's tab then read those fields. setEnable lets a host turn
 * refresh back on.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * Articles for one star. The request uses sid, the cache name uses sid and name, and the tab name uses name.
 */
public class StarInfoFragment extends NetListFragment<Article, Data<Article>> {

    private int sid;
    private String name;

    public static StarInfoFragment newInstance(int id, String name) {

        Bundle bundle = new Bundle();
        bundle.putInt("sid", id);
        bundle.putString("name", name);

        StarInfoFragment fragment = new StarInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id falls back to 0. A missing name stays null and shows up as "null" in both
        // the cache name and the tab name.
        sid = getArguments().getInt("sid", 0);
        name = getArguments().getString("name");
    }

    @Override
    public String createCacheName() {
        // The hash covers uid, TAG, sid and name, so each star maps to its own cache.
        return getActivity().getCacheDir() + "/" + Md5Util.md5(AppPreferences.getUid(mContext) + TAG + sid + "_" + name);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getSwipeRefreshLayout().setEnabled(false);
        getRecyclerView().setBackgroundResource(R.color.f7f7f7);
        getRecyclerView().addItemDecoration(new InfoItemDecoration(mContext));
    }

    @Override
    public Call<Result<Data<Article>>> createCall() {
        return ApiConfig.getApiService().getStarNews(sid, PAGE, TS);
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        NewsAdapter newsAdapter = new NewsAdapter(getContext());
        NavigationTab navigationTab = new NavigationTab();
        // The adapter's tab is named "star-" followed by the star's name.
        navigationTab.name = "star-" + name;
        newsAdapter.setNavigationTab(navigationTab);
        return newsAdapter;
    }

    public void setEnable(boolean enable) {
        // This overrides the false set in onViewCreated. If it is called before that method runs,
        // onViewCreated resets it to false.
        getSwipeRefreshLayout().setEnabled(enable);
    }

    class InfoItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The 30 is replaced in the constructor by 5 dp converted to pixels.
         */
        private int spacing = 30;

        public InfoItemDecoration(Context context) {
            spacing = ScreenUtil.dip2px(context, 5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the spacing on its left, top and right and none below. The gap
            // between two items therefore comes from the lower item's top offset.
            outRect.set(spacing, spacing, spacing, 0);
        }
    }
}
