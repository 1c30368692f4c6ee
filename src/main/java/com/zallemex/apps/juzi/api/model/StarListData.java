package com.zallemex.apps.juzi.api.model;

import com.zallemex.apps.juzi.biz.search.model.Star;

import java.util.List;

/**
 * 明星库: a page of stars (list, ts) and, on the first page, the hot stars shown above them.
 */
public class StarListData extends Data<Star> {
    public List<Star> hot;
}
