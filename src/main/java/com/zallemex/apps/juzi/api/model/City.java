package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 城市, id 为保存到用户资料中的 location.
 */
public class City extends BaseModel {
    public int id;
    public String name;
}
