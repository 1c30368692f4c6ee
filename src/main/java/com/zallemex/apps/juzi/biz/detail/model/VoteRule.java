package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Result of a vote group for a total score between min and max (inclusive).
 */
public class VoteRule extends BaseModel {
    public int min;
    public int max;
    public String pic;
    public String txtlead;
    public String tips;
}
