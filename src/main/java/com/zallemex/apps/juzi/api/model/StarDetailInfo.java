/*
 * Response wrapper whose star field holds the star's details.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class StarDetailInfo extends BaseModel {
    public StarInfo star;
}
