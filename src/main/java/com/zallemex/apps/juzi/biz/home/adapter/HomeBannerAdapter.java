/*
 * Pager adapter for the home banner, building one BannerItemView per Article and showing slightly
 * narrower pages so the next one peeks in.
 */
package com.zallemex.apps.juzi.biz.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.widget.BannerItemView;
import com.zallemex.framework.base.adpter.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<Article> {
    NavigationTab tab;
    public HomeBannerAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before any page is created, because createItemView reads tab.id.
     */
    public void setTab(NavigationTab tab) {
        this.tab = tab;
    }

    @Override
    public View createItemView(Context context, Article data, int position) {
        BannerItemView view = new BannerItemView(context, tab.id);
        view.bindArticle(data);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 95% of the pager width, leaving 5% of the next page visible.
        return 0.95f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on a data change instead
        // of reusing stale ones.
        return PagerAdapter.POSITION_NONE;
    }
}
