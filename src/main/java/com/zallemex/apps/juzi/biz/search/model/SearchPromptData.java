/*
 * Response models for search prompts: each Key carries its text in item, and SearchIndexData
 * reuses Key for its hot keywords.
 */
package com.zallemex.apps.juzi.biz.search.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * Completions for the keyword being typed.
 */
public class SearchPromptData extends BaseModel {
    public ArrayList<Key> list;

    public static class Key extends BaseModel {
        public String item;
    }
}
