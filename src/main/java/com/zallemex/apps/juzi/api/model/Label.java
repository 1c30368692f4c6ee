/*
 * Response item that carries one image URL in pic.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 订阅页顶部的标签图片.
 */
public class Label extends BaseModel {
    public String pic;
}
