package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * Link card in an article body. type 0 article, 1 special report, 2 live, 3 picture live,
 * 4 plain text link.
 */
public class LinkCard extends BaseModel {
    public int id;
    public int type;
    public String urlroute;
    public String title;
    public String img;
}
