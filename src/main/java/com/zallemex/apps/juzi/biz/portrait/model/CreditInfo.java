/*
 * Network response model holding a single integer credits value.
 */
package com.zallemex.apps.juzi.biz.portrait.model;

import com.zallemex.library.network.model.BaseModel;

public class CreditInfo extends BaseModel {
    public int credits;
}
