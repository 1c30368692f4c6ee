package com.zallemex.apps.juzi.event;

/**
 * 关注 (订阅) 状态可能已变化, 需要刷新.
 */
public class FollowStateEvent {
}
