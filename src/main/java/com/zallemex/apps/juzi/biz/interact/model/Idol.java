package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 我的爱豆: a subscribed star with its latest dynamic, pictures, wish and news.
 * isHide is kept on the client only: a hidden idol shows just its header row.
 */
public class Idol extends BaseModel {
    public int id;
    public String name;
    public String engname;
    public String bgpic;
    public int week_bonus;
    public boolean is_signin;
    /**
     * Latest dynamic (动态) text, null when there is none.
     */
    public String social;
    /**
     * Latest picture urls (图集).
     */
    public List<String> pics;
    /**
     * Latest wish (留言板) text, null when there is none.
     */
    public String wish;
    /**
     * Latest news articles (资讯).
     */
    public List<Article> news;

    public boolean isHide;
}
