/*
 * Pairs a star id with its follow state code.
 */
package com.zallemex.apps.juzi.event;

/**
 * 明星关注状态变化: state 1 已关注, 2 已取消.
 */
public class StarStateEvent {
    public int starId;
    public int state;

    public StarStateEvent(int starId, int state) {
        this.starId = starId;
        this.state = state;
    }
}
