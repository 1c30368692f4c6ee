package com.zallemex.apps.juzi.biz.flash.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * One flash card: title, text and picture.
 */
public class FlashItemInfo extends BaseModel {
    public int id;
    public String title;
    public String text;
    public String pic;
}
