package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Live-room mark of an article. type: 1 upcoming, 2 ended, 3 live now.
 */
public class Live extends BaseModel {
    public int type;
}
