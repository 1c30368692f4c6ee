/*
 * Holds the response body of a forum file upload, with one item of HTML for each uploaded file.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 论坛上传文件的结果: 每个文件一项, html 为插入帖子正文的片段.
 */
public class BBSFileResult extends BaseModel {
    public List<Item> data;

    public static class Item extends BaseModel {
        public String html;
    }
}
