package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Picture-live mark of an article. type: 1 upcoming, 2 ended, 3 live now.
 */
public class PicLive extends BaseModel {
    public int type;
}
