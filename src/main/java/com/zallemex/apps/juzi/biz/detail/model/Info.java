package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Live article info from /explore/article/info: counters and collect state, current vote numbers,
 * ads, hot comments, attitude counts, subscribed tags and the video list. DetailActivity merges it
 * into the static Detail payload.
 */
public class Info extends BaseModel {
    public Article article;
    public List<Vote> vote;
    public List<VoteGroup> votegroup;
    public Advert advertise;
    public CommentInfo comment;
    public AttitudeInfo attitude;
    public ArrayList<Tag> tags;
    public List<Media> video;

    /**
     * type 0 lists the hot comments, type 1 the newest.
     */
    public static class CommentInfo extends BaseModel {
        public int type;
        public int count;
        public ArrayList<Comment> list;
    }

    public static class AttitudeInfo extends BaseModel {
        public int count;
        public List<Attitude> list;
    }
}
