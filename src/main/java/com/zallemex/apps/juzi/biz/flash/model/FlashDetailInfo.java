package com.zallemex.apps.juzi.biz.flash.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * The flash opened from the ticker; FlashActivity shares it.
 */
public class FlashDetailInfo extends BaseModel {
    public int id;
    public String title;
    public String text;
    public String pic;
    public String shareurl;
}
