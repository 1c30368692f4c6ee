package com.zallemex.apps.juzi.event;

/**
 * 网页请求分享, type 为分享平台.
 */
public class ShareEvent2 {
    public int type;

    public ShareEvent2(int type) {
        this.type = type;
    }
}
