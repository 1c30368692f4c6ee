package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Lead or centred title text of an article.
 */
public class ArticleTxtLead extends BaseModel {
    public String content;
}
