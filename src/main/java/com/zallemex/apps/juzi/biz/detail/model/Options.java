package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * One side of the live two-option vote bar (ArticleChoiceBarView): its text, count, id and
 * whether the user chose it.
 */
public class Options extends BaseModel {
    public int optid;
    public String title;
    public int number;
    public boolean selected;
}
