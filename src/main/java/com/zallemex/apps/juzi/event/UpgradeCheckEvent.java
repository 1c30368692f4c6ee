package com.zallemex.apps.juzi.event;

/**
 * 设置页请求检查更新.
 */
public class UpgradeCheckEvent {
}
