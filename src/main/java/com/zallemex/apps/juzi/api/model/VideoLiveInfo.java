package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 视频直播间信息. type: 1 直播中, 2 回放, 3 预告; time 为开播时间 (秒);
 * isoffline 为 1 表示用户已被踢出直播间.
 */
public class VideoLiveInfo extends BaseModel {
    public int id;
    public int type;
    public int isoffline;
    public int time;
    public String title;
    public String pic;
    public String url;
    public String shareurl;
    public String topic;
}
