/*
 * Holds one banner entry as plain public fields, listed in InteractData.
 */
package com.zallemex.apps.juzi.biz.interact.model;

import com.zallemex.library.network.model.BaseModel;

public class Banner extends BaseModel {
    public int id;
    public String pic;
    public String urlroute;

}
