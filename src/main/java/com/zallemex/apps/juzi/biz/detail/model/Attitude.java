package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * A mood (attitude) readers can pick under an article.
 */
public class Attitude extends BaseModel {
    public int id;
    public int number;
    public String name;
    public String pic2;
    public boolean ischecked;
}
