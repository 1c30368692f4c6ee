package com.zallemex.apps.juzi.biz.gallery.model;

import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

/**
 * A gallery article from /explore/article/photo: the article and its pictures with descriptions.
 */
public class Gallery extends BaseModel {
    public Article info;
    public ArrayList<Img> contents;
}
