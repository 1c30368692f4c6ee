package com.zallemex.apps.juzi.event;

/**
 * 登录、注册或退出后账号发生变化.
 */
public class AccountChangedEvent {
}
