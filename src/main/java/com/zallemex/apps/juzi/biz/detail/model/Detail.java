/*
 * Describes an article detail: its body text, an Info header, a Footer of tags, recommended
 * articles and attitudes, and Resource lists grouped by embedded resource kind. The three parts
 * are non-static inner classes, so each of their instances belongs to an enclosing Detail.
 */
package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.apps.juzi.api.model.Tag;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Author;
import com.zallemex.apps.juzi.biz.home.model.Cat;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.home.model.Video;
import com.zallemex.library.network.model.BaseModel;

import java.util.ArrayList;

public class Detail extends BaseModel {
    public String contents;
    public Info info;

    public Footer footer;

    public Resource resources;

    /**
     * Field names keep their upper-case form. AUDIO and THIRDVIDEO share the Media type, and
     * CENTERTITLE and LEAD share ArticleTxtLead; a list left unset stays null.
     */
    public class Resource extends BaseModel {
        public ArrayList<Img> IMG;
        public ArrayList<Media> AUDIO;
        public ArrayList<LinkCard> HREFCARD;
        public ArrayList<Vote> VOTE;
        public ArrayList<VoteGroup> VOTEGROUP;
        public ArrayList<Media> THIRDVIDEO;
        public ArrayList<ArticleTxtLead> CENTERTITLE;
        public ArrayList<ArticleTxtLead> LEAD;
    }

    public class Footer extends BaseModel {
        public ArrayList<Tag> tags;
        public ArrayList<Article> recommend;
        public ArrayList<Attitude> attitude;
    }

    public class Info extends BaseModel {
        public String shareurl;
        public String shareimg;
        public boolean advertise;
        public int id;
        public String title;
        public Author author;
        public String txtlead;
        public String publish_time;
        /**
         * readnum and sharenum start at 0 explicitly; replynum also reads 0 by Java default when
         * left unset.
         */
        public int readnum = 0;
        public int sharenum = 0;
        public int replynum;
        public String img;
        public Video video;
        public Cat cat;
        public boolean iscollected;
        public boolean iskol;
        public String pic;
    }
}
