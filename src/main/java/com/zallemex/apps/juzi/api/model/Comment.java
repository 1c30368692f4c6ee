/*
 * Represents a comment as returned by the server. floor holds the nested comments it answers, and
 * article links back to the commented article.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 评论. floor 为被回复的楼层 (盖楼), num 为楼层显示序号; comment_style 为弹幕皮肤;
 * isPublish 表示自己刚发出的评论, ishot 表示热门评论.
 */
public class Comment extends BaseModel {
    public int id;
    public int type;
    public String content;
    public String publish_time;
    public String urlroute;
    public int digg;
    public boolean isdigg;
    public int floor_num;
    public int num;
    public int comment_style;
    public boolean isPublish;
    public boolean ishot;
    public User user;
    public Article article;
    public List<Comment> floor;

    /**
     * Lets the client build a comment itself, such as one it has just published.
     */
    public Comment() {
    }
}
