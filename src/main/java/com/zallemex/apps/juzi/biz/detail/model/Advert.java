/*
 * Holds the top, bottom and recommend ad slots; each Ad carries an id, title, route, picture and
 * its width and height.
 */
package com.zallemex.apps.juzi.biz.detail.model;

import com.zallemex.library.network.model.BaseModel;

public class Advert extends BaseModel {

    public Ad top;

    public Ad bottom;

    public Ad recommend;

    public class Ad extends BaseModel {
        public int id;
        public String title;
        public String urlroute;
        public String pic;
        public int width;
        public int height;
    }
}
