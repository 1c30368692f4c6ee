package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.JZViewHolder;

/**
 * Base of the feed's article cards: binds the subclass's views, carries the tab the card belongs
 * to, and tells which kind of article is bound.
 */
public class AbsItemViewHolder extends JZViewHolder<Article> {

    private NavigationTab navigationTab;

    public AbsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setNavigationTab(NavigationTab navigationTab) {
        this.navigationTab = navigationTab;
    }

    public NavigationTab getNavigationTab() {
        return navigationTab;
    }

    public boolean isGallery() {
        return data != null && data.gallary != null && !data.gallary.isEmpty();
    }

    public boolean isLive() {
        return data != null && data.live != null;
    }

    public boolean isPicLive() {
        return data != null && data.piclive != null;
    }

    public boolean isTopic() {
        return data != null && data.topic;
    }

    public boolean isAd() {
        return data != null && data.isAd;
    }
}
