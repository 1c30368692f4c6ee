/*
 * Holds three integers from a sign-in response: add, week_bonus and rank.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class StarSignIn extends BaseModel {
    public int add;
    public int week_bonus;
    public int rank;
}
