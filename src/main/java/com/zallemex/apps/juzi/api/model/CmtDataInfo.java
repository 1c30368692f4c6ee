package com.zallemex.apps.juzi.api.model;

import com.a.a.a.c_2;

import java.util.List;

/**
 * Adds hotlist, a second comment list alongside what Data<Comment> holds.
 */
public class CmtDataInfo extends Data<Comment> {
    @c_2(a = "hot_list")
    public List<Comment> hotlist;
}
