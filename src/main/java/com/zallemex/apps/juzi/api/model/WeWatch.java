/*
 * One entry in the watch list: id, title, picture and the link to open.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * "大家都在看" 的一条.
 */
public class WeWatch extends BaseModel {
    public int id;
    public String title;
    public String pic;
    public String urlroute;
}
