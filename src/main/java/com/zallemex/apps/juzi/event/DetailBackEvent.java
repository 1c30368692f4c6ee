package com.zallemex.apps.juzi.event;

/**
 * 文章详情页返回时通知弹幕页.
 */
public class DetailBackEvent {
}
