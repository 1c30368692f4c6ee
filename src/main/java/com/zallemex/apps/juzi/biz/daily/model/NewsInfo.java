package com.zallemex.apps.juzi.biz.daily.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Header of one daily paper: its id, how many articles it holds and its share data.
 */
public class NewsInfo extends BaseModel {
    public int id;
    public int count;
    public String title;
    public String txtlead;
    public String pic;
    public String shareurl;
}
