/*
 * Pairs a star id with a boolean subscription state, where true means subscribed.
 */
package com.zallemex.apps.juzi.event;

/**
 * 明星订阅状态变化.
 */
public class StarSubscribeEvent {
    public int starId;
    public boolean subscribed;

    public StarSubscribeEvent(int starId, boolean subscribed) {
        this.starId = starId;
        this.subscribed = subscribed;
    }
}
