package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz of several votes; the summed option scores pick a VoteRule. sharetype 0 shares the group
 * name, 1 the share texts with {W}/{S}/{N} filled from the rule, 2 the rule itself.
 */
public class VoteGroup extends BaseModel {
    public int id;
    public int sharetype;
    public boolean isenabled;
    public String name;
    public String txtlead;
    public String sharetitle;
    public String sharetext;
    public ArrayList<Vote> vote;
    public List<VoteRule> rule;
}
