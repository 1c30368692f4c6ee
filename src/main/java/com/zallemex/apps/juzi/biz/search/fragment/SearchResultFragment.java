/*
 * Shows one page of search results at a time. onCreate copies the keyword and type from the
 * arguments into fields. createCall sends them with the PAGE and TS counters inherited from
 * NetListFragment and a fixed page size. The rows use the home feed's NewsAdapter, bound to a
 * search tab. Both cache hooks are empty, so nothing is read from or written to a cache.
 */
package com.zallemex.apps.juzi.biz.search.fragment;

import android.os.Bundle;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.adapter.NewsAdapter;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.search.model.SearchData;
import com.zallemex.apps.juzi.recycler.adapter.AbsListAdapter;
import com.zallemex.apps.juzi.recycler.net.NetListFragment;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

/**
 * Article results of one search (explore/search/list/article), paged, shown with the feed's
 * cards. Results are not cached.
 */
public class SearchResultFragment extends NetListFragment<Article, SearchData> {
    /**
     * Number of articles asked for in each request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The cards' tab: a negative id hides the feed's delete button.
     */
    private static final int SEARCH_TAB_ID = -2;

    private String keyword;
    private int type;

    /**
     * type is 1 when the keyword was picked from the hot keywords, else 0.
     */
    public static SearchResultFragment newInstance(String keyword, int type) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("type", type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; a fragment built any other way has none to
        // read.
        keyword = getArguments().getString("keyword");
        type = getArguments().getInt("type");
    }

    @Override
    public Call<Result<SearchData>> createCall() {
        // keyword and type are only filled in onCreate, so this call has to come after it; the
        // base class supplies PAGE and TS.
        return ApiConfig.getApiService().searchArticles(keyword, PAGE, PAGE_SIZE, TS, type);
    }

    @Override
    public AbsListAdapter<Article> createAdapter() {
        NewsAdapter adapter = new NewsAdapter(getContext());
        NavigationTab tab = new NavigationTab();
        tab.id = SEARCH_TAB_ID;
        // The tab's display name, which is the Chinese word for "search".
        tab.name = "搜索";
        adapter.setNavigationTab(tab);
        return adapter;
    }

    @Override
    public void onCacheLoad() {
    }

    @Override
    public void onCacheSave(SearchData model) {
    }
}
