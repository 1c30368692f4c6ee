/*
 * Event naming the disliked article and the tab whose list should drop it.
 */
package com.zallemex.apps.juzi.biz.home.event;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.model.Article;

/**
 * 在某栏目中对一篇文章点了不喜欢, 从列表中删除.
 */
public class DeleteArticleEvent {
    public Article article;
    public NavigationTab tab;

    /**
     * Stores both as given, with no null checks.
     */
    public DeleteArticleEvent(Article article, NavigationTab tab) {
        this.article = article;
        this.tab = tab;
    }
}
