package com.zallemex.apps.juzi.biz.home.event;

import com.zallemex.apps.juzi.api.model.NavigationTab;

/**
 * 首页显示或隐藏. 注意: visible 字段保存的是 onHiddenChanged 的 hidden 值,
 * 即 true 表示首页被隐藏 (接收方据此暂停 banner 轮播).
 */
public class TabVisibilityEvent {
    public boolean visible;
    public NavigationTab tab;

    public TabVisibilityEvent(boolean hidden, NavigationTab tab) {
        this.visible = hidden;
        this.tab = tab;
    }
}
