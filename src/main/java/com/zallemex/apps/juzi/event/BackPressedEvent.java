package com.zallemex.apps.juzi.event;

/**
 * 评论页按下返回键.
 */
public class BackPressedEvent {
}
