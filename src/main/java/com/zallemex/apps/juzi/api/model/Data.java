package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 分页列表数据: list 为本页条目, ts 为服务端时间戳, 加载下一页时带回.
 */
public class Data<E> extends BaseModel {
    public List<E> list;
    public long ts;
}
