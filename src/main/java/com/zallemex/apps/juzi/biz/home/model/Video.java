package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Video of an article: the file url and its cover image.
 */
public class Video extends BaseModel {
    public String url;
    public String img;
}
