/*
 * Push message entry with its title, publish time and the link it opens.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 系统推送消息, urlroute 为点击后打开的链接.
 */
public class SysPushMsg extends BaseModel {
    public String title;
    public String publish_time;
    public String urlroute;
}
