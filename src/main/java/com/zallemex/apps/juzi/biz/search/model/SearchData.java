package com.zallemex.apps.juzi.biz.search.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.home.model.Article;

/**
 * One page of articles found by a search.
 */
public class SearchData extends Data<Article> {
}
