package com.zallemex.apps.juzi.event;

/**
 * 网络从 WiFi 切换到其它网络.
 */
public class NetChangedEvent {
}
