package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * A vote in an article. type 0/1 text, 2/3 picture, 4 text judge, 5 picture judge; attr holds the
 * pictures and voice clips shown above the options.
 */
public class Vote extends BaseModel {
    public int id;
    public int type;
    public int total;
    public int itemPos;
    public int width;
    public int height;
    public boolean isenabled;
    public String title;
    public String pic;
    public String txtlead;
    public ArrayList<VoteOptions> options;
    public ArrayList<VoteResource> attr;
}
