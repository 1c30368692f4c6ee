/*
 * Note the constructor order: the boolean state comes first, then the id.
 */
package com.zallemex.apps.juzi.event;

/**
 * 网页中订阅或取消订阅: subscribed 为新状态, id 为订阅对象.
 */
public class SubscribeEvent {
    public boolean subscribed;
    public int id;

    public SubscribeEvent(boolean subscribed, int id) {
        this.subscribed = subscribed;
        this.id = id;
    }
}
