package com.zallemex.apps.juzi.biz.search.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * Hot keywords shown before anything is typed.
 */
public class SearchIndexData extends BaseModel {
    public ArrayList<SearchPromptData.Key> hot;
}
