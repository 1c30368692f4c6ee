package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 文章评分: members 人共打了 totalscore 分, myscore 为自己的评分.
 */
public class FeedGrade extends BaseModel {
    public boolean isvoted;
    public int members;
    public int totalscore;
    public int myscore;
}
