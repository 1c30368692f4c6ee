/*
 * Vote attached to a live broadcast; options holds the choices and isvoted says whether the
 * current user has already voted.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.apps.juzi.biz.detail.model.Options;
import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * 直播中的二选一投票. countdown 为剩余秒数, showtime 为投票结束后结果显示的时长.
 */
public class FeedVote extends BaseModel {
    public int id;
    public String title;
    public ArrayList<Options> options;
    public boolean isvoted;
    public int countdown;
    public int showtime;
}
