package com.zallemex.apps.juzi.biz.piclive.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 图文直播信息.
 * <p>
 * status: 0 未开始 (可预约), 1 直播中, 2 已结束. start_time 为开始时间 (秒).
 */
public class PicLiveInfo extends BaseModel {
    public int id;
    public int status;
    public int join_num;
    public int mark_num;
    public long start_time;
    public boolean is_mark;
    public String title;
    public String txtlead;
    public String shareurl;
    public String img;
    public String topic;
}
