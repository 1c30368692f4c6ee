package com.zallemex.apps.juzi.event;

/**
 * 需要刷新消息.
 */
public class MessageRefreshEvent {
}
