/*
 * The count is held as a float, not an int.
 */
package com.zallemex.apps.juzi.event;

/**
 * 未读数变化, weatherCount 为天气消息数.
 */
public class UnreadCountEvent {
    public float weatherCount;

    public UnreadCountEvent(float weatherCount) {
        this.weatherCount = weatherCount;
    }
}
