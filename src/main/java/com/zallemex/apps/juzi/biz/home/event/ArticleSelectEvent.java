/*
 * Event holding an article and the home tab it was chosen in, both as public fields.
 */
package com.zallemex.apps.juzi.biz.home.event;

import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.model.Article;

/**
 * 选中了某栏目中的一篇文章 (如点击 GIF 卡片的评论按钮), 首页打开回复栏.
 */
public class ArticleSelectEvent {
    public Article article;
    public NavigationTab tab;

    /**
     * Stores both references as given; null is not checked.
     */
    public ArticleSelectEvent(Article article, NavigationTab tab) {
        this.article = article;
        this.tab = tab;
    }
}
