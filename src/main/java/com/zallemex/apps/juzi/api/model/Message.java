/*
 * Message record with an id, route, text, picture, width, height and publish time string.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class Message extends BaseModel {
    public int id;
    public String urlroute;
    public String content;
    public String pic;
    public int width;
    public int height;
    public String publish_time;
}
