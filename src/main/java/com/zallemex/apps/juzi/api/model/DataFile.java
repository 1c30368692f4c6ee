/*
 * Response body for a file upload; only path is read from it.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 上传文件的结果, path 为文件的访问地址.
 */
public class DataFile extends BaseModel {
    public String path;
}
