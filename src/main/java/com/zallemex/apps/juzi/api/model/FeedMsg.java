package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 意见反馈的一条消息. type: 0 用户发出 (右侧), 1 客服回复 (左侧), 2 时间提示.
 * pic 为服务端图片地址, localpic 为刚发送的本地图片路径.
 */
public class FeedMsg extends BaseModel {
    public int msgid;
    public int type;
    public String ctime;
    public String message;
    public String pic;
    public String localpic;

    public FeedMsg() {
    }
}
