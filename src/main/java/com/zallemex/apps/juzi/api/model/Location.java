/*
 * Response of a location lookup, giving the city id and its name.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 按经纬度定位得到的城市.
 */
public class Location extends BaseModel {
    public int id;
    public String name;
}
