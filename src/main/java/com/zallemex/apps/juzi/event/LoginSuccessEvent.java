package com.zallemex.apps.juzi.event;

/**
 * 手机号登录成功.
 */
public class LoginSuccessEvent {
}
