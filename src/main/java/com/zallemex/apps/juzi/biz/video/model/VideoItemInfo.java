/*
 * Data model extending BaseModel that carries an id, pic, urlroute and title.
 */
package com.zallemex.apps.juzi.biz.video.model;

import com.zallemex.library.network.model.BaseModel;

public class VideoItemInfo extends BaseModel {
    public int id;
    public String pic;
    public String urlroute;
    public String title;
}
