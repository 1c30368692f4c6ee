/*
 * A plain holder of the share result code.
 */
package com.zallemex.apps.juzi.event;

/**
 * 分享结果, result 回传给网页.
 */
public class ShareEvent {
    public int result;

    public ShareEvent(int result) {
        this.result = result;
    }
}
