/*
 * A plain holder of the requested share platform code.
 */
package com.zallemex.apps.juzi.event;

/**
 * 网页请求分享, type 为分享平台.
 */
public class ShareRequestEvent {
    public int type;

    public ShareRequestEvent(int type) {
        this.type = type;
    }
}
