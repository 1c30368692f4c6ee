/*
 * Page of picture-live entries that adds the live info on top of the list and ts paging fields
 * inherited from Data.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.apps.juzi.biz.piclive.model.PicLiveInfo;
import com.zallemex.library.network.model.BaseModel;

/**
 * 图文直播内容: 直播信息和一页图文条目.
 */
public class PicLiveData extends Data<PicLiveData.Content> {
    public PicLiveInfo info;

    public static class Content extends BaseModel {
        public int id;
        public String text;
        public String img;
        public String ctime;
        public int digg;
        public boolean isdigg;
    }
}
