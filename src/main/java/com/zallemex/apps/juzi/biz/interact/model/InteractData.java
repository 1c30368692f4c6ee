/*
 * Groups the lists and flags of one interact-page response into public fields, on top of what Data
 * itself carries; issub is false unless it is set.
 */
package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.SubscribeManager;

import java.util.List;

public class InteractData extends Data<Object> {
    public List<Activity> activity;
    public List<Idol> idol;
    public List<SubscribeManager> star;
    public List<Banner> banner;
    public OtherIdol other_idol;
    public List<Top3> top3;
    public boolean issub;
}
