package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * The idols not listed on the interact tab: one name and how many there are in all.
 */
public class OtherIdol extends BaseModel {
    public String name;
    public int number;
}
