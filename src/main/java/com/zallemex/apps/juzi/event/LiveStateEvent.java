/*
 * The one-argument constructor leaves url null; the two-argument form carries the address along
 * with the state.
 */
package com.zallemex.apps.juzi.event;

/**
 * 直播状态变化: state 为聊天室消息类型 (201 开始直播, url 为播放地址).
 */
public class LiveStateEvent {
    public int state;
    public String url;

    public LiveStateEvent(int state) {
        this.state = state;
    }

    public LiveStateEvent(int state, String url) {
        this.state = state;
        this.url = url;
    }
}
