/*
 * Pairs a star id with the subscription type whose lists need updating.
 */
package com.zallemex.apps.juzi.event;

/**
 * 明星相关列表需要更新, type 为订阅类型.
 */
public class StarUpdateEvent {
    public int starId;
    public int type;

    public StarUpdateEvent(int starId, int type) {
        this.starId = starId;
        this.type = type;
    }
}
