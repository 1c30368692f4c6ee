package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Material of a vote: type 0 picture, 1 voice clip.
 */
public class VoteResource extends BaseModel {
    public int type;
    public int width;
    public int height;
    public String src;
}
