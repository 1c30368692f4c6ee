/*
 * Wraps a paged topic response: a code, a message and a data block holding an update time, page
 * number and topic list.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.List;

public class TopicBBSGroup extends BaseModel {
    public int code;
    public PageData data;
    public String msg;

    public class PageData {
        public  long updateTime;
        public int page;
        public List<TopicBBS> topics;
    }
}
