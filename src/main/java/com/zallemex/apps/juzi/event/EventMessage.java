package com.zallemex.apps.juzi.event;

/**
 * 首页底部导航被双击: type 1 首页, 2 视频, 3 互动, 列表回到顶部并刷新.
 */
public class EventMessage {
    public int type;

    public EventMessage(int type) {
        this.type = type;
    }
}
