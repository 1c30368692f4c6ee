/*
 * Network response model that wraps one StoreInfo in info.
 */
package com.zallemex.apps.juzi.biz.portrait.model;

import com.zallemex.library.network.model.BaseModel;

public class StoreData extends BaseModel {
    public StoreInfo info;
}
