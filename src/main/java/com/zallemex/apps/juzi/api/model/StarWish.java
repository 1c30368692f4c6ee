/*
 * A wish posted for a star, used both in listings and as the result ApiClient returns after
 * sending one; usr holds the poster's name and portrait.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 粉丝给明星的心愿. img 为服务端图片, img_path 为刚发送时的本地图片路径.
 */
public class StarWish extends BaseModel {
    public int id;
    public String content;
    public String add_time;
    public int praise;
    public boolean is_praised;
    public String img;
    public String img_path;
    public Usr usr;

    public static class Usr extends BaseModel {
        public String portrait;
        public String name;
    }
}
