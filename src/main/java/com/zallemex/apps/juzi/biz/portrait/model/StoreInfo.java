/*
 * Network response model holding a single url string.
 */
package com.zallemex.apps.juzi.biz.portrait.model;

import com.zallemex.library.network.model.BaseModel;

public class StoreInfo extends BaseModel {
    public String url;
}
