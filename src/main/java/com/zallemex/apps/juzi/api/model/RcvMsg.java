/*
 * One chat-room message type that carries fields for every kind of message; which fields are
 * filled depends on type.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.apps.juzi.biz.detail.model.Options;
import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * 直播聊天室收到的一条消息. type 为消息类型; voteType 由客户端设置: 0 新投票, 1 更新选项, 2 结束.
 */
public class RcvMsg extends BaseModel {
    public int id;
    public int type;
    public int voteType;
    public long ts;
    public User user;
    public Content content;
    public String text;
    public String title;
    public String url;
    public String play_url;
    public int number;
    public int people_num;
    public FeedVote vote;
    public ArrayList<Options> options;
    public boolean isvoted;
    public int countdown;

    /**
     * Wraps the message text as a nested object; the top-level text field is separate from it.
     */
    public static class Content extends BaseModel {
        public String text;
    }
}
