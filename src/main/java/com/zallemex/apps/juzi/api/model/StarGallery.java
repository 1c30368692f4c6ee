package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 明星图集中的一张图: img 原图, sm 缩略图.
 */
public class StarGallery extends BaseModel {
    public String img;
    public String sm;
}
