/*
 * A plain holder of the target bottom tab index.
 */
package com.zallemex.apps.juzi.event;

/**
 * 切换首页底部导航到第 index 个.
 */
public class TabSelectEvent {
    public int index;

    public TabSelectEvent(int index) {
        this.index = index;
    }
}
