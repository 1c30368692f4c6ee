/*
 * Data model extending BaseModel that pairs a cid, name and urlroute with a list of VideoItemInfo
 * entries.
 */
package com.zallemex.apps.juzi.biz.video.model;

import java.util.List;

import com.zallemex.library.network.model.BaseModel;

public class VideoHome extends BaseModel {
    public int cid;
    public String name;
    public String urlroute;
    public List<VideoItemInfo> list;
}
