package com.zallemex.apps.juzi.event;

/**
 * 用户资料已变化.
 */
public class UserInfoChangedEvent {
}
