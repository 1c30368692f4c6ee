package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * One of the three stars at the top of the week's ranking.
 */
public class Top3 extends BaseModel {
    public int id;
    public String portrait;
}
