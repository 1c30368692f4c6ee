/*
 * Holds a subscription response split into label and star lists of SubscribeManager entries.
 */
package com.zallemex.apps.juzi.biz.subscribe.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.SubscribeManager;

import java.util.List;

public class MySubData extends Data<SubscribeManager>{

    public List<SubscribeManager> label;

    public List<SubscribeManager> star;
}
