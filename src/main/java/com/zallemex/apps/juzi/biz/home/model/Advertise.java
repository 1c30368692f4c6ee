package com.zallemex.apps.juzi.biz.home.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * Ads of a feed page: feed ads are merged into the list at their location, banner ads are added
 * to the banner.
 */
public class Advertise extends BaseModel {
    public ArrayList<Article> feed;
    public ArrayList<Article> banner;
}
