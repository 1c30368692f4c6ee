/*
 * Holds one activity entry as plain public fields; it is the item type of the activities list and
 * of InteractData.
 */
package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.library.network.model.BaseModel;

public class Activity extends BaseModel {
    public int id;
    public String pic;
    public String sub;
    public String title;
    public String urlroute;
}
