/*
 * One answer of a Vote, with its count, percent, quiz score, picture or text, and flags.
 */
package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

public class VoteOptions extends BaseModel {
    public int id;
    public int num;
    public int percent;
    public int score;
    public boolean selected;
    public boolean isright;
    public String pic;
    public String text;
}
