/*
 * One chat comment with its author; the long timestamp ts is kept beside the display time ctime.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 图文直播聊天中的一条评论. 回复时作为被回复的评论.
 */
public class PicChat extends BaseModel {
    public int id;
    public String content;
    public String ctime;
    public long ts;
    public User user;
}
