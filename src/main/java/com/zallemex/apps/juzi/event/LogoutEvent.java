/*
 * SubscribeHolder posts this with type 4 after each successful subscription change.
 */
package com.zallemex.apps.juzi.event;

/**
 * 账号状态变化后通知刷新, type 为来源.
 */
public class LogoutEvent {
    public int type;

    public LogoutEvent(int type) {
        this.type = type;
    }
}
