package com.zallemex.apps.juzi.biz.tag.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.biz.home.model.Article;

/**
 * A page of a tag, author or category article list, with the tag's header info.
 */
public class TagData extends Data<Article> {
    public Tag info;
}
