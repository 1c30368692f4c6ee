package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * One entry of the feed's flash ticker; its id opens FlashActivity.
 */
public class Flash extends BaseModel {
    public int id;
    public String title;
}
