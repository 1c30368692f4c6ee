/*
 * A plain holder carrying the forum page address to open.
 */
package com.zallemex.apps.juzi.event;

/**
 * 打开论坛页面.
 */
public class ForumUrlEvent {
    public String url;

    public ForumUrlEvent(String url) {
        this.url = url;
    }
}
