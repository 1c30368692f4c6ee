/*
 * Response for the newer subscription screen, adding the show labels that the fragment puts in its
 * avatar strip.
 */
package com.zallemex.apps.juzi.biz.subscribe.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.Label;
import com.zallemex.apps.juzi.api.model.SubscribeManager;

import java.util.List;

public class MySubNewData extends Data<SubscribeManager>{
    public List<Label> show;
}
