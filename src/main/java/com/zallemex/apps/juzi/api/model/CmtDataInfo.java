/*
 * Extends Data of Comment with an extra list that Gson fills from the hot_list key.
 */
package com.zallemex.apps.juzi.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmtDataInfo extends Data<Comment> {
    @SerializedName("hot_list")
    public List<Comment> hotlist;
}
